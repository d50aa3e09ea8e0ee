/*
 * Describes one address row for ORMLite: receiver name, phone, province, city, area, text address
 * fields, lat and lot coordinates, post code, a default flag, a distance and an id. A bean is
 * built either from the no-argument constructor plus setters, or from the three-argument
 * constructor, which fills only addr, lat and lot.
 */
package com.cz.xfqc.bean.addr;

import com.cz.xfqc.bean.BaseBean;
import com.j256.ormlite.field.DatabaseField;

public class AddressBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    @DatabaseField
    private String addr;
    @DatabaseField
    private String area;
    @DatabaseField
    private String city;
    /**
     * city_id is an int while province_id is a String, so the two ids are read and compared
     * differently.
     */
    @DatabaseField
    private int city_id;
    @DatabaseField
    private String detail_addr;
    /**
     * distance is a double stored as given; nothing here computes it from lat and lot.
     */
    @DatabaseField
    private double distance;
    /**
     * With allowGeneratedIdInsert, ORMLite keeps a non-zero id that was set before insert, and
     * generates one only when id is still 0.
     */
    @DatabaseField(generatedId = true, allowGeneratedIdInsert = true)
    private int id; // server id, or a local one for a located address
    /**
     * is_def is an int flag that reads 0 when never set.
     */
    @DatabaseField
    private int is_def;
    /**
     * lat and lot are Strings, so they must be parsed before any numeric use.
     */
    @DatabaseField
    private String lat;
    @DatabaseField
    private String lot;
    @DatabaseField
    private String phone;
    @DatabaseField
    private String post_code;
    @DatabaseField
    private String province;
    @DatabaseField
    private String province_id;
    @DatabaseField
    private String receiver_name;

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public String getDetail_addr() {
        return detail_addr;
    }

    public void setDetail_addr(String detail_addr) {
        this.detail_addr = detail_addr;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIs_def() {
        return is_def;
    }

    public void setIs_def(int is_def) {
        this.is_def = is_def;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLot() {
        return lot;
    }

    public void setLot(String lot) {
        this.lot = lot;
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

    /**
     * ORMLite creates the rows it reads through a no-argument constructor. Declaring the
     * three-argument one removes Java's implicit default, so this one must be kept.
     */
    public AddressBean() {
    }

    /**
     * A takeout address made from a located place: its description and coordinates.
     */
    public AddressBean(String addr, String lat, String lot) {
        // Every field besides these three keeps its default. For example, id stays 0, so an insert
        // receives a generated id, and city_id, is_def and distance are 0.
        this.addr = addr;
        this.lat = lat;
        this.lot = lot;
    }
}
