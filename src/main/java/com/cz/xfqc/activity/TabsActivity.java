/*
 * Hosts the app's five main screens as tabs: home, goods list (rootId "-1"), show, cart and
 * account. It tracks the current and previous tab indexes in static fields. Other code can pick a
 * tab in two ways: by setting index_ before this screen is created or resumed, or by sending
 * CHANGE_TAB with the tab index in arg1 to the static handler_. Clicks on the third tab are
 * allowed only for a signed-in user. On creation it also starts an update check through
 * UmengUpdateAgent.
 */
package com.cz.xfqc.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.activity.account.AcountActivity;
import com.cz.xfqc.activity.goods.GoodsListActivity;
import com.cz.xfqc.activity.show.ShowActivity;
import com.cz.xfqc.util.LogUtil;
import com.cz.xfqc.util.UserUtil;
import com.umeng.update.UmengUpdateAgent;

public class TabsActivity extends TabActivity implements TabHost.OnTabChangeListener {

	final static String TAG = "TabsActivity";
	private TextView mTabHome, mTabClassify, mTabMember, mTabShoppingCart, mTabAccount;
	private TabHost tabHost_ = null;
	private TabWidget tabWidget_ = null;
	/**
	 * A requested tab index; onCreate and onResume switch to it when it is positive and then reset
	 * it to 0, so each request is used once.
	 */
	public static int index_;
	public static int lastTabIndex_ = 0;
	public static int currentTabIndex_ = 0;
	/**
	 * Static so other screens can post CHANGE_TAB; it stays null until onCreate runs and is
	 * cleared again in onDestroy.
	 */
	public static Handler handler_ = null;
	public final static int CHANGE_TAB = 0xD5;
	public final static int AUTO_LOGIN = 123456;
	private Handler ownHandler_ = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.translate_to_left, R.anim.translate_to_left_hide);
		setContentView(R.layout.activity_tabs);
		tabHost_ = getTabHost();
		tabWidget_ = tabHost_.getTabWidget();

		Intent intent;
		LayoutInflater inflater = LayoutInflater.from(TabsActivity.this);
		View view = inflater.inflate(R.layout.tab_shopping_cart, null);
		// 首页
		view = inflater.inflate(R.layout.tab_home, null);
		mTabHome = (TextView) view.findViewById(R.id.tab_home);
		mTabHome.setTextColor(Color.parseColor("#fe2d4c"));
		intent = new Intent(TabsActivity.this, HomeActivity.class);
		tabHost_.addTab(tabHost_.newTabSpec("home").setIndicator(view).setContent(intent));
		// 商品列表
		view = inflater.inflate(R.layout.tab_weicheng, null);
		mTabMember = (TextView) view.findViewById(R.id.tab_member);
		Bundle b = new Bundle();
		b.putString("rootId", "-1");
		intent = new Intent(TabsActivity.this, GoodsListActivity.class);
		intent.putExtras(b);
		tabHost_.addTab(tabHost_.newTabSpec("weicheng").setIndicator(view).setContent(intent));
		// 展示
		view = inflater.inflate(R.layout.tab_more, null);
		mTabMember = (TextView) view.findViewById(R.id.tab_member);
		intent = new Intent(TabsActivity.this, ShowActivity.class);
		tabHost_.addTab(tabHost_.newTabSpec("more").setIndicator(view).setContent(intent));
		// 购物车
		view = inflater.inflate(R.layout.tab_shopping_cart, null);
		mTabShoppingCart = (TextView) view.findViewById(R.id.tab_shopping_cart);
		intent = new Intent(TabsActivity.this, ShoppingCartActivity.class);
		tabHost_.addTab(tabHost_.newTabSpec("cart").setIndicator(view).setContent(intent));
		// 个人中心
		view = inflater.inflate(R.layout.tab_acount, null);
		mTabAccount = (TextView) view.findViewById(R.id.tab_account);
		intent = new Intent(TabsActivity.this, AcountActivity.class);
		tabHost_.addTab(tabHost_.newTabSpec("space").setIndicator(view).setContent(intent));
		
		// Shrinks the bottom padding by 5 pixels, keeping the other sides as they are.
		tabHost_.setPadding(tabHost_.getPaddingLeft(), tabHost_.getPaddingTop(), tabHost_.getPaddingRight(), tabHost_.getPaddingBottom() - 5);

		tabHost_.setOnTabChangedListener(this);

		handler_ = ownHandler_ = new Handler(new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case CHANGE_TAB:
					tabHost_.setCurrentTab(msg.arg1);
					break;
				}
				return false;
			}
		});
		
		// Replaces the default click handling of the third tab, so a user who is not signed in
		// goes to login instead of switching.
		tabWidget_.getChildTabViewAt(2).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(UserUtil.isLogin(TabsActivity.this)){
					// setCurrentTab may trigger onTabChanged, which overwrites both statics;
					// saving the old index first lets the next lines set them explicitly whether
					// or not the listener ran.
					int previousTabIndex = currentTabIndex_;
					tabHost_.setCurrentTab(2);
					lastTabIndex_ = previousTabIndex;
					currentTabIndex_ = 2;
				}else{
					UserUtil.jumpToLogin(TabsActivity.this);
				}
			}
		});

		// A pending index_ wins over the default first tab.
		if (index_ > 0) {
			tabHost_.setCurrentTab(index_);
			index_ = 0;
		} else {
			tabHost_.setCurrentTab(0);
		}
		initService();
	}

	@SuppressWarnings("deprecation")
	public void onTabChanged(String tabId) {
		// Shifts the old current index into lastTabIndex_ before reading the new one from the
		// host.
		lastTabIndex_ = currentTabIndex_;
		currentTabIndex_ = tabHost_.getCurrentTab();
		LogUtil.showLog(TAG, tabId);
		LogUtil.showLog(TAG, "currentTab index:" + currentTabIndex_);
	}

	protected void onDestroy() {
		LogUtil.showPrint(" tables Ondestroy");
		if (ownHandler_ != null) {
			ownHandler_.removeMessages(CHANGE_TAB);
			// handler_ is cleared only if it still points to this instance's handler, so one set
			// by a newer instance is left alone.
			if (handler_ == ownHandler_) {
				handler_ = null;
			}
			ownHandler_ = null;
		}
		super.onDestroy();
	}

	protected void onResume() {
		super.onResume();
		if (tabHost_ != null) {
			if (index_ > 0) {
				tabHost_.setCurrentTab(index_);
				index_ = 0;
			}
		}
	}

	private void initService() {
		LogUtil.showPrint(" initService ");
		// 不限于wifi下更新
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		// 检查更新
		UmengUpdateAgent.update(this);
	}
}
