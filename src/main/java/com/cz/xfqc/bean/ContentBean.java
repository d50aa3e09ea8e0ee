/*
 * Persists an app update record, with APK url, image and description, under an int key through
 * ORMLite, and it keeps the no-argument constructor that ORMLite needs to build instances when
 * reading rows.
 */
package com.cz.xfqc.bean;

import com.j256.ormlite.field.DatabaseField;

/**
 * 更新app描述类
 */
public class ContentBean extends BaseBean {
    @DatabaseField
    private String apk_url;
    @DatabaseField
    private String apk_img;
    @DatabaseField
    private String apk_content;
    /**
     * Caller-assigned primary key; it defaults to 0 when unset, so unset beans all share one key.
     */
    @DatabaseField(id = true)
    private int id;

    public ContentBean() {
        super();
    }

    public String getApk_url() {
        return apk_url;
    }

    public void setApk_url(String apk_url) {
        this.apk_url = apk_url;
    }

    public String getApk_img() {
        return apk_img;
    }

    public void setApk_img(String apk_img) {
        this.apk_img = apk_img;
    }

    public String getApk_content() {
        return apk_content;
    }

    public void setApk_content(String apk_content) {
        this.apk_content = apk_content;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
