/*
 * Shows group-buy orders as five swipeable pages, each an OrderFragment built with its own first
 * argument and the shared second argument "2". A row of five TopView tabs and a TabPageIndicator
 * sit above one ViewPager. Every way of changing page (a swipe, a tab tap, or the starting "type"
 * extra) goes through setOnPageSelect, so exactly one tab is checked and it matches the current
 * page index. findViews must run before setListeners and before the pager is used, because it
 * assigns every view field those steps touch.
 */
package com.cz.xfqc.activity.good.order;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.cz.xfqc.R;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.util.LogUtil;
import com.cz.xfqc.widget.MyTitleView;
import com.cz.xfqc.widget.TopView;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

/**
 * 我的订单列表
 */
public class GroupOrderActivity extends BaseActivity implements MyTitleView.LeftBtnListener, MyTitleView.RightBtnListener, View.OnClickListener {
	private MyTitleView mMyTitleView;
	private LinearLayout linearLayout1;
	private TopView ll_zonghe;
	private TopView ll_daifukuan;
	private TopView ll_daifahuo;
	private TopView ll_daipingjia;
	private TopView ll_yiwancheng;
	private int position;// 初始选中的页，取自 intent 的 "type"
	private ArrayList<Fragment> fragmentList;
	ViewPager viewpager;
	Context context;

	/**
	 * frag0 to frag4 are pages 0 to 4 in the order they are added to fragmentList, and that list
	 * order is the page index used by the tabs and by setCurrentItem.
	 */
	Fragment frag0, frag1, frag2, frag3, frag4;
	TabPageIndicator indicator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.good_activity_orderlist);
		findViews();
		setListeners();
		context = this;
		// 初始化数据源
		fragmentList = new ArrayList<Fragment>();
		// The first argument differs per page ("0", "2", "3", "5", "6"), while the second is "2"
		// for all five; the tabs and setCurrentItem refer to the list index, not to this argument.
		frag0 = OrderFragment.newInstance("0", "2");
		frag1 = OrderFragment.newInstance("2", "2");
		frag2 = OrderFragment.newInstance("3", "2");
		frag3 = OrderFragment.newInstance("5", "2");
		frag4 = OrderFragment.newInstance("6", "2");
		fragmentList.add(frag0);
		fragmentList.add(frag1);
		fragmentList.add(frag2);
		fragmentList.add(frag3);
		fragmentList.add(frag4);
		// The adapter is attached before the indicator is bound, since the indicator builds its
		// tabs from the pager's adapter.
		viewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
		// A missing "type" extra gives 0, so the first page opens.
		position = getIntent().getIntExtra("type", 0);
		// Three pages are kept on each side of the current one, so starting from page 0, pages 0
		// to 3 stay created and page 4 is created when it comes within range.
		viewpager.setOffscreenPageLimit(3);
		indicator.setViewPager(viewpager);
		// 设置ViewPager滑动监听
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				setOnPageSelect(arg0);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		// An out-of-range type falls back to page 0; for example, type 7 or -1 opens the first
		// page with the first tab checked.
		if (position > 4 || position < 0) {
			setOnPageSelect(0);
			viewpager.setCurrentItem(0);
			return;

		}
		setOnPageSelect(position);
		viewpager.setCurrentItem(position);
	}

	/**
	 * Checks the tab for page item and unchecks the other four; an item outside 0 to 4 leaves all
	 * five tabs as they were.
	 */
	public void setOnPageSelect(int item) {
		switch (item) {
			case 0:
				ll_zonghe.setChecked(true);
				ll_daifukuan.setChecked(false);
				ll_daifahuo.setChecked(false);
				ll_daipingjia.setChecked(false);
				ll_yiwancheng.setChecked(false);
				break;
			case 1:
				ll_zonghe.setChecked(false);
				ll_daifukuan.setChecked(true);
				ll_daifahuo.setChecked(false);
				ll_daipingjia.setChecked(false);
				ll_yiwancheng.setChecked(false);
				break;
			case 2:
				ll_zonghe.setChecked(false);
				ll_daifukuan.setChecked(false);
				ll_daifahuo.setChecked(true);
				ll_daipingjia.setChecked(false);
				ll_yiwancheng.setChecked(false);
				break;
			case 3:
				ll_zonghe.setChecked(false);
				ll_daifukuan.setChecked(false);
				ll_daifahuo.setChecked(false);
				ll_daipingjia.setChecked(true);
				ll_yiwancheng.setChecked(false);
				break;
			case 4:
				ll_zonghe.setChecked(false);
				ll_daifukuan.setChecked(false);
				ll_daifahuo.setChecked(false);
				ll_daipingjia.setChecked(false);
				ll_yiwancheng.setChecked(true);
				break;
			default:
				break;
		}
	}

	@Override
	protected void handleMsg(Message msg) {
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("团购订单");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
		mMyTitleView.setRightBtnListener(this);
		mMyTitleView.setLeftBtnListener(this);

		viewpager = (ViewPager) findViewById(R.id.pvr_user_pager);
		linearLayout1 = (LinearLayout) findViewById(R.id.linearLayout1);

		ll_zonghe = (TopView) findViewById(R.id.ll_zonghe);
		ll_daifukuan = (TopView) findViewById(R.id.ll_daifukuan);
		ll_daifahuo = (TopView) findViewById(R.id.ll_daifahuo);
		ll_daipingjia = (TopView) findViewById(R.id.ll_daipingjia);
		ll_yiwancheng = (TopView) findViewById(R.id.ll_yiwancheng);
		ll_zonghe.setText("全部订单");
		ll_daifukuan.setText("组团中");
		ll_daifahuo.setText("待发货");
		ll_daipingjia.setText("待收货");
		ll_yiwancheng.setText("待评价");

		indicator = (TabPageIndicator) findViewById(R.id.indicator);
	}

	@Override
	protected void setListeners() {
		ll_zonghe.setOnClickListener(this);
		ll_daifukuan.setOnClickListener(this);
		ll_daifahuo.setOnClickListener(this);
		ll_daipingjia.setOnClickListener(this);
		ll_yiwancheng.setOnClickListener(this);
	}

	/**
	 * Maps each tab's view id to its page index. The tab state is set directly because
	 * setCurrentItem on the page already shown reports no page selection, so onPageSelected would
	 * not run.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_daifukuan:
				setOnPageSelect(1);
				viewpager.setCurrentItem(1);
				break;
			case R.id.ll_daifahuo:
				setOnPageSelect(2);
				viewpager.setCurrentItem(2);
				break;
			case R.id.ll_daipingjia:
				setOnPageSelect(3);
				viewpager.setCurrentItem(3);
				break;
			case R.id.ll_zonghe:
				setOnPageSelect(0);
				viewpager.setCurrentItem(0);
				break;
			case R.id.ll_yiwancheng:
				setOnPageSelect(4);
				viewpager.setCurrentItem(4);
				break;

		}

	}

	@Override
	public void onRightBtnClick() {

	}

	@Override
	public void onLeftBtnClick() {
		// Closes the screen; the right button is hidden in findViews and its handler does nothing.
		finish();
	}

	// fragment 适配器
	class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		ArrayList<Fragment> list;

		public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
			super(fm);
			this.list = list;
		}

		public int getCount() {
			return list.size();
		}

		/**
		 * FragmentPagerAdapter calls this only when a position's fragment is not already held by
		 * the fragment manager, so the log line shows when a page is first created.
		 */
		@Override
		public Fragment getItem(int position) {
			LogUtil.showPrint("getItem:" + position);
			return list.get(position);
		}

	}


}
