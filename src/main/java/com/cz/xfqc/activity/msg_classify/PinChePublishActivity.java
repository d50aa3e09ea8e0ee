/*
 * Collects a carpool listing form and posts it to URLS.PIN_CHE_SAVE. Images come from the shared
 * AppApplication.imageList, which PubChuZuImages edits. The two category fields come from
 * JobTypeActivity results or stored preferences, and the departure date comes from a year-limited
 * picker. saveInfo checks the fields in a fixed order, then sends the form as JSON plus base64
 * images under request code 76. handleMsg reacts only to responses carrying that code and
 * re-enables the submit button. The caller's "type" extra decides userType and whether the
 * lay_tujing row shows, and a "bean" extra supplies an id to send with the form.
 */
package com.cz.xfqc.activity.msg_classify;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.cz.xfqc.AppApplication;
import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.PreferencesManager;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.Category;
import com.cz.xfqc.bean.msg_classify.PincheBean;
import com.cz.xfqc.bean.msg_classify.PinchePubBean;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.DateUtil;
import com.cz.xfqc.util.FileUtil;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.ImageCompress;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.widget.MyTitleView;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PinChePublishActivity extends BaseActivity implements MyTitleView.LeftBtnListener, View.OnClickListener {

	private Context mContext;
	MyTitleView mMyTitleView;
	private UserBean user;
	private LinearLayout lay_leixing, lay_start_time, lay_chexing;
	private LinearLayout lay_tujing;
	private TextView tv_leixing, tv_start_time, tv_chexing;
	private EditText et_start_addr, et_end_addr, et_desc, et_money, et_tujing, et_kongzuo, et_contact, et_phone;

	private ImageView iv_pub_img;
	private Button mSubmitPersonalInfoBtn;
	private String start_time;
	private String leixing_id;
	private String chexing_id;
	private PincheBean bean;
	private String id;
	/**
	 * Read from the "type" extra, default 0. saveInfo sends userType "1" only for 1; any other
	 * value, 0 included, sends "2". lay_tujing is visible only for 2.
	 */
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mc_activity_pinche_pub);
		mContext = this;
		type=this.getIntent().getIntExtra("type",0);
		user = new UserDBUtils(mContext).getDbUserData();
		findViews();
		setListeners();
		if(type==2) {
			lay_tujing.setVisibility(View.VISIBLE);
		}else{
			lay_tujing.setVisibility(View.GONE);
		}
		setData();
	}

	/**
	 * When a "bean" extra is present, only its id is kept, as a string for saveInfo. Otherwise
	 * today's date in YYYY_MM_DD form is prefilled, so the departure-time check passes even if the
	 * user never opens the picker.
	 */
	private void setData() {
		bean = (PincheBean) getIntent().getSerializableExtra(
				"bean");
		if (bean != null) {
			id=""+bean.getId();
		} else {
			start_time=DateUtil.parseDate2Str(new Date(), DateUtil.YYYY_MM_DD);
			tv_start_time.setText(start_time);
		}

	}

	@Override
	protected void handleMsg(Message msg) { // 处理返回消息
		switch (msg.what) {
			case HandlerCode.SUCCESS:
				// 76 is the request code saveInfo passes to ConsoleApi.postOrder, so responses
				// from any other request are ignored here.
				if (msg.arg1 == 76) {
					// Empties the shared image list so the next form starts without the images
					// just uploaded.
					if (AppApplication.imageList != null) {
						AppApplication.imageList.clear();
					}
					dismissProgressDialog();
					// Re-enables the button that saveInfo disabled while the request was pending.
					mSubmitPersonalInfoBtn.setClickable(true);
					// With no bean, the success page opens with type "5", which
					// PublishSuccessActivity turns into MyPubActivity type 4. With a bean, the
					// screen just closes.
					if(bean==null) {
						Bundle b=new Bundle();
						b.putString("type","5");
						jumpToPage(PublishSuccessActivity.class, b, false);
						finish();
					}else{
						finish();
					}
				}

				break;
			case HandlerCode.FAIL:
				// On failure the server message is shown if present, and the button is unlocked so
				// the user can retry.
				if (msg.arg1 == 76) {
					if (msg.obj != null) {
						showToastMsg(msg.obj.toString());
					}
					dismissProgressDialog();
					mSubmitPersonalInfoBtn.setClickable(true);
				}
				break;
		}
	}

	@Override
	protected void findViews() {
		mMyTitleView = ((MyTitleView) findViewById(R.id.top_title));
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("发布信息");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
		mMyTitleView.setRightBackGround(R.drawable.mc_edit);

		iv_pub_img = (ImageView) findViewById(R.id.iv_pub_img);
		tv_leixing = (TextView) findViewById(R.id.tv_leixing);
		tv_chexing = (TextView) findViewById(R.id.tv_chexing);
		tv_start_time = (TextView) findViewById(R.id.tv_start_time);
		et_start_addr = (EditText) findViewById(R.id.et_start_addr);
		et_end_addr = (EditText) findViewById(R.id.et_end_addr);
		et_money = (EditText) findViewById(R.id.et_money);
		et_desc = (EditText) findViewById(R.id.et_desc);
		et_tujing = (EditText) findViewById(R.id.et_tujing);
		et_kongzuo = (EditText) findViewById(R.id.et_kongzuo);
		et_contact = (EditText) findViewById(R.id.et_contact);
		et_phone = (EditText) findViewById(R.id.et_phone);

		lay_leixing = (LinearLayout) findViewById(R.id.lay_leixing);
		lay_start_time = (LinearLayout) findViewById(R.id.lay_start_time);
		lay_chexing = (LinearLayout) findViewById(R.id.lay_chexing);
		lay_tujing=(LinearLayout) findViewById(R.id.lay_tujing);

		mSubmitPersonalInfoBtn = (Button) findViewById(R.id.submit_personal_info_btn);
	}

	@Override
	protected void setListeners() {
		iv_pub_img.setOnClickListener(this);
		lay_leixing.setOnClickListener(this);
		lay_start_time.setOnClickListener(this);
		lay_chexing.setOnClickListener(this);
		mSubmitPersonalInfoBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Built on every click, but only the two picker branches use it.
		Intent intent1 = new Intent(mContext, JobTypeActivity.class);
		switch (v.getId()) {

			case R.id.iv_pub_img:
				jumpToPage(PubChuZuImages.class);
				break;
			case R.id.submit_personal_info_btn:
				saveInfo();
				break;
			case R.id.lay_leixing:
				// Both pickers use request code 11. onActivityResult tells them apart by
				// resultCode 6 or 7, not by request code.
				intent1.putExtra("type", 3);
				intent1.putExtra("type1", 6);
				startActivityForResult(intent1, 11);
				break;
			case R.id.lay_start_time:// 出发时间
				pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
				Calendar calendar = Calendar.getInstance();
				// Start and end year are both the current year, so only dates in this year can be
				// picked.
				pvTime.setRange(calendar.get(Calendar.YEAR),
						calendar.get(Calendar.YEAR));
				pvTime.setTitle("出发时间");
				pvTime.setTime(new Date());
				pvTime.setCyclic(false);
				pvTime.setCancelable(true);
				pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
					@Override
					public void onTimeSelect(Date date) {
						tv_start_time.setText(DateUtil.parseDate2Str(date,
								DateUtil.YYYY_MM_DD));
						// Switches the chosen date's text colour to the event_gray colour state
						// list.
						ColorStateList csl = context.getResources().getColorStateList(R.color.event_gray);
						tv_start_time.setTextColor(csl);
					}
				});
				pvTime.show();
				break;
			case R.id.lay_chexing:// 车型
				intent1.putExtra("type", 3);
				intent1.putExtra("type1", 7);
				startActivityForResult(intent1, 11);
				break;
		}
	}

	/**
	 * The checks run in order and stop at the first failure, which shows one toast and sends
	 * nothing. At least one image is required, and the phone must pass StringUtil.isMobiPhoneNum
	 * as well as being non-empty.
	 */
	private void saveInfo() {
		if (AppApplication.imageList == null
				|| AppApplication.imageList.size() == 0) {
			showToastMsg("请选择图片或拍照");
		} else if (StringUtil.isNullOrEmpty(tv_leixing.getText().toString())) {
			showToastMsg("请选择类型");
		} else if (StringUtil.isNullOrEmpty(et_start_addr.getText().toString())) {
			showToastMsg("请填写起点");
		} else if (StringUtil.isNullOrEmpty(et_end_addr.getText().toString())) {
			showToastMsg("请填写终点");
		} else if (StringUtil.isNullOrEmpty(tv_chexing.getText().toString())) {
			showToastMsg("请选择车型");
		} else if (StringUtil.isNullOrEmpty(tv_start_time.getText().toString())) {
			showToastMsg("请选择出发时间");
		} else if (StringUtil.isNullOrEmpty(et_kongzuo.getText().toString())) {
			showToastMsg("请填写空座数");
		} else if (StringUtil.isNullOrEmpty(et_money.getText().toString())) {
			showToastMsg("请填写费用");
		} else if (StringUtil.isNullOrEmpty(et_desc.getText().toString())) {
			showToastMsg("请填写描述");
		} else if (StringUtil.isNullOrEmpty(et_contact.getText().toString())) {
			showToastMsg("请选择联系人");
		} else if (StringUtil.isNullOrEmpty(et_phone.getText().toString())) {
			showToastMsg("请填写电话");
		} else if (!StringUtil.isMobiPhoneNum(et_phone.getText().toString())) {
			showToastMsg("请填写有效的手机号码");
		} else {
			PinchePubBean pub = new PinchePubBean();
			// id is set only when setData found a bean extra.
			if (id!=null) {
				pub.setId(id);
			}
			pub.setUserType(type==1 ? "1" : "2");
			pub.setUserId(user.getId()+"");
			pub.setType(tv_leixing.getText().toString());
			pub.setStartPoint(et_start_addr.getText().toString());
			pub.setEndPoint(et_end_addr.getText().toString());
			pub.setCarType(tv_chexing.getText().toString());
			pub.setEmptyNumber(et_kongzuo.getText().toString());
			pub.setDescr(et_desc.getText().toString());
			pub.setMoney(et_money.getText().toString());
			pub.setContacts(et_contact.getText().toString());
			pub.setPhone(et_phone.getText().toString());
			pub.setDepartTime(tv_start_time.getText().toString());
			// et_tujing is sent even when its row is hidden, so type 1 forms send whatever text
			// that field holds, normally empty.
			pub.setWayPlace(et_tujing.getText().toString());

			String image1 = null, image2 = null, image3 = null, image4 = null, image5 = null;
			List<String> list = AppApplication.imageList;
			// List index i fills slot image(i+1), and only indexes 0 to 4 are used. A null, empty
			// or very short path (three characters or fewer) leaves its slot null without shifting
			// later ones: for example [a, "", c] fills image1 and image3 only.
			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					String path = list.get(i);
					if (!StringUtil.isNullOrEmpty(path) && path.length() > 3) {
						// Each image is compressed by ImageCompress.getimage, encoded to base64,
						// and prefixed with "data:jpg;base64,".
						String base64 = "data:jpg;base64,"
								+ FileUtil.Bitmap2StrByBase64(ImageCompress
								.getimage(path));
						if (i == 0) {
							image1 = base64;
						} else if (i == 1) {
							image2 = base64;
						} else if (i == 2) {
							image3 = base64;
						} else if (i == 3) {
							image4 = base64;
						} else if (i == 4) {
							image5 = base64;
						}
					}
				}
			}
			// Only non-empty slots become map entries, so the request carries between one and five
			// image keys.
			Map map1 = new HashMap();
			if (!StringUtil.isNullOrEmpty(image1)) {
				map1.put("image1", image1);
			}
			if (!StringUtil.isNullOrEmpty(image2)) {
				map1.put("image2", image2);
			}
			if (!StringUtil.isNullOrEmpty(image3)) {
				map1.put("image3", image3);
			}
			if (!StringUtil.isNullOrEmpty(image4)) {
				map1.put("image4", image4);
			}
			if (!StringUtil.isNullOrEmpty(image5)) {
				map1.put("image5", image5);
			}
			// Request code 76 is what handleMsg matches on, and context is passed as the request's
			// context.
			ConsoleApi.postOrder(handler, context,
					76, null, GsonUtil.getJson(pub),
					map1,URLS.PIN_CHE_SAVE);
			showProgressDialog();
			// Disabled until handleMsg gets a success or failure for code 76, which blocks repeat
			// submissions in the meantime.
			mSubmitPersonalInfoBtn.setClickable(false);
		}
	}

	TimePickerView pvTime;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This local bean shadows the PincheBean field of the same name.
		Category bean;
		// A cancelled result (resultCode 0) matches neither case and leaves the text unchanged. A
		// null category name is written as an empty string.
		switch (resultCode) {
			case 6:// 类型
				bean = (Category) data
						.getSerializableExtra("cate");
				if (bean != null) {
					tv_leixing
							.setText((null != bean.getName() ? bean
									.getName() : ""));
				}
				break;
			case 7:// 车型
				bean = (Category) data
						.getSerializableExtra("cate");
				if (bean != null) {
					tv_chexing
							.setText((null != bean.getName() ? bean
									.getName() : ""));
				}
				break;
		}
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

	/**
	 * onActivityResult runs before onResume, so any non-empty stored "pingche_type" or "che_type"
	 * value replaces what the picker just set.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getAddr();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears both stored keys so a later form does not start with these values.
		clearAddr();
	}

	/**
	 * Copies each stored string into tv_leixing or tv_chexing only when it is non-empty. An empty
	 * value leaves the current text in place.
	 */
	public void getAddr() {
		PreferencesManager manager = PreferencesManager.getInstance();
		String pingche_type = manager.getString("pingche_type", "");
		String che_type = manager.getString("che_type", "");

		if(!StringUtil.isNullOrEmpty(pingche_type)) {
			tv_leixing.setText(pingche_type);
		}
		if(!StringUtil.isNullOrEmpty(che_type)) {
			tv_chexing.setText(che_type);
		}
	}

	public void clearAddr(){
		PreferencesManager manager = PreferencesManager.getInstance();
		manager.clearData("pingche_type");
		manager.clearData("che_type");
	}

}
