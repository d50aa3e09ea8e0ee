/*
 * Holds a single chat entry: its text content and the numeric id of its sender.
 */
package com.cz.xfqc.bean.chat;

import com.cz.xfqc.bean.BaseBean;

public class ChatBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String content;
    /**
     * An int, so it reads 0 when never set rather than null.
     */
    private int from_id;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getFrom_id() {
        return from_id;
    }

    public void setFrom_id(int from_id) {
        this.from_id = from_id;
    }
}
