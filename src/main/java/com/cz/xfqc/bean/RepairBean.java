/*
 * Holds one repair record: contact, content, phone, an image, a creation time and deal_idear, all
 * Strings, plus an int status.
 */
package com.cz.xfqc.bean;

public class RepairBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String contact;
    private String content;
    /**
     * create_time is kept as text; this class does no parsing or ordering by time.
     */
    private String create_time;
    private String deal_idear;
    /**
     * image holds a single String rather than a list.
     */
    private String image;
    private String phone;
    /**
     * status is a plain int with no allowed range enforced here, and it reads 0 when never set.
     */
    private int status;

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getDeal_idear() {
        return deal_idear;
    }

    public void setDeal_idear(String deal_idear) {
        this.deal_idear = deal_idear;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
