/*
 * Holds one comment: text content, create_time, an images String, a float quality_star, and the
 * commenter's user_head and user_name, all stored as given.
 */
package com.cz.xfqc.bean;

public class WaimaiComment extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String content;
    private String create_time;
    /**
     * images is a single String rather than a list, and this class does no splitting of it.
     */
    private String images;
    /**
     * quality_star is a float, so fractional ratings such as 3.5 can be represented, and an unset
     * rating reads 0.0.
     */
    private float quality_star;
    private String user_head;
    private String user_name;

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

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public float getQuality_star() {
        return quality_star;
    }

    public void setQuality_star(float quality_star) {
        this.quality_star = quality_star;
    }

    public String getUser_head() {
        return user_head;
    }

    public void setUser_head(String user_head) {
        this.user_head = user_head;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
