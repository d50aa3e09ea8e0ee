/*
 * Shows the signed-in user's own job-need posts in a pull-to-refresh list, ten rows per page, and
 * lets rows be opened or deleted. onCreateView builds the adapter around one shared list, then
 * getData asks JobApi for the current page. The reply comes back through the handler into
 * handleMsg, which replaces the rows for page 1 and appends them for later pages. cureentPage_ is
 * the shared paging state: onRefresh and onResume reset it to 1, onLoadMore advances it, and a
 * failed later page steps it back. A delete is requested through message 8002, and a successful
 * delete triggers a full refresh from page 1.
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

import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseFragment;
import com.cz.xfqc.adapter.SeekWorkerSwapAdapter;
import com.cz.xfqc.api.JobApi;
import com.cz.xfqc.bean.CommunityBean;
import com.cz.xfqc.bean.SeekWorkerBean;
import com.cz.xfqc.bean.SeekWorkerFreshBean;
import com.cz.xfqc.bean.UserBean;
import com.cz.xfqc.db.CommunityDBUtils;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.widget.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyPubWorkerProviderFragment extends BaseFragment implements XListView.IXListViewListener{
	private SeekWorkerBean temOrder;
	private CommunityBean community;
	private static Map<String, String> mapData;
	private List<SeekWorkerBean> list;
	private int totalPageCount_;
	private String totalCount_ = "";
	private int cureentPage_ = 1;
	private View layoutView;
	private UserBean user;
	private  Context context;
	private XListView listview;
	private View list_no_data_lay;
	private ImageView list_no_data_imv;
	private TextView list_no_data_tv;
	private String type_;
	private SeekWorkerSwapAdapter adapter;
	
	public static MyPubWorkerProviderFragment newInstance(String type, Map<String, String> data) {
		final MyPubWorkerProviderFragment f = new MyPubWorkerProviderFragment();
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		context = getActivity();
		layoutView = inflater.inflate(R.layout.fragment_serviceorder, container, false);
		showProgressDialog();
		user = new UserDBUtils(context).getDbUserData();
		community = new CommunityDBUtils(context).getDbCommunityData();
		findViews(layoutView);
		setListeners();
		// The same list object is handed to the adapter and later filled in place by handleMsg, so
		// clearing or appending to it is what the adapter shows after notifyDataSetChanged.
		list = new ArrayList<SeekWorkerBean>();
		adapter = new SeekWorkerSwapAdapter(getActivity(),handler);
		adapter.setData(list);
		listview.setAdapter(adapter);
		// First load happens here; onResume also calls getData, so a newly created fragment asks
		// for page 1 twice.
		getData();
		return layoutView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume. The page number is reset to 1 here so the rows are replaced.
		cureentPage_ = 1;
		getData();
	}

	private void getData(){
		final UserBean user = new UserDBUtils(getActivity()).getDbUserData();
		new CommunityDBUtils(getActivity()).getDbCommunityData();
		// Requests page cureentPage_ with a page size of 10 for the stored user's id; the other
		// fixed arguments are passed as they stand. handleMsg treats 1034 as the list reply and
		// 1035 as a failure.
		JobApi.getSeekWorkerList(handler, context, cureentPage_+"", 10+"", user.getId()+"", "", "2", "", URLS.JOB_GET_JOB_NEED_LIST);
	}
	
	private void setListeners() {
		listview.setPullRefreshEnable(true);
		// Load-more starts off and is switched on only by handleMsg, once a reply shows that more
		// pages remain.
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);
		// 条目点击监听
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent intent = new Intent(context,WorkerProvideDetailActivity.class);
				// Position is shifted down by one before indexing list, so the first data row is
				// expected at position 1; the row's id is passed as a string extra.
				intent.putExtra("id", list.get(position-1).getId()+"");
				startActivity(intent);
			}
		});
		list_no_data_imv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the empty-state image retries from page 1.
				onRefresh();
			}
		});
		
	}
	
	
	protected void findViews(View view) {
		listview = (XListView) view.findViewById(R.id.lv_myposts);
		list_no_data_lay = (RelativeLayout) view.findViewById(R.id.list_no_data_lay);
		list_no_data_imv = (ImageView) list_no_data_lay.findViewById(R.id.list_no_data_imv);
		list_no_data_tv = (TextView) list_no_data_lay.findViewById(R.id.list_no_data_tv);
	}
	
	
	
	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		// 列表获取成功
		case 1034:
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();
			SeekWorkerFreshBean resp = (SeekWorkerFreshBean)msg.obj;
			// An empty reply for a page after the first leaves the rows and views unchanged; only
			// the paging check below runs.
			if(resp.getData()==null ||resp.getData().size()==0){
				if(cureentPage_==1){//返回数据为空，并且是第一页，标记为无数据
					listview.setVisibility(View.GONE);
					list_no_data_lay.setVisibility(View.VISIBLE);
					list_no_data_imv.setImageResource(R.drawable.no_data_img);
					list_no_data_tv.setText("尚无发布");
				}
			}else{
				// Page 1 replaces the rows, so a refresh never duplicates earlier results; later
				// pages append to them.
				if(cureentPage_==1 && resp.getData().size()>0){
					list.clear();
					list.addAll(resp.getData());
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				}
				if(cureentPage_>1 && resp.getData().size()>0){
					list.addAll(resp.getData());
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				}
				listview.setVisibility(View.VISIBLE);
				list_no_data_lay.setVisibility(View.GONE);
			}
			
			
			//改变页码标示
			totalCount_ = resp.getTotal_count()+"";
			totalPageCount_ = resp.getTotal_page_count();
			// Example: with total_page_count 3, being on page 3 disables load-more, while on page
			// 2 it stays enabled so onLoadMore asks for page 3.
			if(cureentPage_ >= totalPageCount_) listview.setPullLoadEnable(false);
			else listview.setPullLoadEnable(true);
			break;
		// 列表获取失败
		case 1035:
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();
			if(cureentPage_==1){//返回数据为空，并且是第一页，标记为无数据
				list.clear();
				adapter.setData(list);
				adapter.notifyDataSetChanged();
				listview.setVisibility(View.GONE);
				list_no_data_lay.setVisibility(View.VISIBLE);
				list_no_data_imv.setImageResource(R.drawable.no_data_img);
				list_no_data_tv.setText("尚无发布");
			} else {
				// A failed later page undoes the increment from onLoadMore, so the next load-more
				// asks for the same page again.
				cureentPage_--;
			}
			break;
		// 删除成功
		case 1115:
			dismissProgressDialog();
			if (null != msg.obj) {
				showToastMsg(msg.obj.toString());
			}
			// After a delete the list is reloaded from page 1 so the removed row disappears.
			onRefresh();
			break;
		// 删除失败
		case 1116:
			dismissProgressDialog();
			if (null != msg.obj) {
				showToastMsg(msg.obj.toString());
			}
			break;
		// 删除条目
		case 8002:
			// The adapter is given this handler; message 8002 carries the bean of the row to
			// delete, and the delete reply comes back as 1115 or 1116.
			SeekWorkerBean bean = (SeekWorkerBean)msg.obj;
			if (null != msg.obj) {
				showProgressDialog();
				JobApi.deleteJob(handler, getActivity(),bean.getId()+"", URLS.JOB_NEED_DELETE);
			}
			break;
		default:
			break;
		}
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

}
