/*
 * Describes one merchant: identity, location, region names, contact details, opening hours,
 * delivery terms, fees, ratings and discount thresholds, exposed through plain getters and
 * setters. Every instance field carries @DatabaseField except consult_time, content and
 * is_business, so ORMLite stores the rest as columns keyed by the string id, and a shop read back
 * from the database has those three at their defaults. Many money and rating values, such as
 * ship_fee, start_ship_limit and star, are held as strings, while box_fee, limit and cut are
 * floats; the class itself computes nothing from them.
 */
package com.cz.xfqc.bean;

import com.j256.ormlite.field.DatabaseField;

/**
 * 商家实体类
 */
public class FoodShop extends BaseBean {
    /**
     * Fixed stream version for Java serialization, separate from the database mapping.
     */
    private static final long serialVersionUID = 1121L;
    /**
     * Primary key supplied by the caller, since id=true does not generate values; it is a String,
     * unlike the int keys of CommonParameterBean and ContentBean.
     */
    @DatabaseField(id = true)
    private String id;                   //商家id
    @DatabaseField
    private String name;                 //商家名称
    @DatabaseField
    private String logo;                 //logo图
    /**
     * Coordinates are kept as text, so any distance or map use must parse them first, and a null
     * or malformed value reaches the parser unchanged.
     */
    @DatabaseField
    private String longitude;            //经度
    @DatabaseField
    private String latitude;             //纬度
    private String consult_time;        //咨询时间
    /**
     * A flag stored as text rather than a boolean, like is_zheng, is_fu, is_piao and is_limit_cut;
     * the accepted values are not defined in this class.
     */
    @DatabaseField
    private String is_pei;              //是否支持配送
    @DatabaseField
    private String phone;
    @DatabaseField
    private String ship_fee;            //配送费
    /**
     * Opening hours are read and written through two accessor pairs, getStart_time/setStart_time
     * and getShop_start_time/setShop_start_time, and likewise for the end time; both pairs touch
     * this same field.
     */
    @DatabaseField
    private String shop_start_time;
    @DatabaseField
    private String shop_end_time;
    /**
     * An int, so an unset scope reads as 0.
     */
    @DatabaseField
    private int send_scope;
    @DatabaseField
    private String start_ship_limit;       //起步价
    @DatabaseField
    private String sell_number;
    @DatabaseField
    private String is_zheng;
    @DatabaseField
    private String is_fu;
    /**
     * Boolean-typed, unlike the text flags; its getter is isDayang and its setter setDayang,
     * following JavaBean naming for booleans.
     */
    @DatabaseField
    private boolean isDayang;        //是否打烊
    @DatabaseField
    private String is_piao;
    /**
     * Float fee that reads 0.0f when unset; ship_fee, by contrast, is a String.
     */
    @DatabaseField
    private float box_fee;            //包装费
    @DatabaseField
    private String ps;                  //配送说明
    @DatabaseField
    private String telephone;           //店铺联系电话
    @DatabaseField
    private String address;             //店铺地址
    /**
     * Region ids and names are independent fields, so setting an id does not update the matching
     * name.
     */
    @DatabaseField
    private String area_id;               //县区id
    @DatabaseField
    private String city_id;               //市id
    @DatabaseField
    private String province_id;          //省id
    @DatabaseField
    private String area_name;               //县区名称
    @DatabaseField
    private String city_name;               //市名称
    @DatabaseField
    private String province_name;          //省名称
    @DatabaseField
    private String average_duration;   //平均送达时间
    @DatabaseField
    private String create_time;
    @DatabaseField
    private String star;
    @DatabaseField
    private float total_star;
    @DatabaseField
    private String ship_star;
    @DatabaseField
    private String quality_star;
    @DatabaseField
    private String lincenses;
    /**
     * Pickup address text, set independently of address.
     */
    @DatabaseField
    private String fetch_location;           //门店自取地址
    @DatabaseField
    private String scenery_image;            //门店照片
    @DatabaseField
    private String shop_category_id;
    @DatabaseField
    private String is_limit_cut;             //是否有满减活动
    /**
     * The discount data has three threshold and reduction pairs: limit/cut, limit1/cut1 and
     * limit2/cut2. Nothing here orders the tiers or checks that a reduction is below its
     * threshold, and an unset pair reads 0.0f/0.0f.
     */
    @DatabaseField
    private float limit;                    //满多少
    @DatabaseField
    private float cut;                 //减多少
    @DatabaseField
    private String kdy_fee;
    /**
     * Int count, 0 when never set.
     */
    @DatabaseField
    private int comment_number;             //评论数量
    @DatabaseField
    private String balance;
    @DatabaseField
    private float limit1;                   //活动价满减    满
    @DatabaseField
    private float cut1;                     //活动价满减    减
    @DatabaseField
    private float limit2;                   //活动价满减    满
    @DatabaseField
    private float cut2;                     //活动价满减    减
    /**
     * Neither content nor is_business is persisted, so both are at their defaults after a database
     * read; is_business is an int while isDayang is a boolean, and nothing keeps the two
     * consistent.
     */
    private String content;//商家描述
    private int is_business;//是否营业

    public String getFetch_location() {
        return fetch_location;
    }

    public void setFetch_location(String fetch_location) {
        this.fetch_location = fetch_location;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getId() {
        return id;
    }

    /**
     * Setting the id changes which row ORMLite matches this object to when it is updated or saved
     * by id.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIs_zheng() {
        return is_zheng;
    }

    public void setIs_zheng(String is_zheng) {
        this.is_zheng = is_zheng;
    }

    public String getIs_fu() {
        return is_fu;
    }

    public void setIs_fu(String is_fu) {
        this.is_fu = is_fu;
    }

    public String getIs_piao() {
        return is_piao;
    }

    public void setIs_piao(String is_piao) {
        this.is_piao = is_piao;
    }

    public String getIs_pei() {
        return is_pei;
    }

    public void setIs_pei(String is_pei) {
        this.is_pei = is_pei;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getStart_ship_limit() {
        return start_ship_limit;
    }

    public void setStart_ship_limit(String start_ship_limit) {
        this.start_ship_limit = start_ship_limit;
    }

    /**
     * Returns the fee as stored text, so callers converting it to a number must handle null and
     * non-numeric strings.
     */
    public String getShip_fee() {
        return ship_fee;
    }

    public void setShip_fee(String ship_fee) {
        this.ship_fee = ship_fee;
    }

    public String getSell_number() {
        return sell_number;
    }

    public void setSell_number(String sell_number) {
        this.sell_number = sell_number;
    }

    public String getAverage_duration() {
        return average_duration;
    }

    public void setAverage_duration(String average_duration) {
        this.average_duration = average_duration;
    }

    public String getShop_category_id() {
        return shop_category_id;
    }

    public void setShop_category_id(String shop_category_id) {
        this.shop_category_id = shop_category_id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * Alias pair for shop_start_time: reading here gives the same value as getShop_start_time, and
     * a write through either pair is seen by both.
     */
    public String getStart_time() {
        return shop_start_time;
    }

    public void setStart_time(String shop_start_time) {
        this.shop_start_time = shop_start_time;
    }

    /**
     * Alias pair for shop_end_time, sharing the field with getShop_end_time and setShop_end_time.
     */
    public String getEnd_time() {
        return shop_end_time;
    }

    public void setEnd_time(String shop_end_time) {
        this.shop_end_time = shop_end_time;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIs_limit_cut() {
        return is_limit_cut;
    }

    public void setIs_limit_cut(String is_limit_cut) {
        this.is_limit_cut = is_limit_cut;
    }

    /**
     * total_star is a float while star, ship_star and quality_star are strings, so mixing them
     * needs conversion by the caller.
     */
    public float getTotal_star() {
        return total_star;
    }

    public void setTotal_star(float total_star) {
        this.total_star = total_star;
    }

    public String getShip_star() {
        return ship_star;
    }

    public void setShip_star(String ship_star) {
        this.ship_star = ship_star;
    }

    public String getQuality_star() {
        return quality_star;
    }

    public void setQuality_star(String quality_star) {
        this.quality_star = quality_star;
    }

    public String getKdy_fee() {
        return kdy_fee;
    }

    public void setKdy_fee(String kdy_fee) {
        this.kdy_fee = kdy_fee;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getLincenses() {
        return lincenses;
    }

    public void setLincenses(String lincenses) {
        this.lincenses = lincenses;
    }

    public String getPs() {
        return ps;
    }

    public void setPs(String ps) {
        this.ps = ps;
    }

    public String getScenery_image() {
        return scenery_image;
    }

    public void setScenery_image(String scenery_image) {
        this.scenery_image = scenery_image;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    /**
     * consult_time is not persisted, so this returns null on a shop loaded through ORMLite unless
     * it is set afterwards.
     */
    public String getConsult_time() {
        return consult_time;
    }

    public void setConsult_time(String consult_time) {
        this.consult_time = consult_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Boolean getter named isDayang, so JavaBean introspection sees a property called dayang.
     */
    public boolean isDayang() {
        return isDayang;
    }

    public void setDayang(boolean isDayang) {
        this.isDayang = isDayang;
    }

    public float getBox_fee() {
        return box_fee;
    }

    public void setBox_fee(float box_fee) {
        this.box_fee = box_fee;
    }

    public int getSend_scope() {
        return send_scope;
    }

    public void setSend_scope(int send_scope) {
        this.send_scope = send_scope;
    }

    public int getComment_number() {
        return comment_number;
    }

    public void setComment_number(int comment_number) {
        this.comment_number = comment_number;
    }

    public float getLimit1() {
        return limit1;
    }

    public void setLimit1(float limit1) {
        this.limit1 = limit1;
    }

    public float getCut1() {
        return cut1;
    }

    public void setCut1(float cut1) {
        this.cut1 = cut1;
    }

    public float getLimit2() {
        return limit2;
    }

    public void setLimit2(float limit2) {
        this.limit2 = limit2;
    }

    public float getCut2() {
        return cut2;
    }

    public void setCut2(float cut2) {
        this.cut2 = cut2;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    /**
     * Reads the same field as getStart_time.
     */
    public String getShop_start_time() {
        return shop_start_time;
    }

    public void setShop_start_time(String shop_start_time) {
        this.shop_start_time = shop_start_time;
    }

    public String getShop_end_time() {
        return shop_end_time;
    }

    public void setShop_end_time(String shop_end_time) {
        this.shop_end_time = shop_end_time;
    }

    public float getLimit() {
        return limit;
    }

    public void setLimit(float limit) {
        this.limit = limit;
    }

    public float getCut() {
        return cut;
    }

    public void setCut(float cut) {
        this.cut = cut;
    }

    /**
     * Returns the unpersisted int flag, which is 0 when never set or after loading from the
     * database.
     */
    public int getIs_business() {
        return is_business;
    }

    public void setIs_business(int is_business) {
        this.is_business = is_business;
    }
}
