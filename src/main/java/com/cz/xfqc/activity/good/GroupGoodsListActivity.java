/*
 * Shows a paged list of group-buy goods under an optional image-carousel header. onCreate measures
 * the screen, builds the views and starts the first load. getData sends two asynchronous requests
 * through ConsoleApi, one for goods and one for carousel ads, and both replies come back to
 * handleMsg on the shared handler, told apart by message code. cureentPage_ is the shared paging
 * state: onRefresh resets it to 1, onLoadMore raises it before requesting, handleMsg replaces the
 * list on page 1 and appends on later pages, and a failed later page steps it back.
 */
package com.cz.xfqc.activity.good;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.activity.good.adapter.GroupGoodlistAdapter;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.CommunityBean;
import com.cz.xfqc.bean.GoodsBean;
import com.cz.xfqc.bean.GoodsListResp;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.ScrollAdBean;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.CommunityDBUtils;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.UserUtil;
import com.cz.xfqc.widget.FlowIndicator;
import com.cz.xfqc.widget.MyTitleView;
import com.cz.xfqc.widget.ScrollViewPage;
import com.cz.xfqc.widget.XListView;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupGoodsListActivity extends BaseActivity implements XListView.IXListViewListener,MyTitleView.LeftBtnListener {

	private Context context;
	private String cId, type;
	private XListView listview;
	private View list_no_data_lay;
	private TextView list_no_data_tv;
	private ImageView list_no_data_imv;
	/**
	 * Holds the goods from every page loaded so far; the adapter is handed this same list after
	 * each change.
	 */
	private List<GoodsBean> list = new ArrayList<GoodsBean>();
	private GroupGoodlistAdapter adapter;

	/**
	 * One-based number of the page most recently requested; getData reads it, so it must be set
	 * before getData is called.
	 */
	private int cureentPage_ = 1;
	private String totalCount_ = "";
	/**
	 * Total page count from the latest goods reply, compared with cureentPage_ to decide whether
	 * pull-to-load stays enabled.
	 */
	private int totalPageCount_;

	private View lay_lunbo, header;

	private FlowIndicator flowIndicator_ = null;
	private ViewPager viewPager;

	public int displayWidth;
	private Display currDisplay;

	private String bigCategoryId;
	private String fatherCa;

	private String keyword;

	private List<ScrollAdBean> lunboData = new ArrayList<ScrollAdBean>();

	private ScrollViewPage scrooll;

	private MyTitleView mMyTitleView;

	TabPageIndicator indicator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The width must be read before findViews runs, because findViews sizes the carousel from
		// displayWidth; with the field still 0 the carousel would get a width and height of 0.
		currDisplay = getWindowManager().getDefaultDisplay();// 获取屏幕当前分辨率

		displayWidth = currDisplay.getWidth();
		setContentView(R.layout.good_activity_group_good_list);

		context = this;
		cId = "";
		keyword = "";
		bigCategoryId = getIntent().getStringExtra("cateId");

		fatherCa = "";
		findViews();

		setListeners();
		onRefresh();

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Every resume restarts at page 1, so pages added by load-more are dropped once the page-1
		// reply replaces the list.
		cureentPage_ = 1;
		getData();
		onRefresh();
	}

	private void getData() {

		if (UserUtil.isLogin(context)) {
			UserBean user = new UserDBUtils(context).getDbUserData();
			String user_id = "" + user.getId();
		}
		// cityId stays null when no community record is stored; otherwise it is the stored city id
		// as text.
		CommunityBean reg = new CommunityDBUtils(context).getDbCommunityData();
		String cityId = null;
		if (null != reg) {
			cityId = reg.getCity_id() + "";
		}

		// handleMsg treats SUCCESS and FAIL as this request's outcome; unlike the carousel request
		// below, this map sets no succ_code or fail_code.
		Map map = new HashMap();
		map.put("type", "2");
		map.put("pageNo", cureentPage_ + "");
		map.put("cityId", cityId);
		map.put("orderType", "1");
		ConsoleApi.consoleProt(handler, context, 2,
				map, null, URLS.GET_GOOD_List);

		// The carousel request names its own result codes so its replies reach the GET_LUNBO_SUCC
		// branch rather than the goods branches.
		Map map2 = new HashMap();
		map2.put("cityId", cityId);
		map2.put("position", "8");
		map2.put("succ_code", HandlerCode.GET_LUNBO_SUCC);
		map2.put("fail_code", HandlerCode.GET_LUNBO_FAIL);
		ConsoleApi.consoleProt(handler, context, 53,
				map2, null, URLS.GET_LUNBO_LIST);
	}

	@Override
	protected void handleMsg(Message msg) {

		switch (msg.what) {
		// 轮播数据获取成功
		case HandlerCode.GET_LUNBO_SUCC:
			ResultBaseBean res = (ResultBaseBean) msg.obj;
			lunboData = GsonUtil.getScrollAdBeanList(res.getData());
			// A null or empty ad list hides the carousel and the whole header, so the list starts
			// straight at the goods.
			if (lunboData != null && lunboData.size() > 0) {
				showLunbo();
				lay_lunbo.setVisibility(View.VISIBLE);
				header.setVisibility(View.VISIBLE);
			} else {
				lay_lunbo.setVisibility(View.GONE);
				header.setVisibility(View.GONE);
			}

			break;

		// 商品列表获取成功
		case HandlerCode.SUCCESS:
			// Both the refresh and the load-more indicators are stopped, since the reply does not
			// say which gesture started the request.
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();
			ResultBaseBean result = (ResultBaseBean) msg.obj;
			GoodsListResp resp = (GoodsListResp) GsonUtil.getObject(
					result.getData(), GoodsListResp.class);
			// Example: page 1 returns 10 items, so the list is cleared and holds those 10; page 2
			// then returns 10 more, which are appended for 20.
			if (resp.getData() != null && resp.getData().size() != 0) {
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
				// An empty later page changes nothing on screen; only an empty first page clears
				// the list and shows the no-data panel.
				if (cureentPage_ == 1) {
					list.clear();
					adapter.setData(list);
					adapter.notifyDataSetChanged();
					list_no_data_lay.setVisibility(View.VISIBLE);
					list_no_data_tv.setText("尚无团购商品哦");
				}
			}

			totalCount_ = resp.getTotal_count() + "";
			totalPageCount_ = resp.getTotal_page_count();
			// Example: with total_page_count 3, loading page 3 gives 3 >= 3 and pull-to-load is
			// turned off, while page 2 keeps it on; a total of 0 turns it off on page 1.
			if (cureentPage_ >= totalPageCount_) {
				listview.setPullLoadEnable(false);
			} else {
				listview.setPullLoadEnable(true);
			}
			break;

		// 商品列表获取失败
		case HandlerCode.FAIL:
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();
			// A failed first page empties the list; a failed later page steps the counter back, so
			// after onLoadMore moves 2 to 3 and fails, the next load-more asks for page 3 again.
			if (cureentPage_ == 1) {
				if (list != null) {
					list.clear();
					adapter.setData(list);
					adapter.notifyDataSetChanged();
					list_no_data_lay.setVisibility(View.VISIBLE);
					list_no_data_tv.setText("尚无团购商品哦");
				}
			} else {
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
		mMyTitleView.setTitle("团购之家");
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);

		// The header is inflated without a parent and added to the list before the adapter is set;
		// its ViewPager gets a size fixed from the screen width.
		header = LayoutInflater.from(this).inflate(
				R.layout.good_group_header_, null);
		viewPager = (ViewPager) header.findViewById(R.id.vp);
		lay_lunbo = header.findViewById(R.id.lay_lunbo);
		flowIndicator_ = (FlowIndicator) header
				.findViewById(R.id.flowIndicator);
		// 设置轮播的高度和宽度
		FrameLayout.LayoutParams para = (android.widget.FrameLayout.LayoutParams) viewPager
				.getLayoutParams();
		// The cast assumes the ViewPager sits in a FrameLayout. Example: a width of 1080 gives a
		// height of (int)(1080 * 0.46) = 496.
		para.width = displayWidth;
		para.height = (int) (displayWidth * 0.46);
		viewPager.setLayoutParams(para);

		listview = (XListView) findViewById(R.id.lv_myposts);
		listview.addHeaderView(header);
		adapter = new GroupGoodlistAdapter(this);
		listview.setAdapter(adapter);

		list_no_data_lay = (RelativeLayout) findViewById(R.id.list_no_data_lay);
		list_no_data_imv = (ImageView) list_no_data_lay
				.findViewById(R.id.list_no_data_imv);
		list_no_data_tv = (TextView) list_no_data_lay
				.findViewById(R.id.list_no_data_tv);

	}

	@Override
	protected void setListeners() {
		listview.setPullRefreshEnable(true);
		// Pull-to-load starts off and is switched on by handleMsg only once a reply shows that
		// more pages exist.
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);
		// Tapping the no-data image reloads from page 1.
		list_no_data_imv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onRefresh();
			}
		});

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
			}
		});

	}

	/**
	 * 设置轮播
	 */
	private void showLunbo() {
		// The ScrollViewPage is built on the first call and given new data on later calls, then
		// re-initialised either way. Each call also builds a new TabPageIndicator on the pager
		// whose listener keeps the dot indicator and the scroller on the selected page.
		if (lunboData != null) {
			flowIndicator_.setCount(lunboData.size());
			if (scrooll == null) {
				scrooll = new ScrollViewPage(viewPager, lunboData, this);
			} else {
				scrooll.setData_(lunboData);
			}
			scrooll.init();

			indicator = new TabPageIndicator(this);
			indicator.setViewPager(viewPager);
			indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int arg0) {
					flowIndicator_.setSeletion(arg0);
					scrooll.setCurrentItem(arg0);

				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});
		}
	}

	@Override
	public void onRefresh() {
		// Pull-down restarts paging at page 1 before requesting.
		cureentPage_ = 1;
		getData();
	}

	@Override
	public void onLoadMore() {
		// The counter is raised before the request; handleMsg lowers it again if this page fails.
		cureentPage_++;
		getData();
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}
}
