/*
 * Lets the user pick a takeout delivery address from three sources: the user's saved addresses
 * fetched from the server, a locally stored history list, or the current located address. Each
 * resume reloads the user, starts location, requests the server list (the reply is parsed in
 * handleMsg) and reloads history. Picking any entry stores it through
 * TAkeoutAddressDBUtils.takeoutAddressCreateUpdate, sends CITY_CHOSE to the home screen's static
 * handler, then closes this screen. Both lists are sized to row height times entry count rather
 * than scrolling.
 */
package com.cz.xfqc.activity.waimai;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.activity.account.address.AddNewTakeoutArddessActivity;
import com.cz.xfqc.activity.account.address.adapter.TakeoutAddressAdapter;
import com.cz.xfqc.activity.waimai.adapter.TakeoutAddrLishijiluAdapter;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.addr.AddressBean;
import com.cz.xfqc.bean.addr.AddressBeanResp;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.TAkeoutAddressDBUtils;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.LocationUtil;
import com.cz.xfqc.util.LogUtil;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.util.UIUtil;
import com.cz.xfqc.util.UserUtil;
import com.cz.xfqc.widget.MyTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseTakeoutAddressActivity extends BaseActivity implements OnClickListener {
	private Context context;
	Intent intent;
	Bundle bundle;
	private MyTitleView mMyTitleView;
	private ListView lv_my_takeout_address, lv_my_lishijilu;
	private List<AddressBean> list_takeout;
	private ImageView iv_resp;
	private ImageView iv_add;
	private TextView tv_dingwei_address;
	private UserBean user;
	/**
	 * Coordinates stay "0.0" until getBaiduLocationResult reads a location with a description; the
	 * located-address click packs them into its AddressBean.
	 */
	private String longitude = "0.0";
	private String latitude = "0.0";
	private TakeoutAddressAdapter takeoutadapter;
	private TakeoutAddrLishijiluAdapter lishi_adapter;
	private RelativeLayout lay_dingwei_address;
	/**
	 * Backs the history adapter, and history clicks index into it, so it must hold exactly what
	 * the adapter shows.
	 */
	private List<AddressBean> db_takeout_addr;
	/**
	 * Used by the click handlers to save the picked address; getLishi opens its own local instance
	 * instead.
	 */
	TAkeoutAddressDBUtils db = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.waimai_activity_choose_takeout_address);
		context = this;
		intent = getIntent();
		db = new TAkeoutAddressDBUtils(ChooseTakeoutAddressActivity.this);
		findViews();
		setListeners();
		db_takeout_addr = new ArrayList<AddressBean>();
		lishi_adapter = new TakeoutAddrLishijiluAdapter(context);
		lv_my_lishijilu.setAdapter(lishi_adapter);
		bundle = new Bundle();
		list_takeout = new ArrayList<AddressBean>();
		takeoutadapter = new TakeoutAddressAdapter(context, 1000.00, true);
		lv_my_takeout_address.setAdapter(takeoutadapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reread on every resume, so returning from the login or add-address screens shows the
		// current user's addresses.
		user = new UserDBUtils(context).getDbUserData();
		startBaiduLocation();
		getdata();
		getLishi();
	}

	private void getLishi() {
		// Cleared first so repeated resumes don't append duplicate history rows.
		db_takeout_addr.clear();
		TAkeoutAddressDBUtils db = new TAkeoutAddressDBUtils(context);
		List<AddressBean> lishi = db.getDbTakeoutAddressData();
		if (lishi != null && lishi.size() > 0) {
			// Stretch the list so every history entry is shown without scrolling
			LinearLayout.LayoutParams params = (LayoutParams) lv_my_lishijilu.getLayoutParams();
				// For example, 3 history entries give 3 × 60dp, converted to pixels for this
				// screen.
				params.height = UIUtil.dip2px(this, 60) * lishi.size();
				LogUtil.showPrint("------sizi:---" + lishi.size() + ",height:"+params.height);
				lv_my_lishijilu.setLayoutParams(params);
			db_takeout_addr.addAll(lishi);
			lishi_adapter.setData(db_takeout_addr);
			lishi_adapter.notifyDataSetChanged();
		}

	}

	/**
	 * Asks for page 1 with 1000 entries, so one request returns the whole list.
	 */
	private void getdata() {
		if (user != null) {
			showProgressDialog();
			Map<String, String> map = new HashMap<>();
			map.put("userId", "" + user.getId());
			map.put("type", "2");
			map.put("pageNo", "1");
			map.put("pageSize", "1000");
			ConsoleApi.consoleProt(handler, context, 40, map, null, URLS.USER_ADDRESS_LIST);
			lv_my_takeout_address.setVisibility(View.VISIBLE);
		} else {
			// Without a stored user there is no server list; history and the located address
			// remain usable.
			lv_my_takeout_address.setVisibility(View.GONE);
		}
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
			case HandlerCode.SUCCESS:
				dismissProgressDialog();
				ResultBaseBean result = (ResultBaseBean) msg.obj;
				AddressBeanResp resp = (AddressBeanResp) GsonUtil.getObject(result.getData(), AddressBeanResp.class);
				// A null or empty reply leaves whatever list was shown before.
				if (resp.getData() != null && resp.getData().size() != 0) {
					if(resp.getData().size() > 0){
						LinearLayout.LayoutParams param = (LayoutParams) lv_my_takeout_address.getLayoutParams();
						// Each row is 91dp, so 2 addresses give a 182dp tall list.
						param.height = UIUtil.dip2px(this, 91) * resp.getData().size();
						lv_my_takeout_address.setLayoutParams(param);
					}
					// Replaced rather than appended, so each resume shows only the latest server
					// reply.
					list_takeout.clear();
					list_takeout.addAll(resp.getData());
					takeoutadapter.setData(list_takeout);
					takeoutadapter.notifyDataSetChanged();
				}
				break;
			case HandlerCode.FAIL:
				dismissProgressDialog();
				break;
			default:
				break;
		}
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(new MyTitleView.LeftBtnListener() {
			@Override
			public void onLeftBtnClick() {
				finish();
			}
		});
		mMyTitleView.setTitle("选择地址");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		lay_dingwei_address = (RelativeLayout) findViewById(R.id.lay_dingwei_address);
		iv_resp = (ImageView) findViewById(R.id.iv_resp);
		iv_add = (ImageView) findViewById(R.id.iv_add);
		tv_dingwei_address = (TextView) findViewById(R.id.tv_dingwei_address);
		lv_my_takeout_address = (ListView) findViewById(R.id.lv_my_takeout_address);
		lv_my_lishijilu = (ListView) findViewById(R.id.lv_my_lishijilu);
		// Runs after the text view is found so the first location result can be shown at once.
		getBaiduLocationResult();
	}

	@Override
	protected void setListeners() {
		iv_resp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getBaiduLocationResult();
			}
		});
		lv_my_takeout_address.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A server address tap saves the chosen address, notifies the home screen, then
				// closes this screen.
				if (list_takeout.size() > 0 && list_takeout.size() >= position) {
					AddressBean addr = list_takeout.get(position);
					if(addr!=null){
						db.takeoutAddressCreateUpdate(false, addr);
						refreshHome();
					}
					finish();
				}
			}
		});

		lay_dingwei_address.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a location that has a description is saved; otherwise the screen just
				// closes.
				if(locationInfo_ != null && !StringUtil.isNullOrEmpty(locationInfo_.getDescribe())){
					// Uses the displayed description with the coordinates saved by the last
					// successful location read.
					AddressBean addr = new AddressBean(tv_dingwei_address.getText().toString(), latitude, longitude);
					if(addr!=null){
						db.takeoutAddressCreateUpdate(false, addr);
						refreshHome();
					}
				}
				finish();
			}
		});
		lv_my_lishijilu.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (db_takeout_addr.size() > 0 && db_takeout_addr.size() >= position) {
					AddressBean addr = db_takeout_addr.get(position);
					if(addr!=null){
						db.takeoutAddressCreateUpdate(false, addr);
						refreshHome();
					}
					finish();
				}
				
			}
		});
		iv_add.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Adding an address needs a logged-in user; otherwise the login screen opens
				// instead.
				if (!UserUtil.isLogin(context)) {
					UserUtil.jumpToLogin(context);
				} else {
					Intent intent = new Intent(context, AddNewTakeoutArddessActivity.class);
					intent.putExtra("addresswhat", 0);
					context.startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
	}


	@Override
	public void getBaiduLocationResult() {
		// Stores the result in the inherited locationInfo_, which the located-address click checks
		// too.
		locationInfo_ = LocationUtil.getLocationInfo(baiDuLocationListener, this, lm);
		if (locationInfo_ != null && !StringUtil.isNullOrEmpty(locationInfo_.getDescribe())) {
			longitude = locationInfo_.getLongitude();
			latitude = locationInfo_.getLatitude();
			// Guards calls made before findViews has found the text view.
			if (tv_dingwei_address != null) {
				tv_dingwei_address.setText(locationInfo_.getDescribe());
			}
			LogUtil.showLog("-------获取定位-------:", locationInfo_.getLongitude() + locationInfo_.getLatitude() + ",城市："+locationInfo_.getCity());
		} else {
			// No location yet: retry in a second
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					getBaiduLocationResult();
				}
			}, 1000);
		}
	}
	
	/**
	 * Tells the home screen a new address was chosen; if the home screen has not set homeHandler_,
	 * nothing is sent.
	 */
	public void refreshHome() {
		if (WaimaiHomeActivity.homeHandler_ != null) {
			Message msg = WaimaiHomeActivity.homeHandler_.obtainMessage(HandlerCode.CITY_CHOSE);
			msg.sendToTarget();
		}
	}

}
