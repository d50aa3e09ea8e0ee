/*
 * Shows a paged list of recommended shops for the category passed in the intent under "cate", with
 * that category's image as a list header and its colour as the page background. onRefresh resets
 * to page 1 and getData posts the city, category id and page number; handleMsg receives the reply,
 * replaces the list on page 1 or appends on later pages, and turns load-more on only while pages
 * remain. onLoadMore advances the page before requesting, and a failed later page steps the
 * counter back. onResume also calls onRefresh, so coming back to the screen reloads page 1.
 */
package com.cz.xfqc.activity.waimai;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.activity.waimai.adapter.WaimaiShopListAdapter;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.Category;
import com.cz.xfqc.bean.CommunityBean;
import com.cz.xfqc.bean.FoodShop;
import com.cz.xfqc.bean.FoodShopResp;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.CommunityDBUtils;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.ImageUtil;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.util.UserUtil;
import com.cz.xfqc.widget.MyTitleView;
import com.cz.xfqc.widget.XListView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommentShopListActivity extends BaseActivity implements XListView.IXListViewListener, MyTitleView.LeftBtnListener  {
	public int displayWidth;
	private TextView list_no_data_tv;
    private ImageView list_no_data_imv;
    private View list_no_data_lay;
	private Context context;
	private Category cate;
	private MyTitleView mMyTitleView;
	private XListView listview;
	private WaimaiShopListAdapter adapter;
	private List<FoodShop> list = new ArrayList<FoodShop>();
	/**
	 * Current page number, starting at 1; getData sends it as pageNo, and handleMsg uses 1 to
	 * decide between replacing and appending.
	 */
	private int cureentPage_ = 1;
	private int totalPageCount_;
	private String totalCount_ = "";
	private Display currDisplay;
	private View lay_main;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currDisplay = getWindowManager().getDefaultDisplay();//获取屏幕当前分辨率 
		// Must be set before findViews, which sizes the header image from this width.
		displayWidth = currDisplay.getWidth();
		setContentView(R.layout.waimai_activity_recoment_shop_list);	
		context = this;
		// The category must be present: findViews and getData both dereference it without a null
		// check.
		cate = (Category) getIntent().getSerializableExtra("cate");
		findViews();
		setListeners();
		onRefresh();
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		onRefresh();
	}
	/***
	 * 网络拉取推荐商家列表
	 */
	private void getData() {
		String userId = "";
		if (UserUtil.isLogin(context)) {
			UserDBUtils udb = new UserDBUtils(context);
			UserBean ub = udb.getDbUserData();
			userId = ub.getId()+"";
		}
		Map<String, String> params = new HashMap<String, String>();
		CommunityDBUtils cdb = new CommunityDBUtils(this);
		CommunityBean cb = cdb.getDbCommunityData();
		// cityId is sent only when a community record exists in the local database; otherwise the
		// request carries only id and pageNo.
		if(cb != null)
			params.put("cityId", cb.getCity_id()+"");
		params.put("id",  cate.getId()+"");
		params.put("pageNo", cureentPage_ + "");;
		// The reply is handled in handleMsg, as SUCCESS with a ResultBaseBean in msg.obj, or as
		// FAIL.
		ConsoleApi.consoleProt(handler, context, 2, params, null,URLS.GET_FOOD_SHOP_RECOMMENT_LIST);
	}
	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case HandlerCode.SUCCESS: // 请求成功
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();
			ResultBaseBean rbb = (ResultBaseBean) msg.obj;
			// The data field of the common reply is parsed into FoodShopResp, which carries the
			// shop list and the total counts used below.
			FoodShopResp resp = (FoodShopResp) GsonUtil.getObject(rbb.getData(), FoodShopResp.class);
			// An empty result on page 1 clears the list and shows the placeholder. On a later page
			// the list already shown is left as it is.
			if(resp.getData() == null || resp.getData().size() == 0){
				if(cureentPage_ == 1){
					list.clear();
					adapter.setData(list);
					adapter.notifyDataSetChanged();
					list_no_data_tv.setText("商家入驻中");
					list_no_data_lay.setVisibility(View.VISIBLE);
				}
				
			}else{
				// Page 1 replaces everything shown, so a pull-to-refresh drops shops loaded from
				// later pages; a later page appends to them.
				if (cureentPage_ == 1 && resp.getData().size() >0){
					list.clear();
					list.addAll(resp.getData());
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				}
	            if(cureentPage_ > 1&& resp.getData().size() >0){
	            	list.addAll(resp.getData());
					adapter.setData(list);
					adapter.notifyDataSetChanged();
	            }
	            listview.setVisibility(View.VISIBLE);
	            list_no_data_lay.setVisibility(View.GONE);
			}
            totalCount_ = resp.getTotal_count()+"";
            totalPageCount_ = resp.getTotal_page_count();
            // For example, page 2 of 3 keeps load-more on, page 3 of 3 turns it off, and a total
            // of 0 pages on page 1 turns it off too.
            if (cureentPage_ >= totalPageCount_) {
				listview.setPullLoadEnable(false);

			} else {
				listview.setPullLoadEnable(true);

			}
			break;

		case HandlerCode.FAIL: // 请求失败
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();
			// A failed first page empties the list and sets the placeholder text, but leaves the
			// placeholder's visibility as it was.
			if (cureentPage_ == 1&& list != null) {
				list.clear();
				adapter.setData(list);
				adapter.notifyDataSetChanged();
				list_no_data_tv.setText("商家入驻中");
			} else if (cureentPage_ > 1) {
				// Undoes the increment from onLoadMore: if loading page 3 fails, the counter
				// returns to 2, so the next load-more asks for page 3 again.
				cureentPage_--;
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
		mMyTitleView.setTitle(cate.getName());
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		lay_main = findViewById(R.id.lay_main);
		View header_ = LayoutInflater.from(this).inflate(R.layout.waimai_item_header, null);
		SimpleDraweeView iv_img = (SimpleDraweeView) header_.findViewById(R.id.iv_img);
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) iv_img.getLayoutParams();
		// The header keeps a width-to-height ratio of 1 : 0.42, e.g. a 1080 px wide screen gives a
		// 453 px tall image.
		param.height = (int) (displayWidth*0.42);
		param.width = displayWidth;
		iv_img.setLayoutParams(param);
		ImageUtil.show(iv_img, cate.getImage(), R.drawable.defalut_goods);
		listview = (XListView) findViewById(R.id.lv_myposts);
		listview.addHeaderView(header_);
		// The category colour must be a string Color.parseColor accepts; an empty one falls back
		// to the fixed orange.
		if(!StringUtil.isNullOrEmpty(cate.getColour())){
			lay_main.setBackgroundColor(Color.parseColor(cate.getColour()));
		}else{
			lay_main.setBackgroundColor(Color.parseColor("#ff5501"));
		} 
		adapter = new WaimaiShopListAdapter(this);
		listview.setAdapter(adapter);
		list_no_data_lay = (RelativeLayout) findViewById(R.id.list_no_data_lay);
		list_no_data_imv = (ImageView) list_no_data_lay.findViewById(R.id.list_no_data_imv);
		list_no_data_tv = (TextView) list_no_data_lay.findViewById(R.id.list_no_data_tv);
	}
	@Override
	protected void setListeners() {
		listview.setPullRefreshEnable(true);
		// Load-more stays off until a reply shows that more pages exist.
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);
		// Tapping the empty-list image retries from page 1.
		list_no_data_imv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				onRefresh();
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
			}
		});
	}
	@Override
	public void onRefresh() {
		// Every refresh restarts from page 1, so handleMsg replaces the list instead of appending.
		cureentPage_ = 1;
		getData();
		
		
	}
	@Override
	public void onLoadMore() {
		// The page is advanced before the request; handleMsg steps it back if the request fails.
		cureentPage_ ++;
		getData();
	}
	
	@Override
	public void onLeftBtnClick() {
		finish();
	}

	
}
