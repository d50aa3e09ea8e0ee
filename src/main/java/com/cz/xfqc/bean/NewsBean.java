/*
 * Holds one news item as six plain fields: content, create_time, icon, id and title as Strings,
 * and tag as an int. Getters and setters pass values through untouched.
 */
package com.cz.xfqc.bean;

public class NewsBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String content;
    /**
     * create_time is kept as a String, so no date parsing or format check happens here.
     */
    private String create_time;
    private String icon;
    private String id;
    /**
     * Because tag is a primitive int, it reads 0 when never set, unlike the String fields, which
     * read null.
     */
    private int tag;
    private String title;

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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
