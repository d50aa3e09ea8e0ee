/*
 * Holds one time slot as a from_to label and an hour number plus a check flag. The only
 * constructor takes both the label and the hour, and getPickerViewText returns the same from_to
 * text as getFrom_to.
 */
package com.cz.xfqc.bean;

public class HourBean extends BaseBean {

	private String from_to;
	private int hour;
	/**
	 * The constructor never sets this Boolean wrapper, so getIsChecked returns null until
	 * setIsChecked is called.
	 */
	private Boolean isChecked;
	

	public String getFrom_to() {
		return from_to;
	}

	public void setFrom_to(String from_to) {
		this.from_to = from_to;
	}

	public Boolean getIsChecked() {
		return isChecked;
	}

	public void setIsChecked(Boolean isChecked) {
		this.isChecked = isChecked;
	}

	public int getHour() {
		return hour;
	}

	public void setHour(int hour){
		this.hour = hour;
	}
	
	public HourBean(String from_to,int hour){
		this.from_to = from_to;
		this.hour = hour;
	}
	
	public String getPickerViewText(){
		return from_to;
	}
}
