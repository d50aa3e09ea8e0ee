/*
 * Describes one goods line of an order: id, name, an int count, a price kept as text, two standard
 * fields and an icon, all stored as given.
 */
package com.cz.xfqc.bean;

public class OrderAddGoodBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String goodId;
    private String goodName;
    private int goodNumber;
    /**
     * goodPrice is a String, so any arithmetic needs parsing first; nothing here checks that it
     * holds a number.
     */
    private String goodPrice;
    private String goodStandard;
    /**
     * googStandard is a separate field from goodStandard, and each has its own getter and setter,
     * so a value written through one is not seen through the other.
     */
    private String googStandard;
    private String icon;

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public int getGoodNumber() {
        return goodNumber;
    }

    public void setGoodNumber(int goodNumber) {
        this.goodNumber = goodNumber;
    }

    public String getGoodPrice() {
        return goodPrice;
    }

    public void setGoodPrice(String goodPrice) {
        this.goodPrice = goodPrice;
    }

    public String getGoodStandard() {
        return goodStandard;
    }

    public void setGoodStandard(String goodStandard) {
        this.goodStandard = goodStandard;
    }

    public String getGoogStandard() {
        return googStandard;
    }

    public void setGoogStandard(String googStandard) {
        this.googStandard = googStandard;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
