/*
 * Shows a paged, pull-to-refresh list of return orders of one type for the stored user.
 * onCreateView builds the list and requests page one. Later reloads come from onRefresh,
 * onLoadMore, the tab becoming visible and a tap on the empty-state image, and all of them go
 * through getData using the page counter cureentPage_. handleMsg applies each reply: it replaces
 * the list on page one, appends on later pages and switches between the list and the empty-state
 * layout. The same handler is also given to the adapter, so handleMsg receives the other order
 * codes it switches on as well.
 */
package com.cz.xfqc.activity.good.order;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.activity.BaseFragment;
import com.cz.xfqc.activity.good.adapter.ReturnOrderAdapter;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.CommunityBean;
import com.cz.xfqc.bean.OrderBean;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.ReturnOrderBean;
import com.cz.xfqc.bean.ReturnOrderBeanListResp;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.CommunityDBUtils;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReturnOrderFragment extends BaseFragment implements XListView.IXListViewListener {

	private XListView listview;
	private List<ReturnOrderBean> list;
	private ReturnOrderAdapter adapter;
	/**
	 * 1-based page number sent as pageNo. onRefresh resets it to 1, onLoadMore raises it, and
	 * handleMsg lowers it again when a later page fails.
	 */
	private int cureentPage_ = 1;
	/**
	 * Total page count from the last successful reply. handleMsg compares it with cureentPage_ to
	 * decide whether load-more stays enabled.
	 */
	private int totalPageCount_;
	private String totalCount_ = "";
	private int type_;
	private View layoutView;
	private UserBean user;
	private CommunityBean city;
	private Context context;
	private View list_no_data_lay;
	private ImageView list_no_data_imv;
	private TextView list_no_data_tv;
	private OrderBean temOrder;
	private static Map<String, String> mapData;

	public ReturnOrderFragment() {

	}

	/**
	 * The type is set on the field and also stored in the arguments, so onCreateView can restore
	 * it when the fragment is recreated.
	 */
	public static ReturnOrderFragment newInstance(int type,
			Map<String, String> data) {
		ReturnOrderFragment fragment = new ReturnOrderFragment();
		fragment.setType_(type);
		Bundle args = new Bundle();
		args.putInt("type_", type);
		fragment.setArguments(args);
		return fragment;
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

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		if (getArguments() != null) {
			// Reads the type back from the arguments, keeping the field's current value if the key
			// is absent.
			type_ = getArguments().getInt("type_", type_);
		}
		layoutView = inflater.inflate(R.layout.good_fragment_comon_list,
				container, false);
		// handleMsg closes this dialog on either the list success code or the list failure code.
		showProgressDialog();
		user = new UserDBUtils(context).getDbUserData();
		city = new CommunityDBUtils(context).getDbCommunityData();
		findViews(layoutView);
		setListeners();

		list = new ArrayList<ReturnOrderBean>();
		adapter = new ReturnOrderAdapter(getActivity(), handler);
		listview.setAdapter(adapter);
		getData();
		return layoutView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// getView() is null until onCreateView has returned, so a visibility change before then
		// sends no request. In that case the first load comes from onCreateView instead.
		if (isVisibleToUser && getView() != null) {
			onRefresh();
		}
	}

	private void getData() {
		UserBean user = new UserDBUtils(getActivity()).getDbUserData();
		CommunityBean city = new CommunityDBUtils(getActivity())
				.getDbCommunityData();
		// userId and pageNo are sent as strings and type as the int order type. succ_code and
		// fail_code carry the two message codes that handleMsg switches on for this list.
		Map map = new HashMap();
		map.put("userId", "" + user.getId());
		map.put("pageNo", "" + cureentPage_);
		map.put("type", type_);
		map.put("succ_code", HandlerCode.ORDER_LIST_GET_SUCC);
		map.put("fail_code", HandlerCode.ORDER_LIST_GET_FAIL);
		ConsoleApi.consoleProt(handler, context, 20,
				map, null,
				URLS.GET_RETURN_GOOD_ORDERS);
	}

	private void setListeners() {
		listview.setPullRefreshEnable(true);
		// Load-more starts disabled; handleMsg switches it on only when more pages remain.
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
			}
		});
		list_no_data_imv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onRefresh();
			}
		});
	}

	protected void findViews(View view) {
		listview = (XListView) view.findViewById(R.id.lv_myposts);
		list_no_data_lay = (RelativeLayout) view
				.findViewById(R.id.list_no_data_lay);
		list_no_data_imv = (ImageView) list_no_data_lay
				.findViewById(R.id.list_no_data_imv);
		list_no_data_tv = (TextView) list_no_data_lay
				.findViewById(R.id.list_no_data_tv);
	}

	@Override
	public void onRefresh() {
		// Going back to page one makes handleMsg replace the list instead of appending to it.
		cureentPage_ = 1;
		getData();
	}

	@Override
	public void onLoadMore() {
		// The counter advances before the request; if this page fails, handleMsg steps it back.
		cureentPage_++;
		getData();
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case HandlerCode.ORDER_LIST_GET_SUCC:
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();
			ResultBaseBean result = (ResultBaseBean) msg.obj;
			ReturnOrderBeanListResp resp = (ReturnOrderBeanListResp) GsonUtil
					.getObject(result.getData(), ReturnOrderBeanListResp.class);
			// An empty or missing page changes the view only on page one, where the empty-state
			// layout replaces the list. An empty later page leaves the rows already shown.
			if (resp.getData() == null || resp.getData().size() == 0) {
				if (cureentPage_ == 1) {
					listview.setVisibility(View.GONE);
					list_no_data_lay.setVisibility(View.VISIBLE);
					list_no_data_tv.setText("尚无该类型的订单");
				}
			} else {
				if (cureentPage_ == 1 && resp.getData().size() > 0) {
					list.clear();
					list.addAll(resp.getData());
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				}
				if (cureentPage_ > 1 && resp.getData().size() > 0) {
					list.addAll(resp.getData());
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				}
				listview.setVisibility(View.VISIBLE);
				list_no_data_lay.setVisibility(View.GONE);
			}
			totalCount_ = resp.getTotal_count() + "";
			totalPageCount_ = resp.getTotal_page_count();
			// Example: on page 2 of 5 load-more is enabled, while on page 5 of 5 it is disabled. A
			// total of 0 after an empty first page also disables it, because 1 >= 0.
			if (cureentPage_ >= totalPageCount_) {
				listview.setPullLoadEnable(false);
			} else {
				listview.setPullLoadEnable(true);
			}
			break;
		case HandlerCode.ORDER_LIST_GET_FAIL:
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();
			// A failed first page empties the list and shows the empty state. A failed later page
			// undoes the increment from onLoadMore: if page 3 fails the counter returns to 2, and
			// the next load-more asks for page 3 again.
			if (cureentPage_ == 1) {
				list.clear();
				adapter.setData(list);
				adapter.notifyDataSetChanged();
				listview.setVisibility(View.GONE);
				list_no_data_lay.setVisibility(View.VISIBLE);
				list_no_data_tv.setText("尚无该类型的订单");
			} else {
				cureentPage_--;
			}
			break;

		case HandlerCode.ORDER_CONSLE_FAIL:
			((BaseActivity) getActivity()).dismissProgressDialog();
			showToastMsg(msg.obj.toString());
			break;

		case HandlerCode.ORDER_CONSLE_SUCC:
			((BaseActivity) getActivity()).dismissProgressDialog();
			showToastMsg(msg.obj.toString());
			temOrder = null;
			// On this code the list is reloaded from page one after the toast is shown.
			onRefresh();
			break;

		case HandlerCode.TO_CONSLE_ORDER:
			OrderBean order = (OrderBean) msg.obj;
			break;

		default:
			break;
		}
	}

	/**
	 * Shows an alert dialog, then replaces its window content with the dialog_delete_order layout
	 * and relabels its two buttons. Each button only dismisses the dialog.
	 */
	public void showTellDialog(final OrderBean order) {
		final AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_delete_order);
		TextView view = (TextView) window.findViewById(R.id.tv_title);
		Button left = (Button) window.findViewById(R.id.btn_left);
		Button right = (Button) window.findViewById(R.id.btn_right);
		left.setText("确认联系");
		right.setText("取消");
		left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dlg.dismiss();
			}
		});

		right.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				dlg.dismiss();
			}
		});
	}
}
