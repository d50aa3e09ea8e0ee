/*
 * Shows the signed-in user's points records for one calendar month. Header buttons step back as
 * far as the account's creation month and forward as far as the current month. onCreate takes the
 * year and month from today's date, builds the views and requests that month. Each request sends
 * userId, year and month tagged 10010, and handleMsg replaces the whole list with the response and
 * shows the month's net total. year_ and month_ are shared state: the buttons change them, then
 * call getdata and update the month label. Refresh and load-more both request the same month
 * again, because the page counter is never sent.
 */
package com.cz.xfqc.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.activity.account.registerorlogin.AggrementActivity;
import com.cz.xfqc.adapter.JifenListAdapter;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.JifenBean;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.DateUtil;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.UserUtil;
import com.cz.xfqc.widget.MyTitleView;
import com.cz.xfqc.widget.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyJifenActivity  extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener{
	private Button btn_right;
	private Button btn_left;
	private TextView tv_month;
	private MyTitleView mMyTitleView;
	private XListView lv_shop_adv_list;
	private View header;
	private JifenListAdapter adapter;
	private Display currDisplay;
	private int displayWidth;
	private Context mContext;
	List<JifenBean> list_shop;
	String tye;
	String pid;
	/**
	 * Today as yyyy-MM-dd. It is the upper bound for the forward button.
	 */
	private String date;
	private int year_;
	private int month_;
	private TextView tv_jf_count;
	/**
	 * Item无数据提示
	 */
	private View list_no_data_lay;
	private ImageView list_no_data_imv;
	private TextView list_no_data_tv;
	/**
	 * Not sent with requests; handleMsg only checks it in the empty-result branch.
	 */
	private int cureentPage_ = 1;// 当前页索引
	private String totalCount_ = "";
	private int totalPageCount_;
	UserBean user;
	
	@Override
	protected void onCreate(Bundle arg0) {
		
		super.onCreate(arg0);
		setContentView(R.layout.account_activity_my_jf_list);
		this.mContext = this;
		currDisplay = ((BaseActivity) mContext).getWindowManager().getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
		// With the yyyy-MM-dd pattern, characters 0–4 hold the year and 5–7 the month, so a month
		// of "07" parses to 7.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
	    Date curDate = new Date(System.currentTimeMillis());//获取当前时间
	   date = formatter.format(curDate);
	    year_ = Integer.parseInt(date.substring(0, 4));
	    month_ = Integer.parseInt(date.substring(5, 7));
		// findViews must run before setListeners, because setListeners attaches handlers to
		// buttons that findViews takes from the header.
		findViews();
		setListeners();
		list_shop = new ArrayList<>();
	     adapter = new JifenListAdapter(mContext);
		lv_shop_adv_list.setAdapter(adapter);
				getdata();	
				tv_month.setText(year_+"年"+month_+"月");
	}
	
	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("积分记录");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightText("积分规则");
		// The title bar's right image is resized to wrap content so the "积分规则" text fits.
		RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) mMyTitleView.iv_right.getLayoutParams();
		params1.width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
		params1.height =android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
		mMyTitleView.iv_right.setLayoutParams(params1);
		mMyTitleView.setRightBtnListener(new MyTitleView.RightBtnListener() {
			public void onRightBtnClick() {
				Intent intent = new Intent(mContext,AggrementActivity.class);
				Bundle b = new Bundle();
				// The "jf_descr" code is passed to AggrementActivity under the key "code".
				b.putString("code", "jf_descr");
				intent.putExtras(b);
			    mContext.startActivity(intent);
				
			}
		});
		
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setLeftBtnListener(new MyTitleView.LeftBtnListener() {
			public void onLeftBtnClick() {
				MyJifenActivity.this.finish();
			}
		});
		lv_shop_adv_list = (XListView) findViewById(R.id.lv_car_shop_adv_list);
		// The header holds the month navigation buttons, the month label and the monthly total;
		// addHeaderView below makes it scroll with the list.
		View header = LayoutInflater.from(context).inflate(R.layout.item_account_balance_list_header, null);
		btn_right = (Button) header.findViewById(R.id.btn_right);
		 btn_left = (Button) header.findViewById(R.id.btn_left);
		tv_month = (TextView) header.findViewById(R.id.tv_month);
		tv_jf_count = (TextView) header.findViewById(R.id.tv_jf_count);
		list_no_data_lay = (RelativeLayout) findViewById(R.id.list_no_data_lay);
		list_no_data_imv = (ImageView) list_no_data_lay.findViewById(R.id.list_no_data_imv);
		list_no_data_tv = (TextView) list_no_data_lay.findViewById(R.id.list_no_data_tv);
		lv_shop_adv_list.addHeaderView(header);
	}
	
	
	@Override
	protected void onResume() {
		
		super.onResume();
	}
	
	private void getdata() {
		
		if (!UserUtil.isLogin(mContext)) {
			finish();
		}
	    // The user is reloaded from the database on every request.
	    user  = new UserDBUtils(context).getDbUserData();
		Map map = new HashMap();
		 map.put("userId",  user.getId()+"");
		 // Year and month go into the raw map as integers, not strings.
		 map.put("year",  year_);
		 map.put("month",  month_);
		ConsoleApi.consoleProt(handler, context, 10010, map, null, URLS.USER_SIGN_IN_LIST);
		
	}
	
	@Override
	protected void handleMsg(Message msg) {
		
		switch (msg.what) {
		case HandlerCode.FAIL:
			dismissProgressDialog();
			if(msg.arg1 == 10010){
				lv_shop_adv_list.stopRefresh();
				lv_shop_adv_list.stopLoadMore();
				// A failed request shows a total of 0, clears the list and shows the no-records
				// placeholder.
				tv_jf_count.setText("本月积分收支：0");
				list_shop.clear();
				adapter.setData(list_shop);
				adapter.notifyDataSetChanged();
				
				list_no_data_lay.setVisibility(View.VISIBLE);
				list_no_data_tv.setText("本月尚无积分记录");
			}
			
			break;
			
		case HandlerCode.SUCCESS:
			dismissProgressDialog();
			if(msg.arg1 == 10010){
				lv_shop_adv_list.stopRefresh();
				lv_shop_adv_list.stopLoadMore();
				ResultBaseBean result = (ResultBaseBean) msg.obj;
				List<JifenBean> resp = GsonUtil.getJifenBeanList(result.getData());
				if (resp != null && resp.size() > 0) {
					// The header shows the sum of every record's points. For example, +5, +10 and
					// −3 display as 12.
					int jf = 0;
					for (int i = 0; i < resp.size(); i++) {
						jf+=resp.get(i).getJf();
					}
					
						tv_jf_count.setText("本月积分收支："+jf);
						list_shop.clear();
						list_shop.addAll(resp);
						adapter.setData(list_shop);
						adapter.notifyDataSetChanged();

					list_no_data_lay.setVisibility(View.GONE);
				} else {
					// The list is cleared only while cureentPage_ is 1; after a load-more an empty
					// response leaves the current items in place.
					if (cureentPage_ == 1) {
						tv_jf_count.setText("本月积分收支：0");
						list_shop.clear();
						adapter.setData(list_shop);
						adapter.notifyDataSetChanged();
						list_no_data_lay.setVisibility(View.VISIBLE);
						list_no_data_tv.setText("本月尚无积分记录");
					}
				}
				
			}
			
			break;
			
		default:
			break;
		}
		
	}
	
	
	
	@Override
	protected void setListeners() {
		lv_shop_adv_list.setPullRefreshEnable(true);
		lv_shop_adv_list.setPullLoadEnable(false);
		lv_shop_adv_list.setXListViewListener(this);
		lv_shop_adv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
			}
		});
		
		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				// num is the month gap from the account creation date (the first 10 characters of
				// create_time) to the first day of the shown month. Single-digit months get a
				// leading zero so the string is yyyy-MM-dd. The view moves back only when num is
				// positive; if parsing throws, num stays 0 and nothing changes.
				int num = 0;
				try {
					if(month_<10){
						num = DateUtil.getMonthSpace(user.getCreate_time().substring(0, 10),year_+ "-0"+month_+"-01");
					}else{
						num = DateUtil.getMonthSpace(user.getCreate_time().substring(0, 10),year_+ "-"+month_+"-01");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(num>0){
					// Stepping back from January wraps to December of the previous year.
					if(month_-1==0){
						year_--;
						month_=12;
					}else{
						month_--;
					}
					getdata();
					tv_month.setText(year_+"年"+month_+"月");
				}
				
			}
		});
		
		btn_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// num is the month gap from the first day of the shown month to today. The view
				// moves forward only when num is positive, so it never passes the current month.
				int num = 0;
				try {
					if(month_<10){
						num = DateUtil.getMonthSpace(year_+ "-0"+month_+"-01",date);
					}else{
						num = DateUtil.getMonthSpace(year_+ "-"+month_+"-01",date);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(num>0){
					// month_-1==11 means month_ is 12, which wraps to January of the next year.
					if(month_-1==11){
						year_++;
						month_=1;
					}else{
						month_++;
					}
					getdata();
					tv_month.setText(year_+"年"+month_+"月");
				}
				
			}
		});
		
	}
	@Override
	public void onClick(View v) {
		
	}
	@Override
	public void onRefresh() {
		// Resets the counter and reloads the same month, since getdata sends no page number.
		cureentPage_ = 1;
		getdata();
	}
	@Override
	public void onLoadMore() {
		cureentPage_++;
		getdata();
	}

}
