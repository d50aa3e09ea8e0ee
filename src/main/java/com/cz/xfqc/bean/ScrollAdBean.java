/*
 * Describes one scrolling ad entry: id, image and target_id as Strings plus an int type, all plain
 * stored values.
 */
package com.cz.xfqc.bean;

public class ScrollAdBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String id;
    private String image;
    private String target_id;
    /**
     * type is a plain int that reads 0 when never set, and no set of allowed values is enforced
     * here.
     */
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTarget_id() {
        return target_id;
    }

    public void setTarget_id(String target_id) {
        this.target_id = target_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
