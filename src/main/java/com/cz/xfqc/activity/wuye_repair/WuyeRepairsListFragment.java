/*
 * Loads a paged list of repair records for one status and one category into a pull-to-refresh
 * list, or shows an empty-state panel when there is nothing to show. newInstance stores status
 * (type_) and category (item_type) both in fields and in the arguments bundle, and onCreateView
 * reads them back from the bundle. getData sends a request tagged 51 carrying user id, status,
 * category and page number; the reply comes back through the handler into handleMsg, which
 * replaces the list on page 1, appends on later pages and switches load-more from the reported
 * page count. cureentPage_ is the shared state: onRefresh resets it to 1, onLoadMore raises it,
 * and a failed later page lowers it again.
 */
package com.cz.xfqc.activity.wuye_repair;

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
import com.cz.xfqc.adapter.WuyeRepairsListAdapter;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.RepairBean;
import com.cz.xfqc.bean.RepairBeanResp;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.UserUtil;
import com.cz.xfqc.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WuyeRepairsListFragment extends BaseFragment implements XListView.IXListViewListener { 
	private Activity context;
	private WuyeRepairsListAdapter adapter;
	private List<RepairBean> list;
	private XListView listview;
	private int cureentPage_=1;//当前第几页
	private int totalPageCount_;//共几页
	private String totalCount_="";
	View layoutView;
	ImageView iv_pic;
	private View list_no_data_lay;//空数据
	private ImageView list_no_data_imv;
	private TextView list_no_data_tv;
	private UserBean user;
	private String cityId="1";
	private LayoutInflater li;
	private int type_;
	private int item_type;//1--我的报修，2--小区互动
	
	/**
	 * The values go into both the fields and the bundle; only the bundle is kept when the system
	 * recreates the fragment through its no-argument constructor.
	 */
	public static WuyeRepairsListFragment newInstance(int type,int item_type) {
		WuyeRepairsListFragment frag = new WuyeRepairsListFragment();
		frag.setType_(type);
		frag.setItem_type(item_type);
		Bundle args = new Bundle();
		args.putInt("type_", type);
		args.putInt("item_type", item_type);
		frag.setArguments(args);
		return frag;
	}
	
	public int getItem_type() {
		return item_type;
	}

	public void setItem_type(int item_type) {
		this.item_type = item_type;
	}

	public int getType_() {
		return type_;
	}

	public void setType_(int type_) {
		this.type_ = type_;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		context=getActivity();
		if(getArguments()!=null){
			// The field value is the fallback, so a missing key keeps whatever newInstance set.
			type_=getArguments().getInt("type_",type_);
			item_type=getArguments().getInt("item_type",item_type);
		}
		li=LayoutInflater.from(context);
		layoutView = inflater.inflate(R.layout.wuye_fragment_my_repairs_list, container,false);
		user=new UserDBUtils(context).getDbUserData();
		findViews(layoutView);
		setListeners();
		list=new ArrayList<>();
		// The adapter gets the status and this fragment's handler, so messages it posts arrive in
		// handleMsg.
		adapter=new WuyeRepairsListAdapter(context, type_,handler);
		listview.setAdapter(adapter);
		getData();
		return layoutView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		user=new UserDBUtils(context).getDbUserData();
		// Each resume restarts from page 1, so the list is reloaded after returning from another
		// screen.
		onRefresh();
	}
	/**
	 * The progress dialog is shown first; when no user is logged in it is dismissed at once and
	 * the login screen opens without any request, leaving cureentPage_ unchanged.
	 */
	private void getData() {
		showProgressDialog();
		if(!UserUtil.isLogin(context)){
			dismissProgressDialog();
			UserUtil.jumpToLogin(context);
			return;
		}else{
			user=new UserDBUtils(context).getDbUserData();
			Map<String, String> map=new HashMap<String, String>();
			// All values are sent as strings; for page 2 of resolved community interactions this
			// gives status "2", type "2", pageNo "2".
			map.put("userId", ""+user.getId());
			map.put("status", ""+type_);
			map.put("type", ""+item_type);
			map.put("pageNo", ""+cureentPage_);
			// The tag 51 is what handleMsg matches in msg.arg1 for both success and failure
			// replies.
			ConsoleApi.consoleProt(handler, context, 51, map, null, URLS.GET_WUYE_LIST);
		}
	}
	
	protected void setListeners() {
		listview.setPullRefreshEnable(true);
		// Load-more stays off until a reply reports more pages than the current one.
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);
		list_no_data_imv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onRefresh();
			}
		});
	}
	protected void findViews(View v) {
		listview=(XListView)v.findViewById(R.id.lv_myposts);
		list_no_data_lay = (RelativeLayout) v.findViewById(R.id.list_no_data_lay);
		list_no_data_imv = (ImageView) list_no_data_lay.findViewById(R.id.list_no_data_imv);
 		list_no_data_tv=(TextView) list_no_data_lay.findViewById(R.id.list_no_data_tv);
	}
	
	@Override
	public void onRefresh() {
		cureentPage_=1;
		getData();
	}

	@Override
	public void onLoadMore() {
		cureentPage_+=1;
		getData();
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
			case HandlerCode.SUCCESS:
				switch (msg.arg1) {
					case 51:
						dismissProgressDialog();
						// Both indicators are stopped because the reply may answer either a
						// pull-to-refresh or a load-more.
						listview.stopRefresh();
						listview.stopLoadMore();
						ResultBaseBean res = (ResultBaseBean)msg.obj;
						RepairBeanResp resp = (RepairBeanResp) GsonUtil.getObject(res.getData(), RepairBeanResp.class);
						if (resp.getData() != null && resp.getData().size() > 0){
							// Page 1 replaces the whole list, so a refresh drops rows from earlier
							// pages.
							if (cureentPage_ == 1 && resp.getData().size() > 0){
								list.clear();
								list.addAll(resp.getData());
								adapter.setData(list);
								adapter.notifyDataSetChanged();
							}
							if (cureentPage_ > 1 && resp.getData().size() > 0){
								list.addAll(resp.getData());
								adapter.setData(list);
								adapter.notifyDataSetChanged();
							}
							listview.setVisibility(View.VISIBLE);
							list_no_data_lay.setVisibility(View.GONE);
						}else{
							// An empty reply for a later page leaves the rows already shown; only
							// page 1 switches to the empty panel.
							if (cureentPage_ == 1){
								list.clear();
								adapter.setData(list);
								adapter.notifyDataSetChanged();
								listview.setVisibility(View.GONE);
								list_no_data_lay.setVisibility(View.VISIBLE);
								if(item_type == 1){
									list_no_data_tv.setText("尚无该类型的报修");
								}else{
									list_no_data_tv.setText("尚无该类型的互动");
								}
							}
						}
						totalCount_= "" + resp.getTotal_count();
						totalPageCount_= resp.getTotal_page_count();
						// With 3 pages in total, page 2 keeps load-more on and page 3 turns it
						// off; a total of 0 also turns it off on page 1.
						if(cureentPage_>=totalPageCount_){
							listview.setPullLoadEnable(false);
						}else{
							listview.setPullLoadEnable(true);
						}
						break;
				}
				break;
			case HandlerCode.FAIL:
				switch (msg.arg1) {
					case 51:
						dismissProgressDialog();
						listview.stopRefresh();
						listview.stopLoadMore();
						if (cureentPage_ == 1){
							list.clear();
							adapter.setData(list);
							adapter.notifyDataSetChanged();
							listview.setVisibility(View.GONE);
							list_no_data_lay.setVisibility(View.VISIBLE);
							if(item_type == 1){
								list_no_data_tv.setText("尚无该类型的报修");
							}else{
								list_no_data_tv.setText("尚无该类型的互动");
							}
						}else{
							// Stepping back makes the next load-more ask for the same failed page
							// again instead of skipping it.
							cureentPage_-=1;
						}
						break;
				}
				break;
			default:
				break;
		}
	}

}
