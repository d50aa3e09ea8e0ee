/*
 * Shows news categories as swipeable tabs. On creation it requests the category list with request
 * code 1, and handleMsg, which receives the reply through the base class handler, builds one
 * NewsHomeListFragment per category. It then wraps those fragments in MyFragmentPagerAdapter and
 * binds the tab strip to the pager. Tab titles are read from lists_ at the same index as the
 * fragment, so the two lists must stay in step. The title bar's left button closes the screen.
 */
package com.cz.xfqc.activity.today_news;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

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
import com.cz.xfqc.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsHomeListActivity extends BaseActivity implements MyTitleView.LeftBtnListener, View.OnClickListener {
	
	Context context;
	private PagerSlidingTabStrip tabs;
	private ViewPager pager;
	private MyTitleView mMyTitleView;
	private int currentPosition;//当前选中的页
	private List<Category> lists_;
	private List<Fragment> listFragments_;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_activity_home_list);
		// context must be set before getData, which passes it to the request.
		context = this;
		findViews();
		setListeners();
		getData();
	}
	
	private void getData() {
		showProgressDialog();
		Map<String, Object> mPostKeyValueData = new HashMap<String, Object>(); 
		// Request code 1 comes back as msg.arg1 and is how handleMsg tells this reply apart; the
		// empty map sends no parameters.
		ConsoleApi.consoleProt(handler, context, 1, mPostKeyValueData, null, URLS.NEWS_GET_CATEGORY_LIST);
	}
	

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
			case HandlerCode.SUCCESS: {// 请求成功
				dismissProgressDialog();
				// Only replies to request code 1 build tabs; an empty or unparseable category list
				// leaves the pager without an adapter and shows no error.
				if (msg.arg1 == 1) {
					ResultBaseBean resultBaseBean = (ResultBaseBean) msg.obj;
					lists_ = GsonUtil.getCategoryList(resultBaseBean.getData());
					if(lists_!=null && lists_.size()>0){
						listFragments_ = new ArrayList<Fragment>();
						// Fragments are built in category order, so fragment i matches category i,
						// whose name getPageTitle shows.
						for(int i=0;i<lists_.size();i++){
						 listFragments_.add(NewsHomeListFragment.newInstance(lists_.get(i).getId(),lists_.get(i).getDate()));	
						}
						LogUtil.showPrint("cur:"+currentPosition+",list:"+lists_.size()+",fr:"+listFragments_.size());
						pager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(),listFragments_));
						tabs.setViewPager(pager);
						// Keeps every category page alive once created, e.g. 5 categories give a
						// limit of 4, so no page is destroyed while swiping; with one category the
						// value 0 is below ViewPager's minimum and it falls back to its default of
						// 1.
						pager.setOffscreenPageLimit(lists_.size()-1);
						tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
							@Override
							public void onPageSelected(int arg0) {
								// Records the index of the selected tab.
								currentPosition = arg0;
								
							}
							@Override
							public void onPageScrolled(int arg0, float arg1, int arg2) {}
							@Override
							public void onPageScrollStateChanged(int arg0) {}
						});
					}
				}
				break;
			}
			case HandlerCode.FAIL: {// 请求失败
				dismissProgressDialog();
				break;
			}
		}
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("今日头条");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		
		tabs  = (PagerSlidingTabStrip) findViewById(R.id.tabs);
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
	 * Hands out the prebuilt fragments in list order and takes titles from the outer activity's
	 * lists_, which was filled in the same order.
	 */
	public class MyFragmentPagerAdapter extends FragmentPagerAdapter{
		List<Fragment> listFrags;
		public MyFragmentPagerAdapter(FragmentManager fm,List<Fragment> listFragments_) {
			super(fm);
			listFrags = listFragments_;
		}
		
		@Override 
		public int getCount() { 
			return listFrags.size(); 
		} 
       
		
		@Override 
		public Fragment getItem(int arg0) { 
			LogUtil.showPrint("getItem:"+arg0);
			return listFrags.get(arg0);
		} 
       
       @Override
		public CharSequence getPageTitle(int position) {
			// A category with a null name gets an empty tab title instead of a null one.
			return lists_.get(position).getName() != null ? lists_.get(position).getName() : "";
		}
   } 

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		v.getId();
	}
}
