/*
 * Shows the hot-selling goods ranking for the stored community's city. getData runs from onCreate,
 * onResume, pull-to-refresh and the empty-view image, and sends GoodsApi.getHomeGoodsList with
 * type "2" and the user's id, which is empty when no user is stored. With no stored community it
 * shows the empty state at once. handleMsg fills or extends the list on success and shows the
 * empty state on page 1 when a request fails. The title bar's left button closes the screen, and
 * the right one opens the tab screen at index 3, going to login first when needed.
 */
package com.cz.xfqc.activity.goods;

import android.content.Context;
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
import com.cz.xfqc.TabsActivity;
import com.cz.xfqc.adapter.GoodlistAdapter;
import com.cz.xfqc.api.GoodsApi;
import com.cz.xfqc.bean.CommunityBean;
import com.cz.xfqc.bean.GoodsBean;
import com.cz.xfqc.bean.UserBean;
import com.cz.xfqc.db.CommunityDBUtils;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.UserUtil;
import com.cz.xfqc.widget.MyTitleView;
import com.cz.xfqc.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 热销排行榜
 */
public class HotGoodsListActivity extends BaseActivity implements
		XListView.IXListViewListener, MyTitleView.LeftBtnListener,MyTitleView.RightBtnListener {

	private Context context;// 上下文
	private XListView listview;// listview
	private List<GoodsBean> list;
	private GoodlistAdapter adapter;
	/**
	 * getData sends no page number, so this counter only decides whether a response replaces or
	 * extends the list.
	 */
	private int cureentPage_ = 1;
	private int totalPageCount_;
	private String totalCount_ = "";
	private View list_no_data_lay;// 无数据
	private ImageView list_no_data_imv;// 无数据图标
	private TextView list_no_data_tv;// 无数据
	private GoodsBean temOrder;
	private CommunityBean community;
	private UserBean user;
	private String cId;
	private RelativeLayout mTitleLay;
	private MyTitleView mMyTitleView;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_free_send);
		context = this;
		showProgressDialog();
		// These are read once here, while getData reads the user and community again on each call,
		// so it picks up changes made while the screen was away.
		user = new UserDBUtils(context).getDbUserData();
		community = new CommunityDBUtils(context).getDbCommunityData();
		findViews();
		setListeners();
		list = new ArrayList<GoodsBean>();
		// The adapter receives the list on each result through setData, followed by
		// notifyDataSetChanged.
		adapter = new GoodlistAdapter(context,"1",handler,findViewById(R.id.layout1));
		listview.setAdapter(adapter);
		getData();
	}

	@Override
	public void onResume() {
		super.onResume();
		// onResume also follows onCreate, so a newly opened screen sends the request from both,
		// and every return to the screen reloads the ranking.
		getData();
	}

	/***
	 * 获取数据信息
	 */
	private void getData() {
		UserDBUtils userDBUtils=new UserDBUtils(this);
		UserBean user=userDBUtils.getDbUserData();
		String uId="";
		if(user!=null){
			uId=user.getId()+"";
		}
		CommunityDBUtils communityDBUtils = new CommunityDBUtils(this);
		CommunityBean reg = communityDBUtils.getDbCommunityData();
		// Without a stored community there is no city id to send, so the empty state is shown and
		// any pull animation is stopped.
		if (reg != null) {
			GoodsApi.getHomeGoodsList(handler,reg.getCity_id()+"", "2", uId,
					URLS.URL_GET_HOME_GOODS);
		} else {
			dismissProgressDialog();
			listview.stopRefresh();// 停止刷新
			listview.stopLoadMore();// 停止加载
			listview.setVisibility(View.GONE);
			list_no_data_lay.setVisibility(View.VISIBLE);
			list_no_data_imv.setImageResource(R.drawable.no_data_img);
			list_no_data_tv.setText("暂无热销商品");
		}
	}

	@Override
	public void setListeners() {
		listview.setPullRefreshEnable(true);
		// Load-more is off here and again after every success, so onLoadMore is not reached by
		// pulling up.
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);
		// item点击
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
		list_no_data_imv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRefresh();
			}
		});
	}

	@Override
	protected void findViews() {
		mTitleLay=(RelativeLayout)findViewById(R.id.title_lay);
		mMyTitleView=(MyTitleView)findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setRightBtnListener(this);
		mMyTitleView.setTitle("热销排行");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_black);
		mMyTitleView.setRightButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightBackGround(R.drawable.iv_gouwuche);
		listview = (XListView) findViewById(R.id.lv_myposts);
		list_no_data_lay = (RelativeLayout) findViewById(R.id.list_no_data_lay);
		list_no_data_imv = (ImageView) list_no_data_lay
				.findViewById(R.id.list_no_data_imv);
		list_no_data_tv = (TextView) list_no_data_lay
				.findViewById(R.id.list_no_data_tv);
		mTitleLay.setVisibility(View.GONE);
		mMyTitleView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onRefresh() {
		cureentPage_ = 1;
		getData();
	}

	@Override
	public void onLoadMore() {
		cureentPage_++;
		getData();
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case HandlerCode.GET_CAREFULLY_GOODS_List_SUCC:// 成功
			dismissProgressDialog();
			listview.stopRefresh();// 停止刷新
			listview.stopLoadMore();// 停止加载
			List<GoodsBean> resp = (List<GoodsBean>) msg.obj;
			if (resp != null && resp.size() != 0) {
				// Page 1 replaces the list and a later page appends to it; an empty or null
				// response on page 1 falls through to the empty state.
				if (cureentPage_ == 1 && resp.size() > 0) {
					list.clear();
					list.addAll(resp);
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				}
				if (cureentPage_ > 1 && resp.size() > 0) {
					list.addAll(resp);
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				}
				listview.setVisibility(View.VISIBLE);
				list_no_data_lay.setVisibility(View.GONE);
			} else {
				if (cureentPage_ == 1) {
					listview.setVisibility(View.GONE);
					list_no_data_lay.setVisibility(View.VISIBLE);
					list_no_data_imv.setImageResource(R.drawable.no_data_img);
					list_no_data_tv.setText("暂无热销商品");
				}
			}
			listview.setPullLoadEnable(false);
			break;
		case HandlerCode.GET_CAREFULLY_GOODS_List_FAIL:// 失败
			dismissProgressDialog();
			listview.stopRefresh();// 停止刷新
			listview.stopLoadMore();// 停止加载
			// A failure on page 1 clears the list before showing the empty state, while a failure
			// on a later page leaves the shown items in place.
			if (cureentPage_ == 1) {
				list.clear();
				adapter.setData(list);
				adapter.notifyDataSetChanged();
				listview.setVisibility(View.GONE);
				list_no_data_lay.setVisibility(View.VISIBLE);
				list_no_data_imv.setImageResource(R.drawable.no_data_img);
				list_no_data_tv.setText("暂无热销商品");
			}
			break;

		}
	}

	@Override
	public void onLeftBtnClick() {
		finish();
		
	}

	@Override
	public void onRightBtnClick() {
		// A user who is not logged in is sent to login instead of the tab screen.
		if (!UserUtil.isLogin(this)) {
			UserUtil.jumpToLogin(this);
		} else {
			Bundle bundle = new Bundle();
			bundle.putInt("index_", 3);
			jumpToPage(TabsActivity.class, bundle, false);
			// The static TabsActivity.index_ is set to 3 as well as the "index_" bundle extra.
			TabsActivity.index_ = 3;
		}
		
	}
}
