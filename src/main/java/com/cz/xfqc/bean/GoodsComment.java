/*
 * Holds one comment: its text, author name, image, creation time and string id, plus an int like
 * flag and an int like total.
 */
package com.cz.xfqc.bean;

public class GoodsComment extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String content;
    private String create_time;
    private String id;
    private String image;
    private int is_top;
    /**
     * top_count defaults to 0 and has no bound here, so a caller that decrements it can take it
     * below zero.
     */
    private int top_count;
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

    public int getIs_top() {
        return is_top;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }

    public int getTop_count() {
        return top_count;
    }

    public void setTop_count(int top_count) {
        this.top_count = top_count;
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
        // 0 becomes 1 and any other value becomes 0; for example, a flag of 1 with top_count 5
        // becomes 0 with top_count still 5 until the caller lowers the count.
        is_top = is_top == 0 ? 1 : 0;
    }
}
