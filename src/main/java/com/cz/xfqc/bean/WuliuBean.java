/*
 * Serializable data holder with a status text, a creation time and a checked flag; getName/setName
 * read and write status, while getTime/setTime read and write create_time.
 */
package com.cz.xfqc.bean;

public class WuliuBean extends BaseBean {
    private static final long serialVersionUID = 331L;

    private String status;
    private String create_time;
    private boolean isChecked;

    public String getName() {
        return status;
    }

    public void setName(String name) {
        this.status = name;
    }

    public String getTime() {
        return create_time;
    }

    public void setTime(String time) {
        this.create_time = time;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
