/*
 * Form for creating a new shipping address or editing an existing one. When the intent carries an
 * "addr" AddressBean, the fields are filled from it and saving calls updateAddress; otherwise the
 * user id comes from the local user store, the default flag is "0", and saving calls saveAddress.
 * The province, city and area are picked on another screen, which reports back through the static
 * homeHandler_; onDestroy clears that handler and the is_existl flag. Saving checks the fields in
 * a fixed order, and server replies are handled in handleMsg. A successful update is returned to
 * the caller as an AddressBean with result code 12.
 */
package com.cz.xfqc.activity.account.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz.xfqc.AppManager;
import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.api.AddressApi;
import com.cz.xfqc.bean.AddressBean;
import com.cz.xfqc.bean.UserBean;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.widget.MyTitleView;

public class AlterAddressActivity extends BaseActivity implements
		MyTitleView.LeftBtnListener, MyTitleView.RightBtnListener {
	Context context;
	String userId;
	String phone;
	String postCode;
	String provinceId;
	String cityId;
	String areaId;
	String city;
	String area;
	String province;
	String receiverName;
	String detailAddr;
	String isDefault;
	String region_;
	String communityId;
	String addressId;
	String community;
	UserBean user;

	private MyTitleView mMyTitleView;
	EditText et_name, et_mobile, et_youbian, et_address;
	TextView tv_area, tv_xiaoqu;
	LinearLayout ll_area, ll_xiaoqu;
	Bundle b, b1;

	private AddressBean addr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alteraddress);
		context = this;

		// A null value means create mode; it decides the title, the hints and which API call is
		// made.
		addr = (AddressBean) getIntent().getSerializableExtra("addr");

		if (addr != null) { //edit this address
			addressId = addr.getId();
			userId = addr.getUser_id();
			phone = addr.getPhone();
			postCode = addr.getPost_code();
			provinceId = addr.getProvince_id();
			cityId = addr.getCity_id();
			areaId = addr.getArea_id();
			city = addr.getCity();
			area = addr.getArea();
			province = addr.getProvince();
			receiverName = addr.getReceiver_name();
			detailAddr = addr.getDetail_addr();
			isDefault = addr.getIs_default();
		} else {                  //add new address

			user = new UserDBUtils(context).getDbUserData();
			// Create mode expects a stored user, since getId() is called on it directly.
			userId = user.getId() + "";
			isDefault = "0";
		}

		// findViews runs before setData because setData writes into the views, and findViews
		// itself reads addr to choose the title.
		findViews();
		setListeners();
		setData();
		is_existl = "true";
		// The static handler receives the choices posted by the region pickers, each carried in a
		// Bundle with fixed keys.
		homeHandler_ = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {

				switch (msg.what) {
				case HandlerCode.CITY_CHOSE:
					b = (Bundle) msg.obj;
					region_ = b.getString("region_name");
					provinceId = b.getString("provinceId");
					cityId = b.getString("cityId");
					province = b.getString("province");
					city = b.getString("city");
					area = b.getString("area");
					areaId = b.getString("areaId");
					// Parts are joined with no separator, e.g. province "A", city "B" and area "C"
					// display as "ABC".
					tv_area.setText(province + city + area);
					break;
				case HandlerCode.COMMUNITY_CHOSE:
					b1 = (Bundle) msg.obj;
					communityId = b1.getString("communityId");
					community = b1.getString("community");
					tv_xiaoqu.setText(community);
					break;
				}
				// Returning false lets the Handler's own handleMessage run as well.
				return false;
			}
		});
	}

	/**
	 * Only the typed fields are copied here; the region and community values come only from the
	 * handler messages.
	 */
	private void getData() {
		receiverName = et_name.getText().toString();
		phone = et_mobile.getText().toString();
		postCode = et_youbian.getText().toString();
		detailAddr = et_address.getText().toString();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().finishActivity(AlterAddressActivity.class);
		// Clearing the static fields stops the picker screens from posting to this closed
		// activity, and releases the reference to it.
		homeHandler_ = null;
		is_existl = null;
	}

	private void setData() {
		if (addr != null) {

			et_name.setText(receiverName);
			et_mobile.setText(phone);
			et_youbian.setText(postCode);

			tv_area.setText(province + city + area);
			tv_xiaoqu.setText(community);
			et_address.setText(detailAddr);
		} else {
			et_name.setHint("收货人姓名");
			et_mobile.setHint("手机号码");
			et_youbian.setHint("邮政编码");
			et_address.setHint("详细地址");
			tv_area.setText("省、市、区");
			tv_xiaoqu.setText("所在小区");

		}
	}

	@Override
	protected void findViews() {

		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setRightBtnListener(this);
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_black);
		mMyTitleView.setRightButtonVisibility(View.VISIBLE);
		if (addr != null) {
			mMyTitleView.setTitle("修改收货地址");
		} else {
			mMyTitleView.setTitle("新建收货地址");
		}
		mMyTitleView.setRightText("保存");

		et_name = (EditText) findViewById(R.id.et_name);
		et_mobile = (EditText) findViewById(R.id.et_mobile);
		et_youbian = (EditText) findViewById(R.id.et_youbian);
		tv_area = (TextView) findViewById(R.id.tv_area);
		tv_xiaoqu = (TextView) findViewById(R.id.tv_xiaoqu);
		et_address = (EditText) findViewById(R.id.et_address);
		ll_area = (LinearLayout) findViewById(R.id.ll_area);
		ll_xiaoqu = (LinearLayout) findViewById(R.id.ll_xiaoqu);
	}

	@Override
	protected void setListeners() {
		ll_area.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The chosen region comes back through homeHandler_, not through onActivityResult.
				jumpToPage(Region_Sheng_Activity.class);
			}
		});
		ll_xiaoqu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
	}

	@Override
	public void onRightBtnClick() {
		getData();
		// The first failing check shows its message and stops the save. The order is region
		// (tested by city), detail address, phone, phone length, name, then post code. For
		// example, the 10-digit phone "1381234567" passes the empty check but fails the length
		// check.
		if (StringUtil.isNullOrEmpty(city)) {
			showToastMsg("请选择省、市、区");
		} else if (StringUtil.isNullOrEmpty(detailAddr)) {
			showToastMsg("请填写详细的收货地址");
		} else if (StringUtil.isNullOrEmpty(phone)) {
			showToastMsg("请填写收货人手机号");
		} else if (phone.length() != 11) {
			showToastMsg("请填写正确的手机号位数");
		} else if (StringUtil.isNullOrEmpty(receiverName)) {
			showToastMsg("请填写收货人姓名");
		} else if (StringUtil.isNullOrEmpty(postCode)) {
			showToastMsg("请填写地区所在地邮政编码");
		} else {

			// handleMsg dismisses this dialog first, whatever message arrives.
			showProgressDialog();
			// Edit mode also sends addressId, so the existing record is updated rather than a new
			// one created.
			if (addr != null) {
				AddressApi.updateAddress(handler, context, addressId, userId,
						phone, postCode, provinceId, cityId, areaId,
						communityId, isDefault, detailAddr, receiverName,
						province, city, area, community, URLS.UPDATE_ADDRESS);
			} else {
				AddressApi.saveAddress(handler, context, userId, phone,
						postCode, provinceId, cityId, areaId, communityId,
						isDefault, detailAddr, receiverName, province, city,
						area, community, URLS.SAVE_ADDRESS);
			}
		}
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

	// 选择了地址直接返回
	public void checkAddr(AddressBean bean) {
		Intent intent = new Intent();
		Bundle b = new Bundle();
		b.putSerializable("addr", bean);
		intent.putExtras(b);
		// The caller reads the result code 12 together with the "addr" extra.
		setResult(12, intent);
		// 销毁
		finish();
	}

	public static Handler homeHandler_;
	public static String is_existl;

	@Override
	protected void handleMsg(Message msg) {

		dismissProgressDialog();

		switch (msg.what) {

		// Shows the server text and closes the form; code 7034 shows its text and keeps the form
		// open.
		case 7033:
			showToastMsg(msg.obj.toString());

			finish();
			break;
		case 7034:
			showToastMsg(msg.obj.toString());

			break;
		// Reads create time, id and default flag from addr, so this branch needs edit
		// mode. Other fields come from the current screen values.
		case HandlerCode.UPDATE_ADDRESS_SUCC:
			AddressBean address = new AddressBean();

			address.setArea(area);
			address.setArea_id(areaId);
			address.setCity(city);
			address.setCity_id(cityId);
			address.setPhone(phone);
			address.setProvince(province);
			address.setReceiver_name(receiverName);
			address.setDetail_addr(detailAddr);
			address.setCreate_time(addr.getCreate_time());
			address.setDetail_addr(detailAddr);
			address.setId(addr.getId());
			address.setIs_default(addr.getIs_default());
			address.setPost_code(postCode);
			address.setProvince_id(provinceId);
			address.setUser_id(userId);

			// checkAddr returns the bean to the caller and finishes the screen.
			checkAddr(address);
			break;
		case HandlerCode.UPDATE_ADDRESS_FAIL:
			// The form stays open, so the user can retry the save.
			showToastMsg(msg.obj.toString());

			break;
		}
	}
}
