/*
 * Shows a pull-to-refresh list whose data is requested from URLS.URL_GET_VIDEO_CATE_LIST, passing
 * the stored user's id or "". Each onResume, and each pull or tap on the empty-state image, calls
 * getData. Results come back as messages to handleMsg: 7163 carries a list and 7164 carries none.
 * Page 1 replaces the shared list while later pages append to it, and an empty first page shows an
 * empty-state view instead. A confirmation dialog helper is also present.
 */
package com.cz.xfqc.activity.account;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.adapter.VideoCateAdapter;
import com.cz.xfqc.api.GoodsApi;
import com.cz.xfqc.bean.MessageBean;
import com.cz.xfqc.bean.RegionBean;
import com.cz.xfqc.bean.UserBean;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.widget.MyTitleView;
import com.cz.xfqc.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:视频分类列表界面
 */
@SuppressLint("HandlerLeak")
public class VideoCateActivity extends BaseActivity implements XListView.IXListViewListener,MyTitleView.LeftBtnListener {

	private Context context;
	private View list_no_data_lay;
	private ImageView list_no_data_imv;
	private TextView list_no_data_tv;
	private VideoCateAdapter adapter;
	/**
	 * Page counter: reset to 1 by onRefresh, raised by onLoadMore, and read by handleMsg to choose
	 * between replacing and appending.
	 */
	private int cureentPage_ = 1;// 当前页，默认为1
	private int totalPageCount_;// 总页数
	private String totalCount_ = "";
	private MessageBean temOrder;
	private String cId;
	private UserBean user;
	
	private RelativeLayout mTitleLay;
	private MyTitleView mMyTitleViewLeft;
	private XListView listview;
	private List<MessageBean> list;
	private RegionBean community;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_message_list);
		context = this;
		// Dismissed in handleMsg when either reply message arrives.
		showProgressDialog();
		user = new UserDBUtils(context).getDbUserData();
		findViews();
		setListeners();
		// One list instance is kept and passed to the adapter again after each change, so appended
		// pages build on the earlier rows.
		list = new ArrayList<MessageBean>();
		adapter = new VideoCateAdapter(context);
		listview.setAdapter(adapter);
	}

	public void onResume() {
		super.onResume();
		getData();
	}

	/**
	 * @Description: 获取数据
	 */
	private void getData() {
		// A stored user with no row leaves the id as "", which is still sent with the request.
		String id ="";
		UserBean user = new UserDBUtils(this).getDbUserData();
		if (user!=null) {
			id = user.getId()+"";
		}
		GoodsApi.getMessageList(handler, id, URLS.URL_GET_VIDEO_CATE_LIST);
	}

	
	protected void findViews() {
		mTitleLay = (RelativeLayout) findViewById(R.id.title_lay);
		
		mMyTitleViewLeft = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleViewLeft.setVisibility(View.VISIBLE);
		mMyTitleViewLeft.setLeftBtnListener(this);
		mMyTitleViewLeft.setTitle("陇南印象");
		
		listview = (XListView) findViewById(R.id.lv_myposts);
		// Stored as a plain View, so only its visibility is toggled; its image and text children
		// are kept separately for the empty state.
		list_no_data_lay = (RelativeLayout) findViewById(R.id.list_no_data_lay);
		list_no_data_imv = (ImageView) list_no_data_lay.findViewById(R.id.list_no_data_imv);
		list_no_data_tv = (TextView) list_no_data_lay.findViewById(R.id.list_no_data_tv);
		// The layout's own title area is hidden and the MyTitleView shows the title instead.
		mTitleLay.setVisibility(View.GONE);
	
	}

	
	public void setListeners() {
		listview.setPullRefreshEnable(true);
		// Load-more starts off and is switched off again after every list reply, so only
		// pull-to-refresh pulls this list from the gesture.
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				
			}
		});
		list_no_data_imv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the empty-state image acts like a pull: it resets to page 1 and requests
				// again.
				onRefresh();

			}
		});
	
	}

	
	public void onRefresh() {
		cureentPage_ = 1;
		getData();
	}

	
	public void onLoadMore() {
		cureentPage_+=1;
		getData();
		
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 7163:
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();
			List<MessageBean> resp = (List<MessageBean>) msg.obj;
			// Example: page 1 returning 5 items clears the list and holds 5; page 2 returning 3
			// then appends for 8 rows. A null or empty reply on a later page leaves the current
			// rows as they are.
			if (resp != null && resp.size() > 0) {
				if (cureentPage_ == 1) {
					list.clear();
					list.addAll(resp);
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				}
				if (cureentPage_ > 1&&resp.size()>0) {
					list.addAll(resp);
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				}
				listview.setVisibility(View.VISIBLE);
				list_no_data_lay.setVisibility(View.GONE);
			} else {
				if (cureentPage_ == 1) {
					listview.setVisibility(View.GONE);
					list_no_data_lay.setVisibility(View.VISIBLE);
					list_no_data_imv.setImageResource(R.drawable.no_data_img);
					list_no_data_tv.setText("暂无消息");
				}
			}
			listview.setPullLoadEnable(false);
			break;
		case 7164:
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();
			// On page 1 any previous rows are cleared and the empty-state view replaces the list.
			// On later pages the shown rows stay.
			if (cureentPage_ == 1) {
				list.clear();
				adapter.setData(list);
				adapter.notifyDataSetChanged();
				listview.setVisibility(View.GONE);
				list_no_data_lay.setVisibility(View.VISIBLE);
				list_no_data_imv.setImageResource(R.drawable.no_data_img);
				list_no_data_tv.setText("暂无消息");
			}
			break;

		}
	}

	/**
	 * @Description: 弹出确定框
	 */
	public void wudizhi() {

		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		// The window's content is set after show, so the custom layout replaces the dialog's
		// default content.
		dlg.show();
		Window window = dlg.getWindow();
		// 设置布局
		window.setContentView(R.layout.dialog_delete_order);
		TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
		tv_title.setText("\n温馨提示\n亲！确定要清空消息列表吗？\n");
		Button left = (Button) window.findViewById(R.id.btn_left);
		Button right = (Button) window.findViewById(R.id.btn_right);
		left.setText("确定");
		right.setText("取消");

		left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The confirm button reads the stored user, then closes the dialog; the cancel
				// button only closes it.
				UserBean user = new UserDBUtils(context).getDbUserData();
				if (user!=null) {
					String id = user.getId() + "";
				}
				dlg.dismiss();
			}
		});
		right.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

}
