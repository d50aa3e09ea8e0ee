/*
 * Maps a community record to an OrmLite table: each annotated field becomes a column named after
 * it, and id is the primary key. Unlike FoodBean, the key isn't generated, so id must be set from
 * the source data before a row is written, and two records can't be stored under the same id.
 * Field types are mixed: city_id is an int while area_id and province_id are strings.
 */
package com.cz.xfqc.bean;

import com.j256.ormlite.field.DatabaseField;

public class CommunityBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    @DatabaseField
    private String area;
    @DatabaseField
    private String area_id;
    @DatabaseField
    private String city;
    /**
     * city_id defaults to 0 when never set, and that 0 is then written to the column like a real
     * value.
     */
    @DatabaseField
    private int city_id;
    @DatabaseField
    private String community_name;
    /**
     * OrmLite finds and updates rows by this id, so changing it on a loaded object makes a later
     * update target a different row.
     */
    @DatabaseField(id = true)
    private int id;
    @DatabaseField
    private String image_url;
    @DatabaseField
    private String pinyi;
    @DatabaseField
    private String province;
    @DatabaseField
    private String province_id;
    @DatabaseField
    private String wuye_phone;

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

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public String getCommunity_name() {
        return community_name;
    }

    public void setCommunity_name(String community_name) {
        this.community_name = community_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getPinyi() {
        return pinyi;
    }

    public void setPinyi(String pinyi) {
        this.pinyi = pinyi;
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

    public String getWuye_phone() {
        return wuye_phone;
    }

    public void setWuye_phone(String wuye_phone) {
        this.wuye_phone = wuye_phone;
    }
}
