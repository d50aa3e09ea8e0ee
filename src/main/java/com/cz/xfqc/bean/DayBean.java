/*
 * Holds a day and a month as plain ints with a selection flag; setters accept any int, so ranges
 * such as 1 to 12 aren't enforced, and the flag's getter is getIsChecked rather than isChecked.
 */
package com.cz.xfqc.bean;

public class DayBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private int day;
    private boolean isChecked;
    private int month;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public boolean getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }
}
