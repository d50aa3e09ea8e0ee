/*
 * Carries one place for the map: a title, an address and its coordinates. lng and lat are Strings,
 * so code that places a marker must parse them first. The four-argument constructor sets all four
 * fields at once, while the empty one leaves them null.
 */
package com.cz.xfqc.map;

import com.cz.xfqc.bean.BaseBean;

public class MapDetailsBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String title;
    private String address;
    private String lng;
    private String lat;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public MapDetailsBean() {
    }

    public MapDetailsBean(String title, String address, String lng, String lat) {
        this.title = title;
        this.address = address;
        this.lng = lng;
        this.lat = lat;
    }
}
