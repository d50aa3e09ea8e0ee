/*
 * Shows a paged, pull-to-refresh product list in an XListView, with filters and a keyword taken
 * from newInstance arguments. Loading starts only when the fragment is visible and its list is
 * empty: onRefresh resets to page 1, and getData posts a request through ConsoleApi with this
 * fragment's handler. handleMsg receives the response, then replaces or appends rows, toggles the
 * empty-state layout and enables load-more from the reported page count. Tapping a sort header
 * changes orderType and reloads from page 1. When is_show is 1, the sort bar is hidden and no
 * "type" parameter is sent.
 */
package com.cz.xfqc.activity.good;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.PreferencesManager;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseFragment;
import com.cz.xfqc.activity.good.adapter.GoodAdapter;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.CommunityBean;
import com.cz.xfqc.bean.GoodsBean;
import com.cz.xfqc.bean.GoodsBeanResp;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.CommunityDBUtils;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodListFragment extends BaseFragment implements XListView.IXListViewListener, View.OnClickListener{

	private XListView listview;
	private GoodAdapter adapter;
	private Activity context;
	private UserBean user;
	private LayoutInflater li;
	View layoutView;
	private RelativeLayout list_no_data_lay;
	private TextView list_no_data_tv, tv_price, tv_sale, tv_mo;
	private ImageView list_no_data_imv, iv_price;
	private List<GoodsBean> list;
	/**
	 * One-based page number sent as pageNo. onRefresh resets it to 1, onLoadMore raises it before
	 * requesting, and a failed later page lowers it again.
	 */
	private int cureentPage_ = 1;
	/**
	 * Taken from the last successful response and compared with the current page to switch
	 * load-more on or off.
	 */
	private int totalPageCount_;
	private String totalCount_ = "";
	View lay_price, lay_mo, lay_sale;
	private Display currDisplay;
	private int displayWidth;
	ImageView iv_pic;
	private String cityId = "1";
	/**
	 * Sent as orderType. onClick sets "1" for lay_mo and "4" for lay_sale, and switches between
	 * "2" and "3" for lay_price.
	 */
	private String orderType = "1";
	
	private String parentId;
	private String cateId;
	private String key_word;
	private int is_show;
	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
	
	public String getCateId() {
		return cateId;
	}

	public void setCateId(String cateId) {
		this.cateId = cateId;
	}

	public String getKey_word() {
		return key_word;
	}

	public void setKey_word(String key_word) {
		this.key_word = key_word;
	}
	
	public int getIs_show() {
		return is_show;
	}

	public void setIs_show(int is_show) {
		this.is_show = is_show;
	}

	/**
	 * Sets the fields directly and also stores them in the arguments bundle, so onCreate can
	 * restore them when the system rebuilds the fragment. For example, the search screen passes
	 * null, null, the keyword and 1.
	 */
	public static GoodListFragment newInstance(String parentId, String cateId, String key_word, int is_show) {
        GoodListFragment fragment = new GoodListFragment();
        fragment.setParentId(parentId);
        fragment.setCateId(cateId);
        fragment.setKey_word(key_word);
        fragment.setIs_show(is_show);
        Bundle args = new Bundle();
        args.putString("parentId", parentId);
        args.putString("cateId", cateId);
        args.putString("key_word", key_word);
        args.putInt("is_show", is_show);
        fragment.setArguments(args);
        return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read once per instance (also when the system recreates it), so a later setKey_word stays.
		if (getArguments() != null) {
			parentId = getArguments().getString("parentId");
			cateId = getArguments().getString("cateId");
			key_word = getArguments().getString("key_word");
			is_show = getArguments().getInt("is_show");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		li = LayoutInflater.from(context);
		layoutView = inflater.inflate(R.layout.good_fragment_home_xlistview, container, false);

		user = new UserDBUtils(context).getDbUserData();

		currDisplay = context.getWindowManager().getDefaultDisplay();

		displayWidth = currDisplay.getWidth();
		cityId = PreferencesManager.getInstance().getString("city_home_id", "41");
		findViews(layoutView);
		// A value of 1 hides the whole sort bar, so onClick can only be reached when is_show is
		// not 1.
		if(is_show == 1){
			layoutView.findViewById(R.id.lay_top).setVisibility(View.GONE);
		}
		setListeners();

		list = new ArrayList<GoodsBean>();

		// The adapter receives the fragment's handler, so handleMsg must tolerate whatever the
		// adapter posts to it.
		adapter = new GoodAdapter(context, handler);
		listview.setAdapter(adapter);

		return layoutView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// A ViewPager can call this before onCreateView; checking layoutView keeps it away from
		// views that do not exist yet, and onResume covers that first case. Loading only when the
		// list is empty means swiping back to the page does not reload it.
		if (isVisibleToUser && layoutView != null) {
			// 用户可视的时候才进行数据加载。
			if (list == null || list.size() == 0) {
				this.onRefresh();
			}

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if(getUserVisibleHint()){
			if (list == null || list.size() == 0) {
				// Reloads the user before the first fetch, because the stored user may have
				// changed while the fragment was paused.
				user = new UserDBUtils(context).getDbUserData();
				this.onRefresh();
			}
		}
	}
	/**获取商品列表 */
	private void getData() {
		Map<String, String> map = new HashMap<String, String>();
		// The city comes from the stored community record and is sent only when that record
		// exists.
		CommunityBean communityBean = new CommunityDBUtils(getActivity()).getDbCommunityData();
		if (communityBean != null) {
			map.put("cityId", "" + communityBean.getCity_id());
		}
		if(is_show != 1){
			map.put("type", "1");
		}
		
		map.put("fatherCategoryId", parentId);
		map.put("categoryId", cateId);
		map.put("keyWord", key_word);
		map.put("pageNo", "" + cureentPage_);
		map.put("orderType", "" + orderType);// 商品排序
		// handleMsg parses a SUCCESS message only when msg.arg1 equals 2, the same number passed
		// here.
		ConsoleApi.consoleProt(handler, context, 2, map, null, URLS.GET_GOOD_List);
	}


	protected void setListeners() {
		listview.setPullRefreshEnable(true);
		// Load-more stays off until a response shows there are more pages.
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
				// Tapping the empty-state image retries from page 1.
				onRefresh();				
			}
		});
		lay_mo.setOnClickListener(this);
		lay_price.setOnClickListener(this);
		lay_sale.setOnClickListener(this);
	}

	protected void findViews(View v) {
		listview = (XListView) v.findViewById(R.id.xlistview);
		tv_mo = (TextView) v.findViewById(R.id.tv_mo);
		tv_price = (TextView) v.findViewById(R.id.tv_price);
		tv_sale = (TextView) v.findViewById(R.id.tv_sale);
		iv_price =(ImageView) v.findViewById(R.id.iv_price);
		lay_mo = v.findViewById(R.id.lay_mo);
		lay_price = v.findViewById(R.id.lay_price);
		lay_sale = v.findViewById(R.id.lay_sale);
		list_no_data_lay = (RelativeLayout) v.findViewById(R.id.list_no_data);
		list_no_data_tv = (TextView) list_no_data_lay.findViewById(R.id.list_no_data_tv);
		list_no_data_imv = (ImageView) list_no_data_lay.findViewById(R.id.list_no_data_imv);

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
	protected void handleMsg(Message msg) throws Exception {
		switch (msg.what) {
		case HandlerCode.SUCCESS:
			dismissProgressDialog();
			// Both indicators are stopped because the response could belong to either a refresh or
			// a load-more.
			listview.stopRefresh();
			listview.stopLoadMore();

			dismissProgressDialog();

			if (msg.arg1 == 2) {
				ResultBaseBean result = (ResultBaseBean) msg.obj;
				GoodsBeanResp resp = (GoodsBeanResp) GsonUtil.getObject(result.getData(), GoodsBeanResp.class);
				
				// A non-empty page 1 replaces the list; a non-empty later page is appended to it.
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
					// An empty page 1 clears the rows and shows the placeholder. An empty later
					// page leaves the rows already shown.
					if (cureentPage_ == 1) {
						list.clear();
						adapter.setData(list);
						adapter.notifyDataSetChanged();
						listview.setVisibility(View.GONE);
						list_no_data_lay.setVisibility(View.VISIBLE);// 暂无数据
						list_no_data_tv.setText("商品正在筹备中");
						
					}
				}
				totalCount_ = resp.getTotal_count() + "";
				totalPageCount_ = resp.getTotal_page_count();

				// With total_page_count 3, pages 1 and 2 keep load-more on and page 3 turns it
				// off. A count of 0 also turns it off, since 1 >= 0.
				if (cureentPage_ >= totalPageCount_) {
					listview.setPullLoadEnable(false);
				} else {
					listview.setPullLoadEnable(true);
				}
			}
			
			break;
		case HandlerCode.FAIL:			
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();
			// A failure on page 1 shows the empty state. On a later page the counter goes back by
			// one, so the next load-more asks for the same page again: a failure on page 3 sets
			// the counter to 2, and the retry requests 3.
			if (cureentPage_ == 1) {
				list.clear();
				adapter.setData(list);
				adapter.notifyDataSetChanged();
				listview.setVisibility(View.GONE);
				list_no_data_lay.setVisibility(View.VISIBLE);// 暂无数据
				list_no_data_tv.setText("商品正在筹备中");
			} else {
				cureentPage_--;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Each branch highlights the tapped label, sets orderType and reloads from page 1.
		ColorStateList color_main = getResources().getColorStateList(R.color.main);
		ColorStateList color_txt = getResources().getColorStateList(R.color.txt_333333);
		switch (v.getId()) {
		case R.id.lay_mo:
			tv_mo.setTextColor(color_main);
			tv_sale.setTextColor(color_txt);
			tv_price.setTextColor(color_txt);
			orderType = "1";
			onRefresh();
			break;
		case R.id.lay_sale:
			tv_mo.setTextColor(color_txt);
			tv_sale.setTextColor(color_main);
			tv_price.setTextColor(color_txt);
			orderType = "4";
			onRefresh();
			break;
		case R.id.lay_price:
			tv_mo.setTextColor(color_txt);
			tv_sale.setTextColor(color_txt);
			tv_price.setTextColor(color_main);
			// Repeated price taps alternate between "3" with iv_down and "2" with iv_up, and the
			// tag records the last direction. Coming from another sort, the tag restores that
			// direction without changing the image. If there is no tag, it uses "2" with iv_up.
			// For example, taps on price, price, sale, price give orderType "2", "3", "4", "3".
			if("2".equals(orderType)){
				iv_price.setImageResource(R.drawable.iv_down);
				orderType = "3";
				iv_price.setTag(3);
			}else if("3".equals(orderType)){
				iv_price.setImageResource(R.drawable.iv_up);
				orderType = "2";
				iv_price.setTag(2);
			}else{
				Object obJ = iv_price.getTag();
				if(obJ!=null && 2==(Integer)iv_price.getTag()){
					orderType = "2";
				}else if(obJ!=null && 3==(Integer)iv_price.getTag()){
					orderType = "3";
				}else{
					orderType = "2";
					iv_price.setImageResource(R.drawable.iv_up);
				}
			}
			onRefresh();
			break;
			
		default:
			break;
		}
		
	}

}
