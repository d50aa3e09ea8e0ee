/*
 * Response holder that pairs one Category, read through getSpecial_category_bean, with a
 * GoodsBeanResp page; each getter returns null until its matching setter has run.
 */
package com.cz.xfqc.bean;

public class ZhuantiResp extends BaseBean {
    private static final long serialVersionUID = 898561L;

    public Category getSpecial_category_bean() {
        return special_category_bean;
    }

    public void setSpecial_category_bean(Category special_category_bean) {
        this.special_category_bean = special_category_bean;
    }

    public GoodsBeanResp getPage() {
        return page;
    }

    public void setPage(GoodsBeanResp page) {
        this.page = page;
    }

    private Category special_category_bean;
    private GoodsBeanResp page;
}
