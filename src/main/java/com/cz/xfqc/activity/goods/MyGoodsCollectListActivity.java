/*
 * Shows the current user's collected goods in a pull-to-refresh list, with a placeholder layout
 * when there is nothing to show. onCreate, onResume, pull-to-refresh and a tap on the placeholder
 * image all lead to getData. getData reads the stored user and community and asks GoodsApi for the
 * list, and the reply comes back through the base class handler into handleMsg. cureentPage_ is
 * the only paging state: the request does not carry it, and handleMsg uses it only to decide
 * whether a reply replaces the rows (page 1) or is appended to them.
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
import com.cz.xfqc.adapter.GoodGridListAdapter;
import com.cz.xfqc.api.GoodsApi;
import com.cz.xfqc.bean.CommunityBean;
import com.cz.xfqc.bean.GoodsBean;
import com.cz.xfqc.bean.UserBean;
import com.cz.xfqc.db.CommunityDBUtils;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.widget.MyTitleView;
import com.cz.xfqc.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class MyGoodsCollectListActivity extends BaseActivity implements
		XListView.IXListViewListener, MyTitleView.LeftBtnListener {
	private XListView listview;
	private GoodGridListAdapter adapter;
	private Context context;
	private List<GoodsBean> list;
	private GoodsBean temOrder;
	/**
	 * Page counter starting at 1. onResume and onRefresh reset it to 1 and onLoadMore increases
	 * it; only handleMsg reads it, to choose between replacing and appending rows.
	 */
	private int cureentPage_ = 1;
	private String totalCount_ = "";
	private int totalPageCount_;
	private UserBean user;
	private CommunityBean community;
	
	private View list_no_data_lay;
	private ImageView list_no_data_imv;
	private TextView list_no_data_tv;
	private RelativeLayout mTitleLay;
	private MyTitleView mMyTitleView;
	private String cId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_free_send);
		context = this;
		showProgressDialog();

		user = new UserDBUtils(context).getDbUserData();
		community = new CommunityDBUtils(context).getDbCommunityData();
		findViews();
		setListeners();
		list = new ArrayList<GoodsBean>();
		adapter = new GoodGridListAdapter(context,"1",handler,findViewById(R.id.layout1));
		listview.setAdapter(adapter);
		
		getData();
	}
	@Override
	public void onResume() {
		super.onResume();		
		// Resetting to page 1 makes the coming reply replace the rows instead of adding to them.
		cureentPage_ = 1;
		getData();

	}
	private void getData() {
		showProgressDialog();
		// Both beans are read fresh on each call. If either store returns null, the dereference
		// below throws, and the catch reports it as a list failure, which on page 1 shows the
		// empty placeholder.
		try {
			UserBean user=new UserDBUtils(this).getDbUserData();
			community=new CommunityDBUtils(context).getDbCommunityData();
			GoodsApi.getCollectGoodsList(handler, context,user.getId()+"", community.getCity_id()+"", URLS.GOODS_LIST_COLLECT);
		} catch (Exception e) {
			handleMsg(Message.obtain(null, HandlerCode.GET_GOODS_LIST_FAIL));
			
		}
	}

	@Override
	public void setListeners() {
		listview.setPullRefreshEnable(true);
		// Load-more starts off, and the success branch of handleMsg switches it off again after
		// each reply.
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
			}
		});
		// The placeholder image acts as a retry button that restarts from page 1.
		list_no_data_imv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onRefresh();
			}
		});
	}
	@Override
	protected void findViews() {
		mTitleLay = (RelativeLayout) findViewById(R.id.title_lay);
		mMyTitleView=(MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("我的收藏");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround (R.drawable.top_left_black);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		listview = (XListView) findViewById(R.id.lv_myposts);
		list_no_data_lay=(RelativeLayout) findViewById(R.id.list_no_data_lay);
		list_no_data_imv=(ImageView) list_no_data_lay.findViewById(R.id.list_no_data_imv);
		list_no_data_tv=(TextView) list_no_data_lay.findViewById(R.id.list_no_data_tv);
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
		case HandlerCode.GET_GOODS_LIST_SUCC:
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();
			List<GoodsBean> resp=(List<GoodsBean>) msg.obj;
			// A null or empty reply leaves the current rows untouched unless this was page 1,
			// where the placeholder takes the list's place.
			if (resp!=null&&resp.size()>0) {
				// Page 1 replaces: with 5 rows shown and a reply of 3, the list then holds 3,
				// while on page 2 the same reply would give 8.
				if (cureentPage_ == 1&&resp.size()>0) {
					list.clear();
					list.addAll(resp);
					adapter.setData(list);
			        adapter.notifyDataSetChanged();
				}
				if (cureentPage_>1&&resp.size()>0) {
					list.addAll(resp);
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				}
				listview.setVisibility(View.VISIBLE);
			    list_no_data_lay.setVisibility(View.GONE);
			}
			else {
				if(cureentPage_==1){
					listview.setVisibility(View.GONE);
				    list_no_data_lay.setVisibility(View.VISIBLE);
					list_no_data_imv.setImageResource(R.drawable.no_data_img);
					list_no_data_tv.setText("暂无收藏商品");
				}				
			}
			listview.setPullLoadEnable(false);

			break;
		case HandlerCode.GET_GOODS_LIST_FAIL:
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();
			// A failure past page 1 keeps the rows already shown; only a failed first page clears
			// the adapter and shows the placeholder.
			if (cureentPage_ == 1) {
				list.clear();
				adapter.setData(list);
				adapter.notifyDataSetChanged();
				listview.setVisibility(View.GONE);
			    list_no_data_lay.setVisibility(View.VISIBLE);
				list_no_data_imv.setImageResource(R.drawable.no_data_img);
				list_no_data_tv.setText("暂无收藏商品");
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void onLeftBtnClick() {
		finish();
		
	}
}
