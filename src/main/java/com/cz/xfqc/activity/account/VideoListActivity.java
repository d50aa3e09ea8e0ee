/*
 * Shows a list of videos for the id passed in the intent. It requests the list through GoodsApi
 * when the screen comes to the foreground and on pull-to-refresh. The answer arrives as a message
 * in handleMsg, which either fills the shared list and adapter or swaps the list for an
 * empty-state panel. The page counter decides whether a result replaces the list or is appended to
 * it. findViews must run before setListeners, because the listeners attach to the views it looks
 * up.
 */
package com.cz.xfqc.activity.account;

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
import com.cz.xfqc.adapter.VideoGridListAdapter;
import com.cz.xfqc.api.GoodsApi;
import com.cz.xfqc.bean.MessageBean;
import com.cz.xfqc.bean.RegionBean;
import com.cz.xfqc.bean.UserBean;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.widget.MyTitleView;
import com.cz.xfqc.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class VideoListActivity extends BaseActivity implements XListView.IXListViewListener,MyTitleView.LeftBtnListener {
	
	private RelativeLayout mTitleLay;
	private MyTitleView mMyTitleViewLeft;
	
	private Context context;
	private XListView listview;
	private View list_no_data_lay;
	private ImageView list_no_data_imv;
	private TextView list_no_data_tv;
	private List<MessageBean> list;
	private VideoGridListAdapter adapter;
	/**
	 * Page 1 means a result replaces the list; any higher value means a result is appended.
	 */
	private int cureentPage_ = 1;
	private String totalCount_ = "";
	private int totalPageCount_;
	private MessageBean temOrder;
	private String cId;
	private String name;
	private RegionBean community;
	private UserBean user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_list);
		context=this;
		// The dialog is dismissed in handleMsg on both the success code and the failure code.
		showProgressDialog();
		user = new UserDBUtils(context).getDbUserData();
		cId = getIntent().getStringExtra("id");
		// Read before findViews, because findViews uses it for the title.
		name = getIntent().getStringExtra("name");
		findViews();
		setListeners();
		list = new ArrayList<MessageBean>();
		
		// The adapter gets no data here; handleMsg later hands it the list through setData.
		adapter = new VideoGridListAdapter(this);
		listview.setAdapter(adapter);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Loading in onResume refetches the list every time the screen returns to the foreground,
		// not only on first creation.
		getData();
	}
	
	private void getData() {
		// When there is no stored user, uid stays an empty string and the request is still sent.
		UserBean user = new UserDBUtils(this).getDbUserData();
		String uid = "";
		if (user!=null) {
			uid = user.getId()+"";
		}
		GoodsApi.getVideoList(handler,uid,cId,URLS.URL_GET_VIDEO_LIST);
	}

	@Override
	public void setListeners() {
		listview.setPullRefreshEnable(true);
		// Load-more starts off, and handleMsg turns it off again after each success, so
		// pull-to-refresh is the only gesture that starts a request.
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
			}
		});
		list_no_data_imv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the empty-state image asks for the first page again.
				onRefresh();
			}

		});
	}
	
	@Override
	protected void findViews() {
		mTitleLay = (RelativeLayout) findViewById(R.id.title_lay);
		mMyTitleViewLeft = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleViewLeft.setVisibility(View.VISIBLE);
		mMyTitleViewLeft.setLeftBtnListener(this);
		// Falls back to a fixed title when the intent carries no name or an empty one.
		if (StringUtil.isNullOrEmpty(name)) {
			mMyTitleViewLeft.setTitle("陇南印象");
		}else {
			mMyTitleViewLeft.setTitle(name);
		}
		
		listview = (XListView) findViewById(R.id.lv_myposts);
		list_no_data_lay = (RelativeLayout) findViewById(R.id.list_no_data_lay);
		list_no_data_imv = (ImageView) list_no_data_lay
				.findViewById(R.id.list_no_data_imv);
		list_no_data_tv = (TextView) list_no_data_lay
				.findViewById(R.id.list_no_data_tv);
		// The plain title bar is hidden; MyTitleView shows the title instead.
		mTitleLay.setVisibility(View.GONE);
	}
	@Override
	public void onRefresh() {
		// Resetting to 1 makes the next success replace the list rather than append to it.
		cureentPage_ = 1;
		getData();
	}

	@Override
	public void onLoadMore() {
		cureentPage_++;
		getData();
	}

	
	@Override
	protected void handleMsg(Message msg) {
		List<MessageBean> resp;
		switch (msg.what) {
		case 7163:
			dismissProgressDialog();
			// Both animations are stopped, because either a refresh or a load-more may have
			// started this request.
			listview.stopRefresh();
			listview.stopLoadMore();
			resp = (List<MessageBean> ) msg.obj;
			// For example, page 1 returning 5 items clears the list and leaves 5; page 2 then
			// returning 3 items grows it to 8.
			if (resp != null && resp.size()>0) {
				if (cureentPage_ == 1) {
					list.clear();
					list.addAll(resp);
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				}
				if (cureentPage_ > 1 && resp.size() > 0) {
					list.addAll(resp);
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				}
				listview.setVisibility(View.VISIBLE);
				list_no_data_lay.setVisibility(View.GONE);
			}else {
				// An empty result on page 1 shows the placeholder; on later pages the items
				// already loaded stay on screen.
				if (cureentPage_ == 1) {
					listview.setVisibility(View.GONE);
					list_no_data_lay.setVisibility(View.VISIBLE);
					list_no_data_imv.setImageResource(R.drawable.no_data_img);
					list_no_data_tv.setText("敬请期待..");
				}
			}
			listview.setPullLoadEnable(false);
			break;
		case 7164:
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();
			// On failure, only a first-page request clears the list; a later page keeps what was
			// already shown.
			if (cureentPage_ == 1) {
				list.clear();
				adapter.setData(list);
				adapter.notifyDataSetChanged();
				listview.setVisibility(View.GONE);
				list_no_data_lay.setVisibility(View.VISIBLE);
				list_no_data_imv.setImageResource(R.drawable.no_data_img);
				list_no_data_tv.setText("敬请期待..");
			}
			break;
		}
	}
	
	public void wudizhi() {
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		// The custom layout is set on the window after show(); the title and buttons are then
		// looked up in that layout.
		dlg.show();
		Window window = dlg.getWindow();
		// 设置窗口的内容页面,
		window.setContentView(R.layout.dialog_delete_order);
		TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
		tv_title.setText("\n温馨提示\n亲！确定要清空消息列表吗？\n");
		final Button left = (Button) window.findViewById(R.id.btn_left);
		final Button right = (Button) window.findViewById(R.id.btn_right);
		left.setText("确定");
		right.setText("取消");
		// The left button confirms and the right button cancels; both end by dismissing the
		// dialog.
		left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				UserBean user = new UserDBUtils(context).getDbUserData();
				String uid = "";
				if (user!=null) {
					uid = user.getId()+"";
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
