/*
 * Hosts two favourites lists, goods and takeaway merchants, as pages of a ViewPager driven by a
 * TabPageIndicator, with two TopView tabs above them. Both page swipes and tab taps go through
 * setOnPageSelect, so the checked tab always matches the shown page. The two fragments are built
 * once in onCreate with the arguments 1 and 2 and served by the inner adapter by index. No handler
 * messages are processed here.
 */
package com.cz.xfqc.activity.account;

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

public class MyCollectListActivity extends BaseActivity implements MyTitleView.LeftBtnListener,View.OnClickListener{
	Context context;
	ViewPager viewpager;
	TabPageIndicator indicator;
	MyGoodsCollectListFragment frag0;
	MyWaimaiCollectListFragment frag1;
	/**
	 * The order of this list sets the page positions: index 0 is goods and index 1 is merchants,
	 * matching the cases in setOnPageSelect and onClick.
	 */
	private ArrayList<Fragment> fragmentList;
	private TopView ll_no;
	private TopView ll_yes;
	private int position;

	private MyTitleView mMyTitleView;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.account_activity_my_collect_list);
		context = this;
		findViews();
		setListeners();
		fragmentList=new ArrayList<Fragment>();
		frag0=MyGoodsCollectListFragment.newInstance(1);
		frag1=MyWaimaiCollectListFragment.newInstance(2);
		fragmentList.add(frag0);
		fragmentList.add(frag1);

		viewpager.setAdapter(new MyFragmentPagerAdapter(
				getSupportFragmentManager(), fragmentList));
		// With only two pages, a limit of 2 keeps both fragments' views alive, so switching tabs
		// does not rebuild either list.
		viewpager.setOffscreenPageLimit(2);
		indicator.setViewPager(viewpager);
		// The listener is registered on the indicator, which setViewPager made the pager's
		// page-change listener and which forwards events; setting a listener on the pager directly
		// would replace the indicator's.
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

		// Checks the goods tab and shows page 0 as the starting state.
		setOnPageSelect(0);
		viewpager.setCurrentItem(0);
	}
	/**
	 * Only 0 and 1 are handled; any other value leaves both tabs as they are.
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
		case R.id.ll_no:// 商品
			setOnPageSelect(0);
			viewpager.setCurrentItem(0);
			break;
		case R.id.ll_yes:// 外卖商家
			setOnPageSelect(1);
			viewpager.setCurrentItem(1);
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
		mMyTitleView=(MyTitleView) findViewById(R.id.top_groupbuytitle);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setTitle("我的收藏");

		viewpager = (ViewPager) findViewById(R.id.pvr_groupbuy_user_pager);
		ll_no=(TopView) findViewById(R.id.ll_no);
		ll_yes=(TopView) findViewById(R.id.ll_yes);
		ll_no.setText("商品");
		ll_yes.setText("外卖商家");
		indicator= (TabPageIndicator) findViewById(R.id.tb_groupindicator);
	}

	@Override
	protected void setListeners() {
		ll_no.setOnClickListener(this);
		ll_yes.setOnClickListener(this);
	}

	/**
	 * Finishes the activity at once.
	 */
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




	/**
	 * Returns fragments from the supplied list by position. FragmentPagerAdapter keeps a fragment
	 * once it has been added, so getItem is asked again only when the manager has no fragment for
	 * that position.
	 */
	class MyFragmentPagerAdapter extends FragmentPagerAdapter{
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
		public Fragment getItem(int arg0) {
				// Logs each position the pager asks for.
				LogUtil.showPrint("getItem:"+arg0);

			return list.get(arg0);

		}
	}


}
