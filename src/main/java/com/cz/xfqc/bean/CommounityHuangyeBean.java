package com.cz.xfqc.bean;

/**
 * One entry of the community yellow pages: a name and the number to call.
 */
public class CommounityHuangyeBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String name;
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
