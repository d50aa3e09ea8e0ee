/*
 * Shows one news category as a pull-to-refresh, paged list with an image carousel as the list
 * header. onCreateView restores the category id, reads the stored user and community, and requests
 * the carousel with request code 3. The news list is requested with code 2 only when the page
 * becomes visible and has no items. handleMsg routes each reply by msg.arg1: code 3 fills or hides
 * the carousel, and code 2 replaces or extends the list depending on cureentPage_ and enables
 * load-more while pages remain.
 */
package com.cz.xfqc.activity.today_news;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseFragment;
import com.cz.xfqc.adapter.NewsAdapter;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.CommunityBean;
import com.cz.xfqc.bean.NewsBean;
import com.cz.xfqc.bean.NewsBeanResp;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.ScrollAdBean;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.CommunityDBUtils;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.widget.FlowIndicator;
import com.cz.xfqc.widget.ScrollViewPage;
import com.cz.xfqc.widget.XListView;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsHomeListFragment extends BaseFragment implements XListView.IXListViewListener {
	View layoutView,headerView;
	private  Activity context;
	private XListView listview;
	private TextView list_no_data_tv;
	private ImageView list_no_data_imv;
	ImageView iv_pic;
	private View list_no_data_lay;
	private List<NewsBean> list;
	private UserBean user;
	private NewsAdapter adapter;
	/**
	 * Page number sent to the server: 1 after a refresh, raised by one on each load-more, and it
	 * decides whether a reply replaces or extends the list.
	 */
	private int cureentPage_ = 1;
	private LayoutInflater li;
	
	private FrameLayout home_top_frame_lay;
	private Display currDisplay;
	private int displayWidth;
	// viewpager
	private ViewPager home_top_vp;
	// 流式指示符
	private TabPageIndicator indicator;
	private FlowIndicator flowIndicator;
	/*
	 * 手动tab提示点击滚动
	 */
	private ScrollViewPage viewPage;
	private List<ScrollAdBean> list_data;
	
	/**
	 * Total page count from the last list reply; it decides whether load-more stays enabled.
	 */
	private int totalPageCount_;
	private  String totalCount_="";
	
	private CommunityBean communityBean;
	/**
	 * Default used when no community is stored locally.
	 */
	private String cityId = "1";
	
	/**
	 * Category id sent with both requests.
	 */
	private int id;
	private int item_type;
	
	/**
	 * The category id goes both into the field and into the arguments bundle, because the
	 * framework keeps arguments across fragment recreation but not fields; the second argument is
	 * stored in list_data.
	 */
	public static NewsHomeListFragment newInstance(int type,List<ScrollAdBean> list_data_) {
		NewsHomeListFragment f = new NewsHomeListFragment();
		f.setId(type);
		f.setList_data(list_data_);
		Bundle args = new Bundle();
		args.putInt("type", type);
		f.setArguments(args);
		return f;
	}
	
	
	public List<ScrollAdBean> getList_data() {
		return list_data;
	}

	public void setList_data(List<ScrollAdBean> list_data) {
		this.list_data = list_data;
	}

	public void setId(int type) {
		id = type;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		if (getArguments() != null) {
			// The argument wins; the value set by setId is only the default when the key is
			// missing.
			id = getArguments().getInt("type", id);
		}
		// li must exist before findViews, which inflates the header with it.
		li = LayoutInflater.from(context);
		layoutView = inflater.inflate(R.layout.news_fragment_home_xlistview, container, false);
		user = new UserDBUtils(context).getDbUserData();
		currDisplay = context.getWindowManager().getDefaultDisplay();// 获取屏幕当前分辨率
		displayWidth = currDisplay.getWidth();
		communityBean = new CommunityDBUtils(context).getDbCommunityData();
		if(communityBean!=null){
			cityId=communityBean.getCity_id()+"";
		}
		// findViews adds the header before setAdapter below, since older Android ListViews reject
		// addHeaderView once an adapter is set.
		findViews(layoutView);
		setListeners();
		list = new ArrayList<NewsBean>();
		adapter = new NewsAdapter(context);
		listview.setAdapter(adapter);
		// Only the carousel is loaded here; the news list loads when the page becomes visible.
		getlunbo();
		return layoutView;
	}
	
	
	//取轮播数据
	private void getlunbo() {
		Map<String, Object> map = new HashMap<String, Object>(); 
		map.put("cityId", cityId+"");
		map.put("position", "1");
		map.put("positionSonId", id);
		ConsoleApi.consoleProt(handler, context,3, 
				map,null,URLS.GET_LUNBO_LIST);
	}


	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// 判断是否处于可见状态
		if (isVisibleToUser && layoutView != null) {
			// 判断该fragment中listview中是否有数据
			if (list == null || list.size() == 0) {
				// 有数据则不刷新
				onRefresh();
			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Covers the first visible page, whose hint was set before its view existed, and a return
		// to the screen; the user is reread from the database first.
		if (getUserVisibleHint()) {
			// 判断该fragment中listview中是否有数据
			if (list == null || list.size() == 0) {
				// 有数据则不刷新
				user = new UserDBUtils(context).getDbUserData();
				onRefresh();
			}
		}

	}
	
	private void getData(){
		showProgressDialog();
		Map<String, Object> map = new HashMap<String, Object>(); 
		map.put("categoryId", id + "");
		map.put("pageNo", cureentPage_ + "");
	 	// Request code 2 marks the reply as the news list.
	 	ConsoleApi.consoleProt(handler, context,2, 
				map,null,URLS.NEWS_GET_LIST);
	}
	
	
	protected void setListeners() {
		listview.setPullRefreshEnable(true);
		// Load-more stays off until the first reply tells how many pages exist.
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				
			}


		});
		list_no_data_imv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the empty-list image retries from page 1.
				onRefresh();
			}
		});
	}

	protected void findViews(View v) {
		listview = (XListView) v.findViewById(R.id.xlistview);
		headerView = li.inflate(R.layout.news_item_home_list_header,null);
		list_no_data_lay = (RelativeLayout) v.findViewById(R.id.list_no_data);
		list_no_data_tv = (TextView)list_no_data_lay.findViewById(R.id.list_no_data_tv);
		// 获取头部轮播的viewpager
		home_top_vp = (ViewPager) headerView.findViewById(R.id.home_top_vp);
		flowIndicator = (FlowIndicator) headerView.findViewById(R.id.flowIndicator);
		home_top_frame_lay = (FrameLayout) headerView.findViewById(R.id.home_top_frame_lay);
		
		list_no_data_imv = (ImageView) list_no_data_lay.findViewById(R.id.list_no_data_imv);
		
		listview.addHeaderView(headerView);
	}

	// 装载头部轮播viewpager数据
	private void setImgViewPager(List<ScrollAdBean> lunbo) {
		// A null or empty carousel list hides the whole header frame.
		if(lunbo!=null && lunbo.size()>0){
			home_top_frame_lay.setVisibility(View.VISIBLE);
			// 根据分辨率设置image的大小
			FrameLayout.LayoutParams homePageVpLP = new FrameLayout.LayoutParams(displayWidth, displayWidth * 300
					/ 640);
			home_top_vp.setLayoutParams(homePageVpLP);
			flowIndicator.setCount(lunbo.size());
			viewPage = new ScrollViewPage(home_top_vp,lunbo,context);
			viewPage.init();
			// 滑动切换导航点
			indicator = new TabPageIndicator(context);
			// 流式指示符
			indicator.setViewPager(home_top_vp);
			// Keeps the dot indicator and ScrollViewPage on the page the user swipes to.
			indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}
				@Override
				public void onPageSelected(int arg0) {
					flowIndicator.setSeletion(arg0);
					viewPage.setCurrentItem(arg0);
				}
			});
		}else{
			home_top_frame_lay.setVisibility(View.GONE);
		}
	}
	
	
	@Override
	public void onRefresh() {
		// Resetting to 1 makes the reply replace the list instead of appending to it.
		cureentPage_ = 1;
		getData();
	}

	@Override
	public void onLoadMore() {
		cureentPage_ ++;
		getData();
	}

	@Override
	protected void handleMsg(Message msg) throws Exception {
		switch (msg.what) {
		case HandlerCode.SUCCESS: {// 请求成功
			dismissProgressDialog();
			// Both pull indicators are stopped, whichever gesture started the request.
			listview.stopRefresh();
			listview.stopLoadMore();
			dismissProgressDialog();
			if (msg.arg1 ==2) {// 获取新闻列表
				ResultBaseBean resultBaseBean = (ResultBaseBean) msg.obj;
				NewsBeanResp resp = (NewsBeanResp)GsonUtil.getObject(resultBaseBean.getData(), NewsBeanResp.class);
				// A non-empty reply replaces the list on page 1 and is appended on later pages.
				if(resp.getData()!=null && resp.getData().size()>0){
					if(cureentPage_ ==1 && resp.getData().size()>0){
						list.clear();
						list.addAll(resp.getData());
						adapter.setData(list);
						adapter.notifyDataSetChanged();
					}
					if(cureentPage_ >1 && resp.getData().size()>0){
						list.addAll(resp.getData());
						adapter.setData(list);
						adapter.notifyDataSetChanged();
					}
					list_no_data_lay.setVisibility(View.GONE);
				}else{
					// An empty reply on page 1 shows the placeholder; on a later page the items
					// already loaded stay.
					if(cureentPage_ ==1){
						list.clear();
						adapter.setData(list);
	    				adapter.notifyDataSetChanged();
	    				list_no_data_lay.setVisibility(View.VISIBLE);
	    				list_no_data_tv.setText("今日尚无此类新闻");
					}
				}
				totalCount_ = resp.getTotal_count()+"";
				totalPageCount_ = resp.getTotal_page_count();
				
				// E.g. page 2 of 3 keeps load-more on, while page 3 of 3, or a total of 0, turns
				// it off.
				if(cureentPage_ >= totalPageCount_){
					listview.setPullLoadEnable(false);
				}else{
					listview.setPullLoadEnable(true);
				}
			
			} else if(msg.arg1 ==3){
				dismissProgressDialog();
				ResultBaseBean res = (ResultBaseBean) msg.obj;
				// The carousel reply is parsed and handed to setImgViewPager, which hides the
				// header when the list is empty.
				List<ScrollAdBean> resp = GsonUtil.getScrollAdBeanList(res.getData());
				setImgViewPager(resp);//装载图片数据
			}
			break;
		}
		case HandlerCode.FAIL: {// 请求失败
			dismissProgressDialog();
			if(msg.arg1 ==2){// 获取新闻列表
				listview.stopRefresh();
				listview.stopLoadMore();
				// A failed first page clears the list and shows the placeholder; a failed later
				// page keeps the items already shown.
				if(cureentPage_ ==1){
					list.clear();
					adapter.setData(list);
					adapter.notifyDataSetChanged();
					list_no_data_lay.setVisibility(View.VISIBLE);
					list_no_data_tv.setText("今日尚无此类新闻");
				}
			}else if(msg.arg1 ==3){
				// A failed carousel request hides the header frame.
				home_top_frame_lay.setVisibility(View.GONE);
			}
			break;
		}
		
	}
		
	}
}
