/*
 * Holds one region's values plus an isChecked_ selection flag, and toggleIn mirrors a pick into
 * two parallel lists of names and ids. toggleIn does not touch isChecked_, so the caller keeps the
 * flag and the lists in step.
 */
package com.cz.xfqc.bean;

import java.util.List;

public class RegionBean extends BaseBean{

	private static final long serialVersionUID = 113416L;
	private String id;//编号id
	private String name;//区域名称
	private String open;//是否开通
	private String capital;//开头字母
	private String m_id;
	/**
	 * Public, so it can be read or written directly as well as through getPinyi and setPinyi,
	 * which use this same field.
	 */
	public String pinyin;//拼音
	private boolean isChecked_;//是否选中


	public String getOpen() {
		return open;
	}
	public void setOpen(String open) {
		this.open = open;
	}
	public String getCapital() {
		return capital;
	}
	public void setCapital(String capital) {
		this.capital = capital;
	}
	public String getM_id() {
		return m_id;
	}
	public void setM_id(String m_id) {
		this.m_id = m_id;
	}
	/**
	 * The RegionID and RegionName pairs, together with getName and setName, are aliases over the
	 * id and name fields.
	 */
	public String getRegionID() {
		return id;
	}
	public void setRegionID(String regionID) {
		this.id = regionID;
	}
	public String getRegionName() {
		return name;
	}
	public void setRegionName(String regionName) {
		this.name = regionName;
	}
	

	public String getPinyi() {
		return pinyin;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPinyi(String pinyi) {
		this.pinyin = pinyi;
	}
	public boolean isChecked_() {
		return isChecked_;
	}
	public void setChecked_(boolean isChecked_) {
		this.isChecked_ = isChecked_;
	}
	
	/**
	 * Adds this region's name and id to the two lists, kept at matching indexes, or removes both
	 * when the id is already there.
	 */
	public void toggleIn(List<String> names, List<String> ids) {
		// indexOf matches with equals and returns the first hit, so with a duplicated id only the
		// first pair is removed.
		int index = ids.indexOf(getRegionID());
		if (index >= 0) {
			// index is an int, so List.remove(int) removes by position, not by value. For example,
			// ids ["3","7"] with this id "7" gives index 1, which drops names[1] and ids[1].
			names.remove(index);
			ids.remove(index);
		} else {
			names.add(getRegionName());
			ids.add(getRegionID());
		}
	}

	@Override
	public String toString() {
		return "RegionBean [id=" + id + ", name=" + name + ", open=" + open + ", capital=" + capital + ", m_id=" + m_id
				+ ", pinyin=" + pinyin + ", isChecked_=" + isChecked_ + "]";
	}


	
	
}
