/*
 * Shows a tabbed goods list for one parent category. onCreate reads the title, parentId and cateId
 * extras, sets up the title bar and asks for the child categories through ConsoleApi. handleMsg
 * turns a successful reply into a category list headed by an "全部" entry, makes one
 * GoodListFragment per entry, connects the ViewPager to the PagerSlidingTabStrip and selects the
 * tab whose id matches cateId. The adapter takes page titles from lists_ by position, so lists_
 * and the fragment list must keep the same length and order.
 */
package com.cz.xfqc.activity.good;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.Category;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.LogUtil;
import com.cz.xfqc.widget.MyTitleView;
import com.cz.xfqc.widget.MyTitleView.LeftBtnListener;
import com.cz.xfqc.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodListActivity extends BaseActivity implements LeftBtnListener, OnClickListener {
	Context context;

	private MyTitleView mMyTitleView;

	private String title;

	private String parentId;// 父 id

	/**
	 * Category to select at start; it is compared as text with each category's getId()+"", and
	 * when nothing matches the "全部" tab at position 0 stays selected.
	 */
	private String cateId;
	private List<Fragment> listFragments_;

	private PagerSlidingTabStrip tabs;
	private ViewPager pager;

	private List<Category> lists_;

	private int currentPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.news_activity_home_list);
		this.context = this;
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		parentId = intent.getStringExtra("parentId");
		cateId = intent.getStringExtra("cateId");
		findViews();
		setListeners();
		getData();
	}

	private void getData() {
		showProgressDialog();
		Map<String, Object> map = new HashMap<String, Object>();
		// String concatenation sends a null parentId as the text "null".
		map.put("parentId", parentId + "");
		map.put("categoryType", "1");
		// handleMsg builds the tabs only when the reply's msg.arg1 is 1.
		ConsoleApi.consoleProt(handler, context, 1, map, null, URLS.GET_GOOD_CATEGORY);
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case HandlerCode.SUCCESS:
			dismissProgressDialog();
			if (msg.arg1 == 1) {
				ResultBaseBean result = (ResultBaseBean) msg.obj;
				lists_ = GsonUtil.getCategoryList(result.getData());
				if (null != lists_ && lists_.size() > 0) {
					// 在最前面插入“全部”分类
					List<Category> tem = new ArrayList<Category>();
					tem.addAll(lists_);
					lists_.clear();

					Category cate = new Category();
					cate.setCategory_name("全部");
					lists_.add(cate);
					lists_.addAll(tem);
				} else {
					// A null or empty reply still gives one "全部" tab, so the pager always has at
					// least one page.
					lists_ = new ArrayList<Category>();
					Category cate = new Category();
					cate.setCategory_name("全部");
					lists_.add(cate);
				}
				listFragments_ = new ArrayList<Fragment>();

				int selectPosition = 0;
				for (int i = 0; i < lists_.size(); i++) {
					// Position 0 gets a null category id so its fragment covers the whole parent;
					// the other positions pass their own id.
					if (i == 0) {//全部
						listFragments_.add(GoodListFragment.newInstance(parentId, null, null, 0));
					} else {
						listFragments_.add(GoodListFragment.newInstance(parentId, lists_.get(i).getId() + "", null, 0));
					}
					// If several ids matched, the last one would win.
					if ((lists_.get(i).getId() + "").equals(cateId)) {
						selectPosition = i;
					}
				}
				LogUtil.showPrint("cur:" + currentPosition + ",list:" + lists_.size() + ",fr:" + listFragments_.size());
				pager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), listFragments_));
				tabs.setViewPager(pager);
				// A limit of size minus 1 keeps every tab's fragment alive; with the single "全部"
				// tab the value is 0, which ViewPager raises to its default of 1.
				pager.setOffscreenPageLimit(lists_.size() - 1);
				pager.setCurrentItem(selectPosition);
				tabs.setOnPageChangeListener(new OnPageChangeListener() {
					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}

					@Override
					public void onPageSelected(int arg0) {
						// Only records the selected page; the log line above reads it.
						currentPosition = arg0;
					}

					@Override
					public void onPageScrollStateChanged(int arg0) {
					}
				});
			}
			break;
		case HandlerCode.FAIL:
			dismissProgressDialog();
			break;

		default:
			break;
		}
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) this.findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		if (null != title) {
			mMyTitleView.setTitle(title);
		} else {
			mMyTitleView.setTitle("商品");
		}
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setRightButtonVisibility(View.GONE);

		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		pager = (ViewPager) findViewById(R.id.pager);
	}

	@Override
	protected void setListeners() {
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

	/**
	 * Serves the fixed fragment list built in handleMsg, and getPageTitle reads lists_ at the same
	 * position.
	 */
	public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		List<Fragment> listFrags;

		@Override
		public CharSequence getPageTitle(int position) {
			// A category without a name gets an empty tab title.
			return lists_.get(position).getCategory_name() != null ? lists_.get(position).getCategory_name() : "";
		}

		public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> listFragments) {
			super(fm);
			this.listFrags = listFragments;
		}

		@Override
		public int getCount() {
			return listFrags.size();
		}

		@Override
		public Fragment getItem(int position) {
			LogUtil.showPrint("getItem:" + position);
			return listFrags.get(position);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}
}
