/*
 * Holds two lists of CommunityBean, beans and city_beans, filled and read through plain accessors;
 * each list stays null until its setter is called.
 */
package com.cz.xfqc.bean;

import java.util.List;

public class OpenCityResp extends BaseBean {
	private static final long serialVersionUID = 89461L;

	private List<CommunityBean>	beans;
	private List<CommunityBean> city_beans;

	public List<CommunityBean> getCity_beans() {
		return city_beans;
	}

	public void setCity_beans(List<CommunityBean> city_beans) {
		this.city_beans = city_beans;
	}

	public List<CommunityBean> getBeans() {
		return beans;
	}

	public void setBeans(List<CommunityBean> beans) {
		this.beans = beans;
	}
}
