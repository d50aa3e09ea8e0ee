/*
 * Holds the user's id, name, phone, image, collect_count, an int jf and a password, each mapped to
 * an ORMLite column by @DatabaseField. Getters and setters pass values through unchanged.
 */
package com.cz.xfqc.bean;

import com.j256.ormlite.field.DatabaseField;

/**
 * Signed-in user as the older screens read it. user.UserBean (the stored user) extends it, so the
 * user read from UserDBUtils fits here.
 */
public class UserBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    /**
     * With id = true, ORMLite treats id as a key the code supplies rather than one it generates.
     * It must therefore be set before the row is stored, and it must be unique across stored
     * users.
     */
    @DatabaseField(id = true)
    private int id;
    /**
     * collect_count is a String column while jf is an int column, so they read null and 0
     * respectively when never set.
     */
    @DatabaseField
    private String collect_count;
    @DatabaseField
    private String image;
    @DatabaseField
    private int jf;
    @DatabaseField
    private String name;
    @DatabaseField
    private String password;
    @DatabaseField
    private String phone;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCollect_count() {
        return collect_count;
    }

    public void setCollect_count(String collect_count) {
        this.collect_count = collect_count;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getJf() {
        return jf;
    }

    public void setJf(int jf) {
        this.jf = jf;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
