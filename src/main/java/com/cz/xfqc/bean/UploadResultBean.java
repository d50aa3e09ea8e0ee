/*
 * Carries a single String path, which is null until setPath stores one.
 */
package com.cz.xfqc.bean;

public class UploadResultBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
