/*
 * Carries one favorite record: who saved it, which target, when it was created and of what type,
 * with room for the shop or goods bean it points to. It has plain getters and setters only.
 * Nothing links type or target_id to which nested bean is filled, so either, both or neither may
 * be null.
 */
package com.cz.xfqc.bean;

/**
 * 收藏实体类
 */
public class CollectBean extends BaseBean {
    private static final long serialVersionUID = 1231L;
    private int id;             //表id
    private int user_id;        //收藏人id
    private int target_id;      //目标id(商家id,或商品id)
    private String create_time; //创建时间
    private int type;           //类型
    /**
     * Filled independently of target_id; no check keeps this shop's String id equal to the int
     * target_id.
     */
    private FoodShop food_shop_bean;
    private GoodsBean good_bean;

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public int getId() {
        return id;
    }

    public int getUser_id() {
        return user_id;
    }

    public int getTarget_id() {
        return target_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getType() {
        return type;
    }

    public FoodShop getFood_shop_bean() {
        return food_shop_bean;
    }

    public GoodsBean getGood_bean() {
        return good_bean;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setTarget_id(int target_id) {
        this.target_id = target_id;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setFood_shop_bean(FoodShop food_shop_bean) {
        this.food_shop_bean = food_shop_bean;
    }

    public void setGood_bean(GoodsBean good_bean) {
        this.good_bean = good_bean;
    }

    /**
     * Embeds the nested beans' own toString output; FoodShop does not override toString, so a shop
     * appears as its class name and hash code.
     */
    @Override
    public String toString() {
        return "CollectBean{" +
                "id=" + id +
                ", user_id=" + user_id +
                ", target_id=" + target_id +
                ", create_time='" + create_time + '\'' +
                ", type=" + type +
                ", food_shop_bean=" + food_shop_bean +
                ", good_bean=" + good_bean +
                '}';
    }
}
