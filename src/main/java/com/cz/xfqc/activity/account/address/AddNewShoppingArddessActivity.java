/*
 * Form to add a shipping address, or, when started with "addresswhat" = 1 and an AddressBean
 * extra, to edit or delete that address. The area is picked in Region_Sheng_Activity and read back
 * from PreferencesManager by getArea on each onResume, which copies it into the fields and the
 * area label. Save checks the name, phone, detail address and area, clears the stored area choice,
 * then posts code 43 with the fields, adding the id when editing; delete posts code 44. handleMsg
 * treats both codes alike: failure re-enables the controls, and success shows the reply text and
 * finishes. onDestroy clears the stored choice too.
 */
package com.cz.xfqc.activity.account.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.PreferencesManager;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.addr.AddressBean;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.util.UserUtil;
import com.cz.xfqc.widget.MyTitleView;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加或编辑商品地址信息
 */
public class AddNewShoppingArddessActivity extends BaseActivity {
	private Context context;
	private MyTitleView mMyTitleView;
	private EditText et_name;
	private EditText et_phone;
	private EditText et_postcode;
	private EditText et_arddess;

	private TextView tv_area;
	private RelativeLayout lay_arddess_choose;
	private CheckBox cb_is_default_address;
	private Button btn_save;
	private Intent intent;
	/**
	 * 1 selects edit mode. It is read in onCreate before findViews, which builds the title and the
	 * delete action from it.
	 */
	private int type;
	private String isdefault="1";

	/**
	 * Stays null unless edit mode brought an address; it is sent as the id for delete and for an
	 * edit save.
	 */
	private String addressid = null;

	/**
	 * setdata overwrites these in edit mode, and getArea overwrites them whenever both a stored
	 * province id and city id exist; otherwise these defaults are sent with the save.
	 */
	private String provinceId = "";// 所选地区id
	private String provinceName = "省";// 所选地区名
	private String cityId = "";
	private String cityName = "市";

	UserBean user;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addr_activity_add_new_arddess_shopping);
		context = this;
		user= new UserDBUtils(this).getDbUserData();
		intent = getIntent();
		type = intent.getIntExtra("addresswhat", 0);
		findViews();
		setListeners();

		// This must run after findViews because it fills the views found there.
		setdata();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate. In edit mode the bean's area stays unless the
		// preferences hold both a province and a city id.
		getArea();
	}

	private void setdata() {
		if (type == 1) {
			AddressBean tag = (AddressBean) intent
					.getSerializableExtra("shopaddressdata");
			if (tag != null) {

				et_name.setText(tag.getReceiver_name()!=null?tag.getReceiver_name():"");
				et_phone.setText(tag.getPhone()!=null?tag.getPhone():"");
				et_postcode.setText(tag.getPost_code()!=null?tag.getPost_code():"");
				tv_area.setText(tag.getAddr()!=null?tag.getAddr():"");
				et_arddess.setText(tag.getDetail_addr()!=null?tag.getDetail_addr():"");

				// Only an is_def of 1 checks the box.
				if(1==tag.getIs_def()){
					cb_is_default_address.setChecked(true);
				}else{
					cb_is_default_address.setChecked(false);
				}

				// The ids are turned into text for the request map.
				addressid = "" + tag.getId();
				provinceId = "" + tag.getProvince_id();
				cityId = "" + tag.getCity_id();
				provinceName=tag.getProvince();
				cityName=tag.getCity();
			}
		}
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setLeftBtnListener(new MyTitleView.LeftBtnListener() {
			@Override
			public void onLeftBtnClick() {
				finish();
			}
		});
		if (type == 1) {
			mMyTitleView.setRightButtonVisibility(View.VISIBLE);
			mMyTitleView.setRightText("删除");
			// Switches the right title view to wrap its content, for the text label set above.
			RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)mMyTitleView.iv_right.getLayoutParams();
			params.width= RelativeLayout.LayoutParams.WRAP_CONTENT;
			params.height=RelativeLayout.LayoutParams.WRAP_CONTENT;
			mMyTitleView.iv_right.setLayoutParams(params);
			mMyTitleView
					.setRightBtnListener(new MyTitleView.RightBtnListener() {
						@Override
						public void onRightBtnClick() {
							showProgressDialog();
							// This stays unclickable until a failure reply; success finishes the
							// screen.
							mMyTitleView.iv_right.setClickable(false);
							Map<String, String> map = new HashMap<String, String>();
							map.put("id", addressid + "");
							ConsoleApi.consoleProt( handler, context, 44,map, null,URLS.USER_DETELE_ADDRESS);
						}
					});
			mMyTitleView.setTitle("编辑商品地址");
		} else {
			mMyTitleView.setRightButtonVisibility(View.GONE);
			mMyTitleView.setTitle("新增商品地址");
		}
		tv_area = (TextView) findViewById(R.id.tv_area);
		et_name = (EditText) findViewById(R.id.et_name);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_postcode = (EditText) findViewById(R.id.et_postcode);
		et_arddess = (EditText) findViewById(R.id.et_arddess);
		lay_arddess_choose = (RelativeLayout) findViewById(R.id.lay_arddess_choose);
		btn_save = (Button) findViewById(R.id.btn_save);
		cb_is_default_address = (CheckBox) findViewById(R.id.cb_is_default_arddess);
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case HandlerCode.FAIL:
			// Save (43) and delete (44) share one handler. A failure re-enables saving and deleting
			// and shows the error. A success shows the server's message and closes the screen.
			if (msg.arg1 == 43||msg.arg1 == 44) {
				btn_save.setClickable(true);
				mMyTitleView.iv_right.setClickable(true);
				dismissProgressDialog();
				showToastMsg(msg.obj.toString());
			}
			break;
		case HandlerCode.SUCCESS:
			dismissProgressDialog();
			if (msg.arg1 == 43||msg.arg1 == 44) {
				ResultBaseBean result = (ResultBaseBean) msg.obj;
				showToastMsg(result.getDesc());
				finish();
			}
			break;
		}
	}

	@Override
	protected void setListeners() {
		btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 获取姓名
				String name = et_name.getText().toString();
				if (StringUtil.isNullOrEmpty(name)) {
					showToastMsg("请输入收货人姓名");
					return;
				}
				// 获取手机号
				String phone = et_phone.getText().toString();
				if (StringUtil.isNullOrEmpty(phone)) {
					showToastMsg("请输入手机号");
					return;
				} else if (!StringUtil.isMobiPhoneNum(phone)) {
					showToastMsg("请输入正确的手机号");
					return;
				}
				// 获取详细地址
				String address = et_arddess.getText().toString();
				if (StringUtil.isNullOrEmpty(address)) {
					showToastMsg("请输入详细地址");
					return;
				}
				// 邮编
				String postcode = et_postcode.getText().toString();
				String area=tv_area.getText().toString();
				// An empty label or the label still reading the prompt text both count as no area
				// chosen.
				if (StringUtil.isNullOrEmpty(area)||"请选择所在区域".equals(area)) {
					showToastMsg("请选择所在区域");
					return;
				}

				showProgressDialog();
				// This clears the stored choice before the login check and before the reply. The
				// values already copied into the fields are kept, and a later getArea finds
				// nothing and leaves them as they are.
				clearArea();
				// The default flag is taken from the checkbox at save time; "1" means default and
				// "0" means not.
				isdefault=cb_is_default_address.isChecked()?"1":"0";
				// This blocks a second submission. Only a failure reply or a jump to login turns it
				// back on, because success finishes the activity.
				btn_save.setClickable(false);
				// Clickable is reset here because no request goes out on this path.
				if(!UserUtil.isLogin(context)){
					dismissProgressDialog();
					btn_save.setClickable(true);
					UserUtil.jumpToLogin(context);
				}else {
					user=new UserDBUtils(context).getDbUserData();
					Map<String, String> map = new HashMap<String, String>();
					map.put("userId", user.getId()
							+ "");
					map.put("receiverName", name);
					map.put("phone", phone);
					map.put("postCode", postcode);
					map.put("addr", area);
					map.put("detailAddr", address);
					map.put("isDef", isdefault);
					map.put("type", "1");
					map.put("provinceId", provinceId);
					map.put("province", provinceName);
					map.put("cityId", cityId);
					map.put("city", cityName);
					// The id is sent only in edit mode; a new address is posted without one.
					if (type == 1) {
						map.put("id", addressid);
					}
					ConsoleApi.consoleProt( handler, context, 43,map, null,URLS.USER_ADD_ADDRESS);

				}
			}

		});

		//地址选择界面
		lay_arddess_choose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				jumpToPage(Region_Sheng_Activity.class);
			}
		});
	}

	public void getArea() {
		PreferencesManager manager = PreferencesManager.getInstance();
		String provinceId_ = manager.getString("provinceId", "");
		String provinceName_ = manager.getString("provinceName", "");
		String cityId_ = manager.getString("cityId", "");
		String cityName_ = manager.getString("cityName", "");
		manager.getString("areaId", "");
		String areaName_ = manager.getString("areaName", "");
		// A province id and a city id are both needed. The area name is appended as read, and it
		// is an empty string when none is stored.
		if (!StringUtil.isNullOrEmpty(provinceId_)
				&& !StringUtil.isNullOrEmpty(cityId_)) {
			tv_area.setText(provinceName_ + cityName_ + areaName_);
			provinceId = provinceId_;
			provinceName = provinceName_;
			cityId = cityId_;
			cityName = cityName_;
		}
		System.out.println(tv_area.getText().toString());
	}

	// 清除选择的地区
	public void clearArea() {
		PreferencesManager manager = PreferencesManager.getInstance();
		manager.clearData("provinceName");
		manager.clearData("provinceId");
		manager.clearData("cityName");
		manager.clearData("cityId");
		manager.clearData("areaName");
		manager.clearData("areaId");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing also on destroy stops an unsaved choice from reaching the next form.
		clearArea();
	}

}
