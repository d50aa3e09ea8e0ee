/*
 * Carries one product's data as a plain bean with no logic beyond reading and writing fields.
 * Several fields are reachable through two accessor pairs with different names, so a write through
 * either name is seen through both: good_name, descr, sell_number, car_id and good_standard each
 * work this way. Some similarly named fields are in fact distinct storage (good_id and goodId,
 * good_number and goods_number, persion and person, standard and stander), and setting one leaves
 * the other unchanged.
 */
package com.cz.xfqc.bean;

import java.util.List;

public class GoodsBean extends BaseBean {

	/**
	 * This number only takes effect if BaseBean makes the class Serializable; GoodsStandardValue
	 * uses the same number, which does not tie the two classes together.
	 */
	private static final long serialVersionUID = 34531L;

	private String id;

	private String good_name;

	private String good_service;

	/**
	 * Prices here are Strings while good_price below is a float; they are separate fields, and
	 * setting one does not update the other.
	 */
	private String now_price;

	private String create_time;

	private String old_price;

	private String images;

	private String icon;

	private String descr;

	private String commit_number;

	private String product_param;

	private String group_code;

	private String template;

	private String good_code;

	private String jf_price;

	private String menu_content;

	private String good_standard;

	private String big_category_id;

	private String father_category_id;

	private String category_id;

	/**
	 * standard and stander are two distinct Strings, each with its own accessor pair.
	 */
	private String standard;

	private String stander;

	private String number;

	private String end_time;

	private String good_standard_id;

	private String group_type;

	/**
	 * Unset int fields read as 0, so a 0 cannot be told apart from a missing value.
	 */
	private int menu_id;

	private int city_id;

	/**
	 * Both getCar_id/setCar_id and getCart_id/setCart_id read and write this one field.
	 */
	private int car_id;

	private int tag;

	private int is_sale;

	private int good_number;

	/**
	 * Independent of good_number: setGoods_number does not change what getGood_number returns.
	 */
	private int goods_number;

	private int type;

	/**
	 * Shared by getSell_number/setSell_number and getSale_num/setSale_num.
	 */
	private int sell_number;

	private int dis_count;// 评价人数

	private int good_id;

	private int persion;// 几人团

	/**
	 * Read through isChecked() and written through setChecked(); a new object starts unchecked
	 * because the field defaults to false.
	 */
	private boolean isChecked;

	/**
	 * Separate from persion above, so a value set through setPersion is not returned by getPerson,
	 * and the reverse also holds.
	 */
	private int person;// 可拼团人数
	/**
	 * Separate from good_id: getGood_id and getGoodId read different fields, and setting one
	 * leaves the other at its old value.
	 */
	private int goodId;
	private float good_price;// 商品价格

	/**
	 * Neither limit_num nor store_num is checked here against good_number or goods_number; any
	 * such cap must be enforced by the callers.
	 */
	private int limit_num;// 最大购买数量

	private int store_num;// 库存数量
	/**
	 * Exposed as getGood_person_beans/setGood_person_beans, so the accessor property name differs
	 * from this field name; the list is stored and returned by reference.
	 */
	private List<GoodPersonBean> person_beans;

	/**
	 * Only calls the BaseBean no-arg constructor; every field keeps its Java default until set.
	 */
	public GoodsBean() {
		super();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * getName and getGood_name both return good_name, so setName("A") followed by getGood_name()
	 * returns "A".
	 */
	public String getName() {
		return good_name;
	}

	public void setName(String name) {
		this.good_name = name;
	}

	/**
	 * getDesc/setDesc and getDescr/setDescr share the same descr field.
	 */
	public String getDesc() {
		return descr;
	}

	public void setDesc(String desc) {
		this.descr = desc;
	}

	public String getNow_price() {
		return now_price;
	}

	public void setNow_price(String now_price) {
		this.now_price = now_price;
	}

	public String getOld_price() {
		return old_price;
	}

	public void setOld_price(String old_price) {
		this.old_price = old_price;
	}

	public int getGood_id() {
		return good_id;
	}

	public void setGood_id(int good_id) {
		this.good_id = good_id;
	}

	public String getImages() {
		return images;
	}

	public void setImages(String images) {
		this.images = images;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public int getMenu_id() {
		return menu_id;
	}

	public void setMenu_id(int menu_id) {
		this.menu_id = menu_id;
	}

	public int getCity_id() {
		return city_id;
	}

	public void setCity_id(int city_id) {
		this.city_id = city_id;
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public int getSale_num() {
		return sell_number;
	}

	public void setSale_num(int sale_num) {
		this.sell_number = sale_num;
	}

	public String getTemplate() {
		return template;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	public String getGood_code() {
		return good_code;
	}

	public void setGood_code(String good_code) {
		this.good_code = good_code;
	}

	public int getIs_sale() {
		return is_sale;
	}

	public void setIs_sale(int is_sale) {
		this.is_sale = is_sale;
	}

	public String getJf_price() {
		return jf_price;
	}

	public void setJf_price(String jf_price) {
		this.jf_price = jf_price;
	}

	public int getGood_number() {
		return good_number;
	}

	public void setGood_number(int good_number) {
		this.good_number = good_number;
	}

	public int getCart_id() {
		return car_id;
	}

	public void setCart_id(int cart_id) {
		this.car_id = cart_id;
	}

	public String getMenu_content() {
		return menu_content;
	}

	public void setMenu_content(String menu_content) {
		this.menu_content = menu_content;
	}

	public String getStandard() {
		return standard;
	}

	public void setStandard(String standard) {
		this.standard = standard;
	}

	public String getGood_name() {
		return good_name;
	}

	public void setGood_name(String good_name) {
		this.good_name = good_name;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public int getCar_id() {
		return car_id;
	}

	public void setCar_id(int car_id) {
		this.car_id = car_id;
	}

	/**
	 * getGood_standards and getGood_standard both read the single String good_standard; the plural
	 * name does not mean a list.
	 */
	public String getGood_standards() {
		return good_standard;
	}

	public void setGood_standards(String good_standards) {
		this.good_standard = good_standards;
	}

	public String getCommit_number() {
		return commit_number;
	}

	public void setCommit_number(String commit_number) {
		this.commit_number = commit_number;
	}

	public String getProduct_param() {
		return product_param;
	}

	public void setProduct_param(String product_param) {
		this.product_param = product_param;
	}

	public String getGood_service() {
		return good_service;
	}

	public void setGood_service(String good_service) {
		this.good_service = good_service;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public int getGoodId() {
		return goodId;
	}

	public void setGoodId(int goodId) {
		this.goodId = goodId;
	}

	public String getBig_category_id() {
		return big_category_id;
	}

	public void setBig_category_id(String big_category_id) {
		this.big_category_id = big_category_id;
	}

	public String getFather_category_id() {
		return father_category_id;
	}

	public void setFather_category_id(String father_category_id) {
		this.father_category_id = father_category_id;
	}

	public String getCategory_id() {
		return category_id;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getSell_number() {
		return sell_number;
	}

	public void setSell_number(int sell_number) {
		this.sell_number = sell_number;
	}

	public String getGood_standard() {
		return good_standard;
	}

	public void setGood_standard(String good_standard) {
		this.good_standard = good_standard;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public int getPersion() {
		return persion;
	}

	public void setPersion(int persion) {
		this.persion = persion;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public int getLimit_num() {
		return limit_num;
	}

	public void setLimit_num(int limit_num) {
		this.limit_num = limit_num;
	}

	public String getStander() {
		return stander;
	}

	public void setStander(String stander) {
		this.stander = stander;
	}

	public int getStore_num() {
		return store_num;
	}

	public void setStore_num(int store_num) {
		this.store_num = store_num;
	}

	public int getGoods_number() {
		return goods_number;
	}

	public void setGoods_number(int goods_number) {
		this.goods_number = goods_number;
	}

	public float getGood_price() {
		return good_price;
	}

	public void setGood_price(float good_price) {
		this.good_price = good_price;
	}

	public int getPerson() {
		return person;
	}

	public void setPerson(int person) {
		this.person = person;
	}

	public String getGood_standard_id() {
		return good_standard_id;
	}

	public void setGood_standard_id(String good_standard_id) {
		this.good_standard_id = good_standard_id;
	}

	public String getGroup_code() {
		return group_code;
	}

	public void setGroup_code(String group_code) {
		this.group_code = group_code;
	}

	public String getGroup_type() {
		return group_type;
	}

	public void setGroup_type(String group_type) {
		this.group_type = group_type;
	}

	public List<GoodPersonBean> getGood_person_beans() {
		return person_beans;
	}

	public void setGood_person_beans(List<GoodPersonBean> good_person_beans) {
		this.person_beans = good_person_beans;
	}

	public int getDis_count() {
		return dis_count;
	}

	public void setDis_count(int dis_count) {
		this.dis_count = dis_count;
	}

}
