/*
 * Shows the comments on one goods item in a pull-to-refresh list, loaded one page at a time.
 * onCreate reads the extras, builds the views and the adapter, then sends the first request.
 * onRefresh and onLoadMore set cureentPage_ and call getData again. Each reply reaches handleMsg,
 * which fills the shared list that CommentListAdapter reads and switches between the list and the
 * no-data layout. It also turns load-more on only while pages remain.
 */
package com.cz.xfqc.activity.good;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.GoodsComment;
import com.cz.xfqc.bean.GoodsCommentListResp;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.widget.MyTitleView;
import com.cz.xfqc.widget.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;
import java.util.Map;

/**
 * 商品评价列表: every comment of the goods "id", page by page. "num" is the comment count shown
 * in the title.
 */
public class GoodsCommentListActivity extends BaseActivity implements MyTitleView.LeftBtnListener,
		XListView.IXListViewListener {

	private Context context;
	private MyTitleView mMyTitleView;
	private XListView listview;
	private RelativeLayout list_no_data_lay;
	private TextView list_no_data_tv;
	private ImageView list_no_data_imv;
	private CommentListAdapter adapter;
	/**
	 * The same list instance is used for the whole life of the screen and is only cleared or
	 * extended. The inner adapter reads it directly, so every change must be followed by
	 * notifyDataSetChanged.
	 */
	private List<GoodsComment> list = new ArrayList<GoodsComment>();
	private String id, num;
	/**
	 * Page numbers start at 1 and are set before each request, because handleMsg reads them when
	 * the reply arrives to decide between replacing and appending.
	 */
	private int cureentPage_ = 1;
	/**
	 * Total pages from the latest reply; becomes 0 when the reply cannot be parsed, which disables
	 * load-more.
	 */
	private int totalPageCount_;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.good_activity_goods_comment_list);
		context = this;
		// If the extra is absent, id is null and getData sends the text "null" as the goods id.
		id = getIntent().getStringExtra("id");
		// Only used for the title, so it must be read before findViews runs.
		num = getIntent().getStringExtra("num");
		// findViews comes first because setListeners and setAdapter both use the listview it looks
		// up.
		findViews();
		setListeners();
		adapter = new CommentListAdapter();
		listview.setAdapter(adapter);
		// handleMsg closes the dialog on both the success and the failure code.
		showProgressDialog();
		getData();
	}

	private void getData() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", "" + id);
		map.put("pageNo", "" + cureentPage_);
		map.put("succ_code", HandlerCode.GET_GOODS_COMMENT_SUCC);
		map.put("fail_code", HandlerCode.GET_GOODS_COMMENT_FAIL);
		// The reply codes travel in the map, and handleMsg switches on those same two codes in
		// msg.what. That is why the request code passed here is 0.
		ConsoleApi.consoleProt(handler, context, 0, map, null, URLS.GET_GOODS_COMMENT_LIST);
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case HandlerCode.GET_GOODS_COMMENT_SUCC:
			dismissProgressDialog();
			// Both are stopped because one reply can answer either a pull-to-refresh or a
			// load-more.
			listview.stopRefresh();
			listview.stopLoadMore();
			GoodsCommentListResp resp = (GoodsCommentListResp) GsonUtil.getObject(
					((ResultBaseBean) msg.obj).getData(), GoodsCommentListResp.class);
			if (resp != null && resp.getData() != null && resp.getData().size() > 0) {
				// Page 1 replaces the rows, later pages append.
				if (cureentPage_ == 1) {
					list.clear();
				}
				list.addAll(resp.getData());
				adapter.notifyDataSetChanged();
				listview.setVisibility(View.VISIBLE);
				list_no_data_lay.setVisibility(View.GONE);
			} else if (cureentPage_ == 1) {
				showNoData();
			}
			totalPageCount_ = resp != null ? resp.getTotal_page_count() : 0;
			// With 3 total pages, page 2 leaves load-more on and page 3 turns it off; a null reply
			// gives 0 and turns it off.
			listview.setPullLoadEnable(cureentPage_ < totalPageCount_);
			break;
		case HandlerCode.GET_GOODS_COMMENT_FAIL:
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();
			if (cureentPage_ == 1) {
				showNoData();
			} else {
				// Stepping back makes the next load-more ask for the same page again; if page 3
				// fails it becomes 2, and the retry requests 3.
				cureentPage_--;
			}
			break;
		default:
			break;
		}
	}

	private void showNoData() {
		// Also reached when the first page fails, so rows from an earlier load are removed.
		list.clear();
		adapter.notifyDataSetChanged();
		listview.setVisibility(View.GONE);
		list_no_data_lay.setVisibility(View.VISIBLE);
		list_no_data_tv.setText("暂无评价");
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		// A num of "12" gives "商品评价(12)"; null or empty gives just "商品评价".
		mMyTitleView.setTitle("商品评价" + (!StringUtil.isNullOrEmpty(num) ? "(" + num + ")" : ""));
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
		listview = (XListView) findViewById(R.id.lv_comment);
		list_no_data_lay = (RelativeLayout) findViewById(R.id.list_no_data_lay);
		list_no_data_tv = (TextView) list_no_data_lay.findViewById(R.id.list_no_data_tv);
		list_no_data_imv = (ImageView) list_no_data_lay.findViewById(R.id.list_no_data_imv);
	}

	@Override
	protected void setListeners() {
		listview.setPullRefreshEnable(true);
		// Load-more stays off until a reply reports more than one page.
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);
		list_no_data_imv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the empty-state image retries from page 1.
				onRefresh();
			}
		});
	}

	@Override
	public void onRefresh() {
		cureentPage_ = 1;
		getData();
	}

	@Override
	public void onLoadMore() {
		cureentPage_++;
		getData();
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

	/** One row per comment: author, time and text. */
	class CommentListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.good_item_goods_comment_list, null);
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				holder.tv_comment_content = (TextView) convertView.findViewById(R.id.tv_comment_content);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Null fields show as empty text, so a recycled row never keeps a previous comment's
			// values.
			GoodsComment bean = list.get(position);
			holder.tv_name.setText(bean.getUser_name() != null ? bean.getUser_name() : "");
			holder.tv_time.setText(bean.getCreate_time() != null ? bean.getCreate_time() : "");
			holder.tv_comment_content.setText(bean.getContent() != null ? bean.getContent() : "");
			return convertView;
		}
	}

	class ViewHolder {
		TextView tv_name, tv_time, tv_comment_content;
	}
}
