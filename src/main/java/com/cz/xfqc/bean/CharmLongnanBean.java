/*
 * Holds one item with text, image and user fields, the current user's like and dislike flags
 * is_top and is_step, and the int totals top_count and step_count. top() and step() each flip only
 * their own flag, and neither looks at the other flag, so both can be 1 at once unless the caller
 * clears one. play_count, share_count and dis_count are strings, so they can be displayed as they
 * are but not incremented without parsing.
 */
package com.cz.xfqc.bean;

public class CharmLongnanBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String create_time;
    private String descr;
    /**
     * These three counts are text, unlike top_count and step_count; adding to one means parsing it
     * first, and non-numeric text makes Integer.parseInt throw NumberFormatException.
     */
    private String dis_count;
    private int id;
    private String image;
    private int is_step;
    private int is_top;
    private String play_count;
    private String share_count;
    private int step_count;
    private String title;
    private int top_count;
    private String url;
    private String user_id;
    private String user_image;
    private String user_name;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getDis_count() {
        return dis_count;
    }

    public void setDis_count(String dis_count) {
        this.dis_count = dis_count;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getIs_step() {
        return is_step;
    }

    public void setIs_step(int is_step) {
        this.is_step = is_step;
    }

    public int getIs_top() {
        return is_top;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }

    public String getPlay_count() {
        return play_count;
    }

    public void setPlay_count(String play_count) {
        this.play_count = play_count;
    }

    public String getShare_count() {
        return share_count;
    }

    public void setShare_count(String share_count) {
        this.share_count = share_count;
    }

    public int getStep_count() {
        return step_count;
    }

    public void setStep_count(int step_count) {
        this.step_count = step_count;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTop_count() {
        return top_count;
    }

    public void setTop_count(int top_count) {
        this.top_count = top_count;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_image() {
        return user_image;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    /**
     * Flips the current user's like flag (0 = not liked, 1 = liked). The caller adjusts top_count itself.
     */
    public void top() {
        // Any value other than 0 maps to 0, so a stray 2 becomes 0 on the first call and then
        // alternates 1, 0 as usual.
        is_top = is_top == 0 ? 1 : 0;
    }

    /**
     * Flips the current user's dislike flag (0 = not disliked, 1 = disliked). The caller adjusts
     * step_count itself.
     */
    public void step() {
        // Same rule as top(): 0 goes to 1 and every other value goes to 0.
        is_step = is_step == 0 ? 1 : 0;
    }
}
