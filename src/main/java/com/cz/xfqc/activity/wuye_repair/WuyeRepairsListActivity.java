/*
 * Shows repair records split into an unresolved page and a resolved page, for either the user's
 * repairs or community interactions as chosen by the "type" intent extra (default 1). onCreate
 * reads that extra before building views, then creates two list fragments with status 1 and 2 and
 * hands them to a ViewPager linked to a tab indicator. Two custom tab views mirror the current
 * page: swipes reach setOnPageSelect through the indicator's listener, and taps check the tab and
 * move the pager. The title's back button and exitBy2Click both close the activity.
 */
package com.cz.xfqc.activity.wuye_repair;

import android.content.Context;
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
 * 物业报修列表
 *
 */
public class WuyeRepairsListActivity extends BaseActivity implements MyTitleView.LeftBtnListener,View.OnClickListener {
	
	private MyTitleView mMyTitleView;
	ViewPager viewpager;
	TabPageIndicator indicator;
	private int position;
	private TopView ll_no;//未解决
	private TopView ll_yes;//已解决
	private int item_type;//1--我的报修，2--小区互动

	private ArrayList<Fragment> fragmentList;
	Context context;
	WuyeRepairsListFragment frag0;
	WuyeRepairsListFragment frag1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wuye_activity_my_repairs_list);
		context=this;
		// Must be read before findViews, which picks the title from it; a value other than 1 or 2
		// leaves the title unset.
		item_type=getIntent().getIntExtra("type", 1);
		findViews();
		setListeners();
		
		fragmentList=new ArrayList<Fragment>();
		// Page 0 queries status 1 (unresolved) and page 1 queries status 2 (resolved); both use
		// the same item_type so they list the same category.
		frag0=WuyeRepairsListFragment.newInstance(1,item_type);
		frag1=WuyeRepairsListFragment.newInstance(2,item_type);
		fragmentList.add(frag0);fragmentList.add(frag1);
		viewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(),fragmentList));
		// With only two pages, a limit of 2 keeps both fragments attached, so switching tabs never
		// rebuilds either list.
		viewpager.setOffscreenPageLimit(2);
		indicator.setViewPager(viewpager);

		// setViewPager makes the indicator the pager's change listener, so page callbacks are
		// registered here and the indicator forwards them.
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				setOnPageSelect(arg0);
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
		// onPageSelected does not fire for the starting page, so the tab state for page 0 is set
		// by hand.
		setOnPageSelect(0);
		viewpager.setCurrentItem(0);
	}
	
	/**
	 * Checks exactly one tab view; any item other than 0 or 1 changes nothing.
	 */
	public void setOnPageSelect(int item){
		switch (item) {
		case 0:
			ll_no.setChecked(true);
			ll_yes.setChecked(false);
			break;
		case 1:
			ll_no.setChecked(false);
			ll_yes.setChecked(true);
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_no:
			setOnPageSelect(0);
			viewpager.setCurrentItem(0);
			break;
		case R.id.ll_yes:
			setOnPageSelect(1);
			viewpager.setCurrentItem(1);
			break;
		}
	}
	
	/**
	 * Serves the prebuilt fragments by index; FragmentPagerAdapter only calls getItem when the
	 * fragment manager holds no fragment for that position yet.
	 */
	class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		ArrayList<Fragment> list;
		public MyFragmentPagerAdapter(FragmentManager fm,ArrayList<Fragment> list) {
			super(fm);
			this.list=list;
		}
		@Override
		public int getCount() {
			return list.size();
		}
		@Override
		public Fragment getItem(int position) {
			LogUtil.showPrint("getItem:"+position);
			return list.get(position);
		}
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
			default:
				break;
		}
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_groupbuytitle);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);

		if(item_type == 1){
			mMyTitleView.setTitle("我的报修");
		}else if(item_type == 2){
			mMyTitleView.setTitle("小区互动");
		}
		
		viewpager = (ViewPager) findViewById(R.id.pvr_groupbuy_user_pager);
		ll_no = (TopView) findViewById(R.id.ll_no);ll_yes = (TopView) findViewById(R.id.ll_yes);
		ll_no.setText("未解决");ll_yes.setText("已解决");
		indicator = (TabPageIndicator) findViewById(R.id.tb_groupindicator);
	}

	@Override
	protected void setListeners() {
		ll_no.setOnClickListener(this);ll_yes.setOnClickListener(this);
	}

	@Override
	public void exitBy2Click() {
		finish();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}
}
