/*
 * Shows a paged list of coupons of one status for the stored user and lets the user claim a coupon
 * after confirming in a dialog. Each page is requested through ConsoleApi with request code 48,
 * and a claim with code 49. Both replies come back as handler messages to handleMsg, which tells
 * them apart by arg1. A list reply on page 1 replaces the list and a reply on a later page appends
 * to it; handleMsg also switches between the list and the empty-state layout and enables load-more
 * only while pages remain. Pull-to-refresh resets the page counter to 1. Load-more advances the
 * counter before its request, and a failed later page steps it back.
 */
package com.cz.xfqc.activity.account;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseFragment;
import com.cz.xfqc.adapter.VouchersAdapter;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.bean.user.VouChersBean;
import com.cz.xfqc.bean.user.VouChersListResp;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardFragment extends BaseFragment implements XListView.IXListViewListener {
	private Context context;
	private XListView listview;
	private View layoutView; //控件主布局
	/**
	 * Starts at 1 and is sent as pageNo. handleMsg reads it to choose between replacing and
	 * appending, and compares it with totalPageCount_ to decide whether load-more stays on.
	 */
	private int cureentPage_=1; //当前的页码
	private String totalCount_="";//返回数据的总数量
	/**
	 * Taken from the last successful list reply.
	 */
	private int totalPageCount_;//返回数据的总页数
	/**
	 * Holds the coupons from every page loaded so far; the same instance is handed to the adapter
	 * through setData after each change.
	 */
	private List<VouChersBean> list;
	private UserBean user;
	private static Map<String, String> mapData;
	private  VouchersAdapter adapter;
	/**
	 * Sent to the server as the "status" parameter of the list request.
	 */
	private int type_;
	private int choseType;
	private double money;
	/**
	 * @param type 优惠卷的类型
	 */
	public static CardFragment newInstance(int type,int ChoseType,double money) {
		// The values are also kept in the arguments Bundle, so a fragment that the system
		// recreates with the default constructor reads them back in onCreateView.
		CardFragment fragment = new CardFragment();
		fragment.setType_(type);
		fragment.setChoseType(ChoseType);
		fragment.setMoney(money);
		Bundle args = new Bundle();
		args.putInt("type_", type);
		args.putInt("choseType", ChoseType);
		args.putDouble("money", money);
		fragment.setArguments(args);
		return fragment;
	}
	
	public int getChoseType() {
		return choseType;
	}

	public void setChoseType(int choseType) {
		this.choseType = choseType;
	}

	public double getMoney() {
		return money;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	/**
	 * 在activity创建方法调用后调用此方法
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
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
		context=getActivity();
		if (getArguments() != null) {
			// The current field values serve as defaults, so values set through the setters remain
			// when a key is absent from the arguments.
			type_ = getArguments().getInt("type_", type_);
			choseType = getArguments().getInt("choseType", choseType);
			money = getArguments().getDouble("money", money);
		}
		layoutView = inflater.inflate(R.layout.account_card_fragment_list,container, false);
		// handleMsg dismisses the progress dialog on both SUCCESS and FAIL.
		showProgressDialog();
		user = (new UserDBUtils(context)).getDbUserData();
		findViews(layoutView);
		setListeners();
		list=new ArrayList<VouChersBean>();
		// The adapter gets this fragment's handler, and TO_CHANGE_CART messages on that handler
		// open the claim dialog in handleMsg.
		adapter=  new VouchersAdapter(getActivity(),getActivity().getIntent(), money,choseType,0,handler);
			listview.setAdapter(adapter);
		// cureentPage_ still holds its initial 1 here, so the first request is for page 1.
		getData();
		return layoutView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// Reload only while nothing is loaded, so returning to a tab that already has data does
		// not query again. Before onCreateView there is no activity yet, and onCreateView loads.
		if (isVisibleToUser && layoutView != null) {
			if ((list == null || list.size() == 0)) {
				onRefresh();
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// 如果已经获取界面数据，则不需要再查询
		if(getUserVisibleHint()&&(list==null||list.size()==0)){
    		user = (new UserDBUtils(context)).getDbUserData();
			onRefresh();
		}
	}
	
	/**
	 * 获取优惠券列表数据
	 */
	private void getData(){
		// All parameters are sent as strings; for example, type_ 2 on page 3 sends status "2" and
		// pageNo "3".
		UserBean user=new UserDBUtils(getActivity()).getDbUserData();
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", ""+user.getId());
		map.put("status", ""+type_);
		map.put("pageNo",cureentPage_+"");
		// Request code 48 comes back in msg.arg1, which marks the reply as a list reply rather
		// than a claim reply (49).
		ConsoleApi.consoleProt(handler, context, 48, map,null,URLS.USER_CARD_LIST);
		showProgressDialog();
	}

	
	private void setListeners() {
		listview.setPullRefreshEnable(true);
		// Load-more starts off and is switched on by handleMsg once a reply reports more pages
		// than the current one.
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position,
					long id) {
				
			}
			
		});
		// Tapping the empty-state image reloads from page 1.
		list_no_data_imv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRefresh();
				
			}
		});
	}
	private View list_no_data_lay;//没有数据时显示的布局
	private  ImageView list_no_data_imv;
	private TextView list_no_data_tv;
	protected void findViews(View view) {
		listview = (XListView)view.findViewById(R.id.lv_myposts);
		list_no_data_lay=(RelativeLayout)view.findViewById(R.id.list_no_data_lay);
		list_no_data_imv=(ImageView)list_no_data_lay.findViewById(R.id.list_no_data_imv);
		list_no_data_tv=(TextView)list_no_data_lay.findViewById(R.id.list_no_data_tv);
	}

	@Override
	public void onRefresh() {
		// Resetting to 1 makes handleMsg replace the list instead of appending to it.
		cureentPage_=1;
		getData();
	}

	@Override
	public void onLoadMore() {
		// The counter moves before the request; if the request fails, the FAIL branch moves it
		// back.
		cureentPage_+=1;
		getData();
	}

	
	@Override
	protected void handleMsg(Message msg) {
		// arg1: 48 优惠券列表, 49 领取优惠券
		switch (msg.what) {
		case HandlerCode.SUCCESS:
			dismissProgressDialog();
			if (msg.arg1 == 48) {
				// Both indicators are stopped because either a pull-to-refresh or a load-more may
				// have started this request.
				listview.stopRefresh();
				listview.stopLoadMore();
				ResultBaseBean res=(ResultBaseBean)msg.obj;
				// The coupon page sits in the data field of the base result and is parsed with
				// Gson into VouChersListResp.
				VouChersListResp resp=(VouChersListResp)GsonUtil.getObject(res.getData(),VouChersListResp.class);
				// An empty page 1 shows the empty-state layout, while an empty later page leaves
				// the list as it was.
				if(resp.getData()==null||resp.getData().size()==0){
					if(cureentPage_==1){
						listview.setVisibility(View.GONE);
						list_no_data_lay.setVisibility(View.VISIBLE);
						list_no_data_tv.setText("尚无该类型的优惠券");
		
					}
					
				}else{
					// Page 1 replaces the list and later pages append; for example, 10 coupons on
					// page 1 plus 10 on page 2 give 20 rows.
					if(cureentPage_==1&&resp.getData().size()>0){
						list.clear();
						list.addAll(resp.getData());
						adapter.setData(list);
						adapter.notifyDataSetChanged();
					}
					if(cureentPage_>1&&resp.getData().size()>0){
						list.addAll(resp.getData());
						adapter.setData(list);
						adapter.notifyDataSetChanged();
					}
					listview.setVisibility(View.VISIBLE);
					list_no_data_lay.setVisibility(View.GONE);

				}
				
				totalCount_=resp.getTotal_count()+"";
				totalPageCount_ = resp.getTotal_page_count();
				
				// For example, page 2 of 3 keeps load-more on and page 3 of 3 turns it off; a
				// total of 0 also turns it off.
				if(cureentPage_ >= totalPageCount_){
					listview.setPullLoadEnable(false);
				}else{
					listview.setPullLoadEnable(true);
				}
			}else if (msg.arg1 == 49) {
				showToastMsg("领取优惠卷成功");
				// After a successful claim the list reloads from page 1 so the coupon shows its
				// new state.
				onRefresh();
			}

			break;
		case HandlerCode.FAIL:
			dismissProgressDialog();
			if(msg.arg1 == 48){

				listview.stopRefresh();
				listview.stopLoadMore();
				// On page 1 the list is cleared and the empty state shown. On a later page the
				// counter is stepped back, so if page 3 fails the next load-more asks for page 3
				// again.
				if(cureentPage_==1){
					list.clear();
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				
					listview.setVisibility(View.GONE);
					list_no_data_lay.setVisibility(View.VISIBLE);
					list_no_data_tv.setText("尚无该类型的优惠券");
				}else{
					cureentPage_-=1;
				}
			}else if(msg.arg1 == 49){
				// On a failed claim, msg.obj carries the text shown to the user.
				showToastMsg(msg.obj.toString());
			}
			break;
		case 8009:
			VouChersBean item= (VouChersBean) msg.obj;
			break;
		// A TO_CHANGE_CART message carrying a coupon opens the claim confirmation.
		case HandlerCode.TO_CHANGE_CART://领取
			VouChersBean order= (VouChersBean) msg.obj;
			lingqu(order);
			break;
		}
		
		
	}
	

		/**
		 * Opens a confirm dialog; the left button sends the claim with code 49 and the coupon id,
		 * and the result arrives in handleMsg. Either button closes the dialog.
		 */
		public void lingqu(final VouChersBean order){
		final AlertDialog dlg=new AlertDialog.Builder(getActivity()).create();
		// show() comes first because AlertDialog installs its own content when shown; calling
		// setContentView on the window afterwards replaces that content with the custom layout.
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_delete_order);
		TextView view=(TextView)window.findViewById(R.id.tv_title);
		view.setText("确认领取优惠券？");
		Button left = (Button) window.findViewById(R.id.btn_left);
		left.setText("领取");
		Button right = (Button) window.findViewById(R.id.btn_right);
		right.setText("取消");
		left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					// With a null coupon no request is sent and the dialog simply closes.
					if(order!=null){
						Map<String,String> map=new HashMap<String,String>();
						map.put("id",""+order.getId());
						ConsoleApi.consoleProt(handler, context, 49, map,null,URLS.USER_GET_CARD);
					}
					
					dlg.dismiss();
			}
		});
		right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
	}

	/**
	 * Uses the same dialog layout with contact and cancel labels, and either button only closes
	 * the dialog.
	 */
	public void showTellDialog(final VouChersBean order){
		final AlertDialog dlg=new AlertDialog.Builder(getActivity()).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_delete_order);
		TextView view=(TextView)window.findViewById(R.id.tv_title);
		Button left = (Button) window.findViewById(R.id.btn_left);
		Button right = (Button) window.findViewById(R.id.btn_right);
		left.setText("确认联系");
		right.setText("取消");
		left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
	}

}
