/*
 * Form for creating a house rental listing, or editing one when a ChuZuBean arrives as the "bean"
 * extra. The area comes from three sources: the edited bean, the JobTypeActivity picker through
 * onActivityResult, and area values in PreferencesManager, which onResume applies and onDestroy
 * clears. Images chosen on PubChuZuImages are read from the shared AppApplication.imageList.
 * saveInfo checks the fields in order, needs a login, and posts the form as JSON plus up to five
 * base64 images under request code 97. handleMsg then clears the shared images and closes the
 * form.
 */
package com.cz.xfqc.activity.msg_classify;

import android.content.Context;
import android.content.Intent;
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
import com.cz.xfqc.bean.msg_classify.ChuZuBean;
import com.cz.xfqc.bean.msg_classify.ChuZuPubBean;
import com.cz.xfqc.bean.user.UserBean;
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

//发布房屋出租信息页面
public class ChuZuPublishActivity extends BaseActivity implements
        MyTitleView.LeftBtnListener, View.OnClickListener {
    MyTitleView mMyTitleView;
    private Context mContext;
    private Button mSubmitPersonalInfoBtn;
    private UserBean user;
    private ImageView iv_pub_img;
    private TextView tv_quyu;
    private EditText et_community;
    private EditText et_house_type;
    private EditText et_areage;
    private EditText et_rent;
    private EditText et_title;
    private EditText et_desc;
    private EditText et_contact;
    private EditText et_phone;
    private LinearLayout lay_quyu;
    private String area_id;
    /**
     * Set only when editing; a non-null id makes saveInfo send the entry's id so that entry is
     * saved instead of a new one.
     */
    private String id;
    private ChuZuBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mc_activity_chuzu_pub);
        mContext = this;
        user = new UserDBUtils(mContext).getDbUserData();
        findViews();
        setListeners();
        setData();
    }

    /**
     * 详情-进到修改需要拿数据
     */
    private void setData() {
        // Runs once from onCreate. Without a "bean" extra the form starts empty and id stays null,
        // which later means a new listing.
        bean = (ChuZuBean) getIntent().getSerializableExtra("bean");
        if (null != bean) {
            id = bean.getId() + "";
            // The area id is taken from the bean's city id; the area text shown comes from its
            // area name.
            area_id = bean.getCity_id();
            et_community.setText(bean.getCommunity() != null ? bean.getCommunity() : "");
            tv_quyu.setText(bean.getArea_name() != null ? bean.getArea_name() : "");
            et_house_type.setText(bean.getHouse_type() != null ? bean.getHouse_type() : "");
            et_areage.setText(bean.getAcreage() != null ? bean.getAcreage() : "");
            et_rent.setText(bean.getRent() != null ? bean.getRent() : "");
            et_title.setText(bean.getTitle() != null ? bean.getTitle() : "");
            et_desc.setText(bean.getDescr() != null ? bean.getDescr() : "");
            et_contact.setText(bean.getContacts() != null ? bean.getContacts() : "");
            et_phone.setText(bean.getPhone() != null ? bean.getPhone() : "");
        }
    }

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            case HandlerCode.SUCCESS:// 请求成功
                if (msg.arg1 == 97) {// 房屋信息保存请求
                    // The selected images live in shared application state, so they are cleared
                    // after a successful save and do not carry over to the next listing.
                    if (AppApplication.imageList != null) {
                        AppApplication.imageList.clear();
                    }
                    dismissProgressDialog();
                    mSubmitPersonalInfoBtn.setClickable(true);
                    // A new listing goes to the success page with type "3"; an edit just closes
                    // the form.
                    if (null == bean) {
                        Bundle b = new Bundle();
                        b.putString("type", "3");
                        jumpToPage(PublishSuccessActivity.class, b, false);
                        finish();
                    } else {
                        finish();
                    }

                }
                break;
            case HandlerCode.FAIL:// 请求失败
                if (msg.arg1 == 97) {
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
        mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
        mMyTitleView.setVisibility(View.VISIBLE);
        mMyTitleView.setLeftBtnListener(this);
        mMyTitleView.setTitle("发布信息");
        mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
        mMyTitleView.setLeftBackGround(R.drawable.back_left2);
        mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
        mMyTitleView.setRightBackGround(R.drawable.white_add);

        iv_pub_img= (ImageView) findViewById(R.id.iv_pub_img);
        tv_quyu= (TextView) findViewById(R.id.tv_quyu);
        et_community= (EditText) findViewById(R.id.et_community);
        et_house_type= (EditText) findViewById(R.id.et_house_type);
        et_areage= (EditText) findViewById(R.id.et_areage);
        et_rent= (EditText) findViewById(R.id.et_rent);
        et_title= (EditText) findViewById(R.id.et_title);
        et_desc= (EditText) findViewById(R.id.et_desc);
        et_contact= (EditText) findViewById(R.id.et_contact);
        et_phone= (EditText) findViewById(R.id.et_phone);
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
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_quyu:// 区域
                // The picker gets type 3 and type1 5. Its result is read in onActivityResult by
                // result code 5, not by request code 11.
                Intent intent = new Intent(mContext, JobTypeActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("type1", 5);
                startActivityForResult(intent, 11);
                break;
            case R.id.iv_pub_img://选图片
                jumpToPage(PubChuZuImages.class);
                break;
            case R.id.submit_personal_info_btn://提交
                saveInfo();
                break;

        }
    }

    // 提交出租信息
    private void saveInfo() {
        // Checks run in screen order, and only the first missing or invalid field is reported
        // before returning.
        if (AppApplication.imageList == null || AppApplication.imageList.size() == 0) {
            showToastMsg("请选择图片或拍照");
            return;
        } else if (StringUtil.isNullOrEmpty(et_community.getText().toString())) {
            showToastMsg("请输入小区名称");
            return;
        } else if (StringUtil.isNullOrEmpty(tv_quyu.getText().toString())) {
            showToastMsg("请选择区域");
            return;
        } else if (StringUtil.isNullOrEmpty(et_house_type.getText().toString())) {
            showToastMsg("请填写户型");
            return;
        } else if (StringUtil.isNullOrEmpty(et_areage.getText().toString())) {
            showToastMsg("请填写面积");
            return;
        } else if (StringUtil.isNullOrEmpty(et_rent.getText().toString())) {
            showToastMsg("请填写租金");
            return;
        } else if (StringUtil.isNullOrEmpty(et_title.getText().toString())) {
            showToastMsg("请填写标题");
            return;
        } else if (StringUtil.isNullOrEmpty(et_desc.getText().toString())) {
            showToastMsg("请填写描述");
            return;
        } else if (StringUtil.isNullOrEmpty(et_contact.getText().toString())) {
            showToastMsg("请选择联系人");
            return;
        } else if (StringUtil.isNullOrEmpty(et_phone.getText().toString())) {
            showToastMsg("请填写电话");
            return;
        } else if (!StringUtil.isMobiPhoneNum(et_phone.getText().toString())) {
            showToastMsg("请填写正确电话");
            return;
        } else {
            final ChuZuPubBean pub = new ChuZuPubBean();
            // A user who is not logged in is sent to login and nothing is posted.
            if (!UserUtil.isLogin(context)) {
                UserUtil.jumpToLogin(context);
                return;
            } else {
                // The user is read again from the database, because the user loaded in onCreate
                // may have been missing before login.
                user = new UserDBUtils(context).getDbUserData();
                if (id != null) {
                    pub.setId(id);
                }
                pub.setUserId(user.getId() + "");
                pub.setCommunity(et_community.getText().toString());
                pub.setAreaId(area_id);
                pub.setAreaName(tv_quyu.getText().toString());
                pub.setHouseType(et_house_type.getText().toString());
                // Units are added to what is entered unless it already ends with them. For
                // example, "80" is sent as "80平方" and "1500" as "1500元/月".
                String acreage = et_areage.getText().toString();
                String rent = et_rent.getText().toString();
                pub.setAcreage(acreage.endsWith("平方") ? acreage : acreage + "平方");
                pub.setRent(rent.endsWith("元/月") ? rent : rent + "元/月");
                pub.setTitle(et_title.getText().toString());
                pub.setDescr(et_desc.getText().toString());
                pub.setContacts(et_contact.getText().toString());
                pub.setPhone(et_phone.getText().toString());

            }
            // The first five list positions map to image1 to image5, and entries after the fifth
            // are ignored. A path that is empty or has 3 or fewer characters leaves its slot empty
            // without moving later images up. For example, if the second path is invalid, the
            // third image is still sent as image3.
            String image1 = null, image2 = null, image3 = null, image4 = null, image5 = null;
            List<String> list = AppApplication.imageList;
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    String path = list.get(i);
                    if (!StringUtil.isNullOrEmpty(path) && path.length() > 3) {
                        String base64 = FileUtil.Bitmap2StrByBase64(ImageCompress.getimage(path));
                        // Each image is compressed by ImageCompress, base64 encoded, and given a
                        // data prefix before it is sent.
                        base64 = "data:jpg;base64," + base64;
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
            // Only filled image slots are added as fields, so empty slots are not sent.
            Map<String, Object> map1 = new HashMap<String, Object>();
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
            // The form goes as JSON and the images as separate fields. The reply returns under
            // request code 97, which handleMsg checks.
            ConsoleApi.postOrder(handler, context, 97, null, GsonUtil.getJson(pub), map1, URLS.HOUSE_SAVE);
            showProgressDialog();
            // The submit button stays disabled until handleMsg gets a success or failure for code
            // 97, which blocks double posting.
            mSubmitPersonalInfoBtn.setClickable(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The switch is on resultCode, so any activity result with code 5 that carries a "cate"
        // category sets the area.
        switch (resultCode) {
            case 5:

                Category parentCat = (Category) data
                        .getSerializableExtra("cate");
                if (parentCat != null) {
                    area_id = parentCat.getId() + "";
                    tv_quyu.setText(parentCat.getName() != null ? parentCat.getName() : "");

                }

                break;
            default:
                break;
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Android calls onActivityResult before onResume, so stored area values replace both the
        // picker's choice and the edited bean's area.
        getAddr();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the stored area so it does not fill in a later form.
        clearAddr();
    }

    public void getAddr() {
        PreferencesManager manager = PreferencesManager.getInstance();
        String area_id = manager.getString("area_id", "");
        String area_name = manager.getString("area_name", "");
        // The stored area is used only when both its id and its name are present, so a partial
        // entry keeps the current area.
        if (!StringUtil.isNullOrEmpty(area_name)&&!StringUtil.isNullOrEmpty(area_id)) {
            this.area_id=area_id;
            tv_quyu.setText(area_name);
        }
    }

    public void clearAddr() {
        PreferencesManager manager = PreferencesManager.getInstance();
        manager.clearData("area_id");
        manager.clearData("area_name");
    }

}
