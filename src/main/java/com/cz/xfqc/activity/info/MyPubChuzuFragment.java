/*
 * Lists the signed-in user's housing posts ten at a time in a pull-to-refresh list, and lets each
 * one be opened or deleted. Requests go through JobApi with this fragment's handler, and each
 * reply comes back into handleMsg, which updates the shared list, the adapter and the no-data
 * layout. cureentPage_ is the single paging cursor: onRefresh resets it to 1, onLoadMore advances
 * it, and handleMsg steps it back when a later page fails. A ChuZuBean posted under
 * HandlerCode.TO_DELETE starts a delete call whose success triggers a reload from page 1.
 */
package com.cz.xfqc.activity.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseFragment;
import com.cz.xfqc.activity.msg_classify.ChuzuDetailActivity;
import com.cz.xfqc.adapter.ChuZuSwipeAdapter;
import com.cz.xfqc.api.JobApi;
import com.cz.xfqc.bean.msg_classify.ChuZuBean;
import com.cz.xfqc.bean.msg_classify.ChuZuFreshBean;
import com.cz.xfqc.bean.CommunityBean;
import com.cz.xfqc.bean.UserBean;
import com.cz.xfqc.db.CommunityDBUtils;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.widget.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyPubChuzuFragment extends BaseFragment implements
		XListView.IXListViewListener {
	private Context context;
	private static Map<String, String> mapData;
	private String type_;

	private View layoutView;
	private UserBean user;
	private CommunityBean community;
	private XListView listview;
	private ChuZuSwipeAdapter adapter;
	/**
	 * Shared with the adapter and the item-click handler; handleMsg replaces its contents on page
	 * 1 and appends to it on later pages.
	 */
	private List<ChuZuBean> list;

	/**
	 * Next page to request, starting at 1; it is sent to the server as a string.
	 */
	private int cureentPage_ = 1;
	private int totalPageCount_;
	private ChuZuBean temOrder;
	private String totalCount_ = "";

	/*
	 * 暂无数据布局
	 */
	private View list_no_data_lay;
	private ImageView list_no_data_imv;
	private TextView list_no_data_tv;

	public static MyPubChuzuFragment newInstance(String type,
			Map<String, String> data) {
		MyPubChuzuFragment f = new MyPubChuzuFragment();
		f.setType_(type);
		return f;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public String getType_() {
		return type_;
	}

	public void setType_(String type_) {
		this.type_ = type_;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		layoutView = inflater.inflate(R.layout.fragment_serviceorder,
				container, false);
		// Closed again in handleMsg when the first list reply arrives, whether it is the success
		// or the failure case.
		showProgressDialog();
		user = new UserDBUtils(context).getDbUserData();
		community = new CommunityDBUtils(context).getDbCommunityData();
		findViews(layoutView);
		setListeners();
		list = new ArrayList<ChuZuBean>();
		adapter = new ChuZuSwipeAdapter(getActivity(), handler);
		adapter.setData(list);
		listview.setAdapter(adapter);

		getData();
		return layoutView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume and reloads from page 1. On first display page 1 is requested both
		// here and in onCreateView.
		onRefresh();
	}

	private void getData() {
		UserBean user = new UserDBUtils(getActivity()).getDbUserData();
		new CommunityDBUtils(getActivity()).getDbCommunityData();
		/**
		 * 每页显示多少条
		 */
		String pagerows = "10";
		// Page number and page size are sent as strings, along with the user id read from the
		// database on every call.
		JobApi.getChuZuList(handler, context, cureentPage_ + "", pagerows, user.getId()
				+ "", "", "2", "", URLS.HOUSE_GET__LIST);

	}

	private void setListeners() {
		listview.setPullRefreshEnable(true);
		// Load-more starts off and is switched on by handleMsg only when a reply shows that more
		// pages remain.
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long id) {
				Intent i = new Intent(context, ChuzuDetailActivity.class);
				// The click position is shifted down by one before indexing the list, so row 1
				// opens list element 0.
				i.putExtra("id", list.get(position - 1).getId() + "");
				startActivity(i);
			}
		});
		list_no_data_imv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the no-data image retries from page 1.
				onRefresh();
			}
		});
	}

	protected void findViews(View view) {
		listview = (XListView) view.findViewById(R.id.lv_myposts);
		// 暂无数据
		list_no_data_lay = (RelativeLayout) view
				.findViewById(R.id.list_no_data_lay);
		// The image and text are looked up inside the no-data layout rather than the root view.
		list_no_data_imv = (ImageView) list_no_data_lay
				.findViewById(R.id.list_no_data_imv);
		list_no_data_tv = (TextView) list_no_data_lay
				.findViewById(R.id.list_no_data_tv);

	}

	@Override
	public void onRefresh() {
		cureentPage_ = 1;
		getData();
	}

	@Override
	public void onLoadMore() {
		// If this page fails, handleMsg undoes the increment.
		cureentPage_++;
		getData();
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 1032:/* 数据访问成功 */
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();

			ChuZuFreshBean resp = (ChuZuFreshBean) msg.obj;
			// A missing or empty data list on page 1 shows the no-data layout; on a later page it
			// leaves the current rows untouched.
			if (resp.getData() == null || resp.getData().size() == 0) {
				if (cureentPage_ == 1) {
					listview.setVisibility(View.GONE);
					list_no_data_lay.setVisibility(View.VISIBLE);
					list_no_data_imv.setImageResource(R.drawable.no_data_img);
					list_no_data_tv.setText("尚无发布");
				}
			} else {
				// Page 1 replaces the contents and later pages append, so a reload after a delete
				// drops rows from older pages.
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
			}
			totalCount_ = resp.getTotal_count() + "";
			totalPageCount_ = resp.getTotal_page_count();
			// For example, with 3 pages in total, load-more stays on after pages 1 and 2 and goes
			// off after page 3; a total of 0 also turns it off.
			if (cureentPage_ >= totalPageCount_) {
				listview.setPullLoadEnable(false);
			} else {
				listview.setPullLoadEnable(true);
			}
			break;

		case 1033:
			/* 失败！获取房屋信息失败 */
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();
			// A failed first page empties the list and shows the no-data text. A failed later page
			// only steps the cursor back, so the next load-more asks for the same page again:
			// failing on page 3 returns the cursor to 2.
			if (cureentPage_ == 1) {
				list.clear();
				adapter.setData(list);
				adapter.notifyDataSetChanged();
				listview.setVisibility(View.GONE);
				list_no_data_lay.setVisibility(View.VISIBLE);
				list_no_data_imv.setImageResource(R.drawable.no_data_img);
				list_no_data_tv.setText("尚无发布");
			} else {
				cureentPage_--;
			}
			break;
		//删除
		case HandlerCode.DELETE_SUCC:
			dismissProgressDialog();
			if (msg.obj != null) {
				showToastMsg(msg.obj.toString());
			}
			// Reloads from page 1 so the removed post disappears from the list.
			onRefresh();
			break;
		case HandlerCode.DELETE_FAIL:
			dismissProgressDialog();
			if (msg.obj != null) {
				showToastMsg(msg.obj.toString());
			}
			break;
		case HandlerCode.TO_DELETE:
			ChuZuBean bean = (ChuZuBean) msg.obj;
			// The delete request carries the bean's id and the housing delete URL; the dialog
			// shown here is closed by the delete success or failure case.
			if (msg.obj != null) {
				showProgressDialog();
				JobApi.deleteJob(handler, getActivity(),bean.getId()+"",URLS.HOUSE_DELETE);
			}
			break;
		default:
			break;
		}
	}

}
