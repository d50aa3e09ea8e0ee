/*
 * Shows a paged list of recommended goods for the id passed in the intent, titled with the "title"
 * extra or a fallback. onCreate shows a progress dialog, builds the views and listeners, creates
 * the list and adapter, then requests page 1. getData sends the request with explicit result
 * codes, and handleMsg handles the reply under GET_GOODS_LIST_SUCC or GET_GOODS_LIST_FAIL.
 * cureentPage_ holds the paging state: onRefresh resets it to 1, onLoadMore raises it, and the
 * handler replaces or appends the goods, or steps the page back when a later page fails.
 */
package com.cz.xfqc.activity.good;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.activity.good.adapter.GoodAdapter;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.Category;
import com.cz.xfqc.bean.CommunityBean;
import com.cz.xfqc.bean.GoodsBean;
import com.cz.xfqc.bean.GoodsBeanResp;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.CommunityDBUtils;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.widget.MyTitleView;
import com.cz.xfqc.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendActivity extends BaseActivity implements XListView.IXListViewListener,MyTitleView.LeftBtnListener,MyTitleView.RightBtnListener {

	private Context context;
	/**
	 * Goods from every loaded page; created in onCreate before the first request, because
	 * handleMsg clears and fills it.
	 */
	private List<GoodsBean> list;
	private Category temOrder;
	TextView text;

	private XListView listview;
	
	private GoodAdapter adapter;
	private String cId,id,name;
	int position;

	/**
	 * One-based page number sent as pageNo; it must be updated before getData is called.
	 */
	private int cureentPage_ = 1;
	private String totalCount_ = "";
	private int totalPageCount_;

	private MyTitleView mMyTitleView;

	private UserBean user;

	private CommunityBean reg;
	
	private View list_no_data_lay;
	private TextView list_no_data_tv;
	private ImageView list_no_data_imv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.good_activity_recommend);
		context = this;
		id = getIntent().getStringExtra("id");
		name = getIntent().getStringExtra("title");
		
		// The dialog is dismissed in handleMsg on both the success and the failure code.
		showProgressDialog();
		findViews();
		setListeners();
		list = new ArrayList<GoodsBean>();
		// The adapter is set only after findViews has looked up the list view, and before getData,
		// so the first reply has an adapter to fill.
		adapter = new GoodAdapter(context,handler);
		listview.setAdapter(adapter);
		getData();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Keeps the current page, so the next load-more asks for the page after the last one loaded.
	}

	private void getData() {
		
		user = new UserDBUtils(this).getDbUserData();
		reg = new CommunityDBUtils(context).getDbCommunityData();
		
		Map map = new HashMap();
		// Concatenation turns a missing "id" extra into the text "null" rather than an absent
		// value.
		map.put("id", id+"");
		map.put("pageNo", cureentPage_ + "");
		// These codes come back as msg.what, which is how handleMsg matches its two cases.
		map.put("succ_code", HandlerCode.GET_GOODS_LIST_SUCC);
		map.put("fail_code", HandlerCode.GET_GOODS_LIST_FAIL);
		ConsoleApi.consoleProt(handler, context,	0, map, null, URLS.GET_RECOMENT_GOODS);
		
	}

	@Override
	public void setListeners() {
		
		listview.setPullRefreshEnable(true);
		// Pull-to-load starts off and handleMsg enables it only while pages remain.
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
			}
		});
		
		list_no_data_imv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onRefresh();
			}
		});
	}

	@SuppressLint("NewApi")
	@Override
	protected void findViews() {
		
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		// Falls back to a fixed title when the "title" extra is missing or empty.
		if(StringUtil.isNullOrEmpty(name)){
			mMyTitleView.setTitle("详情");
		}else{
			mMyTitleView.setTitle(name);
		}
		
		mMyTitleView.setRightBtnListener(this);
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
        mMyTitleView.setLeftBtnListener(this);
        mMyTitleView.setLeftBackGround(R.drawable.back_left2);
        mMyTitleView.setRightButtonVisibility(View.GONE);
        mMyTitleView.setVisibility(View.VISIBLE);
	
		listview = (XListView) findViewById(R.id.lv_myposts);
		
		list_no_data_lay = (RelativeLayout) findViewById(R.id.list_no_data_lay);
		list_no_data_imv = (ImageView) list_no_data_lay.findViewById(R.id.list_no_data_imv);
		list_no_data_tv = (TextView) list_no_data_lay.findViewById(R.id.list_no_data_tv);
		
	}

	// 下拉刷新
	@Override
	public void onRefresh() {
		// Pull-down restarts at page 1; the reply then replaces the list instead of appending.
		cureentPage_ = 1;
		getData();
	}

	// 上拉加载更多
	@Override
	public void onLoadMore() {

		// The page is raised before the request; a failed reply lowers it again so the same page
		// is asked for next time.
		cureentPage_++;
		getData();

	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {

		// 推荐商品获取成功
		case HandlerCode.GET_GOODS_LIST_SUCC:
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();
			String data = ((ResultBaseBean)msg.obj).getData();
			GoodsBeanResp resp = (GoodsBeanResp) GsonUtil.getObject(data, GoodsBeanResp.class);
			// Example: page 1 with 10 items replaces the list with those 10, and page 2 with 8
			// items appends them for 18.
			if (resp.getData() != null && resp.getData().size() != 0) {
				if (cureentPage_ == 1 && resp.getData().size() > 0) {
					list.clear();
					list.addAll(resp.getData());
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				}
				if (cureentPage_ > 1 && resp.getData().size() > 0) {
					list.addAll(resp.getData());
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				}
				listview.setVisibility(View.VISIBLE);
				list_no_data_lay.setVisibility(View.GONE);

			} else {
				// An empty first page hides the list view and shows the no-data text, without
				// clearing the adapter; an empty later page changes nothing.
				if (cureentPage_ == 1) {
					listview.setVisibility(View.GONE);
					list_no_data_lay.setVisibility(View.VISIBLE);
					list_no_data_tv.setText("暂无内容");
				}
			}

			totalCount_ = resp.getTotal_count() + "";
			totalPageCount_ = resp.getTotal_page_count();
			// Example: total_page_count 2 leaves pull-to-load on after page 1 and turns it off
			// after page 2.
			if (cureentPage_ >= totalPageCount_) {
				listview.setPullLoadEnable(false);
			} else {
				listview.setPullLoadEnable(true);

			}
			break;

		// 推荐商品获取失败
		case HandlerCode.GET_GOODS_LIST_FAIL:
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();
			// On a first-page failure the list is emptied and the adapter refreshed before the
			// no-data panel is shown.
			if (cureentPage_ == 1) {
				list.clear();
				adapter.setData(list);
				adapter.notifyDataSetChanged();
				listview.setVisibility(View.GONE);
				list_no_data_lay.setVisibility(View.VISIBLE);
				list_no_data_tv.setText("暂无内容");
			} else {
				cureentPage_--;
			}
			break;

		
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		
		default:
			break;
		}

	}


	@Override
	public void onRightBtnClick() {
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}


}
