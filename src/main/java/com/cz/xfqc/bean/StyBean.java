/*
 * Holds an id and a name as Strings plus a checked_ flag read through isChecked_. The flag starts
 * false until setChecked_ turns it on.
 */
package com.cz.xfqc.bean;

public class StyBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private boolean checked_;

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

    public boolean isChecked_() {
        return checked_;
    }

    public void setChecked_(boolean checked_) {
        this.checked_ = checked_;
    }
}
