/*
 * Holds one selectable option value with an id, text, name, price and checked flag, as a plain
 * bean with no checks.
 */
package com.cz.xfqc.bean;

/**
 * 
 * 商品规格实体类具体的规格如：红色、长虹 、
 */
public class GoodsStandardValue extends BaseBean {

	private static final long serialVersionUID = 34531L;

	private int id;

	private String standard_value;

	private boolean isCheched;
	
	
	private String name;
	
	private float price;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getStandard_value() {
		return standard_value;
	}

	public void setStandard_value(String standard_value) {
		this.standard_value = standard_value;
	}

	public boolean isCheched() {
		return isCheched;
	}

	public void setCheched(boolean isCheched) {
		this.isCheched = isCheched;
	}
	

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	/**
	 * name and price are left out of this output, so two values that differ only in those fields
	 * print the same.
	 */
	@Override
	public String toString() {
		return "GoodsStandardValue [id=" + id + ", standard_value="
				+ standard_value + ", isCheched=" + isCheched + "]";
	}

}
