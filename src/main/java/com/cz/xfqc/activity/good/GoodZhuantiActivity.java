/*
 * Shows the goods of one special category: a header with banner and description sits above a
 * pull-to-refresh list, and pages are fetched by id and pageNo through ConsoleApi from
 * URLS.GET_ZHUANTI_GOODS. Each reply reaches handleMsg on the inherited handler, which parses it
 * into a ZhuantiResp, sets the title and header from the category, and replaces or appends goods
 * according to the page. cureentPage_ is shared state: onRefresh resets it, onLoadMore raises it
 * before the request, and a failure steps it back so the next load retries the same page.
 */
package com.cz.xfqc.activity.good;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.activity.good.adapter.GoodAdapter;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.GoodsBean;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.ZhuantiResp;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.ImageUtil;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.widget.MyTitleView;
import com.cz.xfqc.widget.XListView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专题商品: the goods of the special category "id" under its banner, page by page. "title" is
 * shown until the category itself has loaded.
 */
public class GoodZhuantiActivity extends BaseActivity implements MyTitleView.LeftBtnListener,
		XListView.IXListViewListener {

	private Context context;
	private MyTitleView mMyTitleView;
	private XListView listview;
	private SimpleDraweeView iv_banner;
	private TextView tv_descr;
	private GoodAdapter adapter;
	private List<GoodsBean> list = new ArrayList<GoodsBean>();
	private String id;
	/**
	 * Page of the request in flight or of the last one loaded, starting at 1.
	 */
	private int cureentPage_ = 1;
	/**
	 * Stays 0 until a reply carries a page, which keeps load-more off.
	 */
	private int totalPageCount_;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.good_activity_zhuanti);
		context = this;
		id = getIntent().getStringExtra("id");
		findViews();
		String title = getIntent().getStringExtra("title");
		mMyTitleView.setTitle(!StringUtil.isNullOrEmpty(title) ? title : "专题");
		setListeners();
		adapter = new GoodAdapter(context, handler);
		listview.setAdapter(adapter);
		showProgressDialog();
		getData();
	}

	private void getData() {
		Map<String, Object> map = new HashMap<String, Object>();
		// Both values are sent as strings, built by concatenation.
		map.put("id", "" + id);
		map.put("pageNo", "" + cureentPage_);
		ConsoleApi.consoleProt(handler, context, 2, map, null, URLS.GET_ZHUANTI_GOODS);
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case HandlerCode.SUCCESS:
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();
			// A null result leaves the list and header unchanged, and the dialog and list spinners
			// have already been stopped above.
			ZhuantiResp resp = (ZhuantiResp) GsonUtil.getObject(((ResultBaseBean) msg.obj).getData(), ZhuantiResp.class);
			if (resp == null) {
				break;
			}
			if (resp.getSpecial_category_bean() != null) {
				if (!StringUtil.isNullOrEmpty(resp.getSpecial_category_bean().getName())) {
					mMyTitleView.setTitle(resp.getSpecial_category_bean().getName());
				}
				ImageUtil.show(iv_banner, resp.getSpecial_category_bean().getImage(), R.drawable.defalut_goods);
				tv_descr.setText(resp.getSpecial_category_bean().getDescr() != null ? resp.getSpecial_category_bean().getDescr() : "");
			}
			// Page 1 replaces the goods, later pages append.
			if (cureentPage_ == 1) {
				list.clear();
			}
			if (resp.getPage() != null && resp.getPage().getData() != null) {
				list.addAll(resp.getPage().getData());
				// Taken from the latest reply, so the load-more footer follows the server's count.
				totalPageCount_ = resp.getPage().getTotal_page_count();
			}
			adapter.setData(list);
			adapter.notifyDataSetChanged();
			// Load-more stays on while pages remain: on page 2 of 3 it is on, and on page 3 of 3
			// it is off.
			listview.setPullLoadEnable(cureentPage_ < totalPageCount_);
			break;
		case HandlerCode.FAIL:
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();
			// Undoes the increment from onLoadMore so the next pull asks for the same page again,
			// while page 1 stays 1.
			if (cureentPage_ > 1) {
				cureentPage_--;
			}
			if (msg.obj != null) {
				showToastMsg(msg.obj.toString());
			}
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
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
		listview = (XListView) findViewById(R.id.lv_goods);
		// Added as a header so the banner and description scroll with the goods, and added here
		// before onCreate sets the adapter.
		View header = LayoutInflater.from(context).inflate(R.layout.good_item_zhuanti_header, null);
		iv_banner = (SimpleDraweeView) header.findViewById(R.id.iv_banner);
		tv_descr = (TextView) header.findViewById(R.id.tv_descr);
		listview.addHeaderView(header);
	}

	@Override
	protected void setListeners() {
		listview.setPullRefreshEnable(true);
		// Off until the first reply shows more than one page.
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);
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
}
