/*
 * Describes one order status step with a title, desc, time, an int id and an int imageSource, each
 * stored as given.
 */
package com.cz.xfqc.bean;

public class WaimaiOrderStatusBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    /**
     * imageSource is an int, not a path or URL, and it reads 0 when never set.
     */
    private int imageSource;
    private String desc;
    private int id;
    /**
     * time is a String, so no date parsing happens here.
     */
    private String time;
    private String title;

    public int getImageSource() {
        return imageSource;
    }

    public void setImageSource(int imageSource) {
        this.imageSource = imageSource;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
