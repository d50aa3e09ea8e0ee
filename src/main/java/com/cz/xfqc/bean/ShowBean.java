/*
 * Holds one show entry: text content, creation time, an image URL with its int width and height, a
 * play_url, top-related fields, an int type, and the poster's id, image, name and phone. All
 * values are stored as given through plain getters and setters; nothing here computes or checks
 * any of them.
 */
package com.cz.xfqc.bean;

public class ShowBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String content;
    private String create_time;
    /**
     * id is a String here while user_id is an int, so the two ids compare and convert differently.
     */
    private String id;
    /**
     * imag_height and imag_width are ints that read 0 when never set. Integer division of the
     * width by an unset height of 0 throws ArithmeticException.
     */
    private int imag_height;
    private int imag_width;
    private String image_url;
    /**
     * is_top is a String while top_count is an int. They are separate fields, and no code here
     * keeps them consistent.
     */
    private String is_top;
    private String play_url;
    private int top_count;
    private int type;
    private int user_id;
    private String user_img;
    private String user_name;
    private String user_phone;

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getImag_height() {
        return imag_height;
    }

    public void setImag_height(int imag_height) {
        this.imag_height = imag_height;
    }

    public int getImag_width() {
        return imag_width;
    }

    public void setImag_width(int imag_width) {
        this.imag_width = imag_width;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getIs_top() {
        return is_top;
    }

    public void setIs_top(String is_top) {
        this.is_top = is_top;
    }

    public String getPlay_url() {
        return play_url;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    public int getTop_count() {
        return top_count;
    }

    public void setTop_count(int top_count) {
        this.top_count = top_count;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_img() {
        return user_img;
    }

    public void setUser_img(String user_img) {
        this.user_img = user_img;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }
}
