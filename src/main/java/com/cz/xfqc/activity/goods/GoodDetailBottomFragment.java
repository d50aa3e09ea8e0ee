/*
 * Drives the bottom bar of a goods detail screen: a collect/uncollect toggle, add-to-cart and
 * buy-now. Each button checks login first and opens the login screen if needed. newInstance sets
 * only the goods id, which the collect calls need; the GoodsBean set through setGood is needed for
 * cart and buy, which do nothing while it is null. The collect state is queried when the view is
 * created and again after each successful change, and replies arrive in handleMsg. Cart and buy
 * set type_ to 0 or 1 and open GoodsStandardPopupWindow with it.
 */
package com.cz.xfqc.activity.goods;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.activity.BaseFragment;
import com.cz.xfqc.api.GoodsApi;
import com.cz.xfqc.bean.CommunityBean;
import com.cz.xfqc.bean.GoodsBean;
import com.cz.xfqc.bean.GoodsStandard;
import com.cz.xfqc.bean.UserBean;
import com.cz.xfqc.db.CommunityDBUtils;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.popwin.GoodsStandardPopupWindow;
import com.cz.xfqc.util.UserUtil;

import java.util.List;

public class GoodDetailBottomFragment extends BaseFragment {
	private String gooodId;
	private GoodsBean good;
	/**
	 * Mirrors the last state reported by 7051 or 7052 and decides whether a tap collects or
	 * uncollects. It starts false, so a tap before the first reply tries to collect.
	 */
	private boolean isCollect = false;
	private List<GoodsStandard> standards;
	/**
	 * Set to 0 for cart and 1 for buy just before getGoodsStandard, which passes it to the popup.
	 */
	private int type_;

	// 控件
	private Context context;
	ImageView iv_goods_collect;
	private Button btn_goods_cart, btn_gooods_buy;

	public static GoodDetailBottomFragment newInstance(String goodId) {
		GoodDetailBottomFragment fragment = new GoodDetailBottomFragment();
		fragment.setGoodId(goodId);
		return fragment;
	}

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

	public void setGood(GoodsBean good) {
		this.good = good;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept so the collect calls can open CommunityDBUtils for the area id.
		this.context = getActivity();
		View view = inflater.inflate(R.layout.fragment_goods_bottom, container,
				false);
		findViews(view);
		setListeners();
		// Asks for the collect state as soon as the view exists. When there is no goods id or no
		// login, nothing is sent and the default icon stays.
		isGoodCollect();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void setListeners() {
		// 收藏
		iv_goods_collect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!UserUtil.isLogin(getActivity())) {
					UserUtil.jumpToLogin(getActivity());
				} else {
					if (isCollect) {
						goodDisCollect();
					} else {
						goodCollect();
					}
				}
			}
		});

		// 购物车
		btn_goods_cart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (!UserUtil.isLogin(getActivity())) {
					UserUtil.jumpToLogin(getActivity());
				} else {
					if (good != null) {
						type_ = 0;
						getGoodsStandard();
					}
				}
			}
		});

		// 立即购买
		btn_gooods_buy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (!UserUtil.isLogin(getActivity())) {
					UserUtil.jumpToLogin(getActivity());
				} else {
					if (good != null) {
						type_ = 1;
						getGoodsStandard();
					}
				}
			}
		});

	}

	protected void findViews(View view) {
		iv_goods_collect = (ImageView) view.findViewById(R.id.iv_goods_collect);
		btn_goods_cart = (Button) view.findViewById(R.id.iv_goods_cart);
		btn_gooods_buy = (Button) view.findViewById(R.id.iv_gooods_buy);
	}

	/**
	 * 7047 and 7049 re-query the collect state after a successful change. 7048 and 7050 show
	 * the message text and re-enable the icon. 7051 and 7052 set the icon and isCollect.
	 */
	protected void handleMsg(Message msg) {
		switch (msg.what) {

		case 7047:
			((BaseActivity) getActivity()).dismissProgressDialog();
			if (msg.obj != null) {
				showToastMsg(msg.obj.toString());
			}
			isGoodCollect();
			break;
		case 7048:
			((BaseActivity) getActivity()).dismissProgressDialog();
			iv_goods_collect.setClickable(true);
			if (msg.obj != null) {
				showToastMsg(msg.obj.toString());
			}
			break;

		case 7049:
			((BaseActivity) getActivity()).dismissProgressDialog();
			if (msg.obj != null) {
				showToastMsg(msg.obj.toString());
			}
			isGoodCollect();
			break;
		case 7050:
			((BaseActivity) getActivity()).dismissProgressDialog();
			iv_goods_collect.setClickable(true);
			if (msg.obj != null) {
				showToastMsg(msg.obj.toString());
			}
			break;

		case 7051:
			((BaseActivity) getActivity()).dismissProgressDialog();
			iv_goods_collect.setClickable(true);
			iv_goods_collect.setImageResource(R.drawable.goods_collect_press);
			isCollect = true;
			break;

		case 7052:
			isCollect = false;
			((BaseActivity) getActivity()).dismissProgressDialog();
			iv_goods_collect.setClickable(true);
			iv_goods_collect.setImageResource(R.drawable.goods_collect);
			break;

			// 选择规格
		case 7098:
			((BaseActivity) getActivity()).dismissProgressDialog();
			// The reply list is stored in standards, but the popup itself is built from good and
			// type_. No popup opens when the list is null.
			standards = (List<GoodsStandard>) msg.obj;
			if (standards != null) {
				GoodsStandardPopupWindow pop = new GoodsStandardPopupWindow(
						getActivity(), handler, good, type_);
				pop.showAtLocation(getActivity().findViewById(R.id.good_detail),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				pop.update();
			}

			break;

		// 7099 only closes the progress dialog.
		case 7099:
			((BaseActivity) getActivity()).dismissProgressDialog();

			break;

		}
	}

	public void isGoodCollect() {
		// The request is sent only with both a goods id and a logged-in user. The reply arrives as
		// 7051 (collected) or 7052 (not collected).
		if (gooodId != null && UserUtil.isLogin(getActivity())) {
			UserDBUtils manager = new UserDBUtils(getActivity());
			UserBean dbUserData = manager.getDbUserData();
			GoodsApi.getIsGoodsCollect(handler, getActivity(), gooodId,
					dbUserData.getId() + "", URLS.GOODS_IS_COLLECT);
		}
	}

	public void goodCollect() {
		if (gooodId != null && UserUtil.isLogin(getActivity())) {
			UserDBUtils manager = new UserDBUtils(getActivity());
			UserBean dbUserData = manager.getDbUserData();
			((BaseActivity) getActivity()).showProgressDialog();
			// The icon stays unclickable until a reply arrives. This blocks repeated
			// toggles during the request.
			iv_goods_collect.setClickable(false);
			CommunityDBUtils manager2 = new CommunityDBUtils(context);
			CommunityBean dbUserData2 = manager2.getDbCommunityData();
			// Sends the user id from the user table and the area id from the stored community row.
			// A successful change (7047) triggers a new state query, while a failure (7048)
			// re-enables the icon.
			GoodsApi.goodsCollect(handler, getActivity(), gooodId,
					dbUserData.getId() + "", dbUserData2.getArea_id() + "", URLS.GOODS_COLLECT);
			
		}
	}

	public void goodDisCollect() {
		if (gooodId != null && UserUtil.isLogin(getActivity())) {
			UserDBUtils manager = new UserDBUtils(getActivity());
			UserBean dbUserData = manager.getDbUserData();
			((BaseActivity) getActivity()).showProgressDialog();
			iv_goods_collect.setClickable(false);
			CommunityDBUtils manager2 = new CommunityDBUtils(context);
			CommunityBean dbUserData2 = manager2.getDbCommunityData();
			// Mirrors goodCollect, but the success and failure codes are 7049 and 7050.
			GoodsApi.goodsDisCollect(handler, getActivity(), gooodId,
					dbUserData.getId() + "", dbUserData2.getArea_id() + "", URLS.GOODS_DELETE_COLLECT);
		}
	}

	// 选择规格
	public void getGoodsStandard() {
		// Opens the spec popup straight away, without a server request, passing this fragment's
		// handler. It is anchored to R.id.good_detail, which must exist in the host activity's
		// layout.
		GoodsStandardPopupWindow pop = new GoodsStandardPopupWindow(
				getActivity(), handler, good, type_);
		pop.showAtLocation(getActivity().findViewById(R.id.good_detail),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		pop.update();
	}
}
