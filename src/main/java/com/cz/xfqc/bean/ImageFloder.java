/*
 * Holds an image folder's path, derived name, image count and first image path; name has no setter
 * and is filled only by setDir.
 */
package com.cz.xfqc.bean;

public class ImageFloder extends BaseBean {
    private static final long serialVersionUID = 1L;

    private int count;
    private String firstImagePath;
    private String dir;
    private String name;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public String getDir() {
        return dir;
    }

    public String getName() {
        return name;
    }

    /**
     * Sets the folder path; the name is its last part, kept with the leading "/" (callers strip it).
     */
    public void setDir(String dir) {
        this.dir = dir;
        // For "/sdcard/DCIM", last is 7 and name becomes "/DCIM"; a path with no "/", such as
        // "photos", keeps the whole string, and a trailing "/" gives just "/". A null dir throws
        // NullPointerException here, after dir is already stored.
        int last = dir.lastIndexOf("/");
        this.name = last >= 0 ? dir.substring(last) : dir;
    }
}
