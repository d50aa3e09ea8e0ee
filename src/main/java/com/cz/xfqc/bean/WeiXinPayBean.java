/*
 * Holds detail, order_number, price and sub as Strings plus an int type_, each passed through its
 * getter and setter unchanged.
 */
package com.cz.xfqc.bean;

public class WeiXinPayBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String detail;
    private String order_number;
    /**
     * price is a String, so a caller doing arithmetic must parse it first; a value such as "12.50"
     * is stored exactly as written.
     */
    private String price;
    private String sub;
    private int type_;

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSub() {
        return sub;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }

    public int getType_() {
        return type_;
    }

    public void setType_(int type_) {
        this.type_ = type_;
    }
}
