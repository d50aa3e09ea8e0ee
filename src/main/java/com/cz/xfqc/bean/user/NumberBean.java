/*
 * Holds three integer counts named complaint, rent_sell and repair, each starting at zero and
 * exposed through plain getters and setters; the class extends BaseBean without declaring its own
 * serialVersionUID.
 */
package com.cz.xfqc.bean.user;

import com.cz.xfqc.bean.BaseBean;

public class NumberBean  extends BaseBean {

    private int complaint;
    private int rent_sell;
    private int repair;

    public int getComplaint() {
        return complaint;
    }

    public void setComplaint(int complaint) {
        this.complaint = complaint;
    }

    public int getRent_sell() {
        return rent_sell;
    }

    public void setRent_sell(int rent_sell) {
        this.rent_sell = rent_sell;
    }

    public int getRepair() {
        return repair;
    }

    public void setRepair(int repair) {
        this.repair = repair;
    }
}
