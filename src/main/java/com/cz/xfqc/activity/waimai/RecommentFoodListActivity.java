/*
 * Shows a paged list of foods for the one recommended category passed in the intent as "cate". The
 * list has a header image sized to the screen width and a background colour taken from that
 * category. getData sends the city, the category id and the page number to the recommended-food
 * endpoint. handleMsg then replaces or appends rows and turns loading more on or off using the
 * total page count. onRefresh and onLoadMore only set cureentPage_ before calling getData.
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
import com.cz.xfqc.activity.waimai.adapter.WaimaiNewGoodsListAdapter;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.Category;
import com.cz.xfqc.bean.CommunityBean;
import com.cz.xfqc.bean.FoodBean;
import com.cz.xfqc.bean.FoodBeanResp;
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

/** 我们推荐列表页 */
public class RecommentFoodListActivity extends BaseActivity implements XListView.IXListViewListener,MyTitleView.LeftBtnListener{

	private XListView listview;
	private WaimaiNewGoodsListAdapter adapter;
	private MyTitleView mMyTitleView;
	private Category cate;
	private Context context;
	private View list_no_data_lay;
	private ImageView list_no_data_imv;
	private TextView list_no_data_tv;
	/**
	 * Current page; reset to 1 by onRefresh, advanced by onLoadMore and stepped back after a
	 * failed later page.
	 */
	private int cureentPage_ = 1;
	private int totalPageCount_;
	private String totalCount_ = "";
	private List<FoodBean> list = new ArrayList<FoodBean>();
	private View lay_main;
	private Display currDisplay;//手机的屏幕实例
	public int displayWidth;//获取手机屏幕的宽度
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// displayWidth must be set before findViews, which uses it to size the header image.
		currDisplay = this.getWindowManager().getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
		setContentView(R.layout.waimai_activity_recoment_shop_list);
		context = this;
		// cate must be non-null: findViews reads its name, image and colour, and getData reads its
		// id.
		cate = (Category) getIntent().getSerializableExtra("cate");
		findViews();
		setListeners();
		onRefresh();
	}
	
	/**
	 * At launch onCreate and then onResume both call onRefresh, so page 1 is requested twice.
	 * Every later return to this page reloads page 1 and drops any appended pages.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// onRefresh requests page 1.
		onRefresh();
	}
	private void getData() {
		if(!UserUtil.isLogin(context)){
		}else{
			UserDBUtils dbUtils = new UserDBUtils(context);
			UserBean bean = dbUtils.getDbUserData();
			String user_id_ = ""+bean.getId();
		}
		Map<String, Object> params = new HashMap<String, Object>();
		CommunityDBUtils cdu = new CommunityDBUtils(this);
		CommunityBean cb = cdu.getDbCommunityData();
		// cityId is sent only when a community is stored in the local database.
		if(null != cb){
			params.put("cityId", cb.getCity_id()+"" );
		}
		params.put("id", cate.getId()+"");
		// The page number is sent as a string.
		params.put("pageNo", cureentPage_+"");//第几页
		ConsoleApi.consoleProt(handler, context, 2, params , null, URLS.GET_FOOD_RECOMMENT_FOOD_LIST);
	}
	
	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case HandlerCode.SUCCESS:
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();
			ResultBaseBean resultbase = (ResultBaseBean)msg.obj;
			FoodBeanResp frsp = (FoodBeanResp) GsonUtil.getObject(resultbase.getData(), FoodBeanResp.class);
			// A non-empty page 1 replaces the rows; a non-empty later page is appended.
			if(frsp.getData()!=null&&frsp.getData().size()!=0){
				if(cureentPage_==1&&frsp.getData().size()>0){
					list.clear();
					list.addAll(frsp.getData());
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				}
				if(cureentPage_>1&&frsp.getData().size()>0){
					list.addAll(frsp.getData());
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				}
				listview.setVisibility(View.VISIBLE);
				list_no_data_lay.setVisibility(View.GONE);

			}else{
				// An empty page 1 clears the rows and shows the placeholder.
				if(cureentPage_==1){
					list.clear();
					adapter.setData(list);
					adapter.notifyDataSetChanged();
					list_no_data_tv.setText("商家入驻中");
					list_no_data_lay.setVisibility(View.VISIBLE);
				}
			}
			// For example, with a total page count of 2, page 2 disables loading more; an empty
			// reply with a count of 0 does the same.
			totalCount_ = ""+frsp.getTotal_count();
			totalPageCount_ = frsp.getTotal_page_count();
			if (cureentPage_ >= totalPageCount_) {
				listview.setPullLoadEnable(false);
			} else {
				listview.setPullLoadEnable(true);
			}
			
			break;
		case HandlerCode.FAIL:
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();
			// A failed page 1 clears the rows and sets the placeholder text.
			if(cureentPage_==1&&list!=null){
				list.clear();
				adapter.setData(list);
				adapter.notifyDataSetChanged();
				list_no_data_tv.setText("商家入驻中");
			}
			// Stepping back means the next load-more asks for the same page again.
			if(cureentPage_>1){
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
		SimpleDraweeView iv_img=(SimpleDraweeView) header_.findViewById(R.id.iv_img);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)iv_img.getLayoutParams();
		// The header is 42% of the screen width high; for example, a width of 1080 gives a height
		// of 453.
		lp.height = (int) (displayWidth * 0.42);
		lp.width = displayWidth;
		iv_img.setLayoutParams(lp);
        ImageUtil.show(iv_img, cate.getImage(), R.drawable.defalut_goods);
		listview = (XListView) findViewById(R.id.lv_myposts);
		listview.addHeaderView(header_);
		// Color.parseColor throws IllegalArgumentException on a string it cannot parse, so a bad
		// category colour fails here.
		if(!StringUtil.isNullOrEmpty(cate.getColour())){
			lay_main.setBackgroundColor(Color.parseColor(cate.getColour()));
		}else{
			lay_main.setBackgroundColor(Color.parseColor("#ff5501"));
		}
		
		adapter = new WaimaiNewGoodsListAdapter(this, handler, 0);
		listview.setAdapter(adapter);
		list_no_data_lay = (RelativeLayout) findViewById(R.id.list_no_data_lay);
		list_no_data_imv = (ImageView) list_no_data_lay.findViewById(R.id.list_no_data_imv);
		list_no_data_tv = (TextView) list_no_data_lay.findViewById(R.id.list_no_data_tv);
	}

	@Override
	protected void setListeners() {
		listview.setPullRefreshEnable(true);
		// Loading more stays off until the first reply shows that more than one page exists.
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);
		list_no_data_imv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onRefresh();
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
			
			}
			
		});
		
	}
	
	@Override
	public void onRefresh() {
		// Pull-to-refresh, the placeholder image and onResume all start again from page 1 here.
		cureentPage_ = 1;
		getData();
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request; the FAIL branch of handleMsg undoes this when
		// the page is greater than 1.
		cureentPage_++;
		getData();
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}
}
