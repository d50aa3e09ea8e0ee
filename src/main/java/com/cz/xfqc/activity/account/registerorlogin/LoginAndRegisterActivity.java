/*
 * Shows a two-page pager whose page 0 is the login fragment and page 1 the register fragment, with
 * a tab indicator bound to it and two header layouts that also switch pages. The intent extra
 * "position" chooses the starting page and defaults to 0. setOnPageSelect keeps the two marker
 * images in step with the visible page. It is called at startup, from the indicator's page-change
 * listener and from header clicks. findViews must run before setListeners and the adapter setup,
 * because both use the fields it fills.
 */
package com.cz.xfqc.activity.account.registerorlogin;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cz.xfqc.R;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.util.LogUtil;
import com.cz.xfqc.widget.MyTitleView;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

public class LoginAndRegisterActivity extends BaseActivity implements MyTitleView.LeftBtnListener, View.OnClickListener{
	Context context;
	private int position;
	private MyTitleView mMyTitleView;
	private RelativeLayout lay_login,lay_register;
	private ImageView iv_login,iv_register,iv_back;
	ViewPager viewpager;
	Fragment frag0,frag1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_activity_login_and_register);
		context = this;
		// 0 opens on login and 1 opens on register. Any other value leaves the marker images as
		// the layout draws them.
		position = this.getIntent().getIntExtra("position", 0);
		findViews();
		setListeners();
		fragmentList = new ArrayList<Fragment>();
		frag0 = LoginFragment.newInstance(0);
		frag1 = RegisterFragment.newInstance(1);
		fragmentList.add(frag0);
		fragmentList.add(frag1);
		viewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(),fragmentList));
		// Keeps both fragments alive, so switching tabs keeps the text typed on the other page.
		viewpager.setOffscreenPageLimit(2);
		// The adapter is set first because TabPageIndicator reads the pager's adapter when it is
		// bound.
		indicator.setViewPager(viewpager);
		// The listener goes on the indicator rather than the pager, because the indicator takes
		// over as the pager's listener and forwards page events.
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int item) {
				setOnPageSelect(item);
				
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		// Set explicitly because setCurrentItem(0) on a pager already at page 0 fires no
		// onPageSelected callback.
		setOnPageSelect(position);
		viewpager.setCurrentItem(position);
	}

	/**
	 * Shows the marker under the selected tab and hides the other. Values other than 0 and 1
	 * change nothing.
	 */
	public void setOnPageSelect(int item) {
		switch (item) {
		case 0:
			iv_login.setVisibility(View.VISIBLE);
			iv_register.setVisibility(View.GONE);
			break;
		case 1:
			iv_login.setVisibility(View.GONE);
			iv_register.setVisibility(View.VISIBLE);
			break;
		}

	}

	




	@Override
	protected void handleMsg(Message msg) {
		
	}

	@Override
	protected void findViews() {
		viewpager = (ViewPager) findViewById(R.id.pvr_groupbuy_user_pager);
		lay_login = (RelativeLayout) findViewById(R.id.lay_login);
		lay_register = (RelativeLayout) findViewById(R.id.lay_register);
		iv_login = (ImageView) findViewById(R.id.iv_login);
		iv_register = (ImageView) findViewById(R.id.iv_register);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		indicator = (TabPageIndicator) findViewById(R.id.tb_groupindicator);
	}

	@Override
	protected void setListeners() {
		lay_login.setOnClickListener(this);
		lay_register.setOnClickListener(this);
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void exitBy2Click() {
		this.finish();
	}

	@Override
	public void onLeftBtnClick() {
		this.finish();
	}

	private ArrayList<Fragment> fragmentList;
	private int item_type;
	TabPageIndicator indicator;

	@Override
	public void onClick(View view) {
		// Markers are updated before paging. The onPageSelected that follows repeats the same
		// settings.
		switch (view.getId()) {
		case R.id.lay_login:
			setOnPageSelect(0);
			viewpager.setCurrentItem(0);
			break;
		case R.id.lay_register:
			setOnPageSelect(1);
			viewpager.setCurrentItem(1);
			break;
		default:
			break;
		}
	}

	/**
	 * Serves the prebuilt fragments by index. FragmentPagerAdapter calls getItem only when its
	 * FragmentManager holds no fragment for that position yet.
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
		public Fragment getItem(int position) {
			LogUtil.showPrint("getItem:" + position);
			return list.get(position);
		}
	}
}
