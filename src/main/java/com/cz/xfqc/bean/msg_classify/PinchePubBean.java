/*
 * Holds the fields of a trip being submitted, all as Strings with camelCase names, stored and
 * returned without checks.
 */
package com.cz.xfqc.bean.msg_classify;

import com.cz.xfqc.bean.BaseBean;

public class PinchePubBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String carType;
    private String contacts;
    /**
     * Departure time is free text here; no format is enforced, so callers must agree on one before
     * parsing it back.
     */
    private String departTime;
    private String descr;
    /**
     * emptyNumber and money are text; Integer.parseInt throws NumberFormatException on blank or
     * non-digit input.
     */
    private String emptyNumber;
    private String endPoint;
    /**
     * Unset fields, id included, read null rather than an empty string.
     */
    private String id;
    private String money;
    private String phone;
    private String startPoint;
    /**
     * type has no counterpart field in PincheBean, unlike most other values here.
     */
    private String type;
    private String userType;
    /**
     * Way points are a single String, so several stops share one value and any splitting rule is
     * up to callers.
     */
    private String wayPlace;
    /**
     * A String while PincheBean.user_id is an int, so comparing them needs conversion, e.g.
     * String.valueOf(42) gives "42".
     */
    private String userId;

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getDepartTime() {
        return departTime;
    }

    public void setDepartTime(String departTime) {
        this.departTime = departTime;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getEmptyNumber() {
        return emptyNumber;
    }

    public void setEmptyNumber(String emptyNumber) {
        this.emptyNumber = emptyNumber;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(String startPoint) {
        this.startPoint = startPoint;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getWayPlace() {
        return wayPlace;
    }

    public void setWayPlace(String wayPlace) {
        this.wayPlace = wayPlace;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
