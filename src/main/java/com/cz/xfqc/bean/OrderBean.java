/*
 * Mutable holder for one order record. Each instance field is private and reached through a
 * get/set pair that stores or returns the value as given, with no checks, conversion or copying.
 * The goods list has two accessor pairs that share one field. toString joins the field values into
 * one line for logging. Nothing here moves an order between states; status, money and time values
 * are whatever the caller writes.
 */
package com.cz.xfqc.bean;

import java.util.List;

public class OrderBean extends BaseBean{


	/**
	 * Read only by Java serialization; changing it makes streams written with the old value fail
	 * to load with InvalidClassException.
	 */
	private static final long serialVersionUID = 1898524L;
	private String id;//编号id
	private int user_id;//用户编号
	private String order_number;//	订单编号
	/**
	 * A plain int with no validation, so values outside the listed codes are stored unchanged. A
	 * new object starts at 0, which the listed codes define as cancelled and unpaid.
	 */
	private int status;//	订单状态 0已取消，未付款  1未付款,  2已付款，待发货 3 已发货， 未签收 4 已签收， 未评价, 5 已评价, 6 申请退款/7 交易成功 8同意用户退款, 13拒绝用户退款9系统退款, 10已退款,11平台已取消订单 12代付款
	private int good_num;//订单数量
	private String sender_name ;//配送员姓名
	/**
	 * Held as a String even though the codes are digits, so callers compare with equals("0")
	 * rather than a number. A new object holds null, which matches no code.
	 */
	private String pay_method;//支付类型 0支付宝 2微信
	private String pay_number;//订单流水号
	private String pay_time ;//付款时间
	private String confirm_time ;//确认时间
	private String cancel_time ;//	取消订单时间
	private int is_return ;
	private String avtive_content;//订单活动内容
	private String descr ;
	/**
	 * The amounts are float, so decimal values such as 0.1 are held only approximately, and
	 * comparing two computed amounts with == can fail on tiny differences.
	 */
	private float pay_money ;//	微信支付金额
	private int jf;//积分
	private float money_used ;//alipay支付金额
	private float wuliu_fee;
	private String reciver_name;//收货人姓名
	private String reciver_phone;//	收货人手机号
	private String reciver_addr ;//收货人地址
	private String send_time ;//	发送时间
	private int sender_id ;//配送员id
	private float sender_fee ;//配送员收取的费用
	private String sender_phone ;//配送员手机号
	/**
	 * Stored exactly as given and never derived from the money and fee fields, so it can disagree
	 * with them if callers set them separately.
	 */
	private float sum;//	实付总金额
	private int city_id;//城市id
	private String create_time;//发货时间
	private String delivery_time;//配送时间
	/**
	 * getGood_order_good_bean, getGoods and both setters read and write this one field, so a list
	 * set through one name is seen through the other. It is null until a setter is called.
	 */
	private List<GoodsBean> good_order_good_bean;//商品
	private int type;//订单类别
	/**
	 * The only instance field with an initial value: a new OrderBean reports "1" here until a
	 * setter replaces it, while every other instance field starts at 0, 0.0 or null.
	 */
	private String order_type="1";//下单类型


	public float getSender_fee() {
		return sender_fee;
	}
	/**
	 * Returns the stored list itself, so adding or removing items through the result changes this
	 * order's goods.
	 */
	public List<GoodsBean> getGood_order_good_bean() {
		return good_order_good_bean;
	}

	public void setSender_fee(float sender_fee) {
		this.sender_fee = sender_fee;
	}


	public void setGood_order_good_bean(List<GoodsBean> good_order_good_bean) {
		this.good_order_good_bean = good_order_good_bean;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public String getOrder_number() {
		return order_number;
	}

	public void setOrder_number(String order_number) {
		this.order_number = order_number;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getGood_num() {
		return good_num;
	}

	public void setGood_num(int good_num) {
		this.good_num = good_num;
	}

	public String getSender_name() {
		return sender_name;
	}

	public void setSender_name(String sender_name) {
		this.sender_name = sender_name;
	}

	public String getPay_method() {
		return pay_method;
	}

	public void setPay_method(String pay_method) {
		this.pay_method = pay_method;
	}

	public String getPay_number() {
		return pay_number;
	}

	public void setPay_number(String pay_number) {
		this.pay_number = pay_number;
	}

	public String getPay_time() {
		return pay_time;
	}

	public void setPay_time(String pay_time) {
		this.pay_time = pay_time;
	}

	public String getConfirm_time() {
		return confirm_time;
	}

	public void setConfirm_time(String confirm_time) {
		this.confirm_time = confirm_time;
	}

	public String getCancel_time() {
		return cancel_time;
	}

	public void setCancel_time(String cancel_time) {
		this.cancel_time = cancel_time;
	}

	public int getIs_return() {
		return is_return;
	}

	public void setIs_return(int is_return) {
		this.is_return = is_return;
	}

	public String getAvtive_content() {
		return avtive_content;
	}

	public void setAvtive_content(String avtive_content) {
		this.avtive_content = avtive_content;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public float getPay_money() {
		return pay_money;
	}

	public void setPay_money(float pay_money) {
		this.pay_money = pay_money;
	}

	public int getJf() {
		return jf;
	}

	public void setJf(int jf) {
		this.jf = jf;
	}

	public float getMoney_used() {
		return money_used;
	}

	public void setMoney_used(float money_used) {
		this.money_used = money_used;
	}

	public float getWuliu_fee() {
		return wuliu_fee;
	}

	public void setWuliu_fee(float wuliu_fee) {
		this.wuliu_fee = wuliu_fee;
	}

	public String getReciver_name() {
		return reciver_name;
	}

	public void setReciver_name(String reciver_name) {
		this.reciver_name = reciver_name;
	}

	public String getReciver_phone() {
		return reciver_phone;
	}

	public void setReciver_phone(String reciver_phone) {
		this.reciver_phone = reciver_phone;
	}

	public String getReciver_addr() {
		return reciver_addr;
	}

	public void setReciver_addr(String reciver_addr) {
		this.reciver_addr = reciver_addr;
	}

	public String getSend_time() {
		return send_time;
	}

	public void setSend_time(String send_time) {
		this.send_time = send_time;
	}

	public int getSender_id() {
		return sender_id;
	}

	public void setSender_id(int sender_id) {
		this.sender_id = sender_id;
	}

	public float getSum() {
		return sum;
	}

	public void setSum(float sum) {
		this.sum = sum;
	}

	public int getCity_id() {
		return city_id;
	}

	public void setCity_id(int city_id) {
		this.city_id = city_id;
	}

	public List<GoodsBean> getGoods() {
		return good_order_good_bean;
	}

	/**
	 * Replaces the reference shared with setGood_order_good_bean; passing null clears the goods
	 * for both getters.
	 */
	public void setGoods(List<GoodsBean> goods) {
		this.good_order_good_bean = goods;
	}

	public String getSender_phone() {
		return sender_phone;
	}

	public void setSender_phone(String sender_phone) {
		this.sender_phone = sender_phone;
	}

	/**
	 * Static, so it returns the class-wide serialization number without needing an instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getDelivery_time() {
		return delivery_time;
	}

	public void setDelivery_time(String delivery_time) {
		this.delivery_time = delivery_time;
	}

	public String getOrder_type() {
		return order_type;
	}

	public void setOrder_type(String order_type) {
		this.order_type = order_type;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public String toString() {
		// Uses string concatenation, so null fields print as "null", and the goods list prints
		// through List.toString and each element's own toString.
		return "OrderBean [id=" + id + ", user_id=" + user_id + ", order_number=" + order_number + ", status=" + status
				+ ", good_num=" + good_num + ", pay_method=" + pay_method + ", pay_number=" + pay_number + ", pay_time="
				+ pay_time + ", confirm_time=" + confirm_time + ", cancel_time=" + cancel_time + ", is_return="
				+ is_return + ", avtive_content=" + avtive_content + ", descr=" + descr + ", pay_money=" + pay_money
				+ ", jf=" + jf + ", money_used=" + money_used + ", wuliu_fee=" + wuliu_fee + ", reciver_name="
				+ reciver_name + ", reciver_phone=" + reciver_phone + ", reciver_addr=" + reciver_addr + ", send_time="
				+ send_time + ", sender_id=" + sender_id + ", sender_name=" + sender_name + ", sender_phone="
				+ sender_phone + ", sum=" + sum + ", city_id=" + city_id + ", create_time=" + create_time
				+ ", delivery_time=" + delivery_time + ", good_order_good_bean=" + good_order_good_bean + ", type="
				+ type + ", order_type=" + order_type + "]";
	}




	
}
