/*
 * Stores one search-history row for ORMLite: a key_word, an int type and a long time, with a row
 * id the database assigns.
 */
package com.cz.xfqc.bean;

import com.j256.ormlite.field.DatabaseField;

public class SearchHisBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    /**
     * With generatedId, ORMLite fills id when the row is inserted, so a bean not yet stored reads
     * 0.
     */
    @DatabaseField(generatedId = true)
    private int id; // local row id
    @DatabaseField
    private String key_word;
    @DatabaseField
    private int type;
    @DatabaseField
    private long time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKey_word() {
        return key_word;
    }

    public void setKey_word(String key_word) {
        this.key_word = key_word;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
