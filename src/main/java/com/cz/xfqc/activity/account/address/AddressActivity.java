/*
 * Hosts two address lists, takeout and shopping, as AddressFragment pages 1 and 2 in a ViewPager
 * with a tab indicator, plus a title bar whose two labels also switch pages. The position field
 * tracks the page on screen. setOnPageSelect sets it, along with the label colours, whenever a
 * page is chosen by swipe, by label tap or by the intent's type extra. The save button and the
 * title bar's right action both read position to open the matching add-address screen.
 */
package com.cz.xfqc.activity.account.address;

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
import com.cz.xfqc.util.LogUtil;
import com.cz.xfqc.widget.MyTitleViewTop;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

/**
 * 收货地址
 */
public class AddressActivity extends BaseActivity implements
		MyTitleViewTop.Top_view1Listener, MyTitleViewTop.Top_view2Listener, MyTitleViewTop.Top_leftListener,
		MyTitleViewTop.Top_Right1Listener {
	private MyTitleViewTop mMyTitleViewTop; 
	ViewPager viewpager;
	TabPageIndicator indicator;
	private ArrayList<Fragment> fragmentList;
	Fragment frag0, frag1;
	View btn_save;
	Context context;
	private int position;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.addr_activity_my_shouhuo_arddess);
		findViews();
		setListeners();
		// context is assigned after findViews and setListeners. This works because it is only read
		// inside click handlers, which run later.
		context = this;
		fragmentList = new ArrayList<Fragment>();
		frag0 = AddressFragment.newInstance(1, null);
		frag1 = AddressFragment.newInstance(2, null);
		fragmentList.add(frag0);
		fragmentList.add(frag1);
		viewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
		position = getIntent().getIntExtra("type", 0);
		// With only two pages, a limit of one keeps both fragments alive while the user switches
		// tabs.
		viewpager.setOffscreenPageLimit(1);
		indicator.setViewPager(viewpager);
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			@Override
			public void onPageSelected(int arg0) {
				setOnPageSelect(arg0);
			}
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		// A type extra outside 0..1 falls back to page 0. For example, type 5 opens page 0 and
		// type 1 opens page 1.
		if(position>1||position<0){
			setOnPageSelect(0);
			viewpager.setCurrentItem(0);
		}else{
			setOnPageSelect(position);
			viewpager.setCurrentItem(position);
		}
	}
    /**
     * 设置当前选中标签
     */
	public void setOnPageSelect(int item) {
		// Case 0 passes false and true to the two label colour setters, and case 1 passes the
		// reverse. Any other index leaves both labels and position unchanged.
		switch (item) {
		case 0:
			mMyTitleViewTop.setTop_view1TextColor(false);
			mMyTitleViewTop.setTop_view2TextColor(true);
			position=0;
			break;
		case 1:
			mMyTitleViewTop.setTop_view1TextColor(true);
			mMyTitleViewTop.setTop_view2TextColor(false);
			position=1;
			break;
		}
	}
	@Override
	protected void handleMsg(Message msg) {
		
	}

	@Override
	protected void findViews() {
		mMyTitleViewTop=(MyTitleViewTop) findViewById(R.id.top_title);
		mMyTitleViewTop.setVisibility(View.VISIBLE);
		mMyTitleViewTop.settop_leftListener(this);
		mMyTitleViewTop.setTop_leftBackGround(R.drawable.back_left2);
		mMyTitleViewTop.setTop_view1Listener(this);
		mMyTitleViewTop.setTop_view2Listener(this);
		mMyTitleViewTop.setTop_Right1BtnListener(this);
		mMyTitleViewTop.setTop_view1Text("外卖地址");
		mMyTitleViewTop.setTop_view2Text("商品地址");
		viewpager = (ViewPager) findViewById(R.id.pvr_user_pager);
		indicator = (TabPageIndicator) findViewById(R.id.indicator);
		btn_save = findViewById(R.id.btn_save);

	}

	@Override
	protected void setListeners() {
		btn_save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onTop_Right1Click();
			}
		});
	}

	@Override
	public void onTop_Right1Click() {
		// Position 0 opens the takeout address form and position 1 the shopping one, each with
		// addresswhat 0. After onCreate, position only holds 0 or 1, so one of the two always
		// runs.
		switch (position) {
		case 0:
			Intent intent = new Intent(context,AddNewTakeoutArddessActivity.class);
			intent.putExtra("addresswhat",0);
			context.startActivity(intent);
			break;
		case 1:
			Intent intent2 = new Intent(context,AddNewShoppingArddessActivity.class);
			intent2.putExtra("addresswhat",0);
			context.startActivity(intent2);
			break;
		}
		
	}

	@Override
	public void onTop_view2Click() {
		setOnPageSelect(1);
		viewpager.setCurrentItem(1);
	}

	@Override
	public void onTop_view1Click() {
		setOnPageSelect(0);
		viewpager.setCurrentItem(0);
	}

	@Override
	public void onTop_LeftClick() {
		finish();
	}
	class MyFragmentPagerAdapter extends FragmentPagerAdapter{
		ArrayList<Fragment> list;
		public MyFragmentPagerAdapter(FragmentManager fm,ArrayList<Fragment> list) {
			super(fm);
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Fragment getItem(int arg0) {
			LogUtil.showPrint("getItem:"+arg0);
			return list.get(arg0);
		}
		
	}
}
