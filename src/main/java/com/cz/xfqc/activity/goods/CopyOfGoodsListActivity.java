/*
 * Shows a paged, two-column goods list with a search box, a category drop-down, a sort drop-down,
 * pull-to-refresh and load-more. onCreate wires the views and installs a handler for messages 7021
 * and 7022, which change the category (parentId) or the sort (orderType) and reload page 1. The
 * first request uses the intent's rootId as the category. getData and the search button call
 * GoodsApi.getGoodsList, and the reply comes back to handleMsg as 7045 (list) or 7046 (failure).
 * currentPage is shared by every path: refresh resets it to 1, load-more increments it, and a
 * failed later page decrements it again.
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
import android.widget.RelativeLayout;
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
import com.cz.xfqc.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description：商品列表
 */
public class CopyOfGoodsListActivity extends BaseActivity implements View.OnClickListener {

	LinearLayout ll_goodscategory, ll_fenlei, ll_paixu;
	public String parentId;
	public String keyword;
	/**
	 * One-based page index sent with every request. onRefreshList and search set it to 1, loadMore
	 * adds 1, and handleMsg subtracts 1 when a later page fails, so the next load-more asks for
	 * the same page again.
	 */
	public int currentPage = 1;
	public String rootId;
	ImageView iv_paixudown, iv_fenleidown, iv_paixu, iv_fenlei;
	TextView tv_fenlei, tv_paixu;
	GoodsCategoryPopupWindow goodsPop;
	GoodsOrderPopupWindow orderPop;
	GoodGridListAdapter adapter;
	XListView gridView;
	EditText et_sousuo;

	private String homeCateId; // 首页某个分类
	private View lay_search;
	private View lay_cate;
	ImageView im_title_left;
	TextView im_title_right;

	private TextView tv_title;
	/**
	 * Holds the id of the chosen sort entry ("1" to "5" in the list built in onClick). The
	 * starting value "1" matches the first entry.
	 */
	public String orderType = "1"; //排序类型
	private View goods_list_lay;

	private RelativeLayout list_no_data_lay;
	private ImageView list_no_data_imv;

	private TextView list_no_data_tv;
	List<Category> orderList = new ArrayList<Category>();

	List<GoodsBean> goodList = new ArrayList<GoodsBean>();

	/**
	 * Used only to estimate the list height in handleMsg.
	 */
	private int displayWidth; // 屏幕宽度(像素)
	private Display currDisplay; // 当前窗体信息对象
	private LayoutInflater inflater;  

	private int type_ = 0;

	/**
	 * Holds this instance's handler so onDestroy can tell whether the static handler_ still points
	 * to this activity or has been replaced by another instance.
	 */
	private Handler ownHandler_;

	  /** 执行消息 */  
	  public static Handler handler_;  



	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_goods_category);
		showProgressDialog();
		currDisplay = this.getWindowManager().getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
		findViews();
		setListeners();

		// Both fields get the same handler. For 7021 and 7022 the highlight on the matching bar is
		// always cleared, but the list reloads only when msg.obj carries a Category, so a null
		// choice just closes the visual selection.
		handler_ = ownHandler_ = new Handler() {  
			public void handleMessage(Message msg) {  
			  switch (msg.what) {  
			   case 7021:
					iv_fenlei.setSelected(false);
					tv_fenlei.setSelected(false);
					iv_fenleidown.setSelected(false);
					Category category = (Category) msg.obj;
					if (category != null) {
						parentId = category.getId();
						onRefreshList();
					}
				   break;

			   case 7022:
					iv_paixu.setSelected(false);
					tv_paixu.setSelected(false);
					iv_paixudown.setSelected(false);
			 
					Category order = (Category) msg.obj;
					if (order != null) {
						orderType = order.getId();
						onRefreshList();
					}
				   break;

			  }  
			 }  
		};  



		// The adapter gets the base class's handler, not handler_. It also shares goodList by
		// reference, so later clear/addAll calls followed by notifyDataSetChanged are enough to
		// refresh the grid.
		adapter = new GoodGridListAdapter(context_,"0",handler,findViewById(R.id.ll_goodscategory));
		gridView.setAdapter(adapter);
		adapter.setData(goodList);

		// rootId from the intent becomes the starting parentId, so the first request runs before
		// any category is picked.
		type_ = getIntent().getIntExtra("type", 0);
		rootId = getIntent().getStringExtra("rootId");
		parentId = rootId;
		getData();
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 7045:
			dismissProgressDialog();
			gridView.stopRefresh();
			gridView.stopLoadMore();
			// A non-null reply with no items shows the no-data layout only on page 1. On a later
			// page the current list stays, but the load-more flag below is still updated.
			GoodsListResp dealDir = (GoodsListResp) msg.obj;
			if (dealDir != null) {
				if (dealDir.getData() == null || dealDir.getData().size() <= 0) {
					if (currentPage == 1) {
						gridView.setVisibility(View.GONE);
						list_no_data_lay.setVisibility(View.VISIBLE);
						list_no_data_imv.setImageResource(R.drawable.list_default_img);
						list_no_data_tv.setVisibility(View.GONE);
					}
				} else {
					// Page 1 replaces the whole list and later pages append to it.
					if (currentPage == 1) {
						goodList.clear();
						goodList.addAll(dealDir.getData());
					} else if (dealDir.getData() != null
							&& dealDir.getData().size() > 0) {
						goodList.addAll(dealDir.getData());

					}
					adapter.notifyDataSetChanged();
					
					// The list height is set by hand: two columns, each row displayWidth/2 +
					// dip2px(this, 100) tall. For example, 5 items give 5 % 2 = 1, so rows = 5/2 +
					// 1 = 3, and the height is 3 times that row size.
					int height = goodList.size();
					RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) gridView
							.getLayoutParams();
					if (height % 2 == 0) {
						param.height = height / 2 * (displayWidth / 2 + dip2px(this, 100));
					} else {
						param.height = (height / 2 + 1)
								* (displayWidth / 2 + dip2px(this, 100));
					}

					gridView.setLayoutParams(param);
					gridView.setVisibility(View.VISIBLE);
					list_no_data_lay.setVisibility(View.GONE);
				}

				// Load-more stays enabled only while the reported page count is above currentPage.
				// For example, a total of 3 on page 3 turns it off.
				if (dealDir.getTotal_page_count() <= currentPage) {
					gridView.setPullLoadEnable(false);
				} else {
					gridView.setPullLoadEnable(true);
				}

				adapter.notifyDataSetChanged();
			} else {
				// A null reply on page 1 shows the no-data layout. On a later page currentPage
				// steps back so the failed page is requested again.
				if (currentPage == 1) {
					gridView.setVisibility(View.GONE);
					list_no_data_lay.setVisibility(View.VISIBLE);
					list_no_data_imv
							.setImageResource(R.drawable.list_default_img);
					list_no_data_tv.setVisibility(View.GONE);
				} else {
					currentPage--;
				}
			}

			break;

		// A failed request is handled like a null reply: the refresh and load-more indicators
		// stop, then either the empty layout is shown or the page number is rolled back.
		case 7046:
			dismissProgressDialog();
			gridView.stopRefresh();
			gridView.stopLoadMore();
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
		gridView = (XListView) findViewById(R.id.lv_myposts);

		lay_search = findViewById(R.id.lay_search);
		lay_cate = findViewById(R.id.lay_cate);
		tv_title = (TextView) findViewById(R.id.tv_title);

		goods_list_lay = findViewById(R.id.goods_list_lay);
		// The no-data views are looked up inside goods_list_lay rather than the whole window.
		list_no_data_lay = (RelativeLayout) goods_list_lay
				.findViewById(R.id.list_no_data_lay);
		list_no_data_imv = (ImageView) goods_list_lay
				.findViewById(R.id.list_no_data_imv);
		list_no_data_tv = (TextView) goods_list_lay
				.findViewById(R.id.list_no_data_tv);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.im_title_left:
			finish();
			break;

		// The search restarts at page 1 under the selected parentId, as getData and load-more do.
		case R.id.im_title_right:
			// The search calls GoodsApi directly instead of getData. It uses the typed text even
			// when it is empty, and it sends the stored community's city id, or "" when no
			// community row exists.
			keyword = et_sousuo.getText().toString();
			currentPage = 1;
			CommunityDBUtils manager = new CommunityDBUtils(CopyOfGoodsListActivity.this);
			CommunityBean dbUserData = manager.getDbCommunityData();
			String area_id = "";
			if(dbUserData != null)
				area_id = dbUserData.getArea_id() + "";
			showProgressDialog();
			GoodsApi.getGoodsList(handler, CopyOfGoodsListActivity.this, parentId, keyword, orderType, currentPage + "", "0", (dbUserData != null ? dbUserData.getCity_id() + "" : ""), URLS.GET_GOODS_LIST);
			
			break;

		case R.id.ll_fenlei:
			iv_fenlei.setSelected(true);
			tv_fenlei.setSelected(true);
			iv_fenleidown.setSelected(true);
			iv_paixu.setSelected(false);
			tv_paixu.setSelected(false);
			iv_paixudown.setSelected(false);
			// A new category popup is built on every tap.
			goodsPop = new GoodsCategoryPopupWindow(CopyOfGoodsListActivity.this,"");
			
			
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

			// The sort entries are created only once, on first open. Their ids are what 7022 later
			// copies into orderType, and the current orderType is passed in with them.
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
			orderPop = new GoodsOrderPopupWindow(
					CopyOfGoodsListActivity.this, orderList, orderType);
			orderPop.showAsDropDown(ll_paixu, 5, 1);
			orderPop.setOutsideTouchable(true);
			orderPop.update();
			break;
		}

	}

	@Override
	protected void setListeners() {
		ll_fenlei.setOnClickListener(this);
		ll_paixu.setOnClickListener(this);
		im_title_left.setOnClickListener(this);
		im_title_right.setOnClickListener(this);

		// Load-more starts off and is turned on only after a reply reports more pages.
		gridView.setPullLoadEnable(false);
		gridView.setPullRefreshEnable(true);
		gridView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				onRefreshList();
			}

			@Override
			public void onLoadMore() {
				loadMore();
			}
		});

		// Tapping the no-data image reloads page 1.
		list_no_data_imv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRefreshList();
			}
		});

	}

	/**
	 * Prefers the typed search text and falls back to the intent's "keyword" extra, which may be
	 * null. It also sends the current parentId, orderType and currentPage, so callers must set
	 * those first. After sending, it shows the search and category bars and hides the plain title.
	 */
	public void getData() {
		if (StringUtil.isNullOrEmpty(et_sousuo.getText().toString())) {
			keyword = getIntent().getStringExtra("keyword");
		} else {
			keyword = et_sousuo.getText().toString();
		}
		CommunityDBUtils manager = new CommunityDBUtils(CopyOfGoodsListActivity.this);
		CommunityBean dbUserData = manager.getDbCommunityData();
		String area_id = "";
		if(dbUserData != null)
			area_id = dbUserData.getArea_id() + "";
		GoodsApi.getGoodsList(handler, CopyOfGoodsListActivity.this, parentId, keyword, orderType, currentPage + "", "0", (dbUserData != null ? dbUserData.getCity_id() + "" : ""), URLS.GET_GOODS_LIST);

		lay_search.setVisibility(View.VISIBLE);
		lay_cate.setVisibility(View.VISIBLE);
		tv_title.setVisibility(View.GONE);
		im_title_right.setVisibility(View.VISIBLE);
	}

	public void loadMore() {
		currentPage++;
		getData();
	}

	public void onRefreshList() {
		currentPage = 1;
		getData();
	}

	@Override
	protected void onDestroy() {
		// Clears the static handler only if no newer instance has taken it over, so another live
		// screen keeps its handler.
		if (handler_ == ownHandler_) {
			handler_ = null;
		}
		ownHandler_ = null;
		super.onDestroy();
	}
}
