/*
 * Lets the user report a supply listing, identified by the "id" intent extra, under one or more of
 * four reasons plus optional free text. Each of the four reason labels toggles its own pair of
 * flags and swaps its look. The submit button needs at least one reason selected. It builds one
 * "type" string from the chosen labels and posts it through ConsoleApi.consoleProt with the
 * listing id, the supplement text and, when logged in, the user id. The reply is handled in
 * handleMsg, which hides the progress dialog shown at submit and toasts the outcome; a success
 * also closes the screen.
 */
package com.cz.xfqc.activity.msg_classify;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.UserUtil;
import com.cz.xfqc.widget.MyTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*举报信息*/
public class ReportActivity extends BaseActivity implements MyTitleView.LeftBtnListener, View.OnClickListener {
    MyTitleView mMyTitleView;

    private TextView mHighPriceTxt;
    private TextView mAskForMoneyTxt;
    private TextView mIllegalTxt;
    private TextView mErrorPhoneTxt;
    private EditText mInputContentEdt;
    private Button mSubmitBtn;

    /**
     * Each Is...Checked flag means "the next tap selects". It starts true and is flipped after
     * every tap, so it always holds the negation of the matching ...Checked field below.
     */
    private boolean IsHighPriceChecked = true;
    private boolean IsAskForMoneyChecked = true;
    private boolean IsIllegalChecked = true;
    private boolean IsErrorPhoneChecked = true;

    /**
     * The selection state that reportSupply reads. All four start false, so submitting on a fresh
     * screen only shows the "choose a report type" toast.
     */
    private boolean highPriceChecked = false;
    private boolean askForMoneyChecked = false;
    private boolean illegalChecked = false;
    private boolean errorPhoneChecked = false;
    private Context mContext;
    /**
     * Reused on every submit and cleared at the start of each send, so reasons from an earlier
     * attempt never carry over.
     */
    private List<String> title=new ArrayList<>();
    /**
     * Sent unchanged as the "id" parameter; it is null if the starting intent had no "id" extra.
     */
    private String supplyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mc_activity_report_supply_info);
        mContext = this;
        supplyId = getIntent().getStringExtra("id");
        // findViews must run before setListeners, because setListeners dereferences the views that
        // findViews assigns.
        findViews();
        setListeners();
    }

    @Override
    protected void handleMsg(Message msg) {
        // A message with no payload shows "no data"; otherwise the answer's desc is shown, and a
        // taken report (10001) closes the screen.
        dismissProgressDialog();
        // The null check comes before the code check, so a reply with no payload only toasts and
        // leaves the screen open, whatever its code.
        if (msg.obj == null) {
            showToastMsg("暂无数据");
        } else if (msg.what == HandlerCode.SUCCESS) {
            // On SUCCESS the payload is cast to ResultBaseBean; a payload of any other type would
            // throw ClassCastException here.
            showToastMsg(((ResultBaseBean) msg.obj).getDesc());
            finish();
        } else {
            // Any other code, such as a failure, shows the payload's own text and keeps the screen
            // open so the user can retry.
            showToastMsg(msg.obj.toString());
        }
    }

    @Override
    protected void findViews() {
        mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
        mMyTitleView.setVisibility(View.VISIBLE);
        mMyTitleView.setLeftBtnListener(this);
        mMyTitleView.setTitle("举报");
        mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
        mMyTitleView.setLeftBackGround(R.drawable.back_left2);
        // INVISIBLE, unlike GONE, keeps the right button's space in the title bar even though it
        // is not shown.
        mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
        mMyTitleView.iv_right.setText("举报");


        mHighPriceTxt = (TextView) findViewById(R.id.high_price_txt);
        mAskForMoneyTxt = (TextView) findViewById(R.id.ask_for_money_txt);
        mIllegalTxt = (TextView) findViewById(R.id.illegal_txt);
        mErrorPhoneTxt = (TextView) findViewById(R.id.error_phone_txt);
        mInputContentEdt = (EditText) findViewById(R.id.supplement_content_edt);
        mSubmitBtn = (Button) findViewById(R.id.submit_btn);
    }

    @Override
    protected void setListeners() {
        mHighPriceTxt.setOnClickListener(this);
        mAskForMoneyTxt.setOnClickListener(this);
        mIllegalTxt.setOnClickListener(this);
        mErrorPhoneTxt.setOnClickListener(this);
        mSubmitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id: the four reason labels toggle their selection, the submit button
        // sends the report, and any other id is ignored.
        switch (v.getId()) {
            case R.id.high_price_txt:
                highPrice();
                break;
            case R.id.ask_for_money_txt:
                askForMoney();
                break;
            case R.id.illegal_txt:
                illegalInfo();
                break;
            case R.id.error_phone_txt:
                errorPhone();
                break;
            case R.id.submit_btn:
                reportSupply();
                break;
            default:
                break;
        }
    }

    private void reportSupply() {
        // Rejects the send when no reason is selected, so no request is made and no progress
        // dialog appears.
        if (!highPriceChecked&&!askForMoneyChecked&&!illegalChecked&&!errorPhoneChecked) {
            showToastMsg("请选择举报类型");
        }else{
            // The list is made anew on each send. Entries are appended in a fixed order: high price, ask for money, illegal info,
            // wrong phone. Every entry added while the list is non-empty gets a leading ";", so
            // joining them needs no separator. For example, high price plus illegal info gives
            // ["价格虚高", ";虚假违法信息"], which joins to "价格虚高;虚假违法信息".
            title.clear();
            if(highPriceChecked){
                if(title!=null&&title.size()>0){
                    title.add(";价格虚高");
                }else{
                    title.add("价格虚高");
                }
            }
            if(askForMoneyChecked){
                if(title!=null&&title.size()>0){
                    title.add(";要求汇款");
                }else{
                    title.add("要求汇款");
                }
            }
            if(illegalChecked){
                if(title!=null&&title.size()>0){
                    title.add(";虚假违法信息");
                }else{
                    title.add("虚假违法信息");
                }
            }
            if(errorPhoneChecked){
                if(title!=null&&title.size()>0){
                    title.add(";联系电话虚假");
                }else{
                    title.add("联系电话虚假");
                }
            }

            // Shown before the request is posted; every path through handleMsg dismisses it first.
            showProgressDialog();
            Map<String, String> map = new HashMap<String, String>();
            // The "userId" key is added only for a logged-in user, so an anonymous report carries
            // just id, type and content.
            if (UserUtil.isLogin(mContext)) {
                map.put("userId", new UserDBUtils(mContext).getDbUserData().getId() + "");
            }
            map.put("id", supplyId);
            map.put("type", TextUtils.join("", title));
            // The supplement text is not validated and may be an empty string.
            map.put("content", mInputContentEdt.getText().toString());
            // Posts the parameter map to URLS.MSG_CLASSIFY_REPORT, passing this activity's
            // handler.
            ConsoleApi.consoleProt(handler, mContext, 0, map, null, URLS.MSG_CLASSIFY_REPORT);
        }


    }

    private void highPrice() {
        // Example: the first tap finds IsHighPriceChecked true, shows the highlighted background
        // with white text and sets highPriceChecked to true. The second tap takes the else branch,
        // restores the blue text and clears the selection.
        if (IsHighPriceChecked) {
            //选中改为反显样式
            mHighPriceTxt.setBackgroundResource(R.drawable.mc_supply_report_click_img);
            mHighPriceTxt.setTextColor(Color.parseColor("#ffffff"));
            highPriceChecked = true;
        } else {
            //选中改为正常样式
            mHighPriceTxt.setBackgroundResource(R.drawable.mc_supply_report_img);
            mHighPriceTxt.setTextColor(Color.parseColor("#25b6ed"));
            highPriceChecked = false;
        }
        // The flip comes after the branch so that the next tap takes the other branch; skipping it
        // would leave the label stuck in one state.
        IsHighPriceChecked = !IsHighPriceChecked;
    }

    /**
     * Works the same way as highPrice, for the ask-for-money label and its two flags.
     */
    private void askForMoney() {
        if (IsAskForMoneyChecked) {
            //选中改为反显样式
            mAskForMoneyTxt.setBackgroundResource(R.drawable.mc_supply_report_click_img);
            mAskForMoneyTxt.setTextColor(Color.parseColor("#ffffff"));
            askForMoneyChecked = true;
        } else {
            //选中改为正常样式
            mAskForMoneyTxt.setBackgroundResource(R.drawable.mc_supply_report_img);
            mAskForMoneyTxt.setTextColor(Color.parseColor("#25b6ed"));
            askForMoneyChecked = false;
        }
        IsAskForMoneyChecked = !IsAskForMoneyChecked;
    }

    /**
     * Works the same way as highPrice, for the illegal-info label and its two flags.
     */
    private void illegalInfo() {
        if (IsIllegalChecked) {
            //选中改为反显样式
            mIllegalTxt.setBackgroundResource(R.drawable.mc_supply_report_click_img);
            mIllegalTxt.setTextColor(Color.parseColor("#ffffff"));
            illegalChecked = true;
        } else {
            //选中改为正常样式
            mIllegalTxt.setBackgroundResource(R.drawable.mc_supply_report_img);
            mIllegalTxt.setTextColor(Color.parseColor("#25b6ed"));
            illegalChecked = false;
        }
        IsIllegalChecked = !IsIllegalChecked;
    }

    /**
     * Works the same way as highPrice, for the wrong-phone label and its two flags.
     */
    private void errorPhone() {
        if (IsErrorPhoneChecked) {
            //选中改为反显样式
            mErrorPhoneTxt.setBackgroundResource(R.drawable.mc_supply_report_click_img);
            mErrorPhoneTxt.setTextColor(Color.parseColor("#ffffff"));
            errorPhoneChecked = true;
        } else {
            //选中改为正常样式
            mErrorPhoneTxt.setBackgroundResource(R.drawable.mc_supply_report_img);
            mErrorPhoneTxt.setTextColor(Color.parseColor("#25b6ed"));
            errorPhoneChecked = false;
        }
        IsErrorPhoneChecked = !IsErrorPhoneChecked;
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }


}
