/*
 * Creates or edits a second-hand listing. A "bean" extra switches it to edit mode with that item's
 * id and prefilled fields. The category comes either from the JobTypeActivity result (result code
 * 8) or from the "ershou_id"/"ershou_type" preferences read in onResume and cleared in onDestroy.
 * saveInfo checks every field, turns the images in the shared AppApplication.imageList into base64
 * data URIs, and posts the JSON plus images tagged 80. handleMsg then clears the image list and
 * either opens the success page for a new post or just closes after an edit.
 */
package com.cz.xfqc.activity.msg_classify;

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
import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.PreferencesManager;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.Category;
import com.cz.xfqc.bean.CommunityBean;
import com.cz.xfqc.bean.msg_classify.ErshouBean;
import com.cz.xfqc.bean.msg_classify.ErshouPubBean;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.CommunityDBUtils;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.FileUtil;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.ImageCompress;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.util.UserUtil;
import com.cz.xfqc.widget.MyTitleView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 二手市场发布
 */
public class ErshouPublishActivity extends BaseActivity implements MyTitleView.LeftBtnListener, View.OnClickListener {
	private Context mContext;
 	private EditText et_name,et_desc;
	private Button mSubmitPersonalInfoBtn;
	private ImageView iv_pub_img;
 	private UserBean user;
 	private EditText et_chushou_price,et_mairu_price,et_phone,et_contact;
 	private TextView tv_addr,tv_leibie;
 	/**
 	 * id is the item id sent to the server, null when creating a new item; leibie_id is the
 	 * category id sent as typeId.
 	 */
 	private String id,leibie_id;
 	private LinearLayout lay_leibie;
 	/**
 	 * Non-null only in edit mode; handleMsg uses it to choose between the success page and a plain
 	 * finish.
 	 */
 	private ErshouBean bean;
 	  MyTitleView mMyTitleView;

 	@Override
 	protected void onCreate(Bundle savedInstanceState) {
 		super.onCreate(savedInstanceState);
 		setContentView(R.layout.mc_activity_ershou_pub);
 		mContext = this;
 		// Replaced again in saveInfo after the login check, so the posted userId matches the user
 		// logged in at submit time.
 		user =new UserDBUtils(mContext).getDbUserData();
 		findViews();
 		setListeners();
 		setData();
 	}
	private void setData() {
	  bean=(ErshouBean)getIntent().getSerializableExtra("bean");
	   CommunityDBUtils dbUtils=new CommunityDBUtils(this);
	  CommunityBean communityBean=dbUtils.getDbCommunityData();
	  // The area is shown as "province-city-community" from the stored community record and is
	  // sent as areaName on submit.
	  tv_addr.setText(communityBean.getProvince()+"-"+communityBean.getCity()+"-"+communityBean.getCommunity_name());
	  // Edit mode prefills only the category, description and phone; the title, prices and contact
	  // must be entered again to pass validation.
	  if(bean!=null){
		  id=bean.getId()+"";
		  leibie_id=bean.getType_id()+"";
		  tv_leibie.setText(bean.getType_name()==null?"":bean.getType_name());
		  et_desc.setText(bean.getDescr()==null?"":bean.getDescr());
		  et_phone.setText(bean.getPhone()==null?"":bean.getPhone());
		}
	}
	@Override
 	protected void handleMsg(Message msg) {

		switch (msg.what) {
		case HandlerCode.SUCCESS:
			if (msg.arg1 == 80) {
			   // The shared image list is emptied once a save succeeds, so the next publish starts
			   // without images.
			   if(AppApplication.imageList!=null){
				   AppApplication.imageList.clear();
			   }
				   
				dismissProgressDialog();
				mSubmitPersonalInfoBtn.setClickable(true);
				// A new post opens the success page with type "4"; an edit just closes this
				// screen.
				if(bean==null){
					Bundle bundle = new Bundle();
					bundle.putString("type", "4");
					jumpToPage(PublishSuccessActivity.class, bundle, false);
					finish();
				}else{
					finish();
				}
			}
			break;
		case HandlerCode.FAIL:
			// Shows the server's message if there is one and re-enables the submit button so the
			// user can retry.
			if (msg.arg1 == 80) {
				if (msg.obj != null)
					showToastMsg(msg.obj.toString());
				dismissProgressDialog();
				mSubmitPersonalInfoBtn.setClickable(true);
			}
			break;

		}
	}

	@Override
	protected void findViews() {
	    mMyTitleView=(MyTitleView)findViewById(R.id.top_title);
        mMyTitleView.setVisibility(View.VISIBLE);
        mMyTitleView.setLeftBtnListener(this);
        mMyTitleView.setTitle("发布信息");
        mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
        mMyTitleView.setLeftBackGround(R.drawable.back_left2);
        mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
        mMyTitleView.setRightBackGround(R.drawable.mc_edit); 
		iv_pub_img=(ImageView)findViewById(R.id.iv_pub_img);
		et_name=(EditText)findViewById(R.id.et_name);
		et_desc=(EditText)findViewById(R.id.et_desc);
		et_chushou_price=(EditText)findViewById(R.id.et_chushou_price);
		et_mairu_price=(EditText)findViewById(R.id.et_mairu_price);
		et_phone=(EditText)findViewById(R.id.et_phone);
		et_contact=(EditText)findViewById(R.id.et_contact);
		tv_addr=(TextView)findViewById(R.id.tv_addr);
		tv_leibie=(TextView)findViewById(R.id.tv_leibie);
		lay_leibie=(LinearLayout)findViewById(R.id.lay_leibie);
		mSubmitPersonalInfoBtn = (Button) findViewById(R.id.submit_personal_info_btn);
	}

	@Override
	protected void setListeners() {
		iv_pub_img.setOnClickListener(this);
		lay_leibie.setOnClickListener(this);
		mSubmitPersonalInfoBtn.setOnClickListener(this);
	}

 
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_pub_img: 
		    jumpToPage(PubChuZuImages.class);
			break;
		case R.id.submit_personal_info_btn: 
			saveInfo(); 
			break; 
		case R.id.lay_leibie:
			Intent intent=new Intent(mContext,JobTypeActivity.class);
			// The values 3 and 8 are the extras JobTypeActivity reads; the choice comes back
			// through onActivityResult with result code 8.
			intent.putExtra("type", 3);
			intent.putExtra("type1", 8);
			startActivityForResult(intent, 11);
			break;
		}
	}
 
	/**
	 * 提交发布信息
	 */
	private void saveInfo() {
		// Checks run in a fixed order: images, title, category, sale price, buy price, contact,
		// phone, phone format, then login. The first failure shows a toast and stops.
		if(AppApplication.imageList==null||AppApplication.imageList.size()==0){
			 showToastMsg("请选择图片或拍照");
			 return ;
		}
		if (StringUtil.isNullOrEmpty(et_name.getText().toString())) {
			showToastMsg("请输入标题内容");
			return;
		}
		if (StringUtil.isNullOrEmpty(tv_leibie.getText().toString())) {
			showToastMsg("请选择物品类别");
			return;
		}
		if (StringUtil.isNullOrEmpty(et_chushou_price.getText().toString())) {
			showToastMsg("请填写想卖多少  ");
			return;
		}
		if (StringUtil.isNullOrEmpty(et_mairu_price.getText().toString())) {
			showToastMsg("请填写买入价格");
			return;
		}
		if (StringUtil.isNullOrEmpty(et_contact.getText().toString())) {
			showToastMsg("请填写联系联系人姓名");
			return;
		}
		if (StringUtil.isNullOrEmpty(et_phone.getText().toString())) {
			showToastMsg("请填写联系电话");
			return;
		}
		if (!StringUtil.isMobiPhoneNum(et_phone.getText().toString())) {
			showToastMsg("请填写有效的手机号码");
			return;
		} 
		if (!UserUtil.isLogin(context)) {
			UserUtil.jumpToLogin(context);
			return;
		}
		user =new UserDBUtils(context).getDbUserData();
		ErshouPubBean  pubBean=new  ErshouPubBean (); 
		// Sending the id makes the same save endpoint treat the request as an update of that item.
		if(id!=null){
			pubBean.setId(id);
		}
		pubBean.setUserId(user.getId()+"");
		pubBean.setTitle(et_name.getText().toString());
		pubBean.setAreaName(tv_addr.getText().toString());
		pubBean.setTypeId(leibie_id);
 		pubBean.setPrice(et_chushou_price.getText().toString());
		pubBean.setBuyPrice(et_mairu_price.getText().toString());
 		pubBean.setDescr(et_desc.getText().toString());
 		pubBean.setContacts(et_contact.getText().toString()); 
		pubBean.setPhone(et_phone.getText().toString());
		CommunityDBUtils dbUtils=new CommunityDBUtils(this);
		CommunityBean b=	dbUtils.getDbCommunityData();
		// The city id comes from the same stored community record that supplied the area text.
		pubBean.setCityId(b.getCity_id());
		String pic1 = null;
		String pic2 = null;
		String pic3 = null;
		String pic4 = null;
		String pic5 = null;
		List<String>   list=AppApplication.imageList;
	 
	    // The slot follows the list position: index 0 fills image1 through index 4 filling image5.
	    // Paths past index 4 are ignored, so with six paths the sixth is dropped.
	    if(list!=null&&list.size()>0){
			for (int i = 0; i < list.size(); i++) {
				String path = list.get(i);
				// Paths of three characters or fewer are skipped, which leaves their slot empty;
				// e.g. a short path at index 1 means image2 is not sent.
				if(!StringUtil.isNullOrEmpty(path)&&path.length()>3){
					Bitmap bitmap = ImageCompress.getimage(path);
					String result = FileUtil.Bitmap2StrByBase64(bitmap);
					// Each compressed image is sent as a data URI string, not as raw bytes.
					result="data:jpg;base64,"+result;
					if (i == 0) {
						pic1 = result;
					} else if (i == 1) {
						pic2 = result;
					} else if (i == 2) {
						pic3 = result;
					} else if (i == 3) {
						pic4 = result;
					} else if (i == 4) {
						pic5 = result; 
					}
				}  
			}
		} 
       // Only filled slots are added, so the request carries between one and five image fields.
       Map<String, String> imageParams = new HashMap<String, String>();
		if (!StringUtil.isNullOrEmpty(pic1)) {
			imageParams.put("image1", pic1);
		}
		if (!StringUtil.isNullOrEmpty(pic2)) {
			imageParams.put("image2", pic2);
		}
		if (!StringUtil.isNullOrEmpty(pic3)) {
			imageParams.put("image3", pic3);
		}
		if (!StringUtil.isNullOrEmpty(pic4)) {
			imageParams.put("image4", pic4);
		}
		if (!StringUtil.isNullOrEmpty(pic5)) {
			imageParams.put("image5", pic5);
		} 
		// Request code 80 is what handleMsg matches in arg1 for this save.
		ConsoleApi.postOrder(handler, context, 80,null,GsonUtil.getJson(pubBean), imageParams, URLS.ER_SHOU_SAVE);
		showProgressDialog();
		// Disabled until a SUCCESS or FAIL reply with code 80 arrives, which blocks a second
		// submit while the first is in flight.
		mSubmitPersonalInfoBtn.setClickable(false);
	}
	 
	/**
	 * 返回结果
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The switch is on resultCode, so any picker returning code 8 with a "cate" extra sets the
		// category.
		switch (resultCode) {
		case 8:
			Category category=(Category)data.getSerializableExtra("cate");
			if(category!=null){
				leibie_id=category.getId()+"";
				tv_leibie.setText(category.getName()==null?"":category.getName());
			}
			break;
		}
	}
	@Override
	public void onLeftBtnClick() {
		finish();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs after onActivityResult, so a stored preference pair overrides a category
		// just picked from the result.
		getAddr();
	}
	@Override
	protected void onDestroy() {
		  super.onDestroy();
		  // Removes the stored category so it is not applied the next time this screen opens.
		  clearAddr();
	}
	/**
	 * 读取已选的物品类别
	 */
	public void getAddr() {
		PreferencesManager manager = PreferencesManager.getInstance();
		String ershou_id_ = manager.getString("ershou_id", "");
		String ershou_type = manager.getString("ershou_type", "");
		// Both the id and the name must be present; otherwise the current category is kept.
		if (StringUtil.isNullOrEmpty(ershou_type)||StringUtil.isNullOrEmpty(ershou_id_)) {
			return;
		}
		leibie_id=ershou_id_;
		tv_leibie.setText(ershou_type);
	}
	
	/**
	 * Deletes both preference keys that getAddr reads.
	 */
	public void clearAddr() {
		PreferencesManager manager = PreferencesManager.getInstance();
		manager.clearData("ershou_id");
		manager.clearData("ershou_type"); 
	}
	 
}
