package com.cz.xfqc.bean;

/**
 * The server's answer. code "1" is success; desc is the message shown on failure; data is the
 * payload, which ConsoleApi decodes (3DES) in place before handing the bean on.
 */
public class ResultBaseBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String code;
    private String data;
    private String desc;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /** The message: screens show msg.obj.toString() of a success answer as a toast. */
    @Override
    public String toString() {
        return desc;
    }
}
