/*
 * Holds one listed trip as read back: car type, start, end and way points, departure time, seat
 * count, fare, contacts, description, up to five image slots, a view count and the poster's
 * numeric id and user type. Accessors only store and return, so times and numbers stay as the text
 * they were set with.
 */
package com.cz.xfqc.bean.msg_classify;

import com.cz.xfqc.bean.BaseBean;

public class PincheBean extends BaseBean {
    /**
     * Fixed at 1 so that, if instances are Java-serialized, adding fields keeps the stream
     * version; changing it breaks reading earlier data.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Field names keep underscores and the accessors follow them, e.g. getCar_type, so binding by
     * field or property name sees that form.
     */
    private String car_type;
    private String contacts;
    private String create_time;
    /**
     * depart_time and create_time are unparsed text; sorting by time needs parsing, since string
     * order matches time order only for fixed-width formats.
     */
    private String depart_time;
    private String descr;
    /**
     * empty_number and money are Strings; a blank value passed to Integer.parseInt throws
     * NumberFormatException, so check before converting.
     */
    private String empty_number;
    private String end_point;
    private String id;
    /**
     * Five fixed image slots; any never set stays null and must be skipped when showing images.
     */
    private String image1;
    private String image2;
    private String image3;
    private String image4;
    private String image5;
    private String money;
    private String phone;
    private String preview_count;
    private String start_point;
    /**
     * The only int, reading 0 when never set; user_type, by contrast, is a String and reads null.
     */
    private int user_id;
    private String user_type;
    private String way_place;

    public String getCar_type() {
        return car_type;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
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

    public String getDepart_time() {
        return depart_time;
    }

    public void setDepart_time(String depart_time) {
        this.depart_time = depart_time;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getEmpty_number() {
        return empty_number;
    }

    public void setEmpty_number(String empty_number) {
        this.empty_number = empty_number;
    }

    public String getEnd_point() {
        return end_point;
    }

    public void setEnd_point(String end_point) {
        this.end_point = end_point;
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

    public String getPreview_count() {
        return preview_count;
    }

    public void setPreview_count(String preview_count) {
        this.preview_count = preview_count;
    }

    public String getStart_point() {
        return start_point;
    }

    public void setStart_point(String start_point) {
        this.start_point = start_point;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getWay_place() {
        return way_place;
    }

    public void setWay_place(String way_place) {
        this.way_place = way_place;
    }
}
