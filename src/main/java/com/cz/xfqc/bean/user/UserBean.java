/*
 * Extends the base user bean with profile and account fields. Each field carries ORMLite's
 * @DatabaseField, so it is read and written as a column of the same row as the inherited fields.
 * The getters and setters copy values in and out without checks or conversion.
 */
package com.cz.xfqc.bean.user;

import com.j256.ormlite.field.DatabaseField;

/**
 * The signed-in user, as the server sends it and as UserDBUtils stores it (one row). Id, name,
 * phone, password, image, jf and collect_count are in bean.UserBean.
 */
public class UserBean extends com.cz.xfqc.bean.UserBean {
    /**
     * Fixed at 1L so serialized copies stay readable while the fields don't change.
     */
    private static final long serialVersionUID = 1L;

    @DatabaseField
    private String birthday;
    @DatabaseField
    private String create_time;
    @DatabaseField
    private String home_top_count;
    @DatabaseField
    private int is_top;
    /**
     * The balance is a double, so it carries binary floating-point rounding; a value such as 0.1
     * is not held exactly.
     */
    @DatabaseField
    private double money;
    @DatabaseField
    private String pay_password;
    @DatabaseField
    private String security_question;
    @DatabaseField
    private int sex;
    /**
     * A primitive boolean, so a row or reply without this value reads as false.
     */
    @DatabaseField
    private boolean login_state;

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getHome_top_count() {
        return home_top_count;
    }

    public void setHome_top_count(String home_top_count) {
        this.home_top_count = home_top_count;
    }

    public int getIs_top() {
        return is_top;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getPay_password() {
        return pay_password;
    }

    public void setPay_password(String pay_password) {
        this.pay_password = pay_password;
    }

    public String getSecurity_question() {
        return security_question;
    }

    public void setSecurity_question(String security_question) {
        this.security_question = security_question;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * The "is" prefix follows the JavaBeans rule for boolean getters, so bean-style mappers see a
     * property named login_state.
     */
    public boolean isLogin_state() {
        return login_state;
    }

    public void setLogin_state(boolean login_state) {
        this.login_state = login_state;
    }
}
