package com.cz.xfqc.bean;

import java.util.Map;

/**
 * Groups a MoneyBean, an OrderBean, a string map and a type string. It declares no
 * serialVersionUID, so under Java serialization its ID follows the shape of the class.
 */
public class PaymentBean extends BaseBean{


	private MoneyBean moneyBean;
	private OrderBean orderBean;
	private Map<String, String> alipayData_;
	private String type;

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @return the alipayData_
	 */
	public Map<String, String> getAlipayData_() {
		return alipayData_;
	}

	/**
	 * @param alipayData_ the alipayData_ to set
	 */
	public void setAlipayData_(Map<String, String> alipayData_) {
		// Keeps the caller's map itself, so later changes to that map show here.
		this.alipayData_ = alipayData_;
	}

	/**
	 * @return the orderBean
	 */
	public OrderBean getOrderBean() {
		return orderBean;
	}

	/**
	 * @param orderBean the orderBean to set
	 */
	public void setOrderBean(OrderBean orderBean) {
		this.orderBean = orderBean;
	}

	/**
	 * @return the moneyBean
	 */
	public MoneyBean getMoneyBean() {
		return moneyBean;
	}

	/**
	 * @param moneyBean the moneyBean to set
	 */
	public void setMoneyBean(MoneyBean moneyBean) {
		this.moneyBean = moneyBean;
	}
	
	

}
