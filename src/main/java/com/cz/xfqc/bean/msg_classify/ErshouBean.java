/*
 * Holds one listed item as read back: seller contacts and phone, description, price, a type id and
 * its name, up to five image slots, a view count and the owner's numeric id. The accessors only
 * store and return values, so type_id and type_name are not kept in step by this class.
 */
package com.cz.xfqc.bean.msg_classify;

import com.cz.xfqc.bean.BaseBean;

public class ErshouBean extends BaseBean {
    /**
     * Fixed at 1 so that, if instances are Java-serialized, adding fields does not change the
     * stream version; altering it breaks reading earlier data.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Field names keep underscores and the accessors mirror them, e.g. getArea_name, so field- or
     * property-based binding sees those exact names.
     */
    private String area_name;
    private String contacts;
    private String create_time;
    private String descr;
    private String id;
    /**
     * Five fixed image slots; unset slots stay null, so an item with one photo has image2 to
     * image5 null.
     */
    private String image1;
    private String image2;
    private String image3;
    private String image4;
    private String image5;
    private String phone;
    /**
     * preview_count and price are Strings; parsing is left to callers, and a non-numeric value
     * makes Integer.parseInt throw NumberFormatException.
     */
    private String preview_count;
    private String price;
    private String title;
    private String type_id;
    private String type_name;
    /**
     * The single int field, reading 0 when unset where the others read null.
     */
    private int user_id;

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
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

    public String getImage1() {
        return image1;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public String getImage2() {
        return image2;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public String getImage3() {
        return image3;
    }

    public void setImage3(String image3) {
        this.image3 = image3;
    }

    public String getImage4() {
        return image4;
    }

    public void setImage4(String image4) {
        this.image4 = image4;
    }

    public String getImage5() {
        return image5;
    }

    public void setImage5(String image5) {
        this.image5 = image5;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPreview_count() {
        return preview_count;
    }

    public void setPreview_count(String preview_count) {
        this.preview_count = preview_count;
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

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
