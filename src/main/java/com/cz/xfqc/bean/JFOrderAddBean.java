/*
 * Carries the fields of an order being added: goods id and quantity, a description, two float
 * amounts, receiver name, phone and address, payment method, send time, city, user, commit type, a
 * list of goods entries and a note. Each accessor only reads or writes one field with no checks,
 * so any value, null included, is kept as given. osType starts as "android" and keeps that value
 * unless setOsType replaces it.
 */
package com.cz.xfqc.bean;

import java.util.List;

public class JFOrderAddBean extends BaseBean {

	private String goodId;
	/**
	 * Quantity is held as an int while goodNumber below is a String; both are stored separately
	 * and neither is derived from the other.
	 */
	private int goodNum;
	private String descr;
	/**
	 * jfr and moneyUsed are floats, so an amount such as 0.1 is kept as the nearest float value
	 * rather than exactly.
	 */
	private float jfr;
	private float moneyUsed;
	private String reciveName;
	private String recivePhone;
	private String reciveAddr;
	private String payMethod;
	private String sendTime;
	private String cityId;
	private int userId;
	/**
	 * id is a String while userId above is an int, so the two kinds of id are set and sent in
	 * different forms.
	 */
	private String id;
	// 提交方式
	private int commitType;
	private String goodNumber;
	private String osType="android";
	private String bak;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getGoodNum() {
		return goodNum;
	}

	public void setGoodNum(int goodNum) {
		this.goodNum = goodNum;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public float getJfr() {
		return jfr;
	}

	public void setJfr(float jfr) {
		this.jfr = jfr;
	}

	public float getMoneyUsed() {
		return moneyUsed;
	}

	public void setMoneyUsed(float moneyUsed) {
		this.moneyUsed = moneyUsed;
	}

	public String getreciveName() {
		return reciveName;
	}

	public void setreciveName(String reciveName) {
		this.reciveName = reciveName;
	}

	public String getrecivePhone() {
		return recivePhone;
	}

	public void setrecivePhone(String recivePhone) {
		this.recivePhone = recivePhone;
	}

	public String getreciveAddr() {
		return reciveAddr;
	}

	public void setreciveAddr(String reciveAddr) {
		this.reciveAddr = reciveAddr;
	}

	public String getPayMethod() {
		return payMethod;
	}

	public void setPayMethod(String payMethod) {
		this.payMethod = payMethod;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public int getCommitType() {
		return commitType;
	}

	public void setCommitType(int commitType) {
		this.commitType = commitType;
	}

	public String getOsType() {
		return osType;
	}

	public void setOsType(String osType) {
		this.osType = osType;
	}

	/**
	 * Returns the stored reference itself, so it is null until setComBeans is called, and changes
	 * made through it show in this bean.
	 */
	public List<OrderAddGoodBean> getComBeans() {
		return comBeans;
	}

	public void setComBeans(List<OrderAddGoodBean> comBeans) {
		this.comBeans = comBeans;
	}

	/**
	 * Declared after its accessors; field order in the class has no effect on how they work.
	 */
	private List<OrderAddGoodBean> comBeans;

	public String getGoodId() {
		return goodId;
	}

	public void setGoodId(String goodId) {
		this.goodId = goodId;
	}

	public String getGoodNumber() {
		return goodNumber;
	}

	public void setGoodNumber(String goodNumber) {
		this.goodNumber = goodNumber;
	}

	public String getBak() {
		return bak;
	}

	public void setBak(String bak) {
		this.bak = bak;
	}

}
