/*
 * Carries a list of WaimaiOrderBean entries in data with the int counters total_count and
 * total_page_count.
 */
package com.cz.xfqc.bean;

import java.util.List;

public class WaimaiOrderListResp extends BaseBean {
    private static final long serialVersionUID = 1L;

    /**
     * data is null until setData stores a list, and getData returns that same reference, not a
     * copy.
     */
    private List<WaimaiOrderBean> data;
    private int total_count;
    private int total_page_count;

    public List<WaimaiOrderBean> getData() {
        return data;
    }

    public void setData(List<WaimaiOrderBean> data) {
        this.data = data;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public int getTotal_page_count() {
        return total_page_count;
    }

    public void setTotal_page_count(int total_page_count) {
        this.total_page_count = total_page_count;
    }
}
