/*
 * Holds one recharge option with an id, a money amount and a price, all kept as text, plus a
 * selection flag that toString leaves out.
 */
package com.cz.xfqc.bean;

/**
 * 账户充值金额实体类
 */
public class AccountRechargeMoneyBean extends BaseBean {
	
	
	
	private  boolean isChenked;  //是否被选中
	
	public boolean isChenked() {
		return isChenked;
	}
	public void setChenked(boolean isChenked) {
		this.isChenked = isChenked;
	}

	private  String id;
	private  String money;
	private  String price;
	
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	/**
	 * Reads and writes the price field; toString labels that same value prise.
	 */
	public String getPrise() {
		return price;
	}
	public void setPrise(String prise) {
		this.price = prise;
	}
	@Override
	public String toString() {
		return "AccountRechargeMoneyBean [id=" + id + ", money=" + money
				+ ", prise=" + price + "]";
	}
	
	
	

}
