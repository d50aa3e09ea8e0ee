/*
 * Holds two Strings, content and sms_code, each passed through its getter and setter unchanged and
 * null until set.
 */
package com.cz.xfqc.bean;

public class RandomBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String content;
    private String sms_code;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSms_code() {
        return sms_code;
    }

    public void setSms_code(String sms_code) {
        this.sms_code = sms_code;
    }
}
