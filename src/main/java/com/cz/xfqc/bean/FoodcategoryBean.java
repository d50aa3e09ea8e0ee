/*
 * Groups a list of FoodBean items under a string id and name, with a checked flag for selection.
 */
package com.cz.xfqc.bean;

import java.util.List;

public class FoodcategoryBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private List<FoodBean> foods;
    private String id;
    private String name;
    /**
     * checked starts false and only its setter changes it; the foods list is stored by reference,
     * not copied.
     */
    private boolean checked;

    public List<FoodBean> getFoods() {
        return foods;
    }

    public void setFoods(List<FoodBean> foods) {
        this.foods = foods;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
