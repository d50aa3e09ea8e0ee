/*
 * Shows a coupon list as four swipeable pages, each one a CardFragment, under four TopView tabs.
 * Tabs and pager are kept in step from both sides: a tab click calls setOnPageSelect and then
 * moves the pager, and a swipe reported by the TabPageIndicator calls setOnPageSelect for the new
 * page. The type and money extras go unchanged to every fragment, and the position extra picks the
 * starting page.
 */
package com.cz.xfqc.activity.account;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cz.xfqc.R;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.util.LogUtil;
import com.cz.xfqc.widget.MyTitleView;
import com.cz.xfqc.widget.TopView;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

/**
 * 优惠券
 * 
 */
public class CardActivity extends BaseActivity implements View.OnClickListener {

	private View layoutView;
	MyTitleView mMyTitleView;
	private TopView ll_all, ll_daifukuan, ll_daifahuo, ll_daipingjia;
	ViewPager viewpager;
	TabPageIndicator indicator;
	Fragment frag0, frag1, frag2, frag3;
	private int type_;
	private double money;
	private ArrayList<Fragment> fragmentList;
	private int position,choseType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_card_activity_list);
		type_ = getIntent().getIntExtra("type", 0);
		money = getIntent().getDoubleExtra("money", 0);
		position = getIntent().getIntExtra("position", 0);
		findViews();
		setListeners();
		fragmentList = new ArrayList<Fragment>();
		// The fragments get the codes 1 to 4, while the pager indexes them 0 to 3, so page n holds
		// the fragment created with code n + 1.
		frag0 = CardFragment.newInstance(1, type_, money);
		frag1 = CardFragment.newInstance(2, type_, money);
		frag2 = CardFragment.newInstance(3, type_, money);
		frag3 = CardFragment.newInstance(4, type_, money);
		fragmentList.add(frag0);
		fragmentList.add(frag1);
		fragmentList.add(frag2);
		fragmentList.add(frag3);
		viewpager.setAdapter(new MyFragmentPagerAdapter(
				getSupportFragmentManager(), fragmentList));
		// A limit of 4 covers the three other pages, so every fragment stays attached when the
		// user switches tabs.
		viewpager.setOffscreenPageLimit(4);
		indicator.setViewPager(viewpager);
		// The listener is set on the indicator because setViewPager makes the indicator the
		// pager's page listener; page changes reach this code through the indicator.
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
		// Positions below 0 or above 4 fall back to page 0. For example, a position of 2 checks
		// the third tab and opens the third page.
		if (position > 4 || position < 0) {
			setOnPageSelect(0);
			viewpager.setCurrentItem(0);
		} else {
			setOnPageSelect(position);
			viewpager.setCurrentItem(position);
		}
	}

	/**
	 * For items 0 to 3, checks exactly the matching tab and unchecks the other three; any other
	 * value leaves all tabs unchanged.
	 */
	public void setOnPageSelect(int item) {
		switch (item) {
		case 0:
			ll_all.setChecked(true);
			ll_daifukuan.setChecked(false);
			ll_daifahuo.setChecked(false);
			ll_daipingjia.setChecked(false);
			break;
		case 1:
			ll_all.setChecked(false);
			ll_daifukuan.setChecked(true);
			ll_daifahuo.setChecked(false);
			ll_daipingjia.setChecked(false);
			break;
		case 2:
			ll_all.setChecked(false);
			ll_daifukuan.setChecked(false);
			ll_daifahuo.setChecked(true);
			ll_daipingjia.setChecked(false);
			break;
		case 3:
			ll_all.setChecked(false);
			ll_daifukuan.setChecked(false);
			ll_daifahuo.setChecked(false);
			ll_daipingjia.setChecked(true);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_all:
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
		case R.id.ll_daipingjia:
			setOnPageSelect(3);
			viewpager.setCurrentItem(3);
			break;
		}

	}

	/**
	 * Serves fragments directly from the list built in onCreate, so the page count always equals
	 * the list size, which is four here.
	 */
	class MyFragmentPagerAdapter extends FragmentPagerAdapter {

		ArrayList<Fragment> list;

		public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
			super(fm);
			this.list = list;
		}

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
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(new MyTitleView.LeftBtnListener() {

			@Override
			public void onLeftBtnClick() {
				CardActivity.this.finish();
			}
		});
		mMyTitleView.setTitle("优惠券");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		ll_all = (TopView) findViewById(R.id.ll_all);
		ll_daifukuan = (TopView) findViewById(R.id.ll_daifukuan);
		ll_daifahuo = (TopView) findViewById(R.id.ll_daifahuo);
		ll_daipingjia = (TopView) findViewById(R.id.ll_daipingjia);
		ll_all.setText("未领取");
		ll_daifukuan.setText("未使用");
		ll_daifahuo.setText("已使用");
		ll_daipingjia.setText("已过期");
		viewpager = (ViewPager) findViewById(R.id.pvr_user_pager);
		indicator = (TabPageIndicator) findViewById(R.id.indicator);
	}

	@Override
	protected void handleMsg(Message msg) {

	}

	@Override
	protected void setListeners() {
		// Every tab sends its clicks to onClick above; findViews must already have run so that
		// these fields are assigned.
		ll_all.setOnClickListener(this);
		ll_daifukuan.setOnClickListener(this);
		ll_daifahuo.setOnClickListener(this);
		ll_daipingjia.setOnClickListener(this);
	}

}
