/*
 * Holds the fields of a listing being submitted, in camelCase names, with every value, ids
 * included, kept as a String and stored without checks.
 */
package com.cz.xfqc.bean.msg_classify;

import com.cz.xfqc.bean.BaseBean;

public class ChuZuPubBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String acreage;
    /**
     * Both the area id and its name are carried; nothing here keeps the two consistent with each
     * other.
     */
    private String areaId;
    private String areaName;
    private String community;
    private String contacts;
    private String descr;
    private String houseType;
    /**
     * Any field not set stays null, id included, so callers see null rather than an empty string
     * for anything they skipped.
     */
    private String id;
    private String phone;
    /**
     * Rent and acreage are text; parse them before any arithmetic, since a blank value makes
     * Integer.parseInt throw.
     */
    private String rent;
    private String title;
    /**
     * A String here while ChuZuBean holds user_id as an int, so matching the two needs conversion,
     * e.g. String.valueOf(7) equals "7".
     */
    private String userId;

    public String getAcreage() {
        return acreage;
    }

    public void setAcreage(String acreage) {
        this.acreage = acreage;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getCommunity() {
        return community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRent() {
        return rent;
    }

    public void setRent(String rent) {
        this.rent = rent;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
