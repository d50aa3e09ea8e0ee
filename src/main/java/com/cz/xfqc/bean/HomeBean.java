/*
 * Groups six lists into one object: ScrollAdBean items, three separate Category lists, GoodsBean
 * items and NewsBean items. Accessor names do not match field names, for example getCates reads
 * good_category_beans. Every getter returns the stored list itself, so each list is null until it
 * is set, and edits made by a caller change this object.
 */
package com.cz.xfqc.bean;

import java.util.List;

public class HomeBean extends BaseBean {

	private static final long serialVersionUID = 12312L;

	private List<ScrollAdBean> lunbo_pic_beans;

	private List<Category> good_category_beans;// 全部主题

	private List<Category> special_category_beans; // 专题分类

	private List<Category> recoment_category_beans; // 推荐

	private List<GoodsBean> limit_good_beans;// 特惠商品

	private List<NewsBean> news_beans;

	public List<ScrollAdBean> getLunboData() {
		return lunbo_pic_beans;
	}

	public void setLunboData(List<ScrollAdBean> lunboData) {
		this.lunbo_pic_beans = lunboData;
	}

	public List<Category> getCates() {
		return good_category_beans;
	}

	public void setCates(List<Category> cates) {
		this.good_category_beans = cates;
	}

	public List<NewsBean> getNews() {
		return news_beans;
	}

	public void setNews(List<NewsBean> news) {
		this.news_beans = news;
	}

	public List<GoodsBean> getTejiaGoods() {
		return limit_good_beans;
	}

	public void setTejiaGoods(List<GoodsBean> tejiaGoods) {
		this.limit_good_beans = tejiaGoods;
	}

	/**
	 * Returns recoment_category_beans, a list of Category and not GoodsBean despite the method
	 * name; getZhuantiGoods below works the same way.
	 */
	public List<Category> getTuijianGoods() {
		return recoment_category_beans;
	}

	public void setTuijianGoods(List<Category> tuijianGoods) {
		this.recoment_category_beans = tuijianGoods;
	}

	public List<Category> getZhuantiGoods() {
		return special_category_beans;
	}

	public void setZhuantiGoods(List<Category> zhuantiGoods) {
		this.special_category_beans = zhuantiGoods;
	}
}
