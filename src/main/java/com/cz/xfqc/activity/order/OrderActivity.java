/*
 * Shows the user's orders on five ViewPager pages, each an OrderFragment given a status filter (""
 * for all, then "1" to "4"). A row of five TopView tabs and a TabPageIndicator are kept in step
 * with the pager. setOnPageSelect checks the one tab for a page index. Tab clicks call it and then
 * move the pager, and swipes reach it through the indicator's page listener. The intent extra
 * "type" chooses the first page.
 */
package com.cz.xfqc.activity.order;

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

public class OrderActivity extends BaseActivity implements MyTitleView.LeftBtnListener,
		MyTitleView.RightBtnListener,View.OnClickListener {
	Context context;
	private TopView ll_zonghe, ll_daifukuan, ll_daifahuo, ll_daipingjia,
			ll_yiwancheng;
	private MyTitleView mMyTitleView;
	ViewPager viewpager;
	private LinearLayout linearLayout1;
	private ArrayList<Fragment> fragmentList;
	/**
	 * A fragment's index in fragmentList is also its page index and the value passed to
	 * setOnPageSelect.
	 */
	Fragment frag0 = null, frag1 = null, frag2 = null, frag3 = null,
			frag4 = null;
	TabPageIndicator indicator;

	private int position = 0;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_orderlist);
		// These calls come first because the pager, the indicator and the tabs used below are
		// looked up in findViews.
		findViews();
		setListeners();
		context = this;
		fragmentList = new ArrayList<Fragment>();
		frag0 = OrderFragment.newInstance("",null);
		frag1 = OrderFragment.newInstance("1",null);
		frag2 = OrderFragment.newInstance("2",null);
		frag3 = OrderFragment.newInstance("3",null);
		frag4 = OrderFragment.newInstance("4",null);

		fragmentList.add(frag0);
		fragmentList.add(frag1);
		fragmentList.add(frag2);
		fragmentList.add(frag3);
		fragmentList.add(frag4);

		viewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
		// When the extra is missing the default is 0, which opens the all-orders page.
		position = getIntent().getIntExtra("type", 0);
		// Keeps up to three pages on each side of the current one; from page 0, pages 1 to 3 stay
		// built and page 4 is created when reached, while from page 2 all five are kept.
		viewpager.setOffscreenPageLimit(3);
		indicator.setViewPager(viewpager);
		// The listener goes to the indicator, which setViewPager has just bound to the pager, so
		// swipes reach setOnPageSelect through it.
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageSelected(int arg0) {
				setOnPageSelect(arg0);
			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			public void onPageScrollStateChanged(int arg0) {
			}
		});
		// Values outside 0 to 4, such as 7 or -1, fall back to page 0; the tab state and the pager
		// are both set so that they agree from the start.
		if (position <= 4 && position >= 0) {
			setOnPageSelect(position);
			viewpager.setCurrentItem(position);
		} else {
			setOnPageSelect(0);
			viewpager.setCurrentItem(0);
		}

	}

	/**
	 * Checks the tab for item and unchecks the other four; any value outside 0 to 4 leaves all
	 * tabs as they were.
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
	public void onClick(View v) {
		// Each tab first updates the checked state and then moves the pager; ll_daipingjia maps to
		// page 3 and ll_yiwancheng to page 4, matching frag3 and frag4.
		switch (v.getId()) {
		case R.id.ll_zonghe:
			setOnPageSelect(0);
			viewpager.setCurrentItem(0);
			break;
		case R.id.ll_daifukuan:
			setOnPageSelect(1);
			viewpager.setCurrentItem(1);
			break;
		case R.id.ll_daifahuo:
			setOnPageSelect(2);
			viewpager.setCurrentItem(2);
			break;
		case R.id.ll_yiwancheng:
			setOnPageSelect(4);
			viewpager.setCurrentItem(4);
			break;
		case R.id.ll_daipingjia:
			setOnPageSelect(3);
			viewpager.setCurrentItem(3);
			break;
		default:
			break;
		}
	}

	/**
	 * Serves the prebuilt fragments by position; FragmentPagerAdapter calls getItem only when its
	 * FragmentManager holds no fragment for that page yet, so the log line marks first creations.
	 */
	class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		public MyFragmentPagerAdapter(FragmentManager fm,
				ArrayList<Fragment> list) {
			super(fm);
			this.list = list;
		}

		ArrayList<Fragment> list;

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Fragment getItem(int arg0) {
			LogUtil.showPrint("getItem:" + arg0);
			return list.get(arg0);
		}

	}

	@Override
	public void onRightBtnClick() {

	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

	@Override
	protected void handleMsg(Message msg) {

	}

	@Override
	protected void findViews() {

		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("我的订单");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_black);
		// The right button is hidden, and its listener onRightBtnClick does nothing.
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
		
		ll_zonghe.setText("全部");
		ll_daifukuan.setText("待付款");
		ll_daifahuo.setText("待发货");
		ll_daipingjia.setText("待收货");
		ll_yiwancheng.setText("待评价");
		
		// The indicator is looked up here but bound to the pager only in onCreate, after the
		// adapter is set.
		indicator = (TabPageIndicator) this.findViewById(R.id.indicator);

	}

	@Override
	protected void setListeners() {
		ll_zonghe.setOnClickListener(this);
		ll_daifukuan.setOnClickListener(this);
		ll_daifahuo.setOnClickListener(this);
		ll_daipingjia.setOnClickListener(this);
		ll_yiwancheng.setOnClickListener(this);
	}

}
