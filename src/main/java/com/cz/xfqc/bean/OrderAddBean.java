/*
 * Gathers what a new order needs: two goods lists, receiver name, phone and address, payment
 * method, send time, several type fields, a float wuliuFee, and ids for card, city, community and
 * user. Every field is plain state with a pass-through getter and setter, so nothing is checked or
 * derived here. Unset values fall back to Java defaults: null for Strings and lists, 0 for the
 * ints, 0.0 for wuliuFee and false for jfr.
 */
package com.cz.xfqc.bean;

import java.util.List;

public class OrderAddBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    /**
     * comBeans and goodOrderGoodBean are two separate lists of the same OrderAddGoodBean type.
     * Setting one leaves the other untouched, and both start null.
     */
    private List<OrderAddGoodBean> comBeans;
    /**
     * commitType is an int, so an unset value reads as 0 and cannot be told apart from an explicit
     * 0.
     */
    private int commitType;
    private String descr;
    /**
     * goodNum is an int while goodNumber is a String. They are independent fields, and nothing
     * here keeps them in step.
     */
    private int goodNum;
    private String goodNumber;
    private List<OrderAddGoodBean> goodOrderGoodBean;
    private String groupCode;
    private String groupType;
    /**
     * jfr reads false when never set, and it is read through getJfr rather than an is-prefixed
     * getter.
     */
    private boolean jfr;
    private String payMethod;
    private String reciverAddr;
    private String reciverName;
    private String reciverPhone;
    private String sendTime;
    private String subType;
    private String type;
    /**
     * wuliuFee is a float, so decimal amounts are held only approximately; for example, 0.1f is
     * stored as about 0.100000001.
     */
    private float wuliuFee;
    /**
     * cardId, cityId and communityId are Strings while userId is an int, so the ids of this bean
     * do not share one type.
     */
    private String cardId;
    private String cityId;
    private String communityId;
    /**
     * userId defaults to 0 when not set.
     */
    private int userId;

    public List<OrderAddGoodBean> getComBeans() {
        return comBeans;
    }

    public void setComBeans(List<OrderAddGoodBean> comBeans) {
        this.comBeans = comBeans;
    }

    public int getCommitType() {
        return commitType;
    }

    public void setCommitType(int commitType) {
        this.commitType = commitType;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public int getGoodNum() {
        return goodNum;
    }

    public void setGoodNum(int goodNum) {
        this.goodNum = goodNum;
    }

    public String getGoodNumber() {
        return goodNumber;
    }

    public void setGoodNumber(String goodNumber) {
        this.goodNumber = goodNumber;
    }

    public List<OrderAddGoodBean> getGoodOrderGoodBean() {
        return goodOrderGoodBean;
    }

    public void setGoodOrderGoodBean(List<OrderAddGoodBean> goodOrderGoodBean) {
        this.goodOrderGoodBean = goodOrderGoodBean;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public boolean getJfr() {
        return jfr;
    }

    public void setJfr(boolean jfr) {
        this.jfr = jfr;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public String getReciverAddr() {
        return reciverAddr;
    }

    public void setReciverAddr(String reciverAddr) {
        this.reciverAddr = reciverAddr;
    }

    public String getReciverName() {
        return reciverName;
    }

    public void setReciverName(String reciverName) {
        this.reciverName = reciverName;
    }

    public String getReciverPhone() {
        return reciverPhone;
    }

    public void setReciverPhone(String reciverPhone) {
        this.reciverPhone = reciverPhone;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public float getWuliuFee() {
        return wuliuFee;
    }

    public void setWuliuFee(float wuliuFee) {
        this.wuliuFee = wuliuFee;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
