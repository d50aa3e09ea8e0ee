/*
 * Holds one entry with a string id, name and price, an int good_number and a checked selection
 * flag.
 */
package com.cz.xfqc.bean;

public class GoodsStandard extends BaseBean {
    private static final long serialVersionUID = 1L;

    private int good_number;
    private String id;
    private String name;
    /**
     * price is text here, so totals need it parsed first, and checked starts false on each new
     * object.
     */
    private String price;
    private boolean checked;

    public int getGood_number() {
        return good_number;
    }

    public void setGood_number(int good_number) {
        this.good_number = good_number;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
