/*
 * Shows a shop's comments as a paged pull-to-refresh list. onResume, pull-down refresh and a tap
 * on the no-data image all set pageNo to 1 and call getList, while load-more raises pageNo first.
 * getList posts id, pageSize and pageNo through ConsoleApi with the fragment's handler, and the
 * reply comes back to handleMsg as SUCCESS or FAIL. pageNo is the shared state that tells
 * handleMsg whether to replace the list (page 1) or append to it. The shop id comes from the
 * arguments Bundle that newInstance fills.
 */
package com.cz.xfqc.activity.waimai;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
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
import com.cz.xfqc.activity.waimai.adapter.WaimaiCommentAdapter;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.WaimaiComment;
import com.cz.xfqc.bean.WaimaiCommentResp;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.widget.MyScrollView;
import com.cz.xfqc.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WaimaiShopCommentListFragment extends BaseFragment implements XListView.IXListViewListener{

	private View layoutView;
	private Context mContext;
	public XListView xlistview;
	private WaimaiCommentAdapter adapter;
	private  ArrayList<WaimaiComment> list;
	/**
	 * 1-based page counter; it must be set before getList is called, because handleMsg reads it
	 * again when the reply arrives.
	 */
	private int pageNo=1;
	/**
	 * Sent as the page size and also used as the threshold in handleMsg: any page shorter than 10
	 * is taken as the last one.
	 */
	private int pageSize=10;
	private String shop_id;
	private HashMap map;
	private int type_;
	private RelativeLayout rl_search;
	private RelativeLayout list_no_data_lay;
	private ImageView list_no_data_imv;
	private TextView list_no_data_tv;
	private MyScrollView scrollView;
	/**
	 * Optional outer scroll view; while it is null, the onTop callback in findViews does nothing.
	 */
	public void setScrollView(MyScrollView scrollView) {
		this.scrollView = scrollView;
	}
	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		// request succeeded
		case HandlerCode.SUCCESS: {
			dismissProgressDialog();
			xlistview.stopLoadMore();
			xlistview.stopRefresh();
			if (msg.obj != null) {
				ResultBaseBean result = (ResultBaseBean) msg.obj;
					// The reply's data is parsed a second time into WaimaiCommentResp, whose
					// getData holds this page's comments.
					WaimaiCommentResp resp = (WaimaiCommentResp) GsonUtil.getObject(result.getData(), WaimaiCommentResp.class);
					List<WaimaiComment> listUserRe=resp.getData();
					
					
					// An empty page on page 1 clears the list and shows the no-data panel. Any
					// empty page turns load-more off.
					if (listUserRe==null||listUserRe.size()==0) {
						xlistview.setPullLoadEnable(false);
						if (pageNo == 1) {
							list.clear();
							adapter.setData(list);
							adapter.notifyDataSetChanged();
							xlistview.setVisibility(View.GONE);
							list_no_data_lay.setVisibility(View.VISIBLE);
							list_no_data_tv.setText("暂无评价");
						}
						return;
					}
					// Page 1 replaces rather than appends: a refresh after three loaded pages of
					// 30 comments leaves only the 10 just received.
					if (pageNo == 1) {
						list.clear();
					}
					list.addAll(listUserRe);
					adapter.setData(list);
					adapter.notifyDataSetChanged();//重新刷新适配器
					xlistview.setVisibility(View.VISIBLE);
					list_no_data_lay.setVisibility(View.GONE);
					list_no_data_tv.setText("暂无评价");
					// Example: 10 comments with pageSize 10 keeps load-more on, while 7 turns it
					// off; a full last page therefore costs one more request, which returns empty
					// and takes the branch above.
					if (listUserRe==null||listUserRe.size()<pageSize) {
						xlistview.setPullLoadEnable(false);
					}else{
						xlistview.setPullLoadEnable(true);
					}
			}
		}
			break;
			
		// request failed
		case HandlerCode.FAIL: {
			dismissProgressDialog();
			xlistview.stopRefresh();
			xlistview.stopLoadMore();
			// Rolls back the increment from onLoadMore so the next load-more asks for the same
			// page again: a failed page 3 sets pageNo to 2, and the next onLoadMore requests 3.
			if (pageNo>1) {
				pageNo--;
			} else {
				// A failed page-1 load empties the list and shows the no-data panel.
				list.clear();
				adapter.setData(list);
				adapter.notifyDataSetChanged();
				xlistview.setVisibility(View.GONE);
				list_no_data_lay.setVisibility(View.VISIBLE);
				list_no_data_tv.setText("暂无评价");
			}

		}
			break;
			
		}
	}

	
	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}


	public static WaimaiShopCommentListFragment newInstance(String shop_id){
		WaimaiShopCommentListFragment fragment=new WaimaiShopCommentListFragment();
		fragment.setShop_id(shop_id);
		Bundle args = new Bundle();
		args.putString("shop_id", shop_id);
		fragment.setArguments(args);
		return fragment;
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
		if (getArguments() != null) {
			// A value in the arguments overrides the field set by newInstance; the field is kept
			// only when the key is absent.
			shop_id = getArguments().getString("shop_id", shop_id);
		}
		layoutView = inflater.inflate(R.layout.common_fragment_xlistview,
				container, false);
		findViews(layoutView);
		setListeners();
		// list and adapter are created here, before onResume sends the first request whose reply
		// handleMsg writes into them.
		list=new ArrayList<WaimaiComment>();
		adapter=new WaimaiCommentAdapter(mContext, handler);
		xlistview.setAdapter(adapter);
		return layoutView;
	}
	/**
	 * Every resume reloads from page 1 and shows the progress dialog.
	 */
	@Override
	public void onResume() {
		super.onResume();
		showProgressDialog();
		pageNo = 1;
		getList();
	}
	

	private void getList() {
		// A new map is built for each request with string values; a null shop_id is sent as the
		// text "null".
		map = new HashMap();
		map.put("id", shop_id+"");
		map.put("pageSize", pageSize+"");
		map.put("pageNo", pageNo+"");
		ConsoleApi.consoleProt(handler, getActivity(),
				0, map, null, URLS.GET_SHOP_COMMENT_LIST);
	}

	private void setListeners() {
		xlistview.setPullRefreshEnable(true);
		// Load-more starts off and is switched on only by handleMsg after a full page.
		xlistview.setPullLoadEnable(false);
		xlistview.setXListViewListener(this);
		
		list_no_data_imv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Retries from page 1 without showing the progress dialog that onResume shows.
				onRefresh();
			}
		});
	}
	private void findViews(View view) {
		xlistview = (XListView) view.findViewById(R.id.xlistview);
		rl_search = (RelativeLayout) view.findViewById(R.id.rl_search);
		list_no_data_lay = (RelativeLayout) view.findViewById(R.id.list_no_data_lay);
		list_no_data_imv  = (ImageView) list_no_data_lay.findViewById(R.id.list_no_data_imv);
		list_no_data_tv = (TextView) list_no_data_lay.findViewById(R.id.list_no_data_tv);
		
		// The layout's search bar is not used on this screen.
		rl_search.setVisibility(View.GONE);
		xlistview.setFocusable(false);
		xlistview.setOverScrollByListener(new XListView.OverScrollByListener() {
			@Override
			public void onTop() {
				// When the list reaches its top while the outer view's isWaibu flag is set, touch
				// interception is handed back to the outer view and the flag is cleared.
				if (scrollView != null && scrollView.isWaibu()) {	
						scrollView.requestDisallowInterceptTouchEvent(false);
						scrollView.setWaibu(false);
				}
			}

			@Override
			public void onOther() {

			}
		});
	}
	
	
	@Override
	public void onRefresh() {
		pageNo = 1;
		getList();
	}

	@Override
	public void onLoadMore() {
		// Incremented before the request; the FAIL branch of handleMsg undoes it.
		pageNo++;
		getList();
	}

}
