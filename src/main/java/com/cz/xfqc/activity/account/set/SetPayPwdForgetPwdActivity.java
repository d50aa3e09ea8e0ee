/*
 * Shows the forgot-payment-password screen, which offers two routes: answering security questions,
 * which opens SetPayPwdFindPwdByQuestionActivity, or calling customer service. The service number
 * is first read from the preference "kefu_number" in getCommonParams. A later
 * GET_COMMON_PARAMENTER_SUCC message in handleMsg can replace it. Both paths keep only the first
 * ';'-separated entry and hide the dial row when the value is empty. onCreate must run findViews
 * before getCommonParams, because getCommonParams touches lay_dail. The static handler_ lets other
 * screens close this one by sending FINISH_ACTIVITY with arg1 210.
 */
package com.cz.xfqc.activity.account.set;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.PreferencesManager;
import com.cz.xfqc.R;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.bean.CommonParameterBean;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.util.Util;
import com.cz.xfqc.widget.MyTitleView;

@SuppressLint({ "HandlerLeak", "InflateParams" })
public class SetPayPwdForgetPwdActivity extends BaseActivity implements MyTitleView.LeftBtnListener{

	private Context context;
	
	// Static so other activities can post FINISH_ACTIVITY here without holding this instance; it
	// is null once this screen is destroyed, so senders see null rather than a stale handler.
	public static Handler handler_;
	private MyTitleView mMyTitleView;
	/**答密保问题布局*/
	private RelativeLayout lay_answer_question;
	/**拨打客服布局*/
	private LinearLayout lay_dail;
	/*客服电话*/
	private String phone;
	
	private UserBean user;
	/**用户Id*/
	private int user_id;
	private TextView tv_phone;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.account_set_pay_pwd_activity_forget_pwd);
		context = this;
		// Reads the locally stored user; when none is stored, user_id falls back to 1.
		user = new UserDBUtils(context).getDbUserData();
		if (user!=null) {
			user_id = user.getId();
		}else {
			user_id = 1;
		}
		
		findViews();
		setListeners();
		getCommonParams();
		
		handler_ = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case HandlerCode.FINISH_ACTIVITY:
					// Only arg1 210 finishes the screen; FINISH_ACTIVITY with any other arg1 is
					// ignored.
					if (msg.arg1 == 210) {
						finish();
					}
					break;

				default:
					break;
				}
			}
		};
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the static reference stops other screens from posting to a destroyed activity.
		handler_ = null;
	}

	private void getCommonParams(){
		String phoneStr = PreferencesManager.getInstance().getString(
				"kefu_number", "");
		if (StringUtil.isNullOrEmpty(phoneStr)) {
			lay_dail.setVisibility(View.GONE);
		} else {
			lay_dail.setVisibility(View.VISIBLE);
			// Example: "a;b" splits to ["a","b"] and phone becomes "a"; a value without ';' is
			// used whole.
			if (phoneStr.contains(";")) {
				String[] strArr = phoneStr.split(";");
				phone = strArr[0];
			}else {
				phone = phoneStr;
			}
		}
	}
	
	/**左侧返回按钮监听*/
	@Override
	public void onLeftBtnClick() {
		finish();
	}
	
	/**
	 * 请求返回的结果
	 */
	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case HandlerCode.GET_COMMON_PARAMENTER_SUCC:
			CommonParameterBean commonParameterBean = (CommonParameterBean) msg.obj;
			// A null payload leaves the number and row visibility set from preferences untouched.
			if (commonParameterBean!=null) {
				String phoneStr = commonParameterBean.getKefu_number();
				if (StringUtil.isNullOrEmpty(phoneStr)) {
					lay_dail.setVisibility(View.GONE);
				} else {
					lay_dail.setVisibility(View.VISIBLE);
					if (phoneStr.contains(";")) {
						String[] strArr = phoneStr.split(";");
						phone = strArr[0];
					}else {
						phone = phoneStr;
					}
				}
			}
			break;
		case HandlerCode.GET_COMMON_PARAMENTER_FAIL:
			// Failure only shows a toast; the dial row keeps whatever state getCommonParams gave
			// it.
			showToastMsgLong(msg.obj.toString());
			break;
		}
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView)findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("忘记支付密码");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		
		lay_answer_question = (RelativeLayout) findViewById(R.id.lay_answer_question);
		lay_dail = (LinearLayout) findViewById(R.id.lay_dail);
		
		tv_phone = (TextView) findViewById(R.id.tv_phone);
	}

	@Override
	protected void setListeners() {
		lay_answer_question.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, SetPayPwdFindPwdByQuestionActivity.class);
				startActivity(intent);
			}
		});
		lay_dail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The row is only made visible in the same branch that assigns phone, so a tap
				// passes the first listed number to the dial dialog.
				Util.dialPhoneDialog(context, phone,
						"您确定要拨打客服电话[" + phone + "]");
			}
		});
	}

}
