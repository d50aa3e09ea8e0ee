/*
 * Shows one type of message for the stored user as a paged, pull-to-refresh list. Each onResume
 * rereads the user from the database and reloads page one. onRefresh and onLoadMore set
 * cureentPage_ and call getData. handleMsg applies only results carrying request code 201: it
 * replaces the list on page one, appends on later pages and shows an empty-state layout when page
 * one is empty or fails.
 */
package com.cz.xfqc.activity.mess;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseFragment;
import com.cz.xfqc.adapter.MessageListAdapter;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.message.MessageBean;
import com.cz.xfqc.bean.message.MessageResp;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageListFragment extends BaseFragment implements XListView.IXListViewListener {
	ImageView iv_pic;
	View layoutView;
	private XListView listview;
	private MessageListAdapter adapter;
	private List<MessageBean> list;

	/**
	 * 1-based page number sent as pageNo. onLoadMore raises it, and handleMsg lowers it back when
	 * a later page fails.
	 */
	private int cureentPage_ = 1;
	private int totalPageCount_;
	private String totalCount_ = "";
	private UserBean user;
	private Intent intent;
	private View list_no_data_lay; // 没有数据时显示
	private ImageView list_no_data_imv;
	private TextView list_no_data_tv;
	private String cityId = "1";

	/**
	 * Message type sent as messageType; MessageActivity creates fragments with the values 1 and 2.
	 */
	private int type_;

	private LayoutInflater li;
	private Activity context;
	private Display currDisplay;
	private int displayWidth;
	private int jump_type;
	private Bundle bundle;

	public MessageListFragment() {

	}

	/**
	 * The type is stored in the arguments as well as on the field, so onCreateView can restore it
	 * after recreation.
	 */
	public static MessageListFragment newInstance(int type) {
		MessageListFragment fragment = new MessageListFragment();
		fragment.setType_(type);
		Bundle args = new Bundle();
		args.putInt("type_", type);
		fragment.setArguments(args);
		return fragment;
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
			type_ = getArguments().getInt("type_", type_);
		}
		li = LayoutInflater.from(context);
		layoutView = inflater.inflate(R.layout.msg_fragment_xlistview,
				container, false);
		findViews(layoutView);
		setListeners();

		list = new ArrayList<MessageBean>();
		adapter = new MessageListAdapter(context, handler);
		listview.setAdapter(adapter);
		// No data is requested here; the first load happens in onResume.
		return layoutView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The user is reread on every resume, so a change to the stored user is picked up on the
		// next reload.
		user = new UserDBUtils(context).getDbUserData();
		onRefresh();
	}

	private void getData() {
		showProgressDialog();
		// No request is sent when no user is stored.
		if (user != null) {
			// pageSize is fixed at 10. SUCCESS and FAIL are shared codes, so handleMsg tells this
			// request's replies apart by comparing msg.arg1 with the 201 passed here.
			Map map = new HashMap();
			map.put("userId", "" + user.getId());
			map.put("type", "1");
			map.put("messageType", "" + type_);
			map.put("pageNo", "" + cureentPage_);
			map.put("pageSize", "10");
			ConsoleApi.consoleProt(handler, context,
					201, map, null,
					URLS.GET_MESSAGE_LIST);
		}
	}

	protected void setListeners() {
		listview.setPullRefreshEnable(true);
		// Load-more starts disabled; handleMsg enables it once a reply shows that more pages
		// remain.
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);
		list_no_data_imv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onRefresh();
			}
		});

	}

	protected void findViews(View v) {
		listview = (XListView) v.findViewById(R.id.xlistview);
		list_no_data_lay = (RelativeLayout) v.findViewById(R.id.list_no_withdraw_lay);
		list_no_data_imv = (ImageView) list_no_data_lay.findViewById(R.id.list_no_data_imv);
		list_no_data_tv = (TextView) list_no_data_lay.findViewById(R.id.list_no_data_tv);
	}

	@Override
	public void onRefresh() {
		// Going back to page one makes handleMsg replace the list instead of appending to it.
		cureentPage_ = 1;
		getData();
	}

	@Override
	public void onLoadMore() {
		cureentPage_++;
		// If this page fails, handleMsg decrements the counter, so the next load-more asks for the
		// same page again.
		getData();
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case HandlerCode.SUCCESS:
			dismissProgressDialog();
			// Only replies to the message-list request are applied; other SUCCESS messages just
			// close the dialog.
			if (msg.arg1 == 201) {

				listview.stopRefresh();
				listview.stopLoadMore();
				ResultBaseBean result = (ResultBaseBean) msg.obj;
				MessageResp resp = (MessageResp) GsonUtil.getObject(
						result.getData(), MessageResp.class);
				if (resp.getData() != null && resp.getData().size() > 0) {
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
				} else {
					// An empty first page clears any rows from earlier loads before showing the
					// empty state. An empty later page changes nothing.
					if (cureentPage_ == 1) {
						list.clear();
						adapter.setData(list);
						adapter.notifyDataSetChanged();

						listview.setVisibility(View.GONE);
						list_no_data_lay.setVisibility(View.VISIBLE);
						list_no_data_tv.setText("尚无该类型的消息");

					}
				}
				totalCount_ = resp.getTotal_count() + "";
				totalPageCount_ = resp.getTotal_page_count();
				// Example: with total_page_count 3, load-more is enabled while cureentPage_ is 1
				// or 2 and disabled at 3.
				if (cureentPage_ >= totalPageCount_) {
					listview.setPullLoadEnable(false);
				} else {
					listview.setPullLoadEnable(true);
				}
			}
			break;

		case HandlerCode.FAIL:
			dismissProgressDialog();
			if (msg.arg1 == 201) {
				listview.stopRefresh();
				listview.stopLoadMore();
				// As on success, a failed first page shows the empty state, while a failed later
				// page steps the counter back, for example from 4 to 3.
				if (cureentPage_ == 1) {
					list.clear();
					adapter.setData(list);
					adapter.notifyDataSetChanged();
					listview.setVisibility(View.GONE);
					list_no_data_lay.setVisibility(View.VISIBLE);
					 list_no_data_tv.setText("尚无该类型的消息");
				} else {
					cureentPage_--;
				}
			}
			break;
		default:
			break;
		}
	}

}
