/*
 * Holds one address record as fourteen string fields: receiver name and phone, province, city and
 * area with their ids, a detail address, post code, default flag, creation time, record id and
 * user id. Every getter returns the field as stored, and every setter overwrites it without
 * checking or trimming, so empty, null or malformed values pass through unchanged. Nothing here
 * links a name to its id, so a caller that changes province must update province_id itself.
 */
package com.cz.xfqc.bean;

public class AddressBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String area;
    /**
     * The region ids are strings, not numbers, so comparing them is a text comparison; for example
     * "07" and "7" are different values.
     */
    private String area_id;
    private String city;
    private String city_id;
    private String create_time;
    private String detail_addr;
    private String id;
    /**
     * is_default is text rather than a boolean, so testing it means comparing strings, and this
     * class doesn't fix which values count as set.
     */
    private String is_default;
    private String phone;
    private String post_code;
    private String province;
    private String province_id;
    private String receiver_name;
    private String user_id;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getDetail_addr() {
        return detail_addr;
    }

    public void setDetail_addr(String detail_addr) {
        this.detail_addr = detail_addr;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPost_code() {
        return post_code;
    }

    public void setPost_code(String post_code) {
        this.post_code = post_code;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getReceiver_name() {
        return receiver_name;
    }

    public void setReceiver_name(String receiver_name) {
        this.receiver_name = receiver_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
