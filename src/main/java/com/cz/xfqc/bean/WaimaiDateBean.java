/*
 * Pairs a date String with a checked flag. The flag starts false and changes only through
 * setChecked.
 */
package com.cz.xfqc.bean;

public class WaimaiDateBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String date;
    private boolean checked;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
