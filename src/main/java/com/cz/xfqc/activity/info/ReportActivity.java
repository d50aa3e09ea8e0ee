/*
 * Lets the user report a listing, whose id arrives as the "id" extra, by toggling four report
 * reasons and then pressing submit. Each reason has a pair of flags: an Is... flag that decides
 * what the next tap does, and a ...Checked flag that records whether the reason is selected. The
 * tap handlers keep the two flags of a pair opposite. reportSupply reads the ...Checked flags to
 * refuse an empty selection, and otherwise appends the chosen reasons to the title list before
 * showing the progress dialog.
 */
package com.cz.xfqc.activity.info;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.widget.MyTitleView;

import java.util.ArrayList;
import java.util.List;

public class ReportActivity extends BaseActivity implements MyTitleView.LeftBtnListener,
		View.OnClickListener {
	MyTitleView mMyTitleView;
	private Context mContext;
	private TextView mHighPriceTxt;
	private TextView mAskForMoneyTxt;
	private TextView mIllegalTxt;
	private TextView mErrorPhoneTxt;
	private EditText mInputContentEdt;
	private Button mSubmitBtn;
	/**
	 * These start true, meaning the next tap selects. Each tap flips them, so they always hold the
	 * opposite of the matching ...Checked flag below.
	 */
	private boolean IsHighPriceChecked = true;
	private boolean IsAskForMoneyChecked = true;
	private boolean IsIllegalChecked = true;
	private boolean IsErrorPhoneChecked = true;
	private boolean highPriceChecked = false;
	private boolean askForMoneyChecked = false;
	private boolean illegalChecked = false;
	private boolean errorPhoneChecked = false;
	private String supplyId;
	/**
	 * Reasons are appended in a fixed order (high price, ask for money, illegal, wrong phone),
	 * whatever order they were tapped in.
	 */
	private List<String> title = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_supply_info);
		mContext = this;
		supplyId = getIntent().getStringExtra("id");
		findViews();
		setListeners();
	}

	@Override
	protected void handleMsg(Message msg) {
		// Any message without an object shows a no-data toast and returns before the switch.
		if (msg.obj == null) {
			showToastMsg("暂无数据");
			return;
		}
		switch (msg.what) {

		default:
			break;
		}

	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("举报");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_black);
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
	public void onLeftBtnClick() {
		this.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_imv:
			this.finish();
			break;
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

		}
	}

	private void reportSupply() {
		// At least one reason must be selected; otherwise a toast asks for a report type and
		// nothing is added.
		if (!(highPriceChecked || askForMoneyChecked || illegalChecked || errorPhoneChecked)) {
			showToastMsg("请选择举报类型");
			return;
		} else {
			// 价格虚高
			if (highPriceChecked) {
				// Only an entry added to an empty list lacks the ';' prefix, so joining the
				// entries end to end gives a ';'-separated string. Example: starting empty, with
				// high price and illegal checked, title becomes ["价格虚高", ";虚假违法信息"].
				if (title != null && title.size() > 0) {
					title.add(";价格虚高");
				} else {
					title.add("价格虚高");
				}
			}
			// 要求汇款
			if (askForMoneyChecked) {
				if (title != null && title.size() > 0) {
					title.add(";要求汇款");
				} else {
					title.add("要求汇款");
				}
			}
			// 虚假违法信息
			if (illegalChecked) {
				if (title != null && title.size() > 0) {
					title.add(";虚假违法信息");
				} else {
					title.add("虚假违法信息");
				}
			}
			// 联系电话虚假
			if (errorPhoneChecked) {
				if (title != null && title.size() > 0) {
					title.add(";联系电话虚假");
				} else {
					title.add("联系电话虚假");
				}
			}
			showProgressDialog();
		}
	}

	private void highPrice() {

		// Example: the first tap sets the selected background and white text and sets
		// highPriceChecked to true, then flips IsHighPriceChecked to false. The second tap
		// restores the unselected look and clears the flag.
		if (IsHighPriceChecked) {
			mHighPriceTxt.setBackgroundResource(R.drawable.supply_report_click_img);
			mHighPriceTxt.setTextColor(Color.parseColor("#ffffff"));
			highPriceChecked = true;
		} else {
			mHighPriceTxt.setBackgroundResource(R.drawable.supply_report_img);
			mHighPriceTxt.setTextColor(Color.parseColor("#25b6ed"));
			highPriceChecked = false;
		}
		IsHighPriceChecked = !IsHighPriceChecked;
	}

	private void askForMoney() {
		// Same toggle as highPrice, applied to the ask-for-money reason and its pair of flags.
		if (IsAskForMoneyChecked) {
			mAskForMoneyTxt.setBackgroundResource(R.drawable.supply_report_click_img);
			mAskForMoneyTxt.setTextColor(Color.parseColor("#ffffff"));
			askForMoneyChecked = true;
		} else {
			mAskForMoneyTxt.setBackgroundResource(R.drawable.supply_report_img);
			mAskForMoneyTxt.setTextColor(Color.parseColor("#25b6ed"));
			askForMoneyChecked = false;
		}
		IsAskForMoneyChecked = !IsAskForMoneyChecked;
	}

	private void illegalInfo() {
		if (IsIllegalChecked) {
			mIllegalTxt.setBackgroundResource(R.drawable.supply_report_click_img);
			mIllegalTxt.setTextColor(Color.parseColor("#ffffff"));
			illegalChecked = true;
		} else {
			mIllegalTxt.setBackgroundResource(R.drawable.supply_report_img);
			mIllegalTxt.setTextColor(Color.parseColor("#25b6ed"));
			illegalChecked = false;
		}
		IsIllegalChecked = !IsIllegalChecked;
	}

	private void errorPhone() {

		// Same toggle as highPrice; the wrong-phone flag set here is read by reportSupply.
		if (IsErrorPhoneChecked) {
			mErrorPhoneTxt.setBackgroundResource(R.drawable.supply_report_click_img);
			mErrorPhoneTxt.setTextColor(Color.parseColor("#ffffff"));
			errorPhoneChecked = true;
		} else {
			mErrorPhoneTxt.setBackgroundResource(R.drawable.supply_report_img);
			mErrorPhoneTxt.setTextColor(Color.parseColor("#25b6ed"));
			errorPhoneChecked = false;
		}
		IsErrorPhoneChecked = !IsErrorPhoneChecked;
	}
}
