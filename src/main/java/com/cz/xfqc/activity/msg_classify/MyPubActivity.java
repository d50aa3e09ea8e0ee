package com.cz.xfqc.activity.msg_classify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cz.xfqc.R;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.activity.info.MyPubChuzuFragment;
import com.cz.xfqc.util.LogUtil;
import com.cz.xfqc.widget.MyTitleView;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

/**
 * 我的发布: the user's own posts on five pages, 求职, 招聘, 房屋信息, 二手 and 拼车. The "type" int
 * extra (0 to 4, as PublishSuccessActivity sends it) picks the starting page.
 */
public class MyPubActivity extends BaseActivity implements MyTitleView.LeftBtnListener,
		MyTitleView.RightBtnListener {
	private MyTitleView mMyTitleView;
	Context context;
	ViewPager viewpager;
	TabPageIndicator indicator;
	private ArrayList<Fragment> fragmentList;
	/** Tab texts, in page order. */
	private String[] titles = new String[] { "求职", "招聘", "房屋信息", "二手", "拼车" };

	Fragment frag0;
	Fragment frag1;
	Fragment frag2;
	Fragment frag3;
	Fragment frag4;
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mc_activity_my_pub);
		findViews();
		setListeners();
		context = this;
		// The list order is the page order and matches titles: 0 求职, 1 招聘, 2 房屋信息,
		// 3 二手, 4 拼车.
		fragmentList = new ArrayList<Fragment>();
		frag0 = MyPubFindJobFragment.newInstance("", null);
		frag1 = MyPubWorkerProviderFragment.newInstance("1", null);
		frag2 = MyPubChuzuFragment.newInstance("2", null);
		frag3 = MyPubErshouFragment.newInstance("3", null);
		frag4 = MyPubPincheFragment.newInstance("4", null);
		fragmentList.add(frag0);
		fragmentList.add(frag1);
		fragmentList.add(frag2);
		fragmentList.add(frag3);
		fragmentList.add(frag4);

		viewpager.setAdapter(new MyFragmentPagerAdapter(
				getSupportFragmentManager(), fragmentList));
		//获取其他界面传过来的type
		Intent intent = getIntent();
		// When the extra is absent, page 0 is used.
		position = intent.getIntExtra("type", 0);

		// Keeps all other pages attached, so switching tabs never recreates a page's view.
		viewpager.setOffscreenPageLimit(4);
		// ViewPagerIndicator
		indicator.setViewPager(viewpager);
		if (position <= 4 && position >= 0) {
			viewpager.setCurrentItem(position);
		} else {
			viewpager.setCurrentItem(0);
		}
	}

	/**
	 * Returns the fragments built in onCreate, titled from titles.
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

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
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
		mMyTitleView.setTitle("我的发布");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_black);
		mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
		mMyTitleView.setRightBtnListener(this);
		viewpager = (ViewPager) findViewById(R.id.pvr_user_pager);
		indicator = (TabPageIndicator) findViewById(R.id.indicator);
	}

	@Override
	protected void setListeners() {

	}

}
