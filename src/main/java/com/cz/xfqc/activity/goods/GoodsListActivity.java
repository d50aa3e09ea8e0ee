/*
 * Shows a paged, two-column goods list filtered by category, keyword, sort order and the stored
 * community's city. Each request goes out through GoodsApi.getGoodsList and comes back to
 * handleMsg as 7045 with a GoodsListResp, or as 7046. On page 1 that either fills a fresh list or
 * shows the no-data view; later pages are appended. The static handler_ receives 7021 and 7022
 * messages carrying a chosen Category, which replaces parentId or orderType and restarts from page
 * 1. currentPage is shared by pull-down refresh, pull-up load-more, the search button and both
 * popups.
 */
package com.cz.xfqc.activity.goods;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.adapter.GoodGridListAdapter;
import com.cz.xfqc.api.GoodsApi;
import com.cz.xfqc.bean.Category;
import com.cz.xfqc.bean.CommunityBean;
import com.cz.xfqc.bean.GoodsBean;
import com.cz.xfqc.bean.GoodsListResp;
import com.cz.xfqc.db.CommunityDBUtils;
import com.cz.xfqc.popwin.GoodsCategoryPopupWindow;
import com.cz.xfqc.popwin.GoodsOrderPopupWindow;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.util.UIUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表
 */
public class GoodsListActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Static, so other classes can post 7021/7022 selections without a reference to the activity;
	 * onDestroy clears it only while it still holds this instance's handler.
	 */
	public static Handler handler_;// 处理消息
	/**
	 * Kept so onDestroy can tell whether handler_ still belongs to this instance or has been
	 * replaced by a newer one.
	 */
	private Handler ownHandler_;
	private View goods_list_lay;
	private View list_no_data_lay;// 无数据
	private ImageView list_no_data_imv;// 无数据图标
	private TextView list_no_data_tv;// 无数据
	/**
	 * Category id sent as the filter on every request; it starts as the "rootId" extra and is
	 * replaced by each 7021 selection.
	 */
	public String parentId;// 父ID
	/**
	 * 1-based page sent with each request; 1 makes a response replace goodList, and a higher page
	 * makes it append.
	 */
	public int currentPage = 1;
	/**
	 * Sort id sent with each request, one of "1" to "5" from the sort entries built in onClick.
	 */
	public String orderType = "1";
	private LayoutInflater inflater;
	LinearLayout ll_goodscategory, ll_fenlei, ll_paixu;
	/** 排序 */
	List<Category> orderList = new ArrayList<Category>();
	/** 商品列表 */
	List<GoodsBean> goodList = new ArrayList<GoodsBean>();
	ListView gridView;
	GoodGridListAdapter adapter;
	ImageView iv_paixu, iv_fenleidown, iv_paixudown;
	TextView tv_fenlei, tv_paixu;
	TextView im_title_right;
	private int type_ = 0;
	public String keyword;// 关键字
	EditText et_sousuo;
	private Display currDisplay;// 当前窗口默认的显示对象
	private int displayWidth;// 当前窗口的宽度
	private int displayHeight;// 当前窗口的高度
	ImageView iv_fenlei, im_title_left;
	private String homeCateId;
	GoodsCategoryPopupWindow goodsPop;
	public String rootId;
	private PullToRefreshScrollView scrllView;
	private TextView tv_title;
	private View lay_cate;
	private View lay_search;
	GoodsOrderPopupWindow orderPop;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_category);
		showProgressDialog();
		// The screen size must be read before findViews, which sizes the no-data layout from
		// displayWidth and displayHeight.
		currDisplay = getWindowManager().getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
		displayHeight = currDisplay.getHeight();
		findViews();
		setListeners();
		handler_ = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Clears the category highlight set when the popup opened; a null Category leaves
				// parentId unchanged and sends no request.
				case 7021:// 获得选中的分类
					iv_fenlei.setSelected(false);
					tv_fenlei.setSelected(false);
					iv_fenleidown.setSelected(false);
					Category category = (Category) msg.obj;
					if (category != null) {
						parentId = category.getId();
						onRefreshList();
					}
					break;
				// Same as 7021 for the sort bar; a non-null Category's id becomes orderType and
				// the list reloads from page 1.
				case 7022:// 获得选中的排序
					iv_paixu.setSelected(false);
					tv_paixu.setSelected(false);
					iv_paixudown.setSelected(false);
					Category order = (Category) msg.obj;
					if (order != null) {
						orderType = order.getId();
						onRefreshList();
					}
					break;
				default:
					break;
				}
			}
		};
		ownHandler_ = handler_;
		adapter = new GoodGridListAdapter(context_, "0", handler,findViewById(R.id.ll_goodscategory));
		gridView.setAdapter(adapter);
		adapter.setData(goodList);
		type_ = getIntent().getIntExtra("type", 0);
		rootId = getIntent().getStringExtra("rootId");
		// parentId starts at rootId and is replaced when a category is picked. getData and the
		// search button both filter by parentId.
		parentId = rootId;
		// A rootId of "-1" hides the back arrow and makes onBackPressed call exitBy2Click instead
		// of finish.
		if("-1".equals(rootId)){
			im_title_left.setVisibility(View.GONE);
		}else{
			im_title_left.setVisibility(View.VISIBLE);
		}
		getData();
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 7045:// 商品列表
			dismissProgressDialog();
			// Every result branch ends the pull animation and re-enables the scroll view.
			scrllView.onRefreshComplete();// 下拉刷新
			scrllView.setEnabled(true);
			GoodsListResp resp = (GoodsListResp) msg.obj;

			if (null != resp) {
				if (resp != null && resp.getData() != null
						&& resp.getData().size() > 0) {
					if (currentPage == 1) {
						goodList.clear();
						goodList.addAll(resp.getData());
					} else {
						goodList.addAll(resp.getData());
					}
					adapter.notifyDataSetChanged();
					// Sizes the list to hold every row of two items, with each row displayWidth/2
					// + dip2px(100) + 22 px tall. For example, 5 items on a 1080 px wide screen
					// where 100 dp is 300 px give 3 rows of 862 px, so the list is 2586 px tall.
					int height=goodList.size();
					LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) gridView.getLayoutParams();
					if(height%2==0){
                    	param.height=(height/2)*(displayWidth/2+UIUtil.dip2px(this, 100)+22);
                    }else{
                    	param.height=(height/2+1)*(displayWidth/2+UIUtil.dip2px(this, 100)+22);
                    }
                    gridView.setLayoutParams(param);
					gridView.setVisibility(View.VISIBLE);
					list_no_data_lay.setVisibility(View.GONE);
				} else {
					// An empty result on page 1 shows the no-data view. On a later page it undoes
					// loadMore's increment, so the next pull-up asks for the same page again.
					if (currentPage == 1) {
						gridView.setVisibility(View.GONE);
						list_no_data_lay.setVisibility(View.VISIBLE);
						list_no_data_imv.setImageResource(R.drawable.list_default_img);
						list_no_data_tv.setVisibility(View.GONE);
					} else {
						currentPage--;
					}
				}
				// The total page count is read but not used, so paging continues until a page
				// comes back empty.
				resp.getTotal_page_count();
				adapter.notifyDataSetChanged();
			} else {
				if (currentPage == 1) {
					gridView.setVisibility(View.GONE);
					list_no_data_lay.setVisibility(View.VISIBLE);
					list_no_data_imv.setImageResource(R.drawable.list_default_img);
					list_no_data_tv.setVisibility(View.GONE);
				} else {
					currentPage--;
				}
			}
			break;
		// Failure code: page 1 shows the no-data view, and a later page steps currentPage back as
		// in the empty case.
		case 7046:
			dismissProgressDialog();
			scrllView.onRefreshComplete();
			scrllView.setEnabled(true);
			if (currentPage == 1) {
				gridView.setVisibility(View.GONE);
				list_no_data_lay.setVisibility(View.VISIBLE);
				list_no_data_imv.setImageResource(R.drawable.list_default_img);
				list_no_data_tv.setVisibility(View.GONE);
			} else {
				currentPage--;
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void findViews() {
		inflater = LayoutInflater.from(this);
		ll_goodscategory = (LinearLayout) findViewById(R.id.ll_goodscategory);
		ll_fenlei = (LinearLayout) findViewById(R.id.ll_fenlei);
		ll_paixu = (LinearLayout) findViewById(R.id.ll_paixu);
		im_title_left = (ImageView) findViewById(R.id.im_title_left);
		im_title_right = (TextView) findViewById(R.id.im_title_right);
		iv_fenlei = (ImageView) findViewById(R.id.iv_fenlei);
		iv_fenleidown = (ImageView) findViewById(R.id.iv_fenleidown);
		iv_paixu = (ImageView) findViewById(R.id.iv_paixu);
		iv_paixudown = (ImageView) findViewById(R.id.iv_paixudown);
		et_sousuo = (EditText) findViewById(R.id.et_sousuo);
		tv_fenlei = (TextView) findViewById(R.id.tv_fenlei);
		tv_paixu = (TextView) findViewById(R.id.tv_paixu);
		scrllView = (PullToRefreshScrollView) findViewById(R.id.scroll_home);
		// With the mode set to BOTH in setListeners, these labels cover the pull-up gesture that
		// loads the next page.
		scrllView.setScrollingWhileRefreshingEnabled(true);
		scrllView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
		scrllView.getLoadingLayoutProxy().setRefreshingLabel("玩命加载中...");
		scrllView.getLoadingLayoutProxy().setReleaseLabel("松开加载更多");
		scrllView.getLoadingLayoutProxy().setTextTypeface(null);
		
		gridView = (ListView) findViewById(R.id.lv_myposts);	
		
		lay_search = findViewById(R.id.lay_search);
		lay_cate = findViewById(R.id.lay_cate);
		tv_title = (TextView) findViewById(R.id.tv_title);
		goods_list_lay = findViewById(R.id.goods_list_lay);
		list_no_data_lay = (RelativeLayout) goods_list_lay.findViewById(R.id.list_no_data_lay);
		list_no_data_imv = (ImageView) goods_list_lay.findViewById(R.id.list_no_data_imv);
		list_no_data_tv = (TextView) goods_list_lay.findViewById(R.id.list_no_data_tv);
		// The no-data view fills the screen width and the height less 230 px. Both values come
		// from onCreate, so this must run after the display is read.
		LinearLayout.LayoutParams parma=(android.widget.LinearLayout.LayoutParams) list_no_data_lay.getLayoutParams();
		parma.width=displayWidth;
		parma.height=displayHeight-230;
		list_no_data_lay.setLayoutParams(parma);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.im_title_left:
			finish();
			break;
		case R.id.im_title_right:
			// The search button takes the box text as typed, even when empty, and calls the API
			// directly. Unlike getData, it does not fall back to the intent keyword or change the
			// search and category bars.
			keyword = et_sousuo.getText().toString();
			currentPage = 1;
			CommunityDBUtils commuDdUtils = new CommunityDBUtils(this);
			CommunityBean comm2 = commuDdUtils.getDbCommunityData();
			String areaId = "";
			if (comm2 != null) {
				areaId = comm2.getArea_id() + "";
			}
			showProgressDialog();
			GoodsApi.getGoodsList(handler, this, parentId, keyword, orderType, currentPage + "", "0", comm2 != null ? comm2.getCity_id()+"" : "", URLS.GET_GOODS_LIST);
			break;
		case R.id.ll_fenlei:
			iv_fenlei.setSelected(true);
			tv_fenlei.setSelected(true);
			iv_fenleidown.setSelected(true);
			iv_paixu.setSelected(false);
			tv_paixu.setSelected(false);
			iv_paixudown.setSelected(false);

			// A new category popup is created on each click, and the chosen Category comes back
			// through handler_ as 7021.
			goodsPop = new GoodsCategoryPopupWindow(this, "");
			goodsPop.showAsDropDown(ll_fenlei, 5, 1);
			goodsPop.setOutsideTouchable(true);
			goodsPop.update();
			break;
		case R.id.ll_paixu:
			iv_fenlei.setSelected(false);
			tv_fenlei.setSelected(false);
			iv_fenleidown.setSelected(false);
			iv_paixu.setSelected(true);
			tv_paixu.setSelected(true);
			iv_paixudown.setSelected(true);
			// The five sort entries are built only on the first open and reused afterwards. Their
			// ids "1" to "5" become orderType once a choice returns as 7022.
			if (orderList.size() == 0) {
				Category cat = new Category();
				cat.setCategory_name("全部");
				cat.setId("1");
				orderList.add(cat);
				Category cat1 = new Category();
				cat1.setCategory_name("销量");
				cat1.setId("2");
				orderList.add(cat1);
				Category cat2 = new Category();
				cat2.setCategory_name("价格由高到低");
				cat2.setId("3");
				orderList.add(cat2);
				Category cat3 = new Category();
				cat3.setCategory_name("价格由低到高");
				cat3.setId("4");
				orderList.add(cat3);
				Category cat4 = new Category();
				cat4.setCategory_name("好评");
				cat4.setId("5");
				orderList.add(cat4);
			}
			// The current orderType is passed along with the shared entry list each time the popup
			// opens.
			orderPop = new GoodsOrderPopupWindow(this, orderList, orderType);
			orderPop.showAsDropDown(ll_paixu, 5, 1);
			orderPop.setOutsideTouchable(true);
			orderPop.update();
			break;
		default:
			break;
		}
	}

	@Override
	protected void setListeners() {
		ll_fenlei.setOnClickListener(this);
		ll_paixu.setOnClickListener(this);
		im_title_left.setOnClickListener(this);
		im_title_right.setOnClickListener(this);
		//下拉刷新、上拉加载
		scrllView.setPullToRefreshEnabled(true);
		// Pulling down reloads page 1 and pulling up fetches currentPage + 1, both through
		// getData.
		scrllView.setMode(PullToRefreshBase.Mode.BOTH);
		scrllView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				onRefreshList();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				loadMore();
			}
		});
		//无数据时点击刷新
		list_no_data_imv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRefreshList();
			}
		});
	}

	/***
	 * 获取数据信息
	 */
	public void getData() {

		// An empty search box falls back to the "keyword" intent extra, so the keyword passed in
		// at launch stays in effect until the user types one.
		if (StringUtil.isNullOrEmpty(et_sousuo.getText().toString())) {
			keyword = getIntent().getStringExtra("keyword");
		} else {
			keyword = et_sousuo.getText().toString();
		}
		CommunityDBUtils commuDdUtils = new CommunityDBUtils(this);
		CommunityBean comm2 = commuDdUtils.getDbCommunityData();
		String areaId = "";
		if (comm2 != null) {
			areaId = comm2.getArea_id() + "";
		}
		// The city id is sent as an empty string when no community is stored.
		GoodsApi.getGoodsList(handler, this, parentId, keyword, orderType, currentPage + "", "0",comm2 != null ? comm2.getCity_id()+"" : "", URLS.GET_GOODS_LIST);
		// Each request shows the search and category bars and hides the plain title.
		lay_search.setVisibility(View.VISIBLE);
		lay_cate.setVisibility(View.VISIBLE);
		tv_title.setVisibility(View.GONE);
		im_title_right.setVisibility(View.VISIBLE);
	}

	/***
	 * 加载数据
	 */
	public void loadMore() {
		// handleMsg steps this back if the new page comes back empty or fails.
		currentPage++;
		getData();
	}

	/***
	 * 刷新数据
	 */
	public void onRefreshList() {
		currentPage = 1;
		getData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static handler_ is cleared only while it is still this instance's, so a newer
		// instance that replaced it keeps receiving messages.
		if (handler_ != null && handler_ == ownHandler_) {
			handler_.removeCallbacksAndMessages(null);
			handler_ = null;
		}
	}

	@Override
	public void onBackPressed() {
		// Matches the hidden back arrow: a "-1" root uses exitBy2Click, and any other root simply
		// closes.
		if ("-1".equals(rootId)) {
			exitBy2Click();
		} else {
			
			finish();
		}
	}
}
