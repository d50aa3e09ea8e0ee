/*
 * Collects either a property repair request or a community interaction post, chosen by the "type"
 * intent extra (1 repair, 2 interaction), and submits it. findViews sets the title, labels and
 * hints for the type, and the stored community record supplies the id, the phone and the name.
 * Photos taken with the camera or picked from the album arrive through saveFile into listCrop,
 * which drives the photo grid. postData checks the input, joins the photos into one string and
 * sends the request with code 50. handleMsg then opens the success screen or shows the error, and
 * also handles photo removal and the category chosen in the type popup.
 */
package com.cz.xfqc.activity.wuye_repair;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.adapter.ImgAdapter;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.Category;
import com.cz.xfqc.bean.CommunityBean;
import com.cz.xfqc.bean.crop.CropBean;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.CommunityDBUtils;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.popwin.HeadImgPopupWindow;
import com.cz.xfqc.popwin.TextTypePopupWindow;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.util.UserUtil;
import com.cz.xfqc.util.Util;
import com.cz.xfqc.widget.MyTitleView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 物业报修与小区互动
 */
public class WuyeRepairsActivity extends BaseActivity implements MyTitleView.RightBtnListener,
        MyTitleView.LeftBtnListener, View.OnClickListener {

    private GridView gv_photo;
    /**
     * The adapter is given this activity's handler; message 8001 in handleMsg removes the photo at
     * the index carried in msg.obj.
     */
    ImgAdapter adapter;
    private RelativeLayout lay_repairs_area, lay_repairs_type;
    private ImageView iv_zhengmian;
    private TextView tv_repairs_area, tv_repairs_type, tv_type, tv_tishi;
    private EditText et_repairs_content;
    private Button btn_ensure;
    private MyTitleView mMyTitleView;

    private CommunityBean communityBean;
    private String phone, community_id;

    private HeadImgPopupWindow imgPop;
    private TextTypePopupWindow typePop;
    /**
     * Photos in the order they were added; an index here matches the grid position and the order
     * within the joined images string.
     */
    private List<CropBean> listCrop;
    /**
     * Any other value, including the default 0 when the extra is missing, leaves the labels at
     * their layout defaults, yet it is still sent as the request type.
     */
    private int type;//1:物业 2:互动

    private Display currDisplay;
    /**
     * Rebuilt from listCrop on every submit attempt.
     */
    private String images;
    private Context context;
    private int displayWidth;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.wuye_activity_repairs);
        context = this;

        // Must be read before findViews, which branches on it.
        type = getIntent().getIntExtra("type", 0);

        currDisplay = getWindowManager().getDefaultDisplay();
        displayWidth = currDisplay.getWidth();
        findViews();
        setListeners();

        // Read after findViews because it writes the community name into tv_repairs_area; phone
        // and community_id stay null when no record is stored.
        communityBean = new CommunityDBUtils(context).getDbCommunityData();
        if (communityBean != null) {
            community_id = communityBean.getId() + "";
            phone = communityBean.getWuye_phone();
            tv_repairs_area.setText(communityBean.getCommunity_name());
        }

        listCrop = new ArrayList<CropBean>();
        adapter = new ImgAdapter(context, handler);
        gv_photo.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            case HandlerCode.SUCCESS:
                if (msg.arg1 == 50) {
                    // Re-enables the submit button that postData disabled, then opens the success
                    // screen with the phone and type.
                    btn_ensure.setClickable(true);
                    dismissProgressDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("phone", phone);
                    bundle.putInt("type", type);
                    jumpToPage(WuyeRepairsSuccActivity.class, bundle, true);
                }
                break;
            case HandlerCode.FAIL:
                if (msg.arg1 == 50) {
                    btn_ensure.setClickable(true);
                    dismissProgressDialog();
                    // On failure msg.obj carries the error text, which is shown as a toast.
                    showToastMsg(msg.obj.toString());
                }
                break;
            case 8001:// 删除图片
                // msg.obj is an Integer index into listCrop; an out-of-range index throws inside
                // the try and is ignored, which leaves the list and the grid unchanged because the
                // removal fails first.
                int position1 = (Integer) msg.obj;
                try {
                    listCrop.remove(position1);
                    adapter.setImages(listCrop);
                    LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) gv_photo
                            .getLayoutParams();
                    // The grid is 90 dp wide per photo, e.g. 3 photos give 270 dp, and it
                    // collapses to 5 dp when none are left.
                    if (adapter.getCount() == 0)
                        linearParams2.width = dip2px(context, 5f);
                    else
                        linearParams2.width = adapter.getCount()
                                * dip2px(context, 90f);

                    // The add-photo button is shown after any removal; saveFile hides it only once
                    // five or more photos are held.
                    iv_zhengmian.setVisibility(View.VISIBLE);
                    linearParams2.height = dip2px(context, 90f);
                    gv_photo.setLayoutParams(linearParams2);
                    gv_photo.setNumColumns(listCrop.size());
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {

                }
                break;
            case HandlerCode.CHOOSE_REPAIRS_TYPE_SUCC:// 选中报修类型
                // The type popup opened in onClick is given this handler; a non-null Category puts
                // its name into tv_repairs_type, which postData later checks and sends as
                // serviceType.
                Category b2 = (Category) msg.obj;
                if (b2 != null) {
                    tv_repairs_type.setText(b2.getName());
                    // The darker text colour marks the field as filled.
                    tv_repairs_type.setTextColor(Color
                            .parseColor("#333333"));
                }
                break;
        }
    }

    @Override
    protected void findViews() {
        mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
        mMyTitleView.setVisibility(View.VISIBLE);
        mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
        mMyTitleView.setRightButtonVisibility(View.VISIBLE);
        mMyTitleView.setRightBtnListener(this);
        mMyTitleView.setLeftBtnListener(this);
        mMyTitleView.setRightBackGround(R.drawable.top_dial);
        mMyTitleView.setLeftBackGround(R.drawable.back_left2);
        gv_photo = (GridView) findViewById(R.id.gv_photo);
        gv_photo.setSelector(new ColorDrawable(Color.TRANSPARENT));// 去黄影
        iv_zhengmian = (ImageView) findViewById(R.id.iv_zhengmian);
        lay_repairs_area = (RelativeLayout) findViewById(R.id.lay_repairs_area);
        lay_repairs_type = (RelativeLayout) findViewById(R.id.lay_repairs_type);
        tv_repairs_area = (TextView) findViewById(R.id.tv_repairs_area);
        tv_repairs_type = (TextView) findViewById(R.id.tv_repairs_type);
        et_repairs_content = (EditText) findViewById(R.id.et_repairs_content);
        btn_ensure = (Button) findViewById(R.id.btn_ensure);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_tishi = (TextView) findViewById(R.id.tv_tishi);

        // Interaction mode hides the repair-type row, and postData skips the category check when
        // type is not 1.
        if (type == 2) {
            mMyTitleView.setTitle("小区互动");
            lay_repairs_type.setVisibility(View.GONE);
            tv_type.setText("互动社区");
            et_repairs_content.setHint("请输入您要互动的具体内容，我们将在24小时内将您的问题进行处理。");
            tv_tishi.setText("文字、拍摄照片等多种形式进行互动");
        } else if (type == 1) {
            mMyTitleView.setTitle("物业报修");
            lay_repairs_type.setVisibility(View.VISIBLE);
            tv_type.setText("报修社区");
            et_repairs_content.setHint("请输入您要报修的具体内容，我们将在24小时内将您的问题进行处理。");
            tv_tishi.setText("文字、拍摄照片等多种形式进行报修");
        }
    }

    @Override
    protected void setListeners() {
        btn_ensure.setOnClickListener(this);
        lay_repairs_area.setOnClickListener(this);
        lay_repairs_type.setOnClickListener(this);
        iv_zhengmian.setOnClickListener(this);
        iv_zhengmian.setOnClickListener(this);
    }

    private void postData() {
        // A repair needs a category first; tv_repairs_type has text only after a Category has been
        // chosen.
        if (type == 1 && StringUtil.isNullOrEmpty(tv_repairs_type.getText().toString())) {
            showToastMsg("请选择报修类型");
        } else if (StringUtil.isNullOrEmpty(community_id)) {
            showToastMsg("未获取到房屋小区id");
        } else {
            // Reset so that a string from an earlier attempt does not carry over.
            images = null;
            // Each bitmap is encoded with bitmapToString and joined with "|", e.g. three photos
            // give "a|b|c"; with no photos images stays null.
            for (int i = 0; i < listCrop.size(); i++) {
                if (i == 0) {
                    images = bitmapToString(listCrop.get(i).getBitmap());
                } else {
                    images = images + "|" + bitmapToString(listCrop.get(i).getBitmap());
                }
            }
            // At least one of text or photos is required, and the toast wording follows the type.
            if (StringUtil.isNullOrEmpty(et_repairs_content.getText().toString())
                    && StringUtil.isNullOrEmpty(images)) {
                if (type == 1) {
                    showToastMsg("两种报修方式至少要有一种");
                } else {
                    showToastMsg("两种互动方式至少要有一种");
                }
            } else if (!UserUtil.isLogin(context)) {
                // Submission stops here when the user is not logged in.
                UserUtil.jumpToLogin(context);
            } else {
                showProgressDialog("正在提交...", null);
                // The button stays unclickable until handleMsg receives the code 50 reply, so
                // repeated taps cannot send duplicates.
                btn_ensure.setClickable(false);
                // isLogin has just returned true, and user.getId() relies on the stored user
                // record being present.
                UserBean user = new UserDBUtils(context).getDbUserData();
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("communityId", community_id);
                map.put("userId", user.getId() + "");
                map.put("type", type + "");
                map.put("content", et_repairs_content.getText().toString());
                if (type == 1) {
                    map.put("serviceType", tv_repairs_type.getText().toString());
                }

                Map<String, Object> map2 = new HashMap<String, Object>();
                // With no photos images is null, and concatenating "" turns it into the text
                // "null".
                map2.put("image", images + "");
                // The text fields go in map and the image data in map2; both are sent to
                // URLS.SAVE_WUYE under request code 50.
                ConsoleApi.consoleProt(handler, context, 50, map, map2, URLS.SAVE_WUYE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ensure:// 确定
                postData();
                break;
            case R.id.lay_repairs_type:// 报修类型
                // A new type popup is built on each tap and given the handler for its result, then
                // shown at the bottom of the screen through the area row's window.
                typePop = new TextTypePopupWindow(this, handler, 3);
                typePop.showAtLocation((View) findViewById(R.id.lay_repairs_area),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;

            case R.id.iv_zhengmian:
                // The photo popup is created once and reused; this activity is its click listener,
                // so its camera and album buttons arrive here as paizhao and xiangce.
                if (imgPop == null) {
                    imgPop = new HeadImgPopupWindow(this, this);
                }
                imgPop.showAtLocation((View) findViewById(R.id.lay_repairs_area),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;

            case R.id.paizhao:
                // Fields inherited from BaseActivity, reset to these values before each capture.
                mHorizontalPadding = 0;
                scale = 1;
                startCaptureNew();
                if (imgPop != null) {
                    imgPop.dismiss();
                }
                break;
            case R.id.xiangce:
                // The same reset is applied before an album pick.
                mHorizontalPadding = 0;
                scale = 1;
                startAlbumNew();
                if (imgPop != null) {
                    imgPop.dismiss();
                }
                break;

        }
    }

    @Override
    public void saveFile(Bitmap bm, String fileName) throws IOException {
        super.saveFile(bm, fileName);
        if (!StringUtil.isNullOrEmpty(fileName)) {
            CropBean bean = new CropBean();
            bean.setBitmap(bm);
            bean.setImage(fileName);
            listCrop.add(bean);
            adapter.setImages(listCrop);
            LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) gv_photo
                    .getLayoutParams();

            linearParams2.width = adapter.getCount() * dip2px(context, 90f);
            linearParams2.height = dip2px(context, 90f);
            gv_photo.setLayoutParams(linearParams2);
            gv_photo.setNumColumns(listCrop.size());
            adapter.notifyDataSetChanged();
            // Five photos is the cap, because hiding the add button at five or more removes the
            // only way to open the photo popup.
            if (listCrop.size() >= 5) {
                iv_zhengmian.setVisibility(View.GONE);
            } else {
                iv_zhengmian.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onRightBtnClick() {
        // Asks for confirmation, then dials the community's property phone.
        Util.dialPhoneDialog(context, phone, "您确定要拨打小区物业电话吗？");
    }

    @Override
    public void onLeftBtnClick() {
        // The back button leaves the form without submitting.
        finish();
    }
}
