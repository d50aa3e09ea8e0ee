/*
 * Shows one shop's food menu as a category list beside an expandable list of foods grouped by
 * category, with each group's title pinned while scrolling. On creation it requests the shop's
 * foods through ConsoleApi. The reply reaches handleMsg, which fills the shared `category` list,
 * checks the first category, loads each food's chosen quantity from the local cart database and
 * reports the categories to the hosting WaimaiShopMainActivity. Tapping a category jumps the food
 * list to that group, and scrolling the food list updates the pinned header and checks the
 * matching category. Adding to the cart flies an image toward the cart icon on a temporary
 * overlay, then refreshes counts and the activity's bottom bar; every getActivity() cast assumes
 * that host activity.
 */
package com.cz.xfqc.activity.waimai;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseFragment;
import com.cz.xfqc.activity.waimai.adapter.WaimaiFoodsAdapter;
import com.cz.xfqc.activity.waimai.adapter.WaimaiFoodsCategoryListAdapter;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.FoodBean;
import com.cz.xfqc.bean.FoodShop;
import com.cz.xfqc.bean.FoodcategoryBean;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.WaimaiFoodDBUtils;
import com.cz.xfqc.popwin.WaimaiFoodDetailPopupWindow;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.LogUtil;
import com.cz.xfqc.util.UIUtil;
import com.cz.xfqc.widget.MyScrollView;
import com.cz.xfqc.widget.PinnedHeaderExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 美食选择器
 * 
 */
public class WaimaiFoodsFragment extends BaseFragment implements
		View.OnClickListener, ExpandableListView.OnChildClickListener,
		ExpandableListView.OnGroupClickListener, PinnedHeaderExpandableListView.OnHeaderUpdateListener {

	

	/**
	 * Root layout handed to the food adapter.
	 */
	private RelativeLayout mChooseGoodsLay;
	public ListView mGoodsTypeList;
	public PinnedHeaderExpandableListView mGoodsList;
	private Display currDisplay;

	public int displayWidth;
	private UserBean user;
	
	private View layoutView;
	private Context mContext;

	private WaimaiFoodsAdapter adapter;
	//该实例数据
	private List<FoodBean> mList;
	private ViewGroup anim_mask_layout;// 动画层
	private ImageView buyImg;// 动画元素
	private int[] start_location;// 动画开始位置

	
	/**
	 * Food given to newInstance, acted on once after the first non-empty load and then set to
	 * null.
	 */
	private FoodBean newFood_;

	private String shopId;// 店铺ID

	private int pageNo = 1;
	private int pageSize = 10;
	private String mIsCollect = "false";
	private String mCollectState = "false";
	String orderBy = "sellNumber";
	String orderType = "desc";
	/**
	 * Group index the pinned header was last updated for; -1 makes the first update always run.
	 */
	private int oldPositiion = -1;
	WaimaiFoodsCategoryListAdapter categoryAdapter;
	/**
	 * Category index chosen by a tap or TO_REFRESH message, read once by updatePinnedHeader and
	 * then reset to -1.
	 */
	private int selectPosition = 0;
	// 商品列表向下滚动 35dp
	Runnable run_scroll_down = new Runnable() {
		@Override
		public void run() {
			// The negative distance, converted from 35dp to pixels, scrolls the list content
			// toward its top over one second.
			mGoodsList.smoothScrollBy(-UIUtil.dip2px(mContext, 35.0F), 1000);
		}
	};
	/**
	 * Shared list that both adapters display after a load; the two lists below are shallow copies
	 * rebuilt by initNumberData.
	 */
	List<FoodcategoryBean> category = new ArrayList<FoodcategoryBean>();
	List<FoodcategoryBean> allCategory = new ArrayList<FoodcategoryBean>();
	List<FoodcategoryBean> allCategoryTemp = new ArrayList<FoodcategoryBean>();
	//购物车滑动
	private MyScrollView scrollView;
	/**
	 * Outer scroll view used by the over-scroll callback in findViews; while it is null, no touch
	 * hand-off happens.
	 */
	public void setScrollView(MyScrollView m){
		scrollView = m;
	}
	/**
	 * Static so other screens can post a refresh here; set in onCreateView and cleared in
	 * onDestroy only while it still holds this instance's handler.
	 */
	public static Handler homeHandler_;
	private Handler ownHandler_;
	LinearLayout ll_goods;
	
	String categoryId;

	/**
	 * Only shopId goes into the arguments Bundle, which the framework restores on recreation; the
	 * food is kept just in the field.
	 */
	public static WaimaiFoodsFragment newInstance(String shopId,FoodBean b) {
		WaimaiFoodsFragment instance = new WaimaiFoodsFragment();
		instance.setShopId(shopId);
		instance.setNewFood_(b);
		Bundle args = new Bundle();
		args.putString("shopId", shopId);
		instance.setArguments(args);
		return instance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.mContext = getActivity();
		if (getArguments() != null) {
			// Falls back to the field value when the argument key is absent.
			shopId = getArguments().getString("shopId", shopId);
		}
		layoutView = inflater.inflate(R.layout.waimai_choose_foods, container, false);
		findViews();
		setListeners();
		currDisplay = ((Activity) mContext).getWindowManager()
				.getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
		// The food adapter receives the list instance that the next lines replace; it is given the
		// current list again through setCategoryList once data arrives.
		adapter = new WaimaiFoodsAdapter(category, mContext, handler, mChooseGoodsLay);
		mGoodsList.setAdapter(adapter);
		category = new ArrayList<FoodcategoryBean>();
		categoryAdapter = new WaimaiFoodsCategoryListAdapter(mContext, category, handler);
		mGoodsTypeList.setAdapter(categoryAdapter);
		// The reply is posted back with the success or fail code set in getData and handled in
		// handleMsg.
		getData();
		// Any message to this handler, whatever its what, reloads quantities from the database and
		// refreshes the list and bottom bar; returning false lets Handler's own handleMessage run
		// as well.
		homeHandler_ = ownHandler_ = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				initNumberData();
				adapter.notifyDataSetChanged();
				((WaimaiShopMainActivity)getActivity()).refreshBottom();
				return false;
			}
		}) ;
		return layoutView;
	}


	
	@Override
	public void onPause() {
		super.onPause();
	}
	/**
	 * 获取店铺菜品
	 */
	private void getData() {
		Map<String, Object> map = new HashMap<String, Object>();
		// Concatenating with "" turns a null shopId into the string "null" rather than failing.
		map.put("shopId", ""+shopId); // 店铺ID
		map.put("type", "1");
		// These codes become the what of the message posted back, so they must match the cases in
		// handleMsg.
		map.put("succ_code", HandlerCode.GET_GOODS_LIST_SUCC);
		map.put("fail_code", HandlerCode.GET_GOODS_LIST_FAIL);
		ConsoleApi.consoleProt(handler, getActivity(), 0, map, null, URLS.GET_SHOP_FOOD);
	}
	private void getFoods() {
		
	}

	/**
	 * 统一处理消息
	 * 
	 * @param msg
	 */
	@Override
	protected void handleMsg(Message msg) {
		LogUtil.showPrint("1111--------------1111");
	
		switch (msg.what) {
		// 动画
		case HandlerCode.ADD_TO_SHOPPING_CART:
			FoodBean bean = (FoodBean) msg.obj;
			// arg1 and arg2 carry the tapped button's screen x and y.
			start_location = new int[] { msg.arg1, msg.arg2 };// 一个整型数组，用来存储按钮的在屏幕的X、Y坐标
			buyImg = new ImageView(mContext);// buyImg是动画的图片
			buyImg.setImageResource(R.drawable.seekbar_pro);// 设置buyImg的图片
			setAnim(buyImg, start_location);// 开始执行动画
			break;

		case HandlerCode.GET_SHOPDETAILS_FAIL:
			showToastMsg(msg.obj.toString());
			break;
		
		case HandlerCode.GET_GOODS_LIST_SUCC:
			ResultBaseBean result = (ResultBaseBean) msg.obj;
			List<FoodcategoryBean> temcategory = GsonUtil.getFoodcategoryBeanList(result.getData());
			// A null or empty category list from the reply leaves the current lists and adapters
			// untouched.
			if(temcategory != null && temcategory.size() > 0){
				// Clearing and refilling keeps the same list instance that categoryAdapter already
				// holds.
				category.clear();
				category.addAll(temcategory);
				setChecked(0);
				categoryAdapter.setListBean(category);
				categoryAdapter.notifyDataSetChanged();
				categoryId = category.get(0).getId();
				pageNo = 1;
				
				//设置商品详情
				if(newFood_ != null){
					// A food with is_standard 1 opens the detail popup; any other is saved to the
					// cart database with quantity 1 and the activity reloads its cart, before
					// newFood_ is cleared so this runs only once.
					if(newFood_.getIs_standard() == 1){ //有规格
						toDetail(newFood_);
					}else{//无规格，直接加入购物车
						WaimaiFoodDBUtils utils = new WaimaiFoodDBUtils(getActivity());
						newFood_.setNum(1);
						utils.createUpdate(newFood_);
						((WaimaiShopMainActivity)getActivity()).getShoppingGoodsList();
					}
					newFood_ = null;
					
				}
				
				// Quantities are read from the database before the adapter receives the list, so
				// the first drawing already shows them; deployExpandableListView then expands
				// every group.
				initNumberData();
				adapter.setCategoryList(category);
				mGoodsList.setAdapter(adapter);
				setAdapterType();
				deployExpandableListView(category.size());
				((WaimaiShopMainActivity)getActivity()).getFoodsSucc(category);
			}
			break;		
			
		case HandlerCode.GET_GOODS_LIST_FAIL:
			showToastMsg(msg.obj.toString());
			break;
			
	
		case HandlerCode.TO_UPDATEE:
			initNumberData();
			((WaimaiShopMainActivity)getActivity()).refreshBottom();
			adapter.setCategoryList(category);
			adapter.notifyDataSetChanged();
			break;
			
		case HandlerCode.TO_DETAIL:
			FoodBean food = (FoodBean) msg.obj;
				toDetail(food);
			break;
			
		case HandlerCode.TO_REFRESH:
			// arg1 is a group index, handled the same way as tapping that category.
			int posion = msg.arg1;
			selectPosition = posion;
	    	mGoodsList.setSelectedGroup(posion);
	    	setChecked(posion);
	    	categoryAdapter.setListBean(category);
	    	categoryAdapter.notifyDataSetChanged();
	    	LogUtil.showPrint("----------555-------");
			break;

		default:
			break;
		}
	}
	
	/**
	 * Takes is_business from the host's shop, or 0 when it has none; any exception here is printed
	 * and ignored.
	 */
	public void setAdapterType(){
		try {
			FoodShop shop = ((WaimaiShopMainActivity)getActivity()).goodBean;
			if(shop !=  null){
				adapter.setIs_business(shop.getIs_business());
				adapter.notifyDataSetChanged();
			}else{
				adapter.setIs_business(0);
				adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			System.out.print("异常啦");
		}
		
	}
	
	/**
	 * The popup loads the food by id and is shown at the bottom text view's screen position,
	 * raised by the popup's height.
	 */
	private void toDetail(FoodBean food){
		WaimaiFoodDetailPopupWindow pop = new WaimaiFoodDetailPopupWindow(
				getActivity(), handler,
				food.getId());
		int [] location = new int[2];
		((WaimaiShopMainActivity) getActivity()).mBottomRightTxt.getLocationOnScreen(location);  
		pop.setOutsideTouchable(true);
		pop.update();
		pop.showAtLocation(((WaimaiShopMainActivity)getActivity()).mBottomRightTxt,
				Gravity.BOTTOM , location[0], location[1] - pop.getHeight());
	}
	
	private void deployExpandableListView(int expandableListSize) {
		mGoodsList.setOnHeaderUpdateListener(this);
		mGoodsList.setOnChildClickListener(this);
		mGoodsList.setOnGroupClickListener(this);
		// 设置 group指示器 为null
		mGoodsList.setGroupIndicator(null);
       // Every group is expanded, using the adapter's group count.
       for(int i=0;i<(adapter.getGroupCount());i++){
		mGoodsList.expandGroup(i);
       }
       // This scroll listener only logs the first visible position.
       mGoodsList.setOnScrollListener(new AbsListView.OnScrollListener() {
		public void onScrollStateChanged(AbsListView view, int scrollState) {}
		public void onScroll(AbsListView view, final int firstVisibleItem, 
		final int visibleItemCount, final int totalItemCount) 
		{
			LogUtil.showPrint("----"+firstVisibleItem);
		}});

	}
	



	
	@Override
	public void onResume(){
		super.onResume();
		// Reloads quantities on every resume so changes made on other screens show in the list and
		// bottom bar.
		if(category != null ){
			initNumberData();
			adapter.notifyDataSetChanged();
			((WaimaiShopMainActivity)getActivity()).refreshBottom();
		}
	}

	/**
	 * Adds a full-screen transparent layer to the window's decor view so the animated image can
	 * move over all other views.
	 */
	private ViewGroup createAnimLayout() {
		ViewGroup rootView = (ViewGroup) ((Activity) mContext).getWindow()
				.getDecorView();
		LinearLayout animLayout = new LinearLayout(mContext);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(lp);
		animLayout.setId(Integer.MAX_VALUE);
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout;
	}

	/**
	 * Positions the view by margins so its top-left corner starts at the given x and y.
	 */
	private View addViewToAnimLayout(final ViewGroup vg, final View view,
			int[] location) {
		int x = location[0];
		int y = location[1];
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setLayoutParams(lp);
		return view;
	}

	/**
	 * Each call builds a new overlay, which the end listener removes again.
	 */
	private void setAnim(final View v, int[] start_location) {
		anim_mask_layout = null;
		anim_mask_layout = createAnimLayout();
		final ViewGroup animLayer = anim_mask_layout;
		anim_mask_layout.addView(v);
		View view = addViewToAnimLayout(anim_mask_layout, v, start_location);
		int[] end_location = new int[2];// 存储动画结束位置
		((WaimaiShopMainActivity)getActivity()).mShoppingCartImv.getLocationInWindow(end_location);

		// 计算位移
		int endX = 0 - start_location[0] + 40;// 动画位移的X坐标
		int endY = end_location[1] - start_location[1];// 动画位移的y坐标
		TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
		translateAnimationX.setInterpolator(new LinearInterpolator());
		translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
		translateAnimationX.setFillAfter(true);

		TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0,0, endY);
		// Linear x with accelerating y makes the image move along a curve rather than a straight
		// line.
		translateAnimationY.setInterpolator(new AccelerateInterpolator());
		translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
		translateAnimationX.setFillAfter(true);

		// false keeps each child's own interpolator; the 800ms duration applies to both.
		AnimationSet set = new AnimationSet(false);

		set.setFillAfter(false);
		set.addAnimation(translateAnimationY);
		set.addAnimation(translateAnimationX);
		set.setDuration(800);// 动画的执行时间
		view.startAnimation(set);
		// 动画监听事件
		set.setAnimationListener(new Animation.AnimationListener() {
			// 动画的开始
			@Override
			public void onAnimationStart(Animation animation) {
				v.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			// 动画的结束
			@Override
			public void onAnimationEnd(Animation animation) {
				// Hides the image, reloads quantities and refreshes the bottom bar.
				v.setVisibility(View.GONE);	
				initNumberData();
				adapter.setCategoryList(category);
				((WaimaiShopMainActivity)getActivity()).refreshBottom();
				// Removal is posted so the overlay leaves the decor view after the current
				// animation callback returns.
				animLayer.post(new Runnable() {
					@Override
					public void run() {
						((ViewGroup) ((Activity) mContext).getWindow().getDecorView()).removeView(animLayer);
					}
				});
			}
		});
	}

	public FoodBean getNewFood_() {
		return newFood_;
	}

	public void setNewFood_(FoodBean newFood_) {
		this.newFood_ = newFood_;
	}

	protected void findViews() {
		mChooseGoodsLay = (RelativeLayout) layoutView.findViewById(R.id.choose_goods_lay);
		mGoodsTypeList = (ListView) layoutView.findViewById(R.id.goods_type_list);
		mGoodsList = (PinnedHeaderExpandableListView) layoutView.findViewById(R.id.goods_list);
		// When the food list hits its top while the outer scroll view is flagged as controlling,
		// touch handling is handed back to it.
		mGoodsList.setOverScrollByListener(new PinnedHeaderExpandableListView.OverScrollByListener() {
			@Override
			public void onTop() {
				if(scrollView != null ){
					if(scrollView.isWaibu()){ //如果是在外部控制，内部需要先把事件移交出来
						scrollView.requestDisallowInterceptTouchEvent(false);
						scrollView.setWaibu(false);
					}
					
				}
				
			}
			
			@Override
			public void onOther() {
				
			}
		});
	}

	protected void setListeners() {
		mGoodsTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				setChecked(position);
		        categoryAdapter.setListBean(category);
		    	categoryAdapter.notifyDataSetChanged();
		    	// selectPosition is recorded before the jump so the next updatePinnedHeader sees
		    	// the tapped category.
		    	selectPosition = position;
		    	mGoodsList.setSelectedGroup(position);
			}
			
		});
		mGoodsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
			}
			
		});
	}




	/**
	 * Checks only the item at position; an index out of range, such as -1, leaves every item
	 * unchecked.
	 */
	public void setChecked(int position) {
		if(this.category != null){
			for (int i=0;i<category.size();i++) {
				FoodcategoryBean re = category.get(i);
				if (i==position) {
					re.setChecked(true);
				} else {
					re.setChecked(false);
				}
				category.set(i, re);
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		
	}


	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		return false;
	}
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		return false;
	}
	
	
	@Override
	public View getPinnedHeader() {
		// A fresh header view is inflated each time the list asks for one.
		View headerView = getActivity().getLayoutInflater().inflate(R.layout.waimai_item_food_cate, null);
		headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		headerView.setClickable(true);

		LogUtil.showPrint("----------2-------");
		return headerView;
	}
	@Override
	public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {//firstVisibleGroupPos是指可视区域内的位置
		LogUtil.showPrint("----------1-------："+firstVisibleGroupPos);
		// Runs only when the first visible group differs from the one last handled.
		if(oldPositiion != firstVisibleGroupPos){ 
				TextView textView = (TextView)headerView.findViewById(R.id.tv_cate);
				FoodcategoryBean productType  =(FoodcategoryBean) adapter.getGroup(firstVisibleGroupPos);
				textView.setText(productType.getName());
				setChecked(firstVisibleGroupPos);//设置选中状态
				categoryAdapter.setListBean(category);
		        categoryAdapter.notifyDataSetChanged();
				// Stores the larger of the visible group and the tapped one: visible 3 after
				// tapping 5 stores 5, so the header and checked category are set again at the next
				// update that reports group 3.
				oldPositiion = firstVisibleGroupPos<selectPosition?selectPosition:firstVisibleGroupPos;
				selectPosition = -1;
		}
	}

	/**
	 * Recolours the row at the last pinned-header index and the new row, then calls setSelection
	 * when the new row is at or past the last visible row or at or before the first.
	 */
	private void changeItemBackground(int oldPosition, int newPosition) {
		View oldCateView = getViewByPosition(oldPositiion,mGoodsTypeList);
		View cateView = getViewByPosition(newPosition,mGoodsTypeList);
		oldCateView.setBackgroundColor(getResources().getColor(R.color.bg));
		cateView.setBackgroundResource(R.drawable.wite);
		int lastVisibalePosition = mGoodsTypeList.getLastVisiblePosition();
		int firstVisibalePosition = mGoodsTypeList.getFirstVisiblePosition();
		if (newPosition >= lastVisibalePosition) {
			mGoodsTypeList.setSelection(newPosition);
		}else if(firstVisibalePosition >= newPosition){
			mGoodsTypeList.setSelection(newPosition);
		}
	}

	/**
	 * A visible row is returned as the existing child; for any other row the adapter builds a
	 * detached view.
	 */
	public  View getViewByPosition(int pos, ListView listView) {   
		final int firstListItemPosition = listView.getFirstVisiblePosition();   
		final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;   
		View childAt;
		if (pos < firstListItemPosition || pos > lastListItemPosition ) {   
			childAt = listView.getAdapter().getView(pos, null, listView);        
		} else {   
			// With first visible 4 and six children, rows 4 to 9 are visible, so row 7 is child 3.
			final int childIndex = pos - firstListItemPosition;   
			childAt = listView.getChildAt(childIndex);        
		}   
		return childAt;

	}

	

	
	/**
	 * Sets each food's quantity from the cart database, looked up by id and standard, then
	 * rebuilds both copy lists from category.
	 */
	private void initNumberData(){
		if(category != null){	
			WaimaiFoodDBUtils util = new WaimaiFoodDBUtils(getActivity());
			for(int i = 0; i < category.size();i++){ //组
				FoodcategoryBean cate = category.get(i);
				if(cate.getFoods() != null){
					for(int j = 0; j < cate.getFoods().size();j++){ //组内数据
						String id = cate.getFoods().get(j).getId();
						String stand = cate.getFoods().get(j).getStandard();
						category.get(i).getFoods().get(j).setNum(util.getGoodSelectNum(id, stand));
					}
				}
			}
			allCategory.clear();
			allCategory.addAll(category);
			allCategoryTemp.clear();
			allCategoryTemp.addAll(category);
			
			LogUtil.showPrint("category__111_:"+category.size());
			LogUtil.showPrint("allCa__111_:"+allCategory.size());
			LogUtil.showPrint("allCaTemp___111__:"+allCategoryTemp.size());
		}
	}
	
	private void saveGoodDataInDB(){
		if(category != null){	
			WaimaiFoodDBUtils util = new WaimaiFoodDBUtils(getActivity());
			for(int i = 0; i < category.size();i++){ //组
				FoodcategoryBean cate = category.get(i);
				if(cate.getFoods() != null){
					for(int j = 0; j < cate.getFoods().size();j++){ //组内数据
						FoodBean bean = cate.getFoods().get(j);
						// Only foods with a positive quantity are written to the cart database.
						if(bean.getNum() > 0){
						String id = bean.getId();
						String stand = bean.getStandard();
						util.createUpdate(bean);
						}

						
					}
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The check keeps a newer fragment's handler in place if it has already replaced this one.
		if (homeHandler_ == ownHandler_) {
			homeHandler_ = null;
		}
	}

}
