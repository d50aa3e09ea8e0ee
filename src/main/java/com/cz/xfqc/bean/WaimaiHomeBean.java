/*
 * Groups five lists into one payload: shop categories, news, time-limited goods, activities and
 * lunbo_pic_beans. Each is stored and returned by reference with no copying, and each is null
 * until set.
 */
package com.cz.xfqc.bean;

import java.util.List;

public class WaimaiHomeBean extends BaseBean{


	private static final long serialVersionUID = 12312L;
	private List<Category> food_shop_category_beans ;//首页外卖分类
	private List<NewsBean> food_news_beans; //外卖资讯
	private List<GoodsBean> limit_good_beans;//限时优惠
	/**
	 * Same element type as food_shop_category_beans but a separate list, so the two sections share
	 * entries only if a caller passes one list to both setters.
	 */
	private List<Category> food_activity_beans;//活动
	private List<ScrollAdBean> lunbo_pic_beans;

	public List<ScrollAdBean> getLunbo_pic_beans() {
		return lunbo_pic_beans;
	}

	public void setLunbo_pic_beans(List<ScrollAdBean> lunbo_pic_beans) {
		this.lunbo_pic_beans = lunbo_pic_beans;
	}

	public List<Category> getFood_shop_category_beans() {
		return food_shop_category_beans;
	}
	public void setFood_shop_category_beans(List<Category> food_shop_category_beans) {
		this.food_shop_category_beans = food_shop_category_beans;
	}
	public List<NewsBean> getFood_news_beans() {
		return food_news_beans;
	}
	public void setFood_news_beans(List<NewsBean> food_news_beans) {
		this.food_news_beans = food_news_beans;
	}
	public List<GoodsBean> getLimit_good_beans() {
		return limit_good_beans;
	}
	public void setLimit_good_beans(List<GoodsBean> limit_good_beans) {
		this.limit_good_beans = limit_good_beans;
	}
	public List<Category> getFood_activity_beans() {
		return food_activity_beans;
	}
	public void setFood_activity_beans(List<Category> food_activity_beans) {
		this.food_activity_beans = food_activity_beans;
	}
	



}
