package com.cz.xfqc.bean;

/**
 * One image of a detail page header: its address.
 */
public class GoodsImgBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public GoodsImgBean() {
    }

    public GoodsImgBean(String url) {
        this.url = url;
    }
}
