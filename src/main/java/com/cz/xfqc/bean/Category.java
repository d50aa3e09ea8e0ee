/*
 * Carries one category node and whatever content came with it: a name, colour, description,
 * several image strings, an int id and type, and separate lists of listing beans, goods and
 * ScrollAdBean entries. No code here ties type to which lists are filled, so each list may
 * independently be null. categories_beans holds children of the same class, which gives a tree.
 * Setters store the given list reference without copying, so later changes to that list show
 * through the getter.
 */
package com.cz.xfqc.bean;

import com.cz.xfqc.bean.msg_classify.ChuZuBean;
import com.cz.xfqc.bean.msg_classify.ErshouBean;
import com.cz.xfqc.bean.msg_classify.PincheBean;
import com.cz.xfqc.bean.msg_classify.SeekJobBean;
import com.cz.xfqc.bean.msg_classify.SeekWorkerBean;
import java.util.List;

public class Category extends BaseBean {
    private static final long serialVersionUID = 1L;

    /**
     * Each of the five *_bean lists (carpooling_bean, flea_market_bean, house_rent_bean,
     * job_find_bean, job_provide_bean) is held separately and defaults to null, so a caller must
     * null-check each one before iterating.
     */
    private List<PincheBean> carpooling_bean;
    /**
     * Children are Category objects too, so the structure can nest to any depth and a full walk
     * over it has to recurse.
     */
    private List<Category> categories_beans;
    private String category_name;
    private String colour;
    /**
     * date is a list of ScrollAdBean entries, not a date value.
     */
    private List<ScrollAdBean> date;
    private String descr;
    /**
     * edu, job_year and salary are free text, so sorting or comparing them is by string, not by
     * number.
     */
    private String edu;
    private List<ErshouBean> flea_market_bean;
    private List<GoodsBean> goods;
    private List<ChuZuBean> house_rent_bean;
    /**
     * id and type are ints that default to 0 when never set, so an unset value can't be told apart
     * from a real 0.
     */
    private int id;
    private String image;
    /**
     * image_select and image_selected are distinct fields; setting one leaves the other unchanged.
     */
    private String image_select;
    private String image_selected;
    private String image_url;
    private List<SeekJobBean> job_find_bean;
    private List<SeekWorkerBean> job_provide_bean;
    private String job_year;
    private String logo;
    private String name;
    private String salary;
    private int type;
    private String url;
    /**
     * checked starts false on every new instance, and no method here changes it apart from its
     * setter.
     */
    private boolean checked;

    public List<PincheBean> getCarpooling_bean() {
        return carpooling_bean;
    }

    public void setCarpooling_bean(List<PincheBean> carpooling_bean) {
        this.carpooling_bean = carpooling_bean;
    }

    public List<Category> getCategories_beans() {
        return categories_beans;
    }

    public void setCategories_beans(List<Category> categories_beans) {
        this.categories_beans = categories_beans;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getColour() {
        return colour;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }

    public List<ScrollAdBean> getDate() {
        return date;
    }

    public void setDate(List<ScrollAdBean> date) {
        this.date = date;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getEdu() {
        return edu;
    }

    public void setEdu(String edu) {
        this.edu = edu;
    }

    public List<ErshouBean> getFlea_market_bean() {
        return flea_market_bean;
    }

    public void setFlea_market_bean(List<ErshouBean> flea_market_bean) {
        this.flea_market_bean = flea_market_bean;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    public List<ChuZuBean> getHouse_rent_bean() {
        return house_rent_bean;
    }

    public void setHouse_rent_bean(List<ChuZuBean> house_rent_bean) {
        this.house_rent_bean = house_rent_bean;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage_select() {
        return image_select;
    }

    public void setImage_select(String image_select) {
        this.image_select = image_select;
    }

    public String getImage_selected() {
        return image_selected;
    }

    public void setImage_selected(String image_selected) {
        this.image_selected = image_selected;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public List<SeekJobBean> getJob_find_bean() {
        return job_find_bean;
    }

    public void setJob_find_bean(List<SeekJobBean> job_find_bean) {
        this.job_find_bean = job_find_bean;
    }

    public List<SeekWorkerBean> getJob_provide_bean() {
        return job_provide_bean;
    }

    public void setJob_provide_bean(List<SeekWorkerBean> job_provide_bean) {
        this.job_provide_bean = job_provide_bean;
    }

    public String getJob_year() {
        return job_year;
    }

    public void setJob_year(String job_year) {
        this.job_year = job_year;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
