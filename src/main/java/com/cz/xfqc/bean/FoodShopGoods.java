/*
 * Holds one merchant's listing as a plain data object: every field is private and reached only
 * through a matching getter and setter, with no checks, defaults or derived values. Flags, ratings
 * and amounts mix types, some as int, float or double and others as String, so callers must read
 * each field in its own type. The nested foodcategory_bean list is stored and returned by
 * reference, so changes made through it show up in this object.
 */
package com.cz.xfqc.bean;

import java.util.List;

public class FoodShopGoods extends BaseBean { 
	private String id;//索引
	private String name;//商家名称
	/**
	 * These is_ flags are int, while is_limit_cut and lincenses below are String holding Y or N,
	 * so the two groups cannot be tested the same way; an unset int flag reads as 0.
	 */
	private int is_zheng;//是否正在营业
	private int is_fu;//是否支持服务
	private int is_piao;//是否支持开发票
	private int is_pei;//是否支持配送
	private int is_work;//是否在线营业
	/**
	 * Stored as float, while total_star, ship_star and quality_star below are Strings, so
	 * comparing them with this value needs a parse first.
	 */
	private float star;//商家评分
	/**
	 * Kept as a String here, while GoodsBean keeps sell_number as an int; parse it before doing
	 * any arithmetic.
	 */
	private String sell_number;//销量
	/**
	 * limit and cut default to 0.0 when unset, so a zero cannot be told apart from a missing
	 * value.
	 */
	private double limit;//满减限制
	private double cut;//满减优惠
	private String average_duration;//平均配送时间
	private String shop_category_id;//商家类别，值是数字, 通过翻译表，可得汉字
	private String logo;//商家logo
	/**
	 * Coordinates are Strings, so any distance math must parse them first; distance below is a
	 * separate double that this class never computes from them.
	 */
	private String longitude;//商家经度
	private String latitude;//商家纬度
	/**
	 * Times are raw Strings with no parsing or validation here, so nothing checks that start_time
	 * comes before end_time.
	 */
	private String start_time;//上班时间
	private String end_time;//下班时间
	private String phone;//手机号码
	private String address;//商家地址
	private String telephone;//电话
	private String fetch_location;//自取的地址
	/**
	 * Compare against the exact strings Y and N; any other value, including null when unset,
	 * matches neither case.
	 */
	private String is_limit_cut;//是否是限时优惠：值为“N”，时不是，为“Y”时是
	private String total_star;//(总评分)
	private String ship_star;//配送星级(配送是几颗星如果是4则是4颗星，满格5颗星)
	private String quality_star;//质量星级(质量是几颗星如果是4则是4颗星，满格是5颗星)
	private String kdy_fee;//快递员味多少钱
	private String balance;//商家余额
	private String lincenses;//是否是资质是经营许可证：值为“Y”时是资质，为“N”时不是
	/**
	 * ps, scenery_image and the region ids and names below carry no rules in this class; the ids
	 * are Strings here while GoodsBean keeps city_id as an int.
	 */
	private String ps;
	private String scenery_image;
	private String province_id;
	private String city_id;
	private String area_id;
	private String province_name;
	private String city_name;	
	private String area_name;
	/**
	 * start_ship_limit, ship_fee, box_fee and send_scope are doubles with no range check, so zero
	 * or negative values pass through unchanged.
	 */
	private double start_ship_limit;	 //起送金额
	private int comment_number;//评论个数
	/**
	 * limit1, limit2, cut1 and cut2 are stored independently of limit and cut and of each other;
	 * nothing here pairs a limit with its cut or requires limit1 to be below limit2.
	 */
	private double limit1;
	private double limit2;
	private double cut1;
	private double cut2;
	private double ship_fee;//配送费
	private double box_fee;//打包费
	private double send_scope;//配送范围(千米)
	
	/**
	 * Never derived from longitude or latitude in this class; its unit is whatever the caller of
	 * setDistance uses.
	 */
	private double distance;
	/**
	 * 菜单的分类，在添加菜品的时候要有
	 */
	private String shop_category_father_id;//菜单父分类ID
	private String shop_category_son_id;//菜单子分类ID
		
	/**
	 * Null until setFoodcategory_bean is called, so an absent list and an empty list are different
	 * states that callers must handle.
	 */
	private List<FoodcategoryBean> foodcategory_bean;
	
	public double getDistance() {
		return distance;
	}
	public void setDistance(double distance) {
		this.distance = distance;
	}
	public double getLimit1() {
		return limit1;
	}
	public void setLimit1(double limit1) {
		this.limit1 = limit1;
	}
	public double getLimit2() {
		return limit2;
	}
	public void setLimit2(double limit2) {
		this.limit2 = limit2;
	}
	public double getCut1() {
		return cut1;
	}
	public void setCut1(double cut1) {
		this.cut1 = cut1;
	}
	public double getCut2() {
		return cut2;
	}
	public void setCut2(double cut2) {
		this.cut2 = cut2;
	}	
	public double getShip_fee() {
		return ship_fee;
	}
	public void setShip_fee(double ship_fee) {
		this.ship_fee = ship_fee;
	}
	public double getBox_fee() {
		return box_fee;
	}
	public void setBox_fee(double box_fee) {
		this.box_fee = box_fee;
	}
	public double getSend_scope() {
		return send_scope;
	}
	public void setSend_scope(double send_scope) {
		this.send_scope = send_scope;
	}
	public int getComment_number() {
		return comment_number;
	}
	public void setComment_number(int comment_number) {
		this.comment_number = comment_number;
	}
	public String getShop_category_father_id() {
		return shop_category_father_id;
	}
	public void setShop_category_father_id(String shop_category_father_id) {
		this.shop_category_father_id = shop_category_father_id;
	}
	public String getShop_category_son_id() {
		return shop_category_son_id;
	}
	public void setShop_category_son_id(String shop_category_son_id) {
		this.shop_category_son_id = shop_category_son_id;
	}
	/**
	 * Returns the stored list itself, not a copy, so a caller that adds or removes entries changes
	 * this shop's data.
	 */
	public List<FoodcategoryBean> getFoodcategory_bean() {
		return foodcategory_bean;
	}
	public void setFoodcategory_bean(List<FoodcategoryBean> foodcategory_bean) {
		this.foodcategory_bean = foodcategory_bean;
	}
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
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public int getIs_zheng() {
		return is_zheng;
	}
	public void setIs_zheng(int is_zheng) {
		this.is_zheng = is_zheng;
	}
	public int getIs_fu() {
		return is_fu;
	}
	public void setIs_fu(int is_fu) {
		this.is_fu = is_fu;
	}
	public int getIs_piao() {
		return is_piao;
	}
	public void setIs_piao(int is_piao) {
		this.is_piao = is_piao;
	}
	public int getIs_pei() {
		return is_pei;
	}
	public void setIs_pei(int is_pei) {
		this.is_pei = is_pei;
	}
	public int getIs_work() {
		return is_work;
	}
	public void setIs_work(int is_work) {
		this.is_work = is_work;
	}
	public float getStar() {
		return star;
	}
	public void setStar(float star) {
		this.star = star;
	}
	public double getStart_ship_limit() {
		return start_ship_limit;
	}
	public void setStart_ship_limit(double start_ship_limit) {
		this.start_ship_limit = start_ship_limit;
	}
	public String getSell_number() {
		return sell_number;
	}
	public void setSell_number(String sell_number) {
		this.sell_number = sell_number;
	}
	public double getLimit() {
		return limit;
	}
	public void setLimit(double limit) {
		this.limit = limit;
	}
	public double getCut() {
		return cut;
	}
	public void setCut(double cut) {
		this.cut = cut;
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
	public String getStart_time() {
		return start_time;
	}
	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}
	public String getEnd_time() {
		return end_time;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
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
	public String getTotal_star() {
		return total_star;
	}
	public void setTotal_star(String total_star) {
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
}
