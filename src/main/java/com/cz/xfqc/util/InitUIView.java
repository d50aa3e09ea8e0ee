/*
 * Declares the two setup steps an activity implements: finding its views and attaching listeners.
 */
package com.cz.xfqc.util;

/**
 * Activity初始化界面元素接口
 *
 */
public interface InitUIView {

	void findViews();
	void setListeners();
}
