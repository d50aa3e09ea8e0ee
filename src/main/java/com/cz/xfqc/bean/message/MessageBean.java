/*
 * Holds one message record: text, creation time, an item id, a push type and a URL, all stored and
 * returned exactly as set.
 */
package com.cz.xfqc.bean.message;

import com.cz.xfqc.bean.BaseBean;

public class MessageBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String content;
    /**
     * Kept as raw text; nothing here parses or checks its format.
     */
    private String create_time;
    private String item_id;
    /**
     * The only numeric field, so it reads 0 when unset while the String fields read null.
     */
    private int push_type;
    private String url;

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

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public int getPush_type() {
        return push_type;
    }

    public void setPush_type(int push_type) {
        this.push_type = push_type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
