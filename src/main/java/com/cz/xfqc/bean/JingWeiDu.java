/*
 * Holds a date, a type and the Double pair jingdu and weidu. Because they are boxed Doubles,
 * either coordinate can be null, and unboxing a null one throws NullPointerException.
 */
package com.cz.xfqc.bean;

public class JingWeiDu extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String date;
    private Double jingdu;
    private String type;
    private Double weidu;

    public JingWeiDu() {
    }

    /**
     * Takes weidu first and jingdu second, which is the reverse of their declaration order; date
     * and type stay null.
     */
    public JingWeiDu(Double weidu, Double jingdu) {
        this.weidu = weidu;
        this.jingdu = jingdu;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Double getJingdu() {
        return jingdu;
    }

    public void setJingdu(Double jingdu) {
        this.jingdu = jingdu;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Double getWeidu() {
        return weidu;
    }

    public void setWeidu(Double weidu) {
        this.weidu = weidu;
    }
}
