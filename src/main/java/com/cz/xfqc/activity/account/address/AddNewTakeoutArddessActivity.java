/*
 * Lets the user add a takeout delivery address, or edit or delete an existing one, and sends the
 * result to the server. onCreate reads the "addresswhat" extra into type before findViews, because
 * findViews uses it to choose the title and whether a delete action appears. setdata then fills
 * the form when editing. Save and delete post through ConsoleApi with request codes 42 and 45, and
 * handleMsg reacts to the reply. The picked location comes back through shared preferences:
 * getAddr reads the address, latitude and longtitude keys on each resume, and clearAddr removes
 * them on destroy.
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
import android.widget.ImageView;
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
import com.cz.xfqc.map.BdActivity;
import com.cz.xfqc.map.MapDetailsBean;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.util.UserUtil;
import com.cz.xfqc.widget.MyTitleView;

import java.util.HashMap;
import java.util.Map;

public class AddNewTakeoutArddessActivity extends BaseActivity implements View.OnClickListener {

    //title
    private MyTitleView mMyTitleView;
    //context
    private Context context;
    private EditText et_my_name,et_phone,et_house_number;
    private TextView tv_arddess;
    private RelativeLayout lay_arddess_choose;
    private Button btn_save;
    private ImageView iv_choose_man,iv_choose_woman;
    private CheckBox cb_or_default_arddess;
    /**
     * Coordinates are kept as strings and sent as "lat" and "lot". They are filled by setdata,
     * getAddr or onActivityResult, and stay empty if none of these supplies a value.
     */
    private String latitude="";
    private String longtitude="";
    private String address="";
    /**
     * A value of 1 means edit mode. Any other value, including the default 0 when the extra is
     * absent, means add mode.
     */
    private int type;
    private Intent intent;
    /**
     * Recomputed from the checkbox on every save, as "1" when checked and "0" otherwise.
     */
    private String isdefault="0";
    /**
     * Holds the last choice made with the two gender icons.
     */
    private String gender="男";
    /**
     * Stays null until setdata finds an address bean. It supplies the "id" for both the delete
     * request and the edit-mode save.
     */
    private String addressid=null;
    UserBean user=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addr_activity_add_new_arddess_takeout);
        context=AddNewTakeoutArddessActivity.this;
        user = new UserDBUtils(AddNewTakeoutArddessActivity.this).getDbUserData();
        intent=getIntent();
        type = intent.getIntExtra("addresswhat",0);
        // Order matters here. type must already be set before findViews reads it, and setListeners
        // needs the views that findViews looks up.
        findViews();
        setListeners();
        setdata();


    }

    private void setdata() {
        //编辑地址
        if (type==1) {
            AddressBean addressBean = (AddressBean) intent.getSerializableExtra("takeoutaddressdata");
            if (addressBean!=null) {
                // Null fields from the bean become empty text, so the form shows blanks instead.
                et_my_name.setText(addressBean.getReceiver_name() != null ? addressBean.getReceiver_name() : "");
                et_phone.setText(addressBean.getPhone() != null ? addressBean.getPhone() : "");
                et_house_number.setText(addressBean.getDetail_addr() != null ? addressBean.getDetail_addr() : "");
                tv_arddess.setText(addressBean.getAddr() != null ? addressBean.getAddr() : "");
                // The checkbox is only ticked here. When is_def is not 1, it keeps its layout
                // default.
                if (1 == addressBean.getIs_def()) {
                    cb_or_default_arddess.setChecked(true);
                }
                // Concatenating with "" turns the numeric getters into the string form that the
                // save map expects.
                latitude = addressBean.getLat() + "";
                longtitude = addressBean.getLot() + "";
                addressid = addressBean.getId() + "";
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
                AddNewTakeoutArddessActivity.this.finish();
            }
        });
        if (type==1) {
            mMyTitleView.setRightButtonVisibility(View.VISIBLE);
            mMyTitleView.setRightText("删除");
            // Sets the right title view's width and height to wrap content before the delete label
            // is shown.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mMyTitleView.iv_right.getLayoutParams();
            params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            mMyTitleView.iv_right.setLayoutParams(params);
            mMyTitleView.setRightBtnListener(new MyTitleView.RightBtnListener() {
                @Override
                public void onRightBtnClick() {
                    showProgressDialog();
                    // Blocks repeated delete taps while the request is pending. handleMsg makes
                    // the button clickable again only on FAIL, because on success the screen
                    // closes.
                    mMyTitleView.iv_right.setClickable(false);
                    Map<String, String> map = new HashMap<>();
                    map.put("id", addressid + "");
                    // Request code 45 comes back as msg.arg1, and handleMsg uses it to tell a
                    // delete reply from a save reply (42).
                    ConsoleApi.consoleProt(handler, context, 45, map, null,
                            URLS.USER_DETELE_ADDRESS);
                }
            });
            mMyTitleView.setTitle("编辑外卖地址");
        }else{
            mMyTitleView.setRightButtonVisibility(View.GONE);
            mMyTitleView.setTitle("新增外卖地址");
        }
        et_my_name=(EditText)findViewById(R.id.et_my_name);
        et_phone=(EditText)findViewById(R.id.et_phone);
        et_house_number=(EditText)findViewById(R.id.et_house_number);
        tv_arddess=(TextView)findViewById(R.id.tv_arddess);
        lay_arddess_choose=(RelativeLayout)findViewById(R.id.lay_arddess_choose);
        btn_save=(Button)findViewById(R.id.btn_save);
        iv_choose_man=(ImageView)findViewById(R.id.iv_choose_man);
        iv_choose_woman=(ImageView)findViewById(R.id.iv_choose_woman);
        cb_or_default_arddess=(CheckBox)findViewById(R.id.iv_or_default_arddess);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void handleMsg(Message msg) {
        ResultBaseBean resultBaseBean=null;
        // 42: save address, 45: delete address
        switch(msg.what) {
            case HandlerCode.SUCCESS:
                // The progress dialog is dismissed for any success message. The toast and finish()
                // happen only for save or delete replies.
                dismissProgressDialog();
                if (msg.arg1== 42||msg.arg1== 45) {
                    resultBaseBean = (ResultBaseBean) msg.obj;
                    showToastMsg(resultBaseBean.getDesc());
                    finish();
                }
                break;
            case HandlerCode.FAIL:
                if (msg.arg1== 42||msg.arg1== 45) {
                    // Re-enable saving and deleting so the user can retry after the error text is shown.
                    btn_save.setClickable(true);
                    mMyTitleView.iv_right.setClickable(true);
                    dismissProgressDialog();
                    // On failure, msg.obj is shown as text. The success path instead reads a
                    // ResultBaseBean's desc.
                    showToastMsg(msg.obj.toString());
                }
                break;
        }
    }

    @Override
    protected void setListeners() {
        btn_save.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {
                // Checks run in a fixed order: name, phone present, phone format, address chosen,
                // house number. The first one that fails shows its toast, and nothing is sent.
                String name=et_my_name.getText().toString();
                if (StringUtil.isNullOrEmpty(name)) {
                    showToastMsg("请输入联系人");
                }else {
                    String phone=et_phone.getText().toString();
                    if (StringUtil.isNullOrEmpty(phone)) {
                        showToastMsg("请输入手机号");
                    }else {
                        if (StringUtil.isMobiPhoneNum(phone)) {
                            String address=tv_arddess.getText().toString();
                            // The text view still showing the placeholder prompt counts as no
                            // address chosen, the same as empty text.
                            if("请选择小区、大厦或学校".equals(address)||StringUtil.isNullOrEmpty(address)){
                                showToastMsg("请选择收餐地址");}else {
                                String house_number=et_house_number.getText().toString();
                                if (StringUtil.isNullOrEmpty(house_number)) {
                                    showToastMsg("请填写门牌号");
                                }else {
                                    isdefault=cb_or_default_arddess.isChecked()?"1":"0";
                                    showProgressDialog();
                                    // Saving is disabled before the login check. If the user is
                                    // not logged in, the dialog and button are restored before
                                    // jumping to login, so the form stays usable afterwards.
                                    btn_save.setClickable(false);
                                    if (!UserUtil.isLogin(context)) {
                                        dismissProgressDialog();
                                        btn_save.setClickable(true);
                                        UserUtil.jumpToLogin(context);
                                    } else {
                                        // The user is re-read from the database at save time, so a
                                        // login finished after onCreate supplies the current id.
                                        user =  new UserDBUtils(context).getDbUserData();
                                        Map<String, String> map = new HashMap<String, String>();
                                        map.put("userId", user.getId()+"");
                                        map.put("phone", phone);
                                        map.put("addr", address);
                                        map.put("detailAddr", house_number);
                                        map.put("lot", longtitude);
                                        map.put("lat", latitude);
                                        map.put("receiverName", name);
                                        map.put("isDef", isdefault);
                                        // Every save from this screen sends type "2".
                                        map.put("type","2");
                                        // Only edit mode adds "id". In add mode the map carries no
                                        // id key at all.
                                        if (type==1) {
                                            map.put("id", addressid);
                                        }
                                        ConsoleApi.consoleProt(handler, context, 42, map, null,
                                                URLS.USER_ADD_ADDRESS);
                                    }
                                }
                            }
                        }else {
                            showToastMsg("请输入正确的手机号");
                        }
                    }
                }
            }
        });
        iv_choose_man.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Each toggle sets both icons, so exactly one of them shows the selected drawable.
                iv_choose_man.setBackgroundResource(R.drawable.is_aggrement_yes);
                iv_choose_woman.setBackgroundResource(R.drawable.is_aggrement_no);
                gender="男";
            }
        });
        iv_choose_woman.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                iv_choose_man.setBackgroundResource(R.drawable.is_aggrement_no);
                iv_choose_woman.setBackgroundResource(R.drawable.is_aggrement_yes);
                gender="女";
            }
        });
        lay_arddess_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Opens the map screen with startActivity, which returns no activity result.
                    // The chosen place is instead read back in onResume through getAddr.
                    Intent intent = new Intent(AddNewTakeoutArddessActivity.this, BdActivity.class);
                    startActivity(intent);
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is applied only for request code 1111 with result code 2222, and only when
        // the bean is non-null.
        if (requestCode==1111) {
            if (resultCode==2222) {
                MapDetailsBean mapDetailsBean = (MapDetailsBean) data.getSerializableExtra("MapDetailsBean");
                if(mapDetailsBean!=null){
                    tv_arddess.setText(mapDetailsBean.getAddress());
                    latitude=mapDetailsBean.getLat();
                    longtitude=mapDetailsBean.getLng();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate. In edit mode, a location
        // already stored in preferences replaces the address and coordinates that setdata filled
        // in.
        getAddr();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the three location keys so a later visit to this screen does not pick up an old
        // selection.
        clearAddr();
    }

    public void getAddr() {
        PreferencesManager pre=PreferencesManager.getInstance();
        String address =pre.getString("address","");
        String latitude =pre.getString("latitude","");
        String longtitude =pre.getString("longtitude","");
        // All three values must be present before any field changes. If one is missing, for
        // example an address with no latitude, the form keeps its current address and coordinates.
        if (!StringUtil.isNullOrEmpty(address) && !StringUtil.isNullOrEmpty(latitude)&& !StringUtil.isNullOrEmpty(longtitude)) {
            tv_arddess.setText(address);
            // The save handler reads the address from tv_arddess, not from this field, so the text
            // set just above is what gets sent.
            this.address = address;
            this.latitude = latitude;
            this.longtitude = longtitude;
        }
    }

    public void clearAddr(){
        PreferencesManager pre=PreferencesManager.getInstance();
        pre.clearData("address");
        pre.clearData("latitude");
        pre.clearData("longtitude");
    }
}
