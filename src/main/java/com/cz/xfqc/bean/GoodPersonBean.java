/*
 * Holds one record with a user, a good name, an image, a status, a creation time, a group code and
 * a diff_number, plus a list of further GoodPersonBean records, so instances can nest. Every field
 * is text except user_id, which is an int that defaults to 0.
 */
package com.cz.xfqc.bean;

import java.util.List;

public class GoodPersonBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String create_time;
    /**
     * diff_number is a string, so any arithmetic on it needs parsing first.
     */
    private String diff_number;
    private String good_name;
    /**
     * Nested records are the same class and may hold their own lists, so a full walk has to
     * recurse; the list is null until set.
     */
    private List<GoodPersonBean> good_person_beans;
    private String group_code;
    private String image;
    /**
     * status is free text, and this class fixes no set of allowed values.
     */
    private String status;
    private int user_id;
    private String user_name;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getDiff_number() {
        return diff_number;
    }

    public void setDiff_number(String diff_number) {
        this.diff_number = diff_number;
    }

    public String getGood_name() {
        return good_name;
    }

    public void setGood_name(String good_name) {
        this.good_name = good_name;
    }

    public List<GoodPersonBean> getGood_person_beans() {
        return good_person_beans;
    }

    public void setGood_person_beans(List<GoodPersonBean> good_person_beans) {
        this.good_person_beans = good_person_beans;
    }

    public String getGroup_code() {
        return group_code;
    }

    public void setGroup_code(String group_code) {
        this.group_code = group_code;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
