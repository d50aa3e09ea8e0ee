/*
 * Holds a converted place-list result: the places, which setData shows as rows, and the paging
 * info, which handleMsg prints after a successful load.
 */
package com.cz.xfqc.map.baidu;

import com.cz.xfqc.bean.BaseBean;

import java.util.List;

public class MapDetailsBeanResp extends BaseBean {

    private static final long serialVersionUID = 111111156L;
    private List<com.cz.xfqc.map.MapDetailsBean> data;
    private PageBean pageinfo;

    public List<com.cz.xfqc.map.MapDetailsBean> getData() {
        return data;
    }

    public void setData(List<com.cz.xfqc.map.MapDetailsBean> data) {
        this.data = data;
    }

    public PageBean getPageinfo() {
        return pageinfo;
    }

    public void setPageinfo(PageBean pageinfo) {
        this.pageinfo = pageinfo;
    }

}
