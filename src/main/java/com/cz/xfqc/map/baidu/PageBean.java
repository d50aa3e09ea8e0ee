/*
 * Carries the paging fields of a place-list response as plain strings, with no parsing or range
 * checks.
 */
package com.cz.xfqc.map.baidu;

import com.cz.xfqc.bean.BaseBean;

public class PageBean extends BaseBean {
    private String nums;
    private String pnums;
    private String current;
    private String pageall;

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public String getPnums() {
        return pnums;
    }

    public void setPnums(String pnums) {
        this.pnums = pnums;
    }

    public String getCurrent() {
        return current;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public String getPageall() {
        return pageall;
    }

    public void setPageall(String pageall) {
        this.pageall = pageall;
    }

    /**
     * Lists all four fields, so a missing field prints as null; handleMsg prints this text after
     * each successful load.
     */
    @Override
    public String toString() {
        return "PageBean [nums=" + nums + ", pnums=" + pnums + ", current=" + current + ", pageall=" + pageall + "]";
    }

}
