/*
 * Hosts three message tabs in a ViewPager: two MessageListFragment pages for message types 1 and
 * 2, and a chat conversation list from the JMessage UI kit. Tab state is kept in step in both
 * directions. Swiping fires the indicator's page-change listener, which calls setOnPageSelect to
 * check the matching TopView. Clicking a TopView checks it and moves the pager. The title bar's
 * back button finishes the activity.
 */
package com.cz.xfqc.activity.mess;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.jmessage.android.uikit.chatting.ConversationListFragment;

import com.cz.xfqc.R;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.util.LogUtil;
import com.cz.xfqc.widget.MyTitleView;
import com.cz.xfqc.widget.TopView;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

public class MessageActivity extends BaseActivity implements MyTitleView.LeftBtnListener,
		View.OnClickListener {
	Context context;
	private MyTitleView mMyTitleView;
	ViewPager viewpager;
	private TopView ll_no, ll_yes,ll_msg;
	private int position;
	private ArrayList<Fragment> fragmentList;
	private int item_type;
	TabPageIndicator indicator;
	Fragment frag0, frag1,frag2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msg_activity_message_list);
		context = this;
		findViews();
		setListeners();

		fragmentList = new ArrayList<Fragment>();
		frag0 = MessageListFragment.newInstance(1);
		frag1 = MessageListFragment.newInstance(2);
		// The order of fragmentList fixes the tab indexes used by setOnPageSelect and onClick: 0
		// and 1 are the message lists and 2 is the conversation list.
		frag2 = ConversationListFragment.newInstance(1, null);

		fragmentList.add(frag0);
		fragmentList.add(frag1);
		fragmentList.add(frag2);

		viewpager.setAdapter(new MyFragmentPagerAdapter(
				getSupportFragmentManager(), fragmentList));
		// With three pages, a limit of 2 keeps both other pages alive from any page, so switching
		// tabs does not recreate them.
		viewpager.setOffscreenPageLimit(2);
		// TabPageIndicator installs itself as the pager's listener when bound. The page-change
		// callback is therefore registered on the indicator, which forwards page changes to it.
		indicator.setViewPager(viewpager);
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setOnPageSelect(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// Marks the first tab as checked before any page-change callback has fired.
		setOnPageSelect(0);
		viewpager.setCurrentItem(0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Checks exactly one of the three TopViews for indexes 0 to 2; any other index leaves the
	 * current states unchanged.
	 */
	public void setOnPageSelect(int item) {
		switch (item) {
		case 0:
			ll_no.setChecked(true);
			ll_yes.setChecked(false);
			ll_msg.setChecked(false);
			break;
		case 1:
			ll_no.setChecked(false);
			ll_yes.setChecked(true);
			ll_msg.setChecked(false);
			break;
		case 2:
			ll_no.setChecked(false);
			ll_yes.setChecked(false);
			ll_msg.setChecked(true);

			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Each tab view updates the checked state directly as well as moving the pager to the
		// matching index.
		switch (v.getId()) {
		case R.id.ll_no:
			setOnPageSelect(0);
			viewpager.setCurrentItem(0);
			break;
		case R.id.ll_yes:
			setOnPageSelect(1);
			viewpager.setCurrentItem(1);
			break;
		case R.id.ll_msg:
			setOnPageSelect(2);
			viewpager.setCurrentItem(2);
			break;
		default:
			break;
		}
	}

	/**
	 * Serves the fragments built in onCreate by position. FragmentPagerAdapter calls getItem only
	 * when it has no fragment stored for that position.
	 */
	class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		ArrayList list;

		public MyFragmentPagerAdapter(FragmentManager fm, ArrayList list) {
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
			return (Fragment) list.get(position);
		}
	}

	@Override
	protected void handleMsg(Message msg) {

	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_groupbuytitle);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("消息中心");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		viewpager = (ViewPager) findViewById(R.id.pvr_groupbuy_user_pager);

		ll_no = (TopView) findViewById(R.id.ll_no);
		ll_yes = (TopView) findViewById(R.id.ll_yes);
		ll_msg = (TopView) findViewById(R.id.ll_msg);
		ll_no.setText("平台消息");
		ll_yes.setText("系统消息");
		ll_msg.setText("聊天消息");
		indicator = (TabPageIndicator) findViewById(R.id.tb_groupindicator);
	}

	@Override
	protected void setListeners() {
		ll_no.setOnClickListener(this);
		ll_yes.setOnClickListener(this);
		ll_msg.setOnClickListener(this);
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}
}
