/*
 * Holds the fields of an item being submitted, mostly as Strings, with camelCase names and no
 * validation in any accessor.
 */
package com.cz.xfqc.bean.msg_classify;

import com.cz.xfqc.bean.BaseBean;

public class ErshouPubBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String areaName;
    /**
     * Two prices are carried, buyPrice and price, both as text; the class neither compares them
     * nor checks that either is numeric.
     */
    private String buyPrice;
    private String contacts;
    private String descr;
    private String id;
    private String phone;
    private String price;
    private String title;
    /**
     * Only the type id is held; the readable type name appears on ErshouBean as type_name.
     */
    private String typeId;
    /**
     * A String while ErshouBean.user_id is an int, so matching a submission to a listed item's
     * owner needs a conversion.
     */
    private String userId;
    /**
     * An int unlike SeekJobPubBean's String cityId, so it reads 0 when unset; copying between the
     * two needs conversion, e.g. Integer.parseInt("12") gives 12.
     */
    private int cityId;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(String buyPrice) {
        this.buyPrice = buyPrice;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }
}
