/*
 * Shows the bottom action bar of a goods detail screen and routes its buttons. setGood records the
 * goods' default type and price and shows the bar for that type: cart, buy now, or group buy. The
 * collect icon sends ConsoleApi requests whose success and fail codes come back to handleMsg,
 * which closes the host BaseActivity's progress dialog and asks again for the collect state. The
 * cart, buy, original-price and open-group buttons set type_, may temporarily rewrite the goods'
 * type and price, and open GoodsStandardPopupWindow through getGoodsStandard, whose dismiss
 * listener puts the saved defaults back. The open-group path also needs setActivityHanlder_ so it
 * can hand off to sharing.
 */
package com.cz.xfqc.activity.good;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.TabsActivity;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.activity.BaseFragment;
import com.cz.xfqc.activity.TWActivity;
import com.cz.xfqc.activity.account.registerorlogin.LoginAndRegisterActivity;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.CommonParameterBean;
import com.cz.xfqc.bean.CommunityBean;
import com.cz.xfqc.bean.GoodPersonBean;
import com.cz.xfqc.bean.GoodsBean;
import com.cz.xfqc.bean.GoodsListResp;
import com.cz.xfqc.bean.GoodsStandard;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.CommonParamsDBUtils;
import com.cz.xfqc.db.CommunityDBUtils;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.popwin.GoodsStandardPopupWindow;
import com.cz.xfqc.util.UserUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodDetailBottomFragment extends BaseFragment implements OnClickListener {
	private View rl_bottom, rl_bottom_tuangou;
	private Button btn_goods_cart, btn_gooods_buy;
	private View lay_goods_cart, lay_goods_buy, lay_home, lay_wanfa, lay_yuanjia_mai, lay_kaituan;
	private TextView tv_yuan_price, tv_tuan_price;

	/**
	 * Goods id given by newInstance; isGoodCollect and goodCollect send nothing while it is null.
	 */
	private String gooodId;

	/**
	 * Handler of the host activity; the open-group button posts TO_SHARE to it when the user
	 * already leads a group for this goods.
	 */
	private Handler activityHanlder_;

	ImageView iv_goods_collect;

	private boolean isCollect = false;

	private List<GoodsStandard> standards;// 商品的规格

	/**
	 * Popup mode that each button sets just before getGoodsStandard passes it to
	 * GoodsStandardPopupWindow.
	 */
	private int type_;

	private Context context;

	private GoodsBean good;
	/**
	 * Together with good_price, the snapshot that the popup's dismiss listener writes back into
	 * good, so a temporary override such as the original-price mode does not outlive the popup.
	 */
	private int good_type;// 默认商品类型
	private String good_price;// 默认商品价格

	/**
	 * Stores only the id; the goods object arrives later through setGood.
	 */
	public static GoodDetailBottomFragment newInstance(String goodId) {
		GoodDetailBottomFragment newFragment = new GoodDetailBottomFragment();
		newFragment.setGoodId(goodId);
		return newFragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public int getType_() {
		return type_;
	}

	public void setType_(int type_) {
		this.type_ = type_;
	}

	public String getGoodId() {
		return gooodId;
	}

	public void setGoodId(String goodId) {
		this.gooodId = goodId;
	}

	public GoodsBean getGood() {
		return good;
	}

	/**
	 * A null goods is ignored and keeps the previous defaults; showWhat does nothing until
	 * onCreateView has found the views, because it checks rl_bottom first.
	 */
	public void setGood(GoodsBean good) {
		this.good = good;
		if (good != null) {
			good_type = good.getType();
			good_price = good.getNow_price();
			showWhat();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.context = getActivity();

		View v = inflater.inflate(R.layout.good_fragment_goods_bottom, container, false);
		// findViews must run before setListeners, which attaches listeners to the fields it fills.
		findViews(v);
		setListeners();
		// Starts the collect-state request; the icon changes only when handleMsg gets the reply.
		isGoodCollect();
		return v;
	}

	/**
	 * Picks the bar by goods type: 1 shows only the cart button, 3 only the buy button, 2 the
	 * group-buy bar with the old and current prices, and any other type leaves visibility
	 * unchanged; a stock of 0 greys out the active button, makes it unclickable and labels it sold
	 * out.
	 */
	public void showWhat() {
		if (rl_bottom != null) {
			if (good.getType() == 1) {
				rl_bottom.setVisibility(View.VISIBLE);
				rl_bottom_tuangou.setVisibility(View.GONE);
				lay_goods_buy.setVisibility(View.GONE);
				lay_goods_cart.setVisibility(View.VISIBLE);
				if (good.getStore_num() == 0) {
					btn_goods_cart.setText("已售完");
					btn_goods_cart.setClickable(false);
					btn_goods_cart.setBackgroundResource(R.drawable.shape_bg_border_bg);
					btn_goods_cart.setTextColor(ColorStateList.valueOf(context.getResources().getColor(R.color.text_gray)));
				} else {
					btn_goods_cart.setText("加入购物车");
					btn_goods_cart.setClickable(true);
					btn_goods_cart.setBackgroundResource(R.color.bg_FF722C);
					btn_goods_cart.setTextColor(Color.WHITE);
				}
			} else if (good.getType() == 3) {
				rl_bottom.setVisibility(View.VISIBLE);
				rl_bottom_tuangou.setVisibility(View.GONE);
				lay_goods_buy.setVisibility(View.VISIBLE);
				lay_goods_cart.setVisibility(View.GONE);
				if (good.getStore_num() == 0) {
					btn_gooods_buy.setText("已售完");
					btn_gooods_buy.setClickable(false);
					btn_gooods_buy.setBackgroundResource(R.drawable.shape_bg_border_bg);
					btn_gooods_buy.setTextColor(ColorStateList.valueOf(context.getResources().getColor(R.color.text_gray)));
				} else {
					btn_gooods_buy.setText("立即购买");
					btn_gooods_buy.setClickable(true);
					btn_gooods_buy.setBackgroundResource(R.color.main);
					btn_gooods_buy.setTextColor(Color.WHITE);
				}
			} else if (good.getType() == 2) {
				rl_bottom.setVisibility(View.GONE);
				rl_bottom_tuangou.setVisibility(View.VISIBLE);
				// Appending "" turns whatever the price getter returns into text.
				tv_yuan_price.setText(good.getOld_price() + "");
				tv_tuan_price.setText(good.getNow_price() + "");
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void setListeners() {
		iv_goods_collect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Logged-out taps go to login; otherwise goodCollect runs on both branches and the
				// icon is redrawn from the server reply.
				if (!UserUtil.isLogin(getActivity())) {
					UserUtil.jumpToLogin(getActivity());
				} else {
					if (isCollect) {
						goodCollect();
					} else {
						goodCollect();
					}
				}
			}
		});
		btn_goods_cart.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!UserUtil.isLogin(getActivity())) {
					UserUtil.jumpToLogin(getActivity());
				} else {
					if (null != good) {
						// Cart mode first reloads the saved defaults from the goods as they are
						// now, then opens the popup with type_ 0.
						type_ = 0;
						good_type = good.getType();
						good_price = good.getNow_price();
						good.setType(good_type);
						good.setNow_price(good_price);
						getGoodsStandard();
					}

				}

			}
		});
		btn_gooods_buy.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!UserUtil.isLogin(getActivity())) {
					UserUtil.jumpToLogin(getActivity());
				} else {
					if (null != good) {
						// Buy mode writes the saved defaults back into the goods before opening
						// the popup with type_ 1.
						type_ = 1;
						good.setType(good_type);
						good.setNow_price(good_price);
						getGoodsStandard();
					}

				}
			}
		});
		lay_home.setOnClickListener(this);
		lay_wanfa.setOnClickListener(this);
		lay_yuanjia_mai.setOnClickListener(this);
		lay_kaituan.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lay_home:
			Bundle bundle = new Bundle();
			bundle.putInt("index_", 0);
			Intent intentH = new Intent();
			intentH.putExtras(bundle);
			intentH.setClass(context, TabsActivity.class);
			context.startActivity(intentH);
			// Also sets the static tab index, so TabsActivity can see tab 0 as well as the intent
			// extra.
			TabsActivity.index_ = 0;
			break;

		case R.id.lay_wanfa:
			// Opens the buying-rules page in TWActivity from the cached common parameters; nothing
			// happens when they or their buy_play URL are missing.
			CommonParameterBean parameterBean = new CommonParamsDBUtils(getActivity()).getDbCommunityData();
			if (null != parameterBean && null != parameterBean.getBuy_play()) {
				Bundle b = new Bundle();
				b.putString("title", "购物");
				b.putInt("type", 1);
				b.putString("url", parameterBean.getBuy_play());
				Intent intent1 = new Intent();
				intent1.putExtras(b);
				intent1.setClass(context, TWActivity.class);
				context.startActivity(intent1);
			}
			break;

		case R.id.lay_yuanjia_mai:
			if (UserUtil.isLogin(context)) {
				// * type:当前商品类型 1.普通商品 2.团购商品
				good.setType(1);
				// * type_:商品规格弹出框类型，0.加入购物车 1.立即购买 2.开团
				type_ = 2;
				// Original-price purchase presents the goods as ordinary type 1 at its old price,
				// so the popup treats a group goods as a normal sale; getGoodsStandard's dismiss
				// listener restores the type and price.
				good.setType(1);
				good.setNow_price(good.getOld_price());
				getGoodsStandard();
			} else {
				Intent intent = new Intent();
				intent.setClass(context, LoginAndRegisterActivity.class);
				context.startActivity(intent);
			}
			break;

		case R.id.lay_kaituan:
			if (UserUtil.isLogin(context)) {
				if (good != null) {
					// The current user is read from the local database, and its id is compared
					// with each group's leader and members.
					UserBean user = new UserDBUtils(context).getDbUserData();
					boolean in_kaituan = false;// 是否已在团里
					if (good.getGood_person_beans() != null) {
						// Each entry is a group led by getUser_id with members in its own list: if
						// the user leads one, sharing is triggered and nothing else runs; if the
						// user is a member of one, the search stops. For example, with a group led
						// by 5 that has member 7, user 5 is sent to sharing and user 7 gets the
						// already-joined toast.
						for (GoodPersonBean perKaituan : good.getGood_person_beans()) {
							if (perKaituan.getUser_id() == user.getId()) {
								Message msg = activityHanlder_.obtainMessage(HandlerCode.TO_SHARE);
								msg.sendToTarget();
								return;
							}
							if (perKaituan.getGood_person_beans() != null) {
								for (GoodPersonBean cantuanren : perKaituan.getGood_person_beans()) {
									if (cantuanren.getUser_id() == user.getId()) {
										in_kaituan = true;
										break;
									}
								}
								if (in_kaituan) {
									break;
								}
							}
						}

						if (in_kaituan) {
							Toast.makeText(context, "您已经参过团，不能重复开团哦~", Toast.LENGTH_SHORT).show();
							return;
						}
						// Refuses when more than 5 groups exist: 6 existing groups shows the
						// toast, while 5 still allows a new one.
						if (good.getGood_person_beans().size() > 5) {
							Toast.makeText(context, "超出开团数量，请参加别人的团", Toast.LENGTH_SHORT).show();
							return;
						}
					}
					
					GoodsListResp list = new GoodsListResp();
					// A new group is opened for quantity 1 with group_type "1" and the default
					// type and price, in popup mode 2.
					good.setGood_number(1);
					good.setGroup_type("1");
					// * type:当前商品类型 1.普通商品 2.团购商品
					good.setType(good_type);
					good.setNow_price(good_price);
					// * type_:商品规格弹出框类型，0.加入购物车 1.立即购买 2.开团
					type_ = 2;
					getGoodsStandard();
				}
			} else {
				Intent intent = new Intent();
				intent.setClass(context, LoginAndRegisterActivity.class);
				context.startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	protected void findViews(View view) {
		iv_goods_collect = (ImageView) view.findViewById(R.id.iv_goods_collect);
		btn_goods_cart = (Button) view.findViewById(R.id.iv_goods_cart);
		btn_gooods_buy = (Button) view.findViewById(R.id.iv_gooods_buy);
		rl_bottom = view.findViewById(R.id.rl_bottom);
		rl_bottom_tuangou = view.findViewById(R.id.rl_bottom_tuangou);
		lay_goods_cart = view.findViewById(R.id.lay_goods_cart);
		lay_goods_buy = view.findViewById(R.id.lay_goods_buy);

		lay_home = view.findViewById(R.id.lay_home);
		lay_wanfa = view.findViewById(R.id.lay_wanfa);
		lay_yuanjia_mai = view.findViewById(R.id.lay_yuanjia_mai);
		lay_kaituan = view.findViewById(R.id.lay_kaituan);
		tv_yuan_price = (TextView) view.findViewById(R.id.tv_yuan_price);
		tv_tuan_price = (TextView) view.findViewById(R.id.tv_tuan_price);

	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case HandlerCode.GET_GOODS_COLLECT_SUCC:// 收藏商品
			ResultBaseBean result12 = (ResultBaseBean) msg.obj;
			((BaseActivity) getActivity()).dismissProgressDialog();
			if (msg.obj != null) {
				showToastMsg(result12.getDesc().toString());
			}
			// After a collect reply, success or failure, the state is queried again so the icon
			// matches the server.
			isGoodCollect();
			break;
		case HandlerCode.GET_GOODS_COLLECT_FAIL:
			((BaseActivity) getActivity()).dismissProgressDialog();
			if (msg.obj != null) {
				showToastMsg(msg.obj.toString());
			}
			isGoodCollect();
			break;

		case HandlerCode.GET_GOODS_DIS_COLLECT_SUCC:
			((BaseActivity) getActivity()).dismissProgressDialog();
			if (msg.obj != null) {
				showToastMsg(msg.obj.toString());
			}
			isGoodCollect();
			break;
		case HandlerCode.GET_GOODS_DIS_COLLECT_FAIL:
			((BaseActivity) getActivity()).dismissProgressDialog();
			if (msg.obj != null) {
				showToastMsg(msg.obj.toString());
			}
			break;

		case HandlerCode.GET_GOODS_IS_COLLECT_SUCC:// 判断是否收藏商品
			ResultBaseBean result1 = (ResultBaseBean) msg.obj;
			((BaseActivity) getActivity()).dismissProgressDialog();
			// Data "1" shows the pressed icon and anything else shows the normal one; both
			// branches make the icon clickable again after goodCollect disabled it.
			if ("1".equals(result1.getData())) {
				iv_goods_collect.setClickable(true);
				iv_goods_collect.setImageResource(R.drawable.goods_collect_press);
			} else {// 没有收藏该商品
				iv_goods_collect.setClickable(true);
				iv_goods_collect.setImageResource(R.drawable.goods_collect);
			}
			break;
		case HandlerCode.GET_GOODS_IS_COLLECT_FAIL:// 没有收藏该商品
			isCollect = false;
			((BaseActivity) getActivity()).dismissProgressDialog();
			iv_goods_collect.setClickable(true);
			iv_goods_collect.setImageResource(R.drawable.goods_collect);
			break;

		case HandlerCode.GET_GOOD_STANDARD_SUCC:
			((BaseActivity) getActivity()).dismissProgressDialog();
			// A reply carrying a standards list opens another popup in the current type_ mode; a
			// null list opens nothing.
			standards = (List<GoodsStandard>) msg.obj;

			if (null != standards) {
				GoodsStandardPopupWindow pop = new GoodsStandardPopupWindow(getActivity(), handler, good, type_);
				pop.showAtLocation((View) getActivity().findViewById(R.id.good_detail), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				pop.update();
			}
			break;
		case HandlerCode.GET_GOOD_STANDARD_FAIL:
			((BaseActivity) getActivity()).dismissProgressDialog();
			break;

		default:
			break;
		}
	}

	/**
	 * 判断是否收藏商品
	 */
	public void isGoodCollect() {
		// Runs only with a goods id and a logged-in user; cityId is sent only when a community is
		// cached, and the success and fail codes tell ConsoleApi which messages to post back to
		// handleMsg.
		if (gooodId != null && UserUtil.isLogin(getActivity())) {
			UserBean bean = new UserDBUtils(getActivity()).getDbUserData();
			CommunityBean community = new CommunityDBUtils(context).getDbCommunityData();
			Map<String, Object> params = new HashMap<String, Object>();
			if (community != null) {
				params.put("cityId", community.getCity_id());
			}
			params.put("userId", bean.getId() + "");
			params.put("targetId", gooodId + "");
			params.put("type", "1");
			params.put("succ_code", HandlerCode.GET_GOODS_IS_COLLECT_SUCC);
			params.put("fail_code", HandlerCode.GET_GOODS_IS_COLLECT_FAIL);
			ConsoleApi.consoleProt(handler, context, 0, params, null, URLS.GOODS_IS_COLLECT);
		}
	}

	/**
	 * 收藏商品
	 */
	public void goodCollect() {
		if (gooodId != null && UserUtil.isLogin(getActivity())) {
			UserBean bean = new UserDBUtils(getActivity()).getDbUserData();
			((BaseActivity) getActivity()).showProgressDialog();
			// The icon stays disabled until an is-collect reply in handleMsg makes it clickable
			// again, which blocks repeated taps while a request is in flight.
			iv_goods_collect.setClickable(false);

			CommunityBean community = new CommunityDBUtils(context).getDbCommunityData();

			Map<String, Object> params = new HashMap<String, Object>();
			if (community != null) {
				params.put("cityId", community.getCity_id());
			}

			params.put("userId", bean.getId() + "");
			params.put("targetId", gooodId + "");
			params.put("type", "1");
			params.put("succ_code", HandlerCode.GET_GOODS_COLLECT_SUCC);
			params.put("fail_code", HandlerCode.GET_GOODS_COLLECT_FAIL);
			ConsoleApi.consoleProt(handler, context, 0, params, null, URLS.GOODS_COLLECT);
		}
	}

	/**
	 * Opens the popup at once, centred at the bottom of the host's good_detail view, without any
	 * request; the dismiss listener resets good to good_type and good_price so the next action
	 * starts from the defaults.
	 */
	public void getGoodsStandard() {
		GoodsStandardPopupWindow pop = new GoodsStandardPopupWindow(getActivity(), handler, good, type_);
		pop.showAtLocation((View) getActivity().findViewById(R.id.good_detail), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		pop.update();
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// 恢复默认商品类型和价格
				good.setType(good_type);
				good.setNow_price(good_price);
			}
		});
	}

	public Handler getActivityHanlder_() {
		return activityHanlder_;
	}

	public void setActivityHanlder_(Handler activityHanlder_) {
		this.activityHanlder_ = activityHanlder_;
	}

}
