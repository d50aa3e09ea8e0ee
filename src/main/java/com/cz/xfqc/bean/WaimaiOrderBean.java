/*
 * Mutable holder for one order of this kind. It carries its own status codes and a separate refund
 * state in is_return, plus shop and sender details, many timestamps kept as Strings, several money
 * parts and a list of FoodBean items. Every accessor stores or returns its field as given, and no
 * method computes, validates or links these values. Some fields are declared after the methods
 * that use them, which Java allows, so their place in the file does not matter.
 */
package com.cz.xfqc.bean;

import java.util.List;

/**
 * 外卖订单bean
 */
public class WaimaiOrderBean extends BaseBean{

	private int	id;//	"编号id",
	/**
	 * A new object starts at 0, which the listed codes define as cancelled. These codes differ
	 * from OrderBean's, so a status cannot move between the two beans unchanged.
	 */
	private int	status;//"订单状态 0已取消，2已付款（待接单）3已接单（待发货）7已发货 (待收货) 8交易成功  9已完成 10订单被拒绝 11已退款",
	private String	name	;//收货人姓名,
	private String	phone;//手机号,
	private String	address	;//收货人地址,
	/**
	 * Separate from expected_delivery_time, which has the same description; each has its own
	 * accessors, and setting one leaves the other unchanged.
	 */
	private String	send_time;//	预计送达时间,
	/**
	 * Separate from admin_id, which carries the same description; the two are never synchronised
	 * here.
	 */
	private int	shop_id	;//商家id,
	private String	code;//	订单号,
	private String	wxcode	;// 支付返回的订单编号,
	/**
	 * This code table differs from the payment codes in OrderBean and ReturnOrderBean, so a value
	 * cannot be copied across without mapping.
	 */
	private int	pay_type;//	付款方式 0 微信 1 支付宝,
	private String	shop_icon;//	店铺图标,
	private String	shop_name;//	店铺名称,
	private String	shop_phone;//	店铺电话,
	/**
	 * total_money, pay_money, ship_fee, sum, box_fee, cut, cut_fee and use_integral are
	 * independent floats. No method derives one from the others, so sum matches its parts only if
	 * the caller set it that way.
	 */
	private float	total_money;//	商品原始总价格,
	private float	pay_money	;//实际支付金额,
	private float	ship_fee;//		配送费,
	private float	sum	;//实际支付总金额,
	private float	box_fee;//	餐盒费,
	private int	is_piao	;//是否需要开发票 0否 1是,
	private int	user_id	;//用户id,
	private float	cut;//	优惠金额,
	private float	use_integral;//	使用积分,
	private int	admin_id;//商家id,
	private String	descr;//	备注,
	private String	return_money_reason	;//申请退款原因,
	private String	piao_title	;//发票抬头,
	private String create_time;//	下单时间,
	private String reject_reason	;//拒绝原因,
	private String cancel_reason;//	取消原因,
	private String comment_time;//	评论时间,
	private String pay_time;//	支付时间,
	/**
	 * Tracked apart from status, so any status can be paired with any refund state; nothing here
	 * keeps the two consistent.
	 */
	private int is_return;//	订单退款状态 0 正常 1已申请退款 2退款 3拒绝退款,
	private int	sender_id;// 配送员id
	private String sender_name;//配送员名称
	private String sender_phone;//配送员电话
	private String deliever_time;//	配送时间,
	private String receiver_time;//	收货时间,
	private String shop_confirm_time;//	商家确认时间,
	private String shop_cancel_time;//	商家取消时间,
	private String user_cancel;//	用户取消订单原因,
	/**
	 * Each cancel cause has its own time field, and every time is an unparsed String, so ordering
	 * or comparing times requires the caller to parse them first.
	 */
	private String no_pay_cancel_time;//	未付款交易取消时间	,
	private String sys_auto_cancel_time;//	未发货系统自动取消时间	;
	/**
	 * A String, so the digit codes must be compared with equals; a new object holds null, which
	 * matches neither code.
	 */
	private String receiver_type;//配送方式 0系统配送 1外部配送
	private float cut_fee;//满减金额;
	/**
	 * A float, so fractional star values such as 4.5 are kept as given; no range is enforced.
	 */
	private float sender_star; //配送员星数

	public float getCut_fee() {
		return cut_fee;
	}
	public void setCut_fee(float cut_fee) {
		this.cut_fee = cut_fee;
	}
	public float getSender_star() {
		return sender_star;
	}
	public void setSender_star(float sender_star) {
		this.sender_star = sender_star;
	}
	public String getLocalcode() {
		return localcode;
	}
	public void setLocalcode(String localcode) {
		this.localcode = localcode;
	}
	private String localcode;//本地订单号
	private int area_id ;//所在区域

	public int getArea_id() {
		return area_id;
	}
	public void setArea_id(int area_id) {
		this.area_id = area_id;
	}

	public String getShop_confirm_time() {
		return shop_confirm_time;
	}
	public void setShop_confirm_time(String shop_confirm_time) {
		this.shop_confirm_time = shop_confirm_time;
	}
	public String getDeliever_time() {
		return deliever_time;
	}
	public void setDeliever_time(String deliever_time) {
		this.deliever_time = deliever_time;
	}
	public String getReceiver_time() {
		return receiver_time;
	}
	public void setReceiver_time(String receiver_time) {
		this.receiver_time = receiver_time;
	}
	public String getShop_cancel_time() {
		return shop_cancel_time;
	}
	public void setShop_cancel_time(String shop_cancel_time) {
		this.shop_cancel_time = shop_cancel_time;
	}
	public String getUser_cancel() {
		return user_cancel;
	}
	public void setUser_cancel(String user_cancel) {
		this.user_cancel = user_cancel;
	}
	public String getNo_pay_cancel_time() {
		return no_pay_cancel_time;
	}
	public void setNo_pay_cancel_time(String no_pay_cancel_time) {
		this.no_pay_cancel_time = no_pay_cancel_time;
	}
	public String getSys_auto_cancel_time() {
		return sys_auto_cancel_time;
	}
	public void setSys_auto_cancel_time(String sys_auto_cancel_time) {
		this.sys_auto_cancel_time = sys_auto_cancel_time;
	}
	private String expected_delivery_time;//	预计送达时间

	public String getExpected_delivery_time() {
		return expected_delivery_time;
	}
	public void setExpected_delivery_time(String expected_delivery_time) {
		this.expected_delivery_time = expected_delivery_time;
	}
	public String getReceiver_type() {
		return receiver_type;
	}
	public void setReceiver_type(String receiver_type) {
		this.receiver_type = receiver_type;
	}
	public String getShop_icon() {
		return shop_icon;
	}
	public void setShop_icon(String shop_icon) {
		this.shop_icon = shop_icon;
	}
	public String getShop_phone() {
		return shop_phone;
	}
	public void setShop_phone(String shop_phone) {
		this.shop_phone = shop_phone;
	}
	public String getReject_reason() {
		return reject_reason;
	}

	public void setReject_reason(String reject_reason) {
		this.reject_reason = reject_reason;
	}

	public String getCancel_reason() {
		return cancel_reason;
	}

	public void setCancel_reason(String cancel_reason) {
		this.cancel_reason = cancel_reason;
	}

	public int getPay_type() {
		return pay_type;
	}

	public void setPay_type(int pay_type) {
		this.pay_type = pay_type;
	}

	/**
	 * Separate from shop_icon, so getIcon and getShop_icon can return different values.
	 */
	private String icon;//店铺logo

	/**
	 * Reached only through getFood_order_foods and setFood_order_foods, whose names differ from
	 * this field's; it is null until set.
	 */
	private List<FoodBean> food_order_food_beans;//商品集合,



	public List<FoodBean> getFood_order_foods() {
		return food_order_food_beans;
	}

	public void setFood_order_foods(List<FoodBean> food_order_foods) {
		// No "this." is needed because the parameter name differs from the field name. If the
		// parameter were renamed food_order_food_beans, this line would assign the parameter to
		// itself and leave the field unchanged.
		food_order_food_beans = food_order_foods;
	}

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}

	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getPay_time() {
		return pay_time;
	}
	public void setPay_time(String pay_time) {
		this.pay_time = pay_time;
	}



	public String getSend_time() {
		return send_time;
	}

	public void setSend_time(String send_time) {
		this.send_time = send_time;
	}




	public String getComment_time() {
		return comment_time;
	}
	public void setComment_time(String comment_time) {
		this.comment_time = comment_time;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getDescr() {
		return descr;
	}
	public void setDescr(String descr) {
		this.descr = descr;
	}

	public int getShop_id() {
		return shop_id;
	}
	public void setShop_id(int shop_id) {
		this.shop_id = shop_id;
	}

	public float getTotal_money() {
		return total_money;
	}

	public void setTotal_money(float total_money) {
		this.total_money = total_money;
	}
	public float getPay_money() {
		return pay_money;
	}

	public void setPay_money(float pay_money) {
		this.pay_money = pay_money;
	}
	public float getShip_fee() {
		return ship_fee;
	}

	public void setShip_fee(float ship_fee) {
		this.ship_fee = ship_fee;
	}
	public float getSum() {
		return sum;
	}

	public void setSum(float sum) {
		this.sum = sum;
	}

	public int getIs_piao() {
		return is_piao;
	}

	public void setIs_piao(int is_piao) {
		this.is_piao = is_piao;
	}
	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public float getBox_fee() {
		return box_fee;
	}

	public void setBox_fee(float box_fee) {
		this.box_fee = box_fee;
	}

	public String getTrade_no() {
		return trade_no;
	}

	public void setTrade_no(String trade_no) {
		this.trade_no = trade_no;
	}

	public String getWxcode() {
		return wxcode;
	}

	public void setWxcode(String wxcode) {
		this.wxcode = wxcode;
	}

	public String getPiao_title() {
		return piao_title;
	}

	public void setPiao_title(String piao_title) {
		this.piao_title = piao_title;
	}

	public float getCut() {
		return cut;
	}

	public void setCut(float cut) {
		this.cut = cut;
	}

	public float getUse_integral() {
		return use_integral;
	}

	public void setUse_integral(float use_integral) {
		this.use_integral = use_integral;
	}

	public int getAdmin_id() {
		return admin_id;
	}

	public void setAdmin_id(int admin_id) {
		this.admin_id = admin_id;
	}

	public int getIs_return() {
		return is_return;
	}

	public void setIs_return(int is_return) {
		this.is_return = is_return;
	}
	public String getShop_name() {
		return shop_name;
	}
	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}



	/**
	 * Declared after its getter and setter, which is legal for instance fields. It is separate
	 * from wxcode, so the two payment references are stored and returned independently.
	 */
	private String trade_no;//支付宝交易号



	public int getUser_address_id() {
		return user_address_id;
	}

	public void setUser_address_id(int user_address_id) {
		this.user_address_id = user_address_id;
	}

	/**
	 * Starts at 0 until set. It sits alongside the name, phone and address strings, and nothing
	 * here fills one from the other.
	 */
	private int user_address_id;

	public String getReturn_money_reason() {
		return return_money_reason;
	}

	public void setReturn_money_reason(String return_money_reason) {
		this.return_money_reason = return_money_reason;
	}
	public int getSender_id() {
		return sender_id;
	}

	public void setSender_id(int sender_id) {
		this.sender_id = sender_id;
	}

	public String getSender_name() {
		return sender_name;
	}

	public void setSender_name(String sender_name) {
		this.sender_name = sender_name;
	}

	public String getSender_phone() {
		return sender_phone;
	}

	public void setSender_phone(String sender_phone) {
		this.sender_phone = sender_phone;
	}




}
