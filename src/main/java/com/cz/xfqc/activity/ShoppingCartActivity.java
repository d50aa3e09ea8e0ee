/*
 * Shows the signed-in user's shopping cart and lets them pick items, change quantities, delete
 * items or go on to order. Each resume asks GoodsApi for the cart list with the shared handler.
 * handleMsg receives the result, copies it into goodsList, pushes it into CartGoodlistAdapter and
 * recomputes the total. The adapter gets the same handler, and handleMsg also serves the
 * item-replace, quantity-change and detail-open messages. The title's right view switches between
 * buy mode (type "1") and edit mode (type "2"). The bottom button reads its own text to decide
 * whether to delete or to buy.
 */
package com.cz.xfqc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.goods.GoodsDetailsActivity;
import com.cz.xfqc.activity.order.AddOrderActivity;
import com.cz.xfqc.adapter.CartGoodlistAdapter;
import com.cz.xfqc.api.GoodsApi;
import com.cz.xfqc.bean.CommunityBean;
import com.cz.xfqc.bean.ContentBean;
import com.cz.xfqc.bean.GoodsBean;
import com.cz.xfqc.bean.GoodsListResp;
import com.cz.xfqc.bean.UserBean;
import com.cz.xfqc.db.CommunityDBUtils;
import com.cz.xfqc.db.ShareDBUtils;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.LogUtil;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.util.UserUtil;
import com.cz.xfqc.widget.MyTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the title's left and right listeners and a shared click listener for the select-all
 * views and the bottom button.
 */
public class ShoppingCartActivity extends BaseActivity implements MyTitleView.LeftBtnListener, MyTitleView.RightBtnListener,
		View.OnClickListener {
	private MyTitleView mMyTitleView;
	private ListView lv_goods;
	private TextView tv_edite, tv_zongjia, tv_check_all, tv_peisongfei;
	private ImageView iv_order_checked;
	private Button btn_goumai;
	/**
	 * Backing list given to the adapter; item check flags live on these beans, so select-all,
	 * totals, delete and buy all read from here.
	 */
	private List<GoodsBean> goodsList = new ArrayList<GoodsBean>();
	private LinearLayout lay_bottom_price;
	private CartGoodlistAdapter adapter;
	/***
	 * 配送费
	 ****/
	private float peisongfei_ = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// findViews must run before setListeners, because setListeners attaches handlers to views
		// that findViews looks up.
		setContentView(R.layout.activity_shopping_cart);
		findViews();
		setListeners();

		// goodsList is still empty here, so isCheckedAll returns false and the icon starts
		// unchecked.
		if (isCheckedAll()) {
			iv_order_checked.setBackgroundResource(R.drawable.shoppingcart_press);
		} else {
			iv_order_checked.setBackgroundResource(R.drawable.shoppingcart);
		}

	}

	/**
	 * Requests the cart for the stored user and community city; the list comes back later through
	 * handleMsg, not as a return value.
	 */
	public void getData() {
		if (!UserUtil.isLogin(this)) {
			UserUtil.jumpToLogin(this);
		}else{
			showProgressDialog(null, null, false);
			UserBean user = new UserDBUtils(this).getDbUserData();
			CommunityBean conm = new CommunityDBUtils(this).getDbCommunityData();
			GoodsApi.cartList(handler, ShoppingCartActivity.this, conm.getCity_id() + "", user.getId() + "",
					URLS.CART_LIST);
			if (isCheckedAll()) {
				iv_order_checked.setBackgroundResource(R.drawable.shoppingcart_press);
			} else {
				iv_order_checked.setBackgroundResource(R.drawable.shoppingcart);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// adapter is set in findViews during onCreate, so this also runs on the first resume and
		// reloads the cart each time the screen returns.
		if (adapter != null) {
			getData();
		}
	}

	@Override
	public void onBackPressed() {
		exitBy2Click();
	}

	/**
	 * Last list delivered by message 7125; its items are copied into goodsList rather than shown
	 * directly.
	 */
	private List<GoodsBean> allGoodsList;

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		// Message 7121 simply reloads the cart from the server.
		case 7121:
			getData();
			break;
		case 7125:
			allGoodsList = (List<GoodsBean>) msg.obj;
			dismissProgressDialog();
			if (allGoodsList != null) {
				goodsList.clear();
				goodsList.addAll(allGoodsList);
				adapter.setData(goodsList);
				// The mode is read back from the bottom button's text, so a refresh while editing
				// keeps the adapter in edit mode.
				adapter.setType_("删除".equals(btn_goumai.getText().toString()) ? "2" : "1");
				adapter.notifyDataSetChanged();
				getTotalPrice();
			} else {
				goodsList.clear();
				adapter.notifyDataSetChanged();
				getTotalPrice();
			}
			if (isCheckedAll()) {
				iv_order_checked.setBackgroundResource(R.drawable.shoppingcart_press);
			} else {
				iv_order_checked.setBackgroundResource(R.drawable.shoppingcart);
			}
			break;
		// Message 7126 empties the cart the same way as a null list.
		case 7126:
			dismissProgressDialog();
			goodsList.clear();
			adapter.notifyDataSetChanged();
			getTotalPrice();

			if (isCheckedAll()) {
				iv_order_checked.setBackgroundResource(R.drawable.shoppingcart_press);
			} else {
				iv_order_checked.setBackgroundResource(R.drawable.shoppingcart);
			}
			break;
		// Replaces the bean at arg1 with the one in obj, then refreshes the select-all icon and
		// the total, since the item's check state may have changed.
		case 8015:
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
		// arg1 is the list position and arg2 the new quantity; nothing happens if the quantity is
		// unchanged.
		case 8018:
			int goodsPosion = msg.arg1;
			int number = msg.arg2;
			LogUtil.showPrint("goodsPosion:" + goodsPosion + ",number" + number);
			GoodsBean good = goodsList.get(goodsPosion);
			if (good.getGood_number() != number) {
				// The server call is sent, but the local bean and total are updated at once
				// without waiting for its reply.
				GoodsApi.cartUpdateNumber(handler, ShoppingCartActivity.this, good.getCart_id() + "", number + "",
						URLS.CART_UPDATE_NUMBER);
				good.setGood_number(number);
				goodsList.set(goodsPosion, good);
				adapter.setData(goodsList);
				adapter.notifyDataSetChanged();
				getTotalPrice();
			}
			break;
		case 7165:
			Bundle b = new Bundle();
			// An obj equal to the empty string means there is no item to open, so no navigation
			// happens.
			if (!"".equals(msg.obj)) {
				GoodsBean goodsBean = (GoodsBean) msg.obj;
				b.putString("id", goodsBean.getId() + "");
				jumpToPage(GoodsDetailsActivity.class, b, false);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("购物车");
		// The left button is hidden, so onLeftBtnClick only runs if another screen makes it
		// visible.
		mMyTitleView.setLeftButtonVisibility(View.INVISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_black);
		mMyTitleView.setRightButtonVisibility(View.VISIBLE);

		lv_goods = (ListView) findViewById(R.id.lv_goods);
		// The edit toggle is the title view's right view itself, not a view from this layout.
		tv_edite = mMyTitleView.iv_right;
		tv_edite.setText("编辑");
		tv_zongjia = (TextView) findViewById(R.id.tv_zongjia);
		tv_check_all = (TextView) findViewById(R.id.tv_check_all);
		tv_peisongfei = (TextView) findViewById(R.id.tv_peisongfei);
		iv_order_checked = (ImageView) findViewById(R.id.iv_order_checked);
		btn_goumai = (Button) findViewById(R.id.btn_goumai);
		lay_bottom_price = (LinearLayout) findViewById(R.id.lay_bottom_price);
		// The adapter starts in buy mode ("1") and is handed the activity's handler.
		adapter = new CartGoodlistAdapter(this, "1", handler);
		lv_goods.setAdapter(adapter);
	}

	protected void setListeners() {
		tv_edite.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (tv_edite.getText().equals("编辑")) {
					tv_edite.setText("完成");
					adapter.setType_("2");
					adapter.notifyDataSetChanged();
					btn_goumai.setText("删除");
					// In edit mode the total and delivery fee are hidden, and the bottom button's
					// label becomes the one onClick treats as delete.
					tv_zongjia.setVisibility(View.INVISIBLE);
					tv_peisongfei.setVisibility(View.INVISIBLE);
				} else {
					tv_edite.setText("编辑");
					adapter.setType_("1");
					adapter.notifyDataSetChanged();
					btn_goumai.setText("立即支付");
					tv_zongjia.setVisibility(View.VISIBLE);
					tv_peisongfei.setVisibility(View.VISIBLE);
				}
			}
		});
		tv_zongjia.setOnClickListener(this);
		tv_check_all.setOnClickListener(this);
		iv_order_checked.setOnClickListener(this);
		btn_goumai.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both the icon and the text toggle select-all; the total is recomputed because it only
		// counts checked items.
		case R.id.iv_order_checked:
		case R.id.tv_check_all:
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

		default:
			break;
		}
	}

	/**
	 * Marks every item checked and redraws the list; the caller sets the icon and the total.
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

	/**
	 * Clears every item's check flag; the counterpart of checkAll.
	 */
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
	 * Returns false for an empty list, so an empty cart never shows the icon as checked; otherwise
	 * it returns true only if every item is checked.
	 */
	public boolean isCheckedAll() {
		if (goodsList == null || goodsList.size() == 0)
			return false;
		for (int i = 0; i < goodsList.size(); i++) {
			GoodsBean goods = goodsList.get(i);
			if (!goods.isChecked()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * total_price ends up holding the goods total plus any delivery fee, and total_num the count
	 * of checked units.
	 */
	private float total_price;
	private int total_num;
	float sum;

	/**
	 * Only items that are checked and have a positive quantity are summed. Delivery is free only
	 * when nothing is checked or the goods total is strictly above the threshold. With threshold 50 and fee 5, goods of
	 * 30 give 35, and goods of exactly 50 give 55.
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
					// now_price is parsed with Float.parseFloat, which throws
					// NumberFormatException if the text is not a number.
					if (goods.getGood_number() > 0 && goods.isChecked()) {
						total_price = total_price + Float.parseFloat(goods.getNow_price())
								* goods.getGood_number();
						total_num = total_num + goods.getGood_number();
					}
				}
				/*** 计算配送费 *****/
				ContentBean comm = new ShareDBUtils(context_).getDbContentData();
				float peisongfee = comm.getPeisong_fee();
				float peis = comm.getPeisong();
				if (total_price > peis || total_num == 0) {
					peisongfei_ = 0;
				} else {
					peisongfei_ = peisongfee;
					// The fee is added into total_price, so the shown total already includes
					// delivery.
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
				// An empty cart hides both labels, but the total text below is still set, to
				// "0.0".
				tv_peisongfei.setVisibility(View.GONE);
				tv_zongjia.setVisibility(View.GONE);
			}
			// Rounds to two decimals, e.g. 12.346 becomes 1234.6 × 100, which rounds to 1235 and
			// gives 12.35.
			sum = (float) Math.round(total_price * 100) / 100;
			tv_zongjia.setText("合计：￥" + sum);
		}
	}

	public void deleteGoods() {
		if (goodsList != null) {
			// Builds a comma-joined list of checked cart ids, e.g. checked ids 3 and 7 give "3,7".
			// Unlike goumai, items with zero quantity are included.
			String deleteId = "";
			for (int i = 0; i < goodsList.size(); i++) {
				GoodsBean goods = goodsList.get(i);
				if (goods.isChecked()) {
					if (StringUtil.isNullOrEmpty(deleteId)) {
						deleteId += goods.getCart_id();
					} else {
						deleteId += "," + goods.getCart_id();
					}
				}
			}
			if (StringUtil.isNullOrEmpty(deleteId)) {
				showToastMsg("请勾选您要删除的商品");
				return;
			}
			showProgressDialog();
			UserBean user = new UserDBUtils(context_).getDbUserData();
			GoodsApi.cartDelete(handler, ShoppingCartActivity.this, deleteId, user.getId() + "", URLS.CART_DELETE);
		}
	}

	/**
	 * Sends only items that are checked and have a positive quantity to AddOrderActivity, wrapped
	 * in a GoodsListResp as the serializable "list" extra with type "1".
	 */
	public void goumai() {
		if (goodsList != null) {
			List<GoodsBean> goodTemList = new ArrayList<GoodsBean>();
			for (int i = 0; i < goodsList.size(); i++) {
				GoodsBean goods = goodsList.get(i);
				if (goods.isChecked() && goods.getGood_number() > 0) {
					goodTemList.add(goods);
				}
			}
			if (goodTemList.size() == 0) {
				showToastMsg("请选择要购买的商品");
				return;
			}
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

	/**
	 * Left empty; the edit toggle is attached straight to the title's right view in setListeners.
	 */
	@Override
	public void onRightBtnClick() {
	}
}
