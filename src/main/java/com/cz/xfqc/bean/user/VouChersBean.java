/*
 * Holds one voucher: id, expiry text, limit price, amount, status and position, each copied in and
 * out unchanged. limit_price is an int while money is a String, so comparing the two needs money
 * parsed first; the int fields read 0 when never set.
 */
package com.cz.xfqc.bean.user;

import com.cz.xfqc.bean.BaseBean;

public class VouChersBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String id;
    private String invalid_time;
    private int limit_price;
    private String money;
    private int status;
    private int position;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInvalid_time() {
        return invalid_time;
    }

    public void setInvalid_time(String invalid_time) {
        this.invalid_time = invalid_time;
    }

    public int getLimit_price() {
        return limit_price;
    }

    public void setLimit_price(int limit_price) {
        this.limit_price = limit_price;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
