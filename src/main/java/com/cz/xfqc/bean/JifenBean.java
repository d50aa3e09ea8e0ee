/*
 * Holds one record of four values: a creation time and description as text, and jf and type as
 * ints that default to 0.
 */
package com.cz.xfqc.bean;

public class JifenBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String create_time;
    private String descr;
    /**
     * jf takes any int, negative included; no range is checked here.
     */
    private int jf;
    private int type;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public int getJf() {
        return jf;
    }

    public void setJf(int jf) {
        this.jf = jf;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
