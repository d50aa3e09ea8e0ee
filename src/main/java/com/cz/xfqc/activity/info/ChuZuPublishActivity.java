/*
 * Lets the user fill in and submit a rental listing, either a new one or an edit of the ChuZuBean
 * passed in as the "bean" extra. onCreate loads the stored user, binds views and listeners, then
 * fills the form from that bean if present. The area is picked in JobTypeActivity and read back in
 * onActivityResult. Photos are read from the shared AppApplication.imageList, and the image button
 * opens PubChuZuImages. saveInfo checks the form, base64-encodes up to five photos and posts
 * everything; handleMsg then re-enables the submit button and, on success, clears the shared photo
 * list.
 */
package com.cz.xfqc.activity.info;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz.xfqc.AppApplication;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.api.JobApi;
import com.cz.xfqc.bean.CategoryOrderBean;
import com.cz.xfqc.bean.ChuZuBean;
import com.cz.xfqc.bean.ChuZuPubBean;
import com.cz.xfqc.bean.UserBean;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.FileUtil;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.ImageCompress;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.widget.MyTitleView;

import java.util.List;

public class ChuZuPublishActivity extends BaseActivity implements
		MyTitleView.LeftBtnListener, View.OnClickListener {
	private ImageView iv_pub_img;

	private LinearLayout lay_quyu;
	private TextView tv_quyu;
	private Context mContext;
	private UserBean user;
	private EditText et_community;
	private EditText et_house_type;
	private EditText et_areage;
	private EditText et_rent;
	private EditText et_title;
	private EditText et_desc;
	private EditText et_contact;
	private EditText et_phone;
	MyTitleView mMyTitleView;
	private Button mSubmitPersonalInfoBtn;
	/**
	 * area_id comes from the bean or the area picker and is sent with the post; id is set only
	 * when a bean was passed, so only an edit carries the existing id.
	 */
	private String area_id, id;
	/**
	 * Non-null only when opened with a "bean" extra; handleMsg uses it to tell an edit from a new
	 * listing.
	 */
	private ChuZuBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chuzu_pub);
		mContext = this;
		user = new UserDBUtils(mContext).getDbUserData();
		findViews();
		setListeners();
		setData();
	}

	private void setData() {
		// Null when started without the extra; the form then stays empty and id stays null.
		bean = (ChuZuBean) getIntent().getSerializableExtra("bean");
		if (bean != null) {
			id = bean.getId() + "";
			area_id = bean.getArea_id();
			// Each null field of the bean is replaced with an empty string before it reaches its
			// view.
			et_community
					.setText(bean.getCommunity() != null ? bean.getCommunity()
							: "");
			tv_quyu.setText(bean.getArea_name() != null ? bean.getArea_name()
					: "");
			et_house_type
					.setText(bean.getHouse_type() != null ? bean
							.getHouse_type() : "");
			et_areage.setText(bean.getAcreage() != null ? bean.getAcreage()
					: "");
			et_rent.setText(bean.getRent() != null ? bean.getRent() : "");
			et_title.setText(bean.getTittle() != null ? bean.getTittle() : "");
			et_desc.setText(bean.getDescr() != null ? bean.getDescr() : "");
			et_contact.setText(bean.getContacts() != null ? bean.getContacts()
					: "");
			et_phone.setText(bean.getPhone() != null ? bean.getPhone() : "");

		}
	}

	@Override
	protected void handleMsg(Message msg) {
		// Both codes show the message text if there is one, close the progress dialog and make the
		// submit button clickable again; only 1074 clears the photos and leaves the screen.
		switch (msg.what) {
		case 1074:
			if (msg.obj != null) {
				showToastMsg(msg.obj.toString());
			}
			// Clearing here means the next listing starts with no photos; on 1075 the list is
			// kept, so a retry sends the same images.
			if (AppApplication.imageList != null) {
				AppApplication.imageList.clear();
			}
			dismissProgressDialog();
			mSubmitPersonalInfoBtn.setClickable(true);
			Bundle b;
			// A new listing goes to PublishSuccessActivity with type "3"; an edit just finishes
			// this screen.
			if (bean == null) {
				b = new Bundle();
				b.putString("type", "3");
				jumpToPage(PublishSuccessActivity.class, b, false);
				finish();
			} else {
				finish();
			}
			break;
		case 1075:
			if (msg.obj != null) {
				showToastMsg(msg.obj.toString());
			}
			dismissProgressDialog();
			mSubmitPersonalInfoBtn.setClickable(true);
			break;

		}
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("发布信息");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_black);
		mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
		mMyTitleView.setRightBackGround(R.drawable.publish);
		iv_pub_img = (ImageView) findViewById(R.id.iv_pub_img);
		tv_quyu = (TextView) findViewById(R.id.tv_quyu);
		et_community = (EditText) findViewById(R.id.et_community);
		et_house_type = (EditText) findViewById(R.id.et_house_type);
		et_areage = (EditText) findViewById(R.id.et_areage);
		et_rent = (EditText) findViewById(R.id.et_rent);
		et_title = (EditText) findViewById(R.id.et_title);
		et_desc = (EditText) findViewById(R.id.et_desc);
		et_contact = (EditText) findViewById(R.id.et_contact);
		et_phone = (EditText) findViewById(R.id.et_phone);
		lay_quyu = (LinearLayout) findViewById(R.id.lay_quyu);

		mSubmitPersonalInfoBtn = (Button) findViewById(R.id.submit_personal_info_btn);
	}

	@Override
	protected void setListeners() {
		iv_pub_img.setOnClickListener(this);
		lay_quyu.setOnClickListener(this);
		mSubmitPersonalInfoBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// Starts the area picker with request code 11; onActivityResult reads the chosen area when
		// the result code is 5.
		case R.id.lay_quyu:
			intent = new Intent(mContext, JobTypeActivity.class);
			intent.putExtra("type", 3);
			intent.putExtra("type1", 5);
			startActivityForResult(intent, 11);
			break;
		case R.id.iv_pub_img:
			jumpToPage(PubChuZuImages.class);
			break;
		case R.id.submit_personal_info_btn:
			saveInfo();
			break;
		case R.id.left_imv:
			finish();
			break;
		}
	}

	/**
	 * Checks run in form order and stop at the first empty field, each with its own toast; at
	 * least one photo is required before any text is checked.
	 */
	private void saveInfo() {
		if (AppApplication.imageList == null
				|| AppApplication.imageList.size() == 0) {
			showToastMsg("请选择图片或拍照");
			return;
		}
		if (StringUtil.isNullOrEmpty(et_community.getText().toString())) {
			showToastMsg("请输入小区名称");
			return;
		}
		if (StringUtil.isNullOrEmpty(tv_quyu.getText().toString())) {
			showToastMsg("请选择区域");
			return;
		}
		if (StringUtil.isNullOrEmpty(et_house_type.getText().toString())) {
			showToastMsg("请填写户型");
			return;
		}
		if (StringUtil.isNullOrEmpty(et_areage.getText().toString())) {
			showToastMsg("请填写面积");
			return;
		}
		if (StringUtil.isNullOrEmpty(et_rent.getText().toString())) {
			showToastMsg("请填写租金");
			return;
		}
		if (StringUtil.isNullOrEmpty(et_title.getText().toString())) {
			showToastMsg("请填写标题");
			return;
		}
		if (StringUtil.isNullOrEmpty(et_desc.getText().toString())) {
			showToastMsg("请填写描述");
			return;
		}
		if (StringUtil.isNullOrEmpty(et_contact.getText().toString())) {
			showToastMsg("请选择联系人");
			return;
		}
		if (StringUtil.isNullOrEmpty(et_phone.getText().toString())) {
			showToastMsg("请填写电话");
			return;
		}
		// user is read without a null check, so a stored user must exist when the form is sent.
		ChuZuPubBean pub = new ChuZuPubBean();
		if (id != null) {
			pub.setId(id);
		}
		pub.setUserId(user.getId() + "");
		pub.setCommunity(et_community.getText().toString());
		pub.setAreaId(area_id);
		pub.setAreaName(tv_quyu.getText().toString());
		pub.setHouseType(et_house_type.getText().toString());
		pub.setAcreage(et_areage.getText().toString());
		pub.setRent(et_rent.getText().toString());
		pub.setTittle(et_title.getText().toString());
		pub.setDescr(et_desc.getText().toString());
		pub.setContacts(et_contact.getText().toString());
		pub.setPhone(et_phone.getText().toString());
		// Slots follow list positions, not the count of valid paths: with paths [p0, "", p2],
		// image2 stays null and image3 holds p2. Paths that are empty or three characters or
		// shorter are skipped, and positions from 5 on are dropped, so a list of six sends only
		// the first five.
		String image1 = null;
		String image2 = null;
		String image3 = null;
		String image4 = null;
		String image5 = null;
		List<String> list = AppApplication.imageList;
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				String path = list.get(i);
				if (!StringUtil.isNullOrEmpty(path) && path.length() > 3) {
					// Each photo is compressed and encoded on the calling thread before the
					// request starts, so many large photos delay the progress dialog.
					Bitmap bitmap = ImageCompress.getimage(path);
					String imgbase64 = FileUtil.Bitmap2StrByBase64(bitmap);
					if (i == 0) {
						image1 = imgbase64;
					} else if (i == 1) {
						image2 = imgbase64;
					} else if (i == 2) {
						image3 = imgbase64;
					} else if (i == 3) {
						image4 = imgbase64;
					} else if (i == 4) {
						image5 = imgbase64;
					}
				}
			}
		}

		// Sends the form as JSON plus the five image strings; unused slots are null.
		JobApi.SaveChuZuInfo(handler, mContext, GsonUtil.getJson(pub), image1,
				image2, image3, image4, image5, URLS.HOUSE_SAVE);
		// The button stays unclickable until handleMsg gets 1074 or 1075, so repeated taps cannot
		// send the form again meanwhile.
		showProgressDialog();
		mSubmitPersonalInfoBtn.setClickable(false);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on resultCode, not requestCode; code 5 carries a CategoryOrderBean under
		// "cate", whose id becomes area_id and whose name fills the area field.
		switch (resultCode) {
		case 5:
			CategoryOrderBean bean = (CategoryOrderBean) data
					.getSerializableExtra("cate");
			if (bean != null) {
				area_id = bean.getId() + "";
				tv_quyu.setText(bean.getName() != null ? bean.getName() : "");
			}
			break;

		}
	}

	/**
	 * Leaves without saving; photos already in the shared list are not cleared here.
	 */
	@Override
	public void onLeftBtnClick() {
		finish();
	}
}
