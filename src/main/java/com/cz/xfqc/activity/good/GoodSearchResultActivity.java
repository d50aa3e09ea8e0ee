/*
 * Shows product search results as a single GoodListFragment inside a ViewPager with a
 * TabPageIndicator. The keyword from the "key" extra is passed to the fragment, and is_show 1
 * hides its sort bar. Tapping the search icon pushes the typed text into the fragment with
 * setKey_word and then calls onRefresh. frag0 is kept pointing at the fragment instance the pager
 * actually attached, so searches reach the live list.
 */
package com.cz.xfqc.activity.good;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.util.LogUtil;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.widget.MyTitleView;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

/** 商品搜索 */
public class GoodSearchResultActivity extends BaseActivity implements MyTitleView.LeftBtnListener, MyTitleView.RightBtnListener, View.OnClickListener {
	ViewPager viewpager;
	Context context;
	TabPageIndicator indicator;
	private TextView iv_left;
	/**
	 * Page-0 fragment. It is replaced in instantiateItem, so it refers to the attached instance
	 * rather than the one built in onCreate.
	 */
	Fragment frag0;
	private ArrayList<Fragment> fragmentList;
	private LinearLayout linearLayout1;
	private View  iv_sousuo ;
	private EditText et_search;
	private int position;
	private String keyword;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.good_activity_search_list);
		
		findViews();
		setListeners();
		context = this;
		fragmentList = new ArrayList<Fragment>();
		// The keyword is shown only as a hint, so the search field itself starts empty.
		keyword = getIntent().getStringExtra("key");
		
		if(!StringUtil.isNullOrEmpty(keyword)){
			et_search.setHint(keyword);
		}
		// Null parent and category ids with is_show 1 give a keyword-only list with no sort bar.
		frag0 = GoodListFragment.newInstance(null, null, keyword, 1);
		fragmentList.add(frag0);
		MyFragmentPagerAdapter vp = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
		viewpager.setAdapter(vp);

		// The "type" extra picks the starting page; any value outside 0 to 4 falls back to 0.
		position = getIntent().getIntExtra("type", 0);
		viewpager.setOffscreenPageLimit(3);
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
		if (position > 4 || position < 0) {
			setOnPageSelect(0);
			viewpager.setCurrentItem(0);
		} else {
			setOnPageSelect(position);
			viewpager.setCurrentItem(position);
		}

	}

	/**
	 * Called on start and on each page change, but does nothing, so page changes have no side
	 * effects here.
	 */
	public void setOnPageSelect(int position) {
	}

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

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// FragmentPagerAdapter can return a fragment it finds already in the FragmentManager,
			// for example after recreation, without calling getItem. Writing that instance back
			// into the list and frag0 keeps search taps aimed at the fragment on screen.
			Fragment f = (Fragment) super.instantiateItem(container, position);
			list.set(position, f);
			if (position == 0) {
				frag0 = f;
			}
			return f;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The cast requires page 0 to be a GoodListFragment. The typed text becomes the keyword,
		// and the list reloads from page 1.
		case R.id.iv_sousuo:
			((GoodListFragment)frag0).setKey_word(et_search.getText().toString());
			((GoodListFragment)frag0).onRefresh();
			break;
		}

	}

	@Override
	public void onRightBtnClick() {
		
	}
	
	@Override
	public void onLeftBtnClick() {
		// The title bar's left button closes the screen, the same as iv_left.
		finish();
	}

	@Override
	protected void handleMsg(Message msg) {
	}

	@Override
	protected void findViews() {
		viewpager = (ViewPager) findViewById(R.id.pvr_user_pager);
		linearLayout1 = (LinearLayout) findViewById(R.id.linearLayout1);
		iv_sousuo = findViewById(R.id.iv_sousuo);
		et_search = (EditText) findViewById(R.id.et_sousuo);
		indicator = (TabPageIndicator) findViewById(R.id.indicator);
		iv_left = (TextView) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	protected void setListeners() {
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// An empty search field sends an empty keyword, not the hinted one, and the reload starts
		// from page 1.
		iv_sousuo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((GoodListFragment)frag0).setKey_word(et_search.getText().toString());
				((GoodListFragment)frag0).onRefresh();
			}
		});

	}

}
