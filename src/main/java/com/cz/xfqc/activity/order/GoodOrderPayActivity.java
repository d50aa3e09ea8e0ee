/*
 * Shows a payment screen for the order passed in the intent under "order", lets the user pick one
 * of four payment methods and starts the payment for the chosen one. The choice lives in the int
 * field type, values 1 to 4, which onClick sets when a method row is tapped and goodOrderPay reads
 * when the pay button is tapped. Each resume asks UserApi to refresh the locally stored user, and
 * handleMsg replaces user with the result. Pressing back opens a dialog asking whether to give up
 * paying before the screen closes.
 */
package com.cz.xfqc.activity.order;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.alipay.wx.WeiXinPayActivity;
import com.cz.xfqc.api.UserApi;
import com.cz.xfqc.bean.GoodsBean;
import com.cz.xfqc.bean.OrderBean;
import com.cz.xfqc.bean.PaymentBean;
import com.cz.xfqc.bean.UserBean;
import com.cz.xfqc.bean.WeiXinPayBean;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.widget.MyTitleView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodOrderPayActivity extends BaseActivity implements MyTitleView.LeftBtnListener,View.OnClickListener{


	private Context mContext;
	private MyTitleView mMyTitleView;
	private ImageView iv_pay_zhifubao,iv_pay_weixin,iv_pay_yinlian,iv_pay_yue;
	private TextView addorder_price;
	LinearLayout ll_pay_zhifubao,ll_pay_weixin,ll_pay_yinlian,ll_pay_yue;
	Button btn_zhifu;
	OrderBean order;
	private UserBean user;
	/**
	 * Selected payment method, 1 to 4 as set by the four row cases in onClick; it starts at 1 so
	 * that it agrees with the first row's check icon, which findViews makes visible.
	 */
	private int type = 1;
	/**
	 * Static handle to the live screen so that other code can reach it; onDestroy clears it only
	 * while it still points at this object, so a newer instance stored by a later onCreate is not
	 * wiped.
	 */
	public static GoodOrderPayActivity instance = null;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_goodorder_pay);
		mContext = this;
		// The order extra must be present, because the price line at the end of onCreate calls
		// getSum on it.
		order = (OrderBean)getIntent().getSerializableExtra("order");
		// The stored user must exist, since onResume reads its id for every refresh.
		user = new UserDBUtils(mContext).getDbUserData();
		instance = this;
		// findViews must run before setListeners, which attaches listeners to the views it looks
		// up.
		findViews();
		setListeners();
		addorder_price.setText("￥"+order.getSum());
	}	

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first one after onCreate; the reply reaches
		// handleMsg as what 7015 or 7016.
		UserApi.refreshUser(handler, this,user.getId()+"", "",URLS.REFRESH_USER);
	}
	/**
	 * Confirm dialog built on the window's custom layout: the left button dismisses it and
	 * finishes the activity, and the right button only dismisses it, leaving the user on this
	 * screen.
	 */
	public void showFreeDialog() {
		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_delete_order);
		TextView tv = (TextView) window.findViewById(R.id.tv_title);
		tv.setText("您确定要放弃付款吗？");
		Button btn = (Button) window.findViewById(R.id.btn_left);
		btn.setText("确定");
		Button btn_ = (Button) window.findViewById(R.id.btn_right);
		btn_.setText("继续付款");
		btn.setOnClickListener(new View.OnClickListener() {
			@Override 
			public void onClick(View v) {
				dlg.dismiss();
				finish();
			}
		});
		btn_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
	}
	@Override
	public void onClick(View v) {
		// Each method row makes its own check icon visible, hides the other three and records its
		// code in type, so exactly one icon shows and it always matches type.
		switch (v.getId()) {
		case R.id.left_imv:
			showFreeDialog();
			break;
		case R.id.ll_pay_zhifubao:
			iv_pay_zhifubao.setVisibility(View.VISIBLE);
			iv_pay_weixin.setVisibility(View.INVISIBLE);
			iv_pay_yinlian.setVisibility(View.INVISIBLE);
			iv_pay_yue.setVisibility(View.INVISIBLE);
			type = 1;
			break;
		case R.id.ll_pay_weixin:
			iv_pay_weixin.setVisibility(View.VISIBLE);
			iv_pay_zhifubao.setVisibility(View.INVISIBLE);
			iv_pay_yinlian.setVisibility(View.INVISIBLE);
			iv_pay_yue.setVisibility(View.INVISIBLE);
			type = 2;
			break;
		case R.id.ll_pay_yinlian:
			iv_pay_yinlian.setVisibility(View.VISIBLE);
			iv_pay_zhifubao.setVisibility(View.INVISIBLE);
			iv_pay_weixin.setVisibility(View.INVISIBLE);
			iv_pay_yue.setVisibility(View.INVISIBLE);
			type = 3;
			break;
		case R.id.ll_pay_yue:
			iv_pay_yue.setVisibility(View.VISIBLE);
			iv_pay_zhifubao.setVisibility(View.INVISIBLE);
			iv_pay_yinlian.setVisibility(View.INVISIBLE);
			iv_pay_weixin.setVisibility(View.INVISIBLE);
			type = 4;
			break;
		case R.id.btn_zhifu:
			goodOrderPay();
			break;
		default:
			break;
		}
	}
	/**
	 * Only the first back-key event, with repeat count 0, is consumed to show the dialog; repeats
	 * from a held key and all other keys fall through to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			showFreeDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Builds the payment request for the method in type: 1 fills a PaymentBean and passes it to
	 * setpaymentAli_ before calling pay(), 2 opens WeiXinPayActivity with a WeiXinPayBean, and any
	 * other value does nothing.
	 */
	private void goodOrderPay(){
		if (type == 1) {
			final PaymentBean aliaPay = new PaymentBean();
			Map<String, String> map_ = new HashMap<String, String>();
			List<GoodsBean> goods = order.getGoods();
			String name = "";
			// Joins the items as name x count with commas between them; for example, goods A with
			// 2 and B with 1 give "Ax2个,Bx1个", and an empty goods list leaves name empty.
			for (int i = 0; i < goods.size(); i++) {
				GoodsBean good = goods.get(i);
				if (i == 0) {
					name += good.getName() + "x" + good.getGood_number()+ "个";
				}else {
					name += ","+good.getName() + "x" + good.getGood_number()+"个";
				}
			}
			map_.put("sub", "购买商品"+name);
			// The price is sent as the plain sum in its stored units, unlike the second branch,
			// which converts it to fen.
			map_.put( "price", order.getSum()+"");
			aliaPay.setAlipayData_(map_);
			aliaPay.setOrderBean(order);
			aliaPay.setType("1");
			setpaymentAli_(aliaPay);
			pay();
		}else if (type == 2) {
			// Builds the same item text as the first branch; here it becomes the detail field.
			List<GoodsBean> goods = order.getGoods();
			String name = "";
			for (int i = 0; i < goods.size(); i++) {
				GoodsBean good = goods.get(i);
				if (i == 0) {
					name += good.getName() + "x" + good.getGood_number()+ "个";
				}else {
					name += ","+good.getName() + "x" + good.getGood_number()+"个";
				}
			}
			WeiXinPayBean weixin = new WeiXinPayBean();
			weixin.setDetail(name);
			weixin.setOrder_number(order.getOrder_number());
			// The amount is sent in fen as an integer, rounded to the nearest fen, for example a
			// sum of 25.5 gives "2550".
			weixin.setPrice((int)Math.round(order.getSum() * 100)+"");
			weixin.setSub("商品订单:"+order.getOrder_number()+",合计:"+order.getSum());
			weixin.setType_(1);
			Intent intent = new Intent(mContext,WeiXinPayActivity.class);
			intent.putExtra("pay", weixin);
			startActivity(intent);
		}else if (type == 3) {
			
		}
	}
	
	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		// user refresh succeeded
		case 7015:
			// Keeps the refreshed user, so the next refresh in onResume uses its id.
			user = (UserBean) msg.obj;
			break;
		// user refresh failed
		case 7016:
			// The failure message comes in msg.obj, which must be non-null because toString is
			// called on it.
			showToastMsg(msg.obj.toString());
			break;
		default:
			break;
		}
	}
	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("确认支付");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_black);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		
		
		iv_pay_zhifubao = (ImageView) findViewById(R.id.iv_pay_zhifubao);
		iv_pay_weixin = (ImageView) findViewById(R.id.iv_pay_weixin);
		iv_pay_yinlian = (ImageView) findViewById(R.id.iv_pay_yinlian);
		iv_pay_yue = (ImageView) findViewById(R.id.iv_pay_yue);
		addorder_price = (TextView) findViewById(R.id.addorder_price);
		ll_pay_zhifubao = (LinearLayout) findViewById(R.id.ll_pay_zhifubao);
		ll_pay_weixin = (LinearLayout) findViewById(R.id.ll_pay_weixin);
		ll_pay_yinlian = (LinearLayout) findViewById(R.id.ll_pay_yinlian);
		ll_pay_yue = (LinearLayout) findViewById(R.id.ll_pay_yue);
		btn_zhifu = (Button) findViewById(R.id.btn_zhifu);
		// The initial icons match the default type of 1.
		iv_pay_zhifubao.setVisibility(View.VISIBLE);
		iv_pay_weixin.setVisibility(View.INVISIBLE);
		iv_pay_yinlian.setVisibility(View.INVISIBLE);
		iv_pay_yue.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void setListeners() {
	
		ll_pay_zhifubao.setOnClickListener(this);
		ll_pay_weixin.setOnClickListener(this);
		ll_pay_yinlian.setOnClickListener(this);
		ll_pay_yue.setOnClickListener(this);
		btn_zhifu.setOnClickListener(this);		
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

}
