/*
 * Shopping cart screen that loads the logged-in user's cart from the server, shows it in a list,
 * and lets the user check items, change quantities, delete checked items or send them on to order
 * creation. Requests go through ConsoleApi with success and failure codes in the parameter map,
 * and handleMsg switches on those codes. The adapter is given the same handler, and row events
 * arrive there as TO_CHANGE_CHECKED and TO_CHANGE_NUMBER. goodsList is the one list shared with
 * the adapter; after each change the total and the select-all icon are recomputed. The bottom
 * button's label records whether edit mode is on.
 */
package com.cz.xfqc.activity.good;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.TabsActivity;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.activity.good.adapter.CartGoodlistAdapter;
import com.cz.xfqc.activity.good.order.AddOrderActivity;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.CommonParameterBean;
import com.cz.xfqc.bean.CommunityBean;
import com.cz.xfqc.bean.GoodsBean;
import com.cz.xfqc.bean.GoodsListResp;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.CommonParamsDBUtils;
import com.cz.xfqc.db.CommunityDBUtils;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.LogUtil;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.util.UserUtil;
import com.cz.xfqc.widget.MyTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingCartActivity extends BaseActivity implements
		MyTitleView.LeftBtnListener, MyTitleView.RightBtnListener,
		View.OnClickListener {

	private MyTitleView mMyTitleView;
	private LinearLayout lay_bottom_price;
	private ListView lv_goods;
	private CartGoodlistAdapter adapter;
	private TextView tv_edite;
	private TextView tv_zongjia;
	private TextView tv_check_all;
	private TextView tv_peisongfei;
	private Button btn_goumai;

	/**
	 * Delivery fee included in the last computed total; getTotalPrice resets it to 0 on every run.
	 */
	private float peisongfei_ = 0;

	private ImageView iv_order_checked;
	private View lay_nodata;
	private View lay_go_home;
	private View ll_goumai_lay;

	private List<GoodsBean> allGoodsList;// 从后台获取过来的所有商品
	/**
	 * The same list object is handed to the adapter, so edits to its beans show after
	 * notifyDataSetChanged.
	 */
	private List<GoodsBean> goodsList = new ArrayList<GoodsBean>();// 需要显示出来的商品
	/**
	 * Total after rounding to two decimals; this is the value shown in tv_zongjia.
	 */
	float sum;
	private float total_price;
	private int total_num;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.good_activity_shopping_cart);
		findViews();
		setListeners();

		// At this point goodsList is still empty, so isCheckedAll returns false and the unpressed
		// icon is shown.
		if (isCheckedAll()) {
			iv_order_checked.setBackgroundResource(R.drawable.shoppingcart_press);
		} else {
			iv_order_checked.setBackgroundResource(R.drawable.shoppingcart);
		}
	}

	/**
	 * When the user is not logged in, this opens login and sends no request. Otherwise it starts
	 * the cart request and leaves the progress dialog for handleMsg to dismiss.
	 */
	public void getData() {
		if (!UserUtil.isLogin(this)) {
			UserUtil.jumpToLogin(this);
		} else {
			showProgressDialog(null, null, false);
			UserBean user = new UserDBUtils(this).getDbUserData();

			String city = null;
			CommunityBean conm = new CommunityDBUtils(this).getDbCommunityData();
			if (conm != null) {
				// Without a stored community, city stays null and cartList sends it as the text
				// "null", because of the string concatenation.
				city = "" + conm.getCity_id();
			}
			cartList(city, "" + user.getId());

			// This reflects the list as it was before the reply; handleMsg sets the icon again
			// once the cart arrives.
			if (isCheckedAll()) {
				iv_order_checked.setBackgroundResource(R.drawable.shoppingcart_press);
			} else {
				iv_order_checked.setBackgroundResource(R.drawable.shoppingcart);
			}
		}
	}

	/**
	 * The success and failure codes travel in the same map as the request fields; handleMsg reacts
	 * to CART_LIST_SUCC and CART_LIST_FAIL.
	 */
	public void cartList(String cityId, String userId) {
		Map map = new HashMap<String, String>();
		map.put("cityId", "" + cityId);
		map.put("userId", "" + userId);
		map.put("succ_code", HandlerCode.CART_LIST_SUCC);
		map.put("fail_code", HandlerCode.CART_LIST_FAIL);
		ConsoleApi.consoleProt(handler, this, 0, map, null, URLS.CART_LIST);
	}

	/**
	 * Called from TO_CHANGE_NUMBER before the local bean is updated, so the total changes at once
	 * without waiting for this reply.
	 */
	private void cartUpdateNumber(String carId, String goodNumber) {
		Map map = new HashMap<String, String>();

		map.put("id", "" + carId);
		map.put("goodsNumber", "" + goodNumber);
		map.put("succ_code", HandlerCode.CART_UPDATE_NUMBER_SUCC);
		map.put("fail_code", HandlerCode.CART_UPDATE_NUMBER_FAIL);
		ConsoleApi.consoleProt(handler, this, 0, map, null, URLS.CART_UPDATE_NUMBER);
	}

	/**
	 * ids is the comma-separated list built by deleteGoods. On success the whole cart is reloaded
	 * through getData rather than edited locally.
	 */
	public void cartDelete(String id, String userId) {
		Map map = new HashMap<String, String>();
		map.put("ids", "" + id);
		map.put("userId", "" + userId);
		map.put("succ_code", HandlerCode.CART_DELETE_SUCC);
		map.put("fail_code", HandlerCode.FAIL);
		ConsoleApi.consoleProt(handler, this, 0, map, null, URLS.CART_DELETE);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// adapter is created in findViews during onCreate, so the cart is reloaded every time the
		// screen resumes, including the first time.
		if (adapter != null) {
			getData();
		}
	}

	@Override
	public void onBackPressed() {
		exitBy2Click();
	}

	@Override
	protected void handleMsg(Message msg) {

		switch (msg.what) {
		case HandlerCode.CART_DELETE_SUCC:
			getData();
			break;
		case HandlerCode.CART_LIST_SUCC:
			allGoodsList = GsonUtil.getGoodsList(((ResultBaseBean) msg.obj).getData());
			dismissProgressDialog();

			if (allGoodsList != null) {

				// This copies into the existing list instead of replacing the reference, so the
				// adapter keeps working on the same list.
				goodsList.clear();
				goodsList.addAll(allGoodsList);
				adapter.setData(goodsList);
				// This re-applies the current mode from the button label, so a reload while
				// editing keeps rows in delete mode ("2").
				adapter.setType_("删除".equals(btn_goumai.getText().toString()) ? "2" : "1");
				adapter.notifyDataSetChanged();

				getTotalPrice();
			} else {
				goodsList.clear();
				adapter.notifyDataSetChanged();
				getTotalPrice();

			}

			if (goodsList.size() > 0) {

				lay_nodata.setVisibility(View.GONE);
				lay_go_home.setVisibility(View.GONE);

				ll_goumai_lay.setVisibility(View.VISIBLE);

				lv_goods.setVisibility(View.VISIBLE);

			} else {

				lay_nodata.setVisibility(View.VISIBLE);
				lay_go_home.setVisibility(View.VISIBLE);
				ll_goumai_lay.setVisibility(View.GONE);

				lv_goods.setVisibility(View.GONE);

			}

			if (isCheckedAll()) {
				iv_order_checked.setBackgroundResource(R.drawable.shoppingcart_press);
			} else {
				iv_order_checked.setBackgroundResource(R.drawable.shoppingcart);
			}

			break;
		case HandlerCode.CART_LIST_FAIL:

			// After the clear the list is always empty, so the empty-cart views below are shown
			// and the totals are hidden.
			dismissProgressDialog();

			goodsList.clear();
			adapter.notifyDataSetChanged();
			getTotalPrice();

			if (isCheckedAll()) {
				iv_order_checked.setBackgroundResource(R.drawable.shoppingcart_press);
			} else {
				iv_order_checked.setBackgroundResource(R.drawable.shoppingcart);
			}

			if (goodsList.size() > 0) {

				lay_nodata.setVisibility(View.GONE);
				lay_go_home.setVisibility(View.GONE);
				ll_goumai_lay.setVisibility(View.VISIBLE);
				lv_goods.setVisibility(View.VISIBLE);
			} else {

				lay_nodata.setVisibility(View.VISIBLE);
				lay_go_home.setVisibility(View.VISIBLE);
				ll_goumai_lay.setVisibility(View.GONE);
				lv_goods.setVisibility(View.GONE);

			}
			break;

		case HandlerCode.CARD_TO_GOODS_DETAIL: {
			Bundle b = new Bundle();
			if (!"".equals(msg.obj)) {
				GoodsBean goodsBean = (GoodsBean) msg.obj;
				b.putString("id", "" + goodsBean.getId());

			}

			break;
		}

		case HandlerCode.TO_CHANGE_CHECKED: {
			// The adapter sends the changed bean with its row position in arg1; it replaces that
			// slot before the totals are recomputed.
			GoodsBean goods = (GoodsBean) msg.obj;
			int position = msg.arg1;
			goodsList.set(position, goods);

			adapter.setData(goodsList);
			adapter.notifyDataSetChanged();

			if (isCheckedAll()) {
				iv_order_checked.setBackgroundResource(R.drawable.shoppingcart_press);
			} else {
				iv_order_checked.setBackgroundResource(R.drawable.shoppingcart);
			}

			getTotalPrice();

			break;
		}

		case HandlerCode.TO_CHANGE_NUMBER: {
			// arg1 is the row and arg2 the requested quantity. Nothing happens when the quantity
			// is unchanged, so repeating the same value sends no request.
			int goodsPosion = msg.arg1;
			int number = msg.arg2;
			LogUtil.showPrint("goodsPosion:" + goodsPosion + ",number" + number);

			GoodsBean good = goodsList.get(goodsPosion);
			if (good.getGoods_number() != number) {

				// The server is addressed by the cart id, not by the goods id.
				cartUpdateNumber("" + good.getCart_id(), "" + number);

				good.setGoods_number(number);

				goodsList.set(goodsPosion, good);
				adapter.setData(goodsList);
				adapter.notifyDataSetChanged();

				getTotalPrice();
			}

			break;
		}

		default:
			break;
		}
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

	@Override
	public void onRightBtnClick() {
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("购物车");
		mMyTitleView.setLeftButtonVisibility(View.INVISIBLE);
		// The right title view holds the text "编辑"/"完成", so it is resized to wrap its content.
		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mMyTitleView.iv_right
				.getLayoutParams();
		param.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
		param.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		mMyTitleView.iv_right.setLayoutParams(param);
		mMyTitleView.setRightButtonVisibility(View.VISIBLE);

		lv_goods = (ListView) findViewById(R.id.lv_goods);
		tv_edite = mMyTitleView.iv_right;
		tv_edite.setText("编辑");

		tv_zongjia = (TextView) findViewById(R.id.tv_zongjia);
		tv_check_all = (TextView) findViewById(R.id.tv_check_all);
		tv_peisongfei = (TextView) findViewById(R.id.tv_peisongfei);
		iv_order_checked = (ImageView) findViewById(R.id.iv_order_checked);
		btn_goumai = (Button) findViewById(R.id.btn_goumai);

		lay_bottom_price = (LinearLayout) findViewById(R.id.lay_bottom_price);

		// The adapter starts in type "1", the normal mode, and gets the handler so row actions
		// come back as messages.
		adapter = new CartGoodlistAdapter(this, "1", handler);

		lv_goods.setAdapter(adapter);

		lay_nodata = findViewById(R.id.lay_nodata);
		lay_go_home = findViewById(R.id.lay_go_home);
		ll_goumai_lay = findViewById(R.id.ll_goumai_lay);

	}

	@Override
	protected void setListeners() {
		tv_edite.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The title text is the edit state. The matching button labels "删除" and "立即支付" are
				// read by onClick and by CART_LIST_SUCC, so these strings must stay consistent.
				if (tv_edite.getText().equals("编辑")) {
					tv_edite.setText("完成");
					adapter.setType_("2");
					adapter.notifyDataSetChanged();
					btn_goumai.setText("删除");

				} else {
					tv_edite.setText("编辑");
					adapter.setType_("1");
					adapter.notifyDataSetChanged();
					btn_goumai.setText("立即支付");

				}
			}
		});

		tv_zongjia.setOnClickListener(this);
		tv_check_all.setOnClickListener(this);
		iv_order_checked.setOnClickListener(this);
		btn_goumai.setOnClickListener(this);
		lay_go_home.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_order_checked:
		case R.id.tv_check_all:
			// This toggles the selection. For example, with 3 items of which 2 are checked, all 3
			// become checked; only a fully checked list gets cleared.
			if (isCheckedAll()) {
				casleAll();
				iv_order_checked.setBackgroundResource(R.drawable.shoppingcart);
			} else {
				checkAll();
				iv_order_checked.setBackgroundResource(R.drawable.shoppingcart_press);
			}
			getTotalPrice();
			break;
		case R.id.btn_goumai:
			if ("删除".equals(btn_goumai.getText().toString())) {
				deleteGoods();
			} else {
				goumai();
			}
			break;
		case R.id.lay_go_home:
			// The message goes to TabsActivity's static handler only when one is set; otherwise
			// the tap does nothing.
			if(TabsActivity.handler_ != null){
				Message msg = TabsActivity.handler_.obtainMessage(213);
				msg.arg1 = 0;
				msg.sendToTarget();
			}
			break;

		default:
			break;
		}

	}

	/**
	 * This mutates the shared beans in place and then refreshes the adapter.
	 */
	public void checkAll() {

		if (goodsList != null) {
			for (int i = 0; i < goodsList.size(); i++) {
				GoodsBean goods = goodsList.get(i);
				goods.setChecked(true);
			}
			adapter.setData(goodsList);
			adapter.notifyDataSetChanged();
		}
	}

	public void casleAll() {
		if (goodsList != null) {
			for (int i = 0; i < goodsList.size(); i++) {
				GoodsBean goods = goodsList.get(i);
				goods.setChecked(false);
			}

			adapter.setData(goodsList);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * An empty list counts as not all checked, so an empty cart shows the unpressed icon. The loop
	 * stops at the first unchecked item.
	 */
	public boolean isCheckedAll() {
		boolean flag = false;
		if (goodsList == null || goodsList.size() == 0) {
			return flag;
		}

		for (int i = 0; i < goodsList.size(); i++) {
			GoodsBean goods = goodsList.get(i);
			if (!goods.isChecked()) {
				return flag;
			}
		}
		flag = true;
		return flag;

	}

	/**
	 * Subtotal is price × quantity summed over checked items with a positive quantity. The fee is
	 * charged only when that subtotal is at most the stored threshold and at least one unit is
	 * counted. Example: threshold 50 and fee 5; two checked units at 12.5 give 25 + 5 = 30, shown
	 * as "配送费:￥5.0". A subtotal of 60 is free, and exactly 50 still pays, since the test is
	 * strict.
	 */
	public void getTotalPrice() {
		if (goodsList != null) {

			total_price = 0;
			total_num = 0;
			sum = 0;
			peisongfei_ = 0;

			if (goodsList.size() > 0) {

				for (int i = 0; i < goodsList.size(); i++) {
					GoodsBean goods = goodsList.get(i);
					if (goods.getGoods_number() > 0 && goods.isChecked()) {
						total_price += goods.getGood_price() * goods.getGoods_number();
						total_num += goods.getGoods_number();

					}
				}

				CommonParameterBean comm = new CommonParamsDBUtils(this).getDbCommunityData();
				// Without stored common parameters the total is shown without a delivery fee and
				// the fee label keeps its earlier text.
				if (comm == null) {
					showToastMsg("未获取到配送费信息");
					tv_zongjia.setVisibility(View.VISIBLE);
					// Example of the rounding: 19.999 × 100 = 1999.9 rounds to 2000, which is
					// shown as 20.0.
					sum = (Math.round(total_price * 100)) / (float) 100;// 四舍五入，保留两位小数
					tv_zongjia.setText("合计：￥" + sum);
					return;
				}
				float peisongfee = comm.getPeisong_fee();
				float peis = comm.getPeisong();
				// With nothing checked, total_num is 0, so the fee is waived and the total shows
				// 0.0.
				if (total_price > peis || total_num == 0) {
					peisongfei_ = 0;
				} else {
					peisongfei_ = peisongfee;
					total_price = total_price + peisongfei_;
				}

				if (peisongfei_ == 0) {
					tv_peisongfei.setText("配送费:免费");
				} else {
					tv_peisongfei.setText("配送费:￥" + peisongfei_);
				}

				tv_peisongfei.setVisibility(View.VISIBLE);
				tv_zongjia.setVisibility(View.VISIBLE);

			} else {

				// For an empty list the labels are hidden, but the text below is still set to 0.0.
				tv_peisongfei.setVisibility(View.GONE);
				tv_zongjia.setVisibility(View.GONE);
			}

			sum = (Math.round(total_price * 100)) / (float) 100;// 四舍五入，保留两位小数
			tv_zongjia.setText("合计：￥" + sum);

		}
	}

	/**
	 * Cart ids of checked rows are joined with commas, so ids 7 and 9 give "7,9". Checked rows
	 * with quantity 0 are included here, unlike in goumai. If nothing is checked, a toast is shown
	 * and no request is sent.
	 */
	public void deleteGoods() {
		if (goodsList != null) {

			String deleteId = "";
			for (int i = 0; i < goodsList.size(); i++) {
				GoodsBean goods = goodsList.get(i);
				if (goods.isChecked()) {
					if (StringUtil.isNullOrEmpty(deleteId)) {
						deleteId = deleteId + goods.getCart_id();
					} else {
						deleteId = deleteId + "," + goods.getCart_id();
					}
				}
			}

			if (StringUtil.isNullOrEmpty(deleteId)) {
				showToastMsg("请勾选您要删除的商品");
			} else {

				showProgressDialog();
				UserBean user = new UserDBUtils(this).getDbUserData();
				cartDelete(deleteId, "" + user.getId());
			}
		}
	}

	/**
	 * Only checked rows with a positive quantity are collected. They are wrapped in a
	 * GoodsListResp and passed as a Serializable, together with type "1", to AddOrderActivity. If
	 * none qualify, a toast is shown instead.
	 */
	public void goumai() {

		if (goodsList != null) {
			List<GoodsBean> goodTemList = new ArrayList<GoodsBean>();

			for (int i = 0; i < goodsList.size(); i++) {
				GoodsBean goods = goodsList.get(i);
				if (goods.isChecked() && goods.getGoods_number() > 0) {

					goodTemList.add(goods);
				}
			}

			if (goodTemList.size() == 0) {
				showToastMsg("请选择要购买的商品");
			} else {
				GoodsListResp resp = new GoodsListResp();
				resp.setData(goodTemList);
				Intent intent = new Intent();
				intent.setClass(this, AddOrderActivity.class);
				Bundle b = new Bundle();
				b.putString("type", "1");
				b.putSerializable("list", resp);

				intent.putExtras(b);

				startActivity(intent);
			}
		}

	}
}
