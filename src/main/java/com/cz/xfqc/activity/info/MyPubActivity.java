/*
 * Hosts three swipeable pages of the user's own posts, one fragment per page, under a title bar
 * and three TopView tabs. Tab state and pager position are kept in step from both sides: a tab
 * click calls setOnPageSelect and then moves the pager, while a swipe reaches setOnPageSelect
 * through the indicator's page-change listener. The starting page comes from the launching
 * intent's "type" extra. findViews must run before setListeners and before the adapter is
 * attached, because both use the views it looks up.
 */
package com.cz.xfqc.activity.info;

import android.content.Context;
import android.content.Intent;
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
import com.cz.xfqc.activity.msg_classify.MyPubFindJobFragment;
import com.cz.xfqc.activity.msg_classify.MyPubWorkerProviderFragment;
import com.cz.xfqc.util.LogUtil;
import com.cz.xfqc.widget.MyTitleView;
import com.cz.xfqc.widget.TopView;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

public class MyPubActivity extends BaseActivity implements MyTitleView.LeftBtnListener,
		MyTitleView.RightBtnListener, View.OnClickListener {
	private MyTitleView mMyTitleView;
	private LinearLayout linearLayout1;
	private TopView ll_zonghe;
	private TopView ll_daifukuan;
	private TopView ll_daifahuo;
	Context context;
	ViewPager viewpager;
	TabPageIndicator indicator;
	/**
	 * Holds the pages in pager order; indexes 0, 1 and 2 line up with the tabs that
	 * setOnPageSelect checks for cases 0, 1 and 2.
	 */
	private ArrayList<Fragment> fragmentList;

	Fragment frag0;
	Fragment frag1;
	Fragment frag2;
	private int position;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_pub);
		findViews();
		setListeners();
		context = this;
		fragmentList = new ArrayList<Fragment>();
		frag0 = MyPubFindJobFragment.newInstance("", null);
		frag1 = MyPubWorkerProviderFragment.newInstance("1", null);
		frag2 = MyPubChuzuFragment.newInstance("2", null);
		fragmentList.add(frag0);
		fragmentList.add(frag1);
		fragmentList.add(frag2);
		
		// The adapter is handed this same list, so pager order is exactly the order of the add
		// calls above.
		viewpager.setAdapter(new MyFragmentPagerAdapter(
				getSupportFragmentManager(), fragmentList));
		//获取其他界面传过来的type
		Intent intent = getIntent();  
        // When the extra is absent the default 0 is returned, so the first page opens.
        position = intent.getIntExtra("type", 0); 
        
		// With three pages and a limit of 2, every page is within reach of the current one, so all
		// three stay loaded while swiping.
		viewpager.setOffscreenPageLimit(2);
		// ViewPagerIndicator
		indicator.setViewPager(viewpager);
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				setOnPageSelect(position);

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		// Values from 0 to 4 pass through unchanged; anything else, such as -1 or 7, falls back to
		// page 0.
		if (position <= 4 && position >= 0) {
			setOnPageSelect(position);
			viewpager.setCurrentItem(position);
		} else {
			setOnPageSelect(0);
			viewpager.setCurrentItem(0);
		}
	}

	/*
	 * 选择时变化样式
	 */
	public void setOnPageSelect(int item) {
		// Checks exactly one tab and clears the other two; any item outside 0 to 2 leaves the tabs
		// as they were.
		switch (item) {
		case 0:
			ll_zonghe.setChecked(true);
			ll_daifukuan.setChecked(false);
			ll_daifahuo.setChecked(false);
			break;
		case 1:
			ll_zonghe.setChecked(false);
			ll_daifukuan.setChecked(true);
			ll_daifahuo.setChecked(false);
			break;
		case 2:
			ll_zonghe.setChecked(false);
			ll_daifukuan.setChecked(false);
			ll_daifahuo.setChecked(true);
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Each tab click updates the checked state first and then moves the pager to the page with
		// the same index.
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
	 * Serves fragments straight from the supplied list, so getCount and getItem follow whatever
	 * that list holds.
	 */
	class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		ArrayList<Fragment> list;

		public MyFragmentPagerAdapter(FragmentManager fm,
				ArrayList<Fragment> list) {
			super(fm);
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Fragment getItem(int position) {
			LogUtil.showPrint("getItem:" + position);
			return list.get(position);
		}
	}

	@Override
	public void onRightBtnClick() {

	}

	@Override
	public void onLeftBtnClick() {
		// The left title button closes this screen.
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
		mMyTitleView.setTitle("我的发布");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_black);
		mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
		mMyTitleView.setRightBtnListener(this);
		
		mMyTitleView.setLeftBtnListener(this);
		viewpager = (ViewPager) findViewById(R.id.pvr_user_pager);
		linearLayout1 = (LinearLayout) findViewById(R.id.linearLayout1);
		ll_zonghe = (TopView) findViewById(R.id.ll_zonghe);
		ll_daifukuan = (TopView) findViewById(R.id.ll_daifukuan);
		ll_daifahuo = (TopView) findViewById(R.id.ll_daifahuo);
		ll_zonghe.setText("求职");
		ll_daifukuan.setText("招聘");
		ll_daifahuo.setText("房屋信息");

		indicator = (TabPageIndicator) findViewById(R.id.indicator);

	}

	@Override
	protected void setListeners() {
		// Only the three tabs are registered here, so theirs are the only clicks that reach
		// onClick.
		ll_zonghe.setOnClickListener(this);
		ll_daifukuan.setOnClickListener(this);
		ll_daifahuo.setOnClickListener(this);
	}

}
