/*
 * Shows the signed-in user's collected goods in a pull-to-refresh list. It loads one page at a
 * time from the collect-list endpoint and removes entries through a delete endpoint. getData
 * builds the list request and tags it 47, and a delete request is tagged 49. Both results come
 * back through handleMsg, which branches first on msg.what and then on msg.arg1. cureentPage_ is
 * the shared paging state: onRefresh resets it to 1, onLoadMore increments it, and a failed later
 * page steps it back. onResume reloads the user and refreshes, so the list is fetched again each
 * time the fragment resumes.
 */
package com.cz.xfqc.activity.account;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseFragment;
import com.cz.xfqc.adapter.CollectGoodsListSwipeAdapter;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.CoLLectBeanResp;
import com.cz.xfqc.bean.CollectBean;
import com.cz.xfqc.bean.CommunityBean;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.CommunityDBUtils;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.UserUtil;
import com.cz.xfqc.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyGoodsCollectListFragment extends BaseFragment implements XListView.IXListViewListener{

	View layoutView;
	private CollectGoodsListSwipeAdapter adapter;
	private List<CollectBean> list;
	private LayoutInflater li;
	private Activity context;
	private XListView listview;
	/**
	 * Item无数据提示
	 */
	private View list_no_data_lay;
	private ImageView list_no_data_imv;
	private TextView list_no_data_tv;
	ImageView iv_pic;
	private int type_;
	/**
	 * 1-based page number, sent as pageNo and compared with the server's total page count.
	 */
	private int cureentPage_ = 1;// 当前页索引
	private int totalPageCount_;
	private String totalCount_ = "";
	private String cityId = "1";

	private UserBean user;
	
	
	public static MyGoodsCollectListFragment newInstance(int _type) {
		MyGoodsCollectListFragment fragment = new MyGoodsCollectListFragment();
		fragment.setType_(_type);
		return fragment;
	}

	public int getType_() {
		return type_;
	}

	public void setType_(int type_) {
		this.type_ = type_;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	
		context = getActivity();
		li = LayoutInflater.from(context);
		layoutView = inflater.inflate(R.layout.account_fragment_my_collect_list,
				container, false);
		// The user is read from the local database; getData and the delete request both need its
		// id.
		user = new UserDBUtils(context).getDbUserData();
		findViews(layoutView);
		setListeners();
        list = new ArrayList<>();
		// Passing the handler lets the adapter post messages that arrive in handleMsg, such as
		// TO_DELETE.
		adapter = new CollectGoodsListSwipeAdapter(context, handler);
		listview.setAdapter(adapter);
     
        getData();
		
		return layoutView;
	}


	@Override
	public void onResume() {
		super.onResume();
		
         user = new UserDBUtils(context).getDbUserData();
		onRefresh();
	}


	private void getData() {
	
		showProgressDialog();
		if (!UserUtil.isLogin(context)) {
			context.finish();
		}
		// The city comes from the stored community record; type is always sent as "1".
		Map map = new HashMap();
         CommunityBean com1 = new CommunityDBUtils(context).getDbCommunityData();
		map.put("userId", user.getId()+"");
		map.put("cityId", com1.getCity_id()+"");	
		map.put("type", "1");
        map.put("pageNo", cureentPage_+"");
		// Request code 47 comes back as msg.arg1, and handleMsg uses it to tell list results from
		// delete results.
		ConsoleApi.consoleProt(handler, context, 47, map, null, URLS.USER_COLLECT_LIST);
	}
	
	protected void setListeners() {
		listview.setPullRefreshEnable(true);
		// Load-more starts disabled; handleMsg turns it on only when the server reports more
		// pages.
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);
		// Tapping the empty-state image retries from page 1.
		list_no_data_imv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onRefresh();
			}
		});
		
	}


	protected void findViews(View v) {
	
		listview = (XListView) v.findViewById(R.id.lv_myposts);
		list_no_data_lay = (RelativeLayout) v.findViewById(R.id.list_no_data_lay);
		list_no_data_imv = (ImageView) list_no_data_lay.findViewById(R.id.list_no_data_imv);
		list_no_data_tv = (TextView) list_no_data_lay.findViewById(R.id.list_no_data_tv);
		
	}
	@Override
	public void onRefresh() {
	
		cureentPage_ = 1;
		getData();
		
	}

	@Override
	public void onLoadMore() {
		
		cureentPage_ ++;
    	getData();
		
	}


	@Override
	protected void handleMsg(Message msg) {
	
		switch (msg.what) {
		case HandlerCode.FAIL:
			dismissProgressDialog();
			if(msg.arg1 == 47){
				listview.stopRefresh();
				listview.stopLoadMore();
				// If the first page fails, the old items are cleared and the empty placeholder is
				// shown. If a later page fails, the counter is stepped back so the next load-more
				// asks for the same page again: page 3 fails, the counter returns to 2, and the
				// next load-more requests 3.
				if(cureentPage_ == 1){
					list.clear();
					adapter.setData(list);
					adapter.notifyDataSetChanged();
					
					listview.setVisibility(View.GONE);
					list_no_data_lay.setVisibility(View.VISIBLE);
					list_no_data_tv.setText("尚未收藏商品");
				} else {
					cureentPage_--;
				}
				
			}else if(msg.arg1 == 49){
				showToastMsg("删除收藏失败！");
			  }
			break;
			
		case HandlerCode.SUCCESS:
			dismissProgressDialog();
			if(msg.arg1 == 47){
				listview.stopRefresh();
				listview.stopLoadMore();
				ResultBaseBean result = (ResultBaseBean) msg.obj;
			    CoLLectBeanResp resp = (CoLLectBeanResp) GsonUtil.getObject(result.getData(), CoLLectBeanResp.class);

				// A non-empty page 1 replaces the list, and a non-empty later page is appended to
				// it.
				if (resp.getData() != null && resp.getData().size() > 0) {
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
					// An empty page 1 shows the placeholder; an empty later page leaves the
					// current items in place.
					if (cureentPage_ == 1) {
						list.clear();
						adapter.setData(list);
						adapter.notifyDataSetChanged();
						listview.setVisibility(View.GONE);
						list_no_data_lay.setVisibility(View.VISIBLE);
						list_no_data_tv.setText("尚未收藏商品");
					}
				}
				totalCount_ = resp.getTotal_count()+ "";
				totalPageCount_ = resp.getTotal_page_count();
				// With 3 total pages, reaching page 3 disables load-more, while page 2 keeps it
				// enabled.
				if (cureentPage_ >= totalPageCount_) {
					listview.setPullLoadEnable(false);
				} else {
					listview.setPullLoadEnable(true);
				}
				
			}else if(msg.arg1 == 49){
				showToastMsg("删除收藏成功！");
				// After a successful delete the list reloads from page 1, so the removed item
				// disappears.
				onRefresh();
			    }
			
			break;
			
		case HandlerCode.TO_DELETE:
			
			// msg.obj must be a CollectBean. The item is deleted by its target id, and the request
			// is tagged 49 so the result reaches the 49 branches above.
			CollectBean collectBean = (CollectBean) msg.obj;
			if(collectBean!=null){
				Map map = new HashMap();
				map.put("userId", user.getId()+"");
				map.put("type", "1");
				map.put("targetId", collectBean.getTarget_id()+"");
				ConsoleApi.consoleProt(handler, context, 49, map, null, URLS.DETELE_USER_COLLECT);
			}
			break;
			
		default:
			break;
		}
		
		
	}

}
