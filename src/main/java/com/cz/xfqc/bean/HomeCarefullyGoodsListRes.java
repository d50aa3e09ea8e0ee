/*
 * Holds one page of a goods list reply: the total item count, the total page count and that page's
 * goods beans. The accessors only read or write their fields, and toString prints all three.
 */
package com.cz.xfqc.bean;

import java.util.List;

public class HomeCarefullyGoodsListRes extends BaseBean {
private static final long serialVersionUID = 1L;
	private int total_count;
	private int total_page_count;
	private List<HomeCarefullyGoodsBean> data;
	
	public int getTotal_count() {
		return total_count;
	}
	public void setTotal_count( int total_count ) {
		this.total_count = total_count;
	}
	public int getTotal_page_count() {
		return total_page_count;
	}
	public void setTotal_page_count( int total_page_count ) {
		this.total_page_count = total_page_count;
	}
	public List<HomeCarefullyGoodsBean> getData() {
		return data;
	}
	public void setData( List<HomeCarefullyGoodsBean> data ) {
		this.data = data;
	}
	@Override
	public String toString() {
		// The data list is printed through its own toString, so each element's toString text
		// appears between the brackets, or "null" when no list was set.
		return "HomeCarefullyGoodsListRes [total_count=" + total_count + ", total_page_count=" + total_page_count + ", data=" + data + "]";
	}
	
	
	
}
