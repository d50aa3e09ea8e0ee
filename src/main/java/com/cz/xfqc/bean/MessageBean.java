/*
 * Carries four String fields: descr, id, image and url. Each is read and written only through its
 * own getter and setter with no checks, and every field stays null until set.
 */
package com.cz.xfqc.bean;

public class MessageBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String descr;
    private String id;
    private String image;
    private String url;

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
