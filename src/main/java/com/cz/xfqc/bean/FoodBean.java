/*
 * Describes one food item both as received data and as an OrmLite row: every field except
 * standards is a column, and good_id is the key the database generates. Several values exist twice
 * under different names (box_fee and boxFee, food_id and foodId, stand_id and standardId), and
 * each pair is two independent columns, so writing one never updates the other and a reader must
 * use the same name the writer used. standards lives in memory only.
 */
package com.cz.xfqc.bean;

import com.j256.ormlite.field.DatabaseField;
import java.util.List;

public class FoodBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    @DatabaseField
    private float box_fee;
    @DatabaseField
    private String descr;
    @DatabaseField
    private String food_id;
    @DatabaseField
    private String icon;
    /**
     * id is an ordinary text column, not the table key, so several rows may hold the same id.
     */
    @DatabaseField
    private String id;
    @DatabaseField
    private int is_standard;
    @DatabaseField
    private String name;
    /**
     * num and number are separate ints that both default to 0; nothing here relates one to the
     * other.
     */
    @DatabaseField
    private int num;
    @DatabaseField
    private int number;
    /**
     * old_price is text while price is a float, so comparing the two needs old_price parsed first.
     */
    @DatabaseField
    private String old_price;
    /**
     * price defaults to 0.0 when unset, so a missing price can't be told apart from a zero price.
     */
    @DatabaseField
    private float price;
    @DatabaseField
    private String sell_number;
    @DatabaseField
    private String shop_id;
    @DatabaseField
    private String shop_name;
    @DatabaseField
    private String standard;
    @DatabaseField
    private int standardId;
    @DatabaseField
    private int stand_id;
    private List<GoodsStandardValue> standards;
    /**
     * OrmLite assigns this value on insert and writes it back into the object; before the insert
     * it holds 0.
     */
    @DatabaseField(generatedId = true)
    private int good_id; // local row id
    @DatabaseField
    private float boxFee;
    @DatabaseField
    private String foodId;

    public float getBox_fee() {
        return box_fee;
    }

    public void setBox_fee(float box_fee) {
        this.box_fee = box_fee;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getFood_id() {
        return food_id;
    }

    public void setFood_id(String food_id) {
        this.food_id = food_id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIs_standard() {
        return is_standard;
    }

    public void setIs_standard(int is_standard) {
        this.is_standard = is_standard;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getOld_price() {
        return old_price;
    }

    public void setOld_price(String old_price) {
        this.old_price = old_price;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    /**
     * Alias of getSell_number/setSell_number. Both pairs use sell_number.
     */
    public String getSell_count() {
        return sell_number;
    }

    public void setSell_count(String sell_count) {
        this.sell_number = sell_count;
    }

    public String getSell_number() {
        return sell_number;
    }

    public void setSell_number(String sell_number) {
        this.sell_number = sell_number;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public int getStandardId() {
        return standardId;
    }

    public void setStandardId(int standardId) {
        this.standardId = standardId;
    }

    public int getStand_id() {
        return stand_id;
    }

    public void setStand_id(int stand_id) {
        this.stand_id = stand_id;
    }

    public List<GoodsStandardValue> getStandards() {
        return standards;
    }

    public void setStandards(List<GoodsStandardValue> standards) {
        this.standards = standards;
    }

    public int getGood_id() {
        return good_id;
    }

    public void setGood_id(int good_id) {
        this.good_id = good_id;
    }

    public float getBoxFee() {
        return boxFee;
    }

    public void setBoxFee(float boxFee) {
        this.boxFee = boxFee;
    }

    public String getFoodId() {
        return foodId;
    }

    public void setFoodId(String foodId) {
        this.foodId = foodId;
    }
}
