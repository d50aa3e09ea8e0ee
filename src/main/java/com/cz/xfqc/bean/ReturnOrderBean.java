/*
 * Mutable holder for one refund request: its own id and status, the order it refers to by orderId,
 * payment details, and a list of goods. Accessors store and return values as given; nothing here
 * checks the status codes or computes amounts.
 */
package com.cz.xfqc.bean;

import java.util.List;

/**
 *  退款订单实体类
 */
public class ReturnOrderBean extends BaseBean{

	private static final long serialVersionUID = 1898524L;
	private String id;//编号id
	private int user_id;//用户id
	/**
	 * An int here while OrderBean.id is a String, so linking the two needs a conversion such as
	 * Integer.parseInt, which throws NumberFormatException on a non-numeric id.
	 */
	private int orderId;//订单id
	/**
	 * A new object starts at 0, the applied state in the listed codes; values outside that list
	 * are accepted unchanged.
	 */
	private int status;//退款订单状态 0申请退款，1已同意，2已拒绝 6退款完成
	private String pay_number;;//	订单流水号
	private float pay_money ;
	private float user_money;
	/**
	 * An int here while OrderBean keeps its payment type as a String with its own code table, so a
	 * value copied between the two needs mapping.
	 */
	private int pay_method ;// 付款类型0支付宝 3 微信
	private String create_time ;//申请时间
	private String return_number;  //商户退款号
	private String failure_reason ;//退款拒绝原因
	private int good_num ; //	商品数量
	private float sum ;//	实付总金额
	private float wuliu_fee ;//	配送费用
	/**
	 * Reached through getGood_beans and setGood_beans, and printed by toString under the label
	 * good_beans rather than the field name.
	 */
	private List<GoodsBean> good_order_good_bean ;//物品集合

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
	public int getOrderId() {
		return orderId;
	}
	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getPay_number() {
		return pay_number;
	}
	public void setPay_number(String pay_number) {
		this.pay_number = pay_number;
	}
	public float getPay_money() {
		return pay_money;
	}
	public void setPay_money(float pay_money) {
		this.pay_money = pay_money;
	}
	public float getUser_money() {
		return user_money;
	}
	public void setUser_money(float user_money) {
		this.user_money = user_money;
	}
	public int getPay_method() {
		return pay_method;
	}
	public void setPay_method(int pay_method) {
		this.pay_method = pay_method;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	/**
	 * Returns the stored list itself, so edits through it change this bean's goods; it is null
	 * until setGood_beans is called.
	 */
	public List<GoodsBean> getGood_beans() {
		return good_order_good_bean;
	}
	public void setGood_beans(List<GoodsBean> good_beans) {
		this.good_order_good_bean = good_beans;
	}
	public String getReturn_number() {
		return return_number;
	}
	public void setReturn_number(String return_number) {
		this.return_number = return_number;
	}
	public String getFailure_reason() {
		return failure_reason;
	}
	public void setFailure_reason(String failure_reason) {
		this.failure_reason = failure_reason;
	}
	public int getGood_num() {
		return good_num;
	}
	public void setGood_num(int good_num) {
		this.good_num = good_num;
	}
	public float getSum() {
		return sum;
	}
	public void setSum(float sum) {
		this.sum = sum;
	}
	public float getWuliu_fee() {
		return wuliu_fee;
	}
	public void setWuliu_fee(float wuliu_fee) {
		this.wuliu_fee = wuliu_fee;
	}
	
	@Override
	public String toString() {
		return "ReturnOrderBean [id=" + id + ", user_id=" + user_id + ", orderId=" + orderId + ", status=" + status
				+ ", pay_number=" + pay_number + ", pay_money=" + pay_money + ", user_money=" + user_money
				+ ", pay_method=" + pay_method + ", create_time=" + create_time + ", return_number=" + return_number
				+ ", failure_reason=" + failure_reason + ", good_beans=" + good_order_good_bean + ", good_num="
				+ good_num + ", sum=" + sum + ", wuliu_fee=" + wuliu_fee + "]";
	}

	
	
	
}
