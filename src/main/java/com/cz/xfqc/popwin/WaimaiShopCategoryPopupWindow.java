/*
 * Shows a full-screen popup with two category lists and reports the user's pick to another screen.
 * The left list (list) holds the top-level categories, fetched with fatherId "0" when the popup is
 * built. Tapping a left row fetches that row's children into the right list (goodslist). Both
 * requests go through ConsoleApi.consoleProt with handler_ as the callback, and handleMessage uses
 * msg.arg1 to tell the two responses apart. A final choice is sent as a map with keys fId, fName
 * and sId to the homeHandler_ of FoodShopListActivity or WaimaiHomeActivity, chosen by type_, and
 * then the popup is dismissed.
 */
package com.cz.xfqc.popwin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.waimai.FoodShopListActivity;
import com.cz.xfqc.activity.waimai.WaimaiHomeActivity;
import com.cz.xfqc.adapter.ListAdapter;
import com.cz.xfqc.adapter.WaimaiCateListsAdapter;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.Category;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.util.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 外卖类目筛选窗口
 */
public class WaimaiShopCategoryPopupWindow extends PopupWindow {

	private Context mContext;
	private final int CATEGORY_TYPE = 2;
	private View mMenuView;
    /**
     * Always starts with a synthetic 全部 row with id 0, followed by the categories from the last
     * top-level response.
     */
    private List<Category> list = new ArrayList<Category>();//二级类目
    /**
     * Holds a 全部 row with id 0 followed by the children of the left row that was tapped last; it
     * is rebuilt on each child response.
     */
    private List<Category> goodslist = new ArrayList<Category>();//三级类目
    private Category category ;
    /**
     * typeId and typeName describe the selected left row, and typeId is sent as fatherId by
     * getAllThirdCategry; type_ picks the receiving screen, with "2" meaning FoodShopListActivity
     * and "1" meaning WaimaiHomeActivity.
     */
    private String typeName,typeId,rootId,type_;
    
    
	
	ListView lv_goods_two,lv_goods_three;
    WaimaiCateListsAdapter adapter;
    ListAdapter listAdapter;
	@SuppressLint("HandlerLeak")
	public WaimaiShopCategoryPopupWindow(Activity context,String type) {
		super(context);
		this.mContext = context;
		this.rootId  = rootId;
		this.type_   = type;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popwin_waimai_cate, null);
		lv_goods_two  = (ListView)mMenuView.findViewById(R.id.lv_goods_two);
		lv_goods_three  = (ListView)mMenuView.findViewById(R.id.lv_goods_three);
		list = new ArrayList<Category>();
		goodslist = new ArrayList<Category>();
		adapter = new WaimaiCateListsAdapter(context); 
		listAdapter = new ListAdapter(context,CATEGORY_TYPE); 
		lv_goods_two.setAdapter(adapter);
		lv_goods_three.setAdapter(listAdapter);
		// Must be assigned before getAllSecondCategry runs at the end of the constructor, because
		// that request hands handler_ over as its callback.
		handler_ = new Handler() {
			
			@Override
			public void handleMessage(Message msg) {
				
				switch (msg.what) {
				// 类目列表返回
				case HandlerCode.SUCCESS:
					// Within this handler, arg1 equal to 0 means the top-level list and any other
					// value means the child list; the two request methods pass page 0 and 1.
					if (msg.arg1 == 0) {
						// 二级类目
						ResultBaseBean result = (ResultBaseBean) msg.obj;
						List<Category> temp;
						temp = GsonUtil.getCategoryList(result.getData());
						goodslist = temp;
						// The synthetic row has id 0, which lets the click listeners treat
						// position 0 and id 0 as "all categories".
						Category rootC = new Category();
						rootC.setId(0);
						rootC.setName("全部");
						list.clear();
						list.add(rootC);
						if(temp!=null&&temp.size()>0){
							list.addAll(temp);
						}
						adapter.setData(list);
						adapter.notifyDataSetChanged();
						// The default is set only on the first response, giving id "0" and name
						// 全部, so a later reload keeps the user's current selection.
						if (typeId == null) {
							typeId = "" + list.get(0).getId();
							typeName = "" + list.get(0).getName();
						}
					} else {
						// 三级类目
						ResultBaseBean result = (ResultBaseBean) msg.obj;
						List<Category> temp;
						temp = GsonUtil.getCategoryList(result.getData());
						Category rootC = new Category();
						rootC.setId(0);
						rootC.setName("全部");
						// The list is refilled in place and handed back to listAdapter, so the
						// right column redraws with the new children.
						goodslist.clear();
						goodslist.add(rootC);
						if(temp!=null&&temp.size()>0){
							goodslist.addAll(temp);
						}
						listAdapter.setData(goodslist);
						listAdapter.notifyDataSetChanged();
					}
					break;
					default:
						break;
				}
			}
		};
		lv_goods_two.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The checked flag goes on the tapped row only, and notifyDataSetChanged redraws
				// the highlight.
				setCheckedOrder(position);
				adapter.notifyDataSetChanged();
				typeName  = list.get(position).getName();
				typeId  = list.get(position).getId()+"";
				// Index 0 is the 全部 entry, so it skips the third level and tells the screen of
				// type_ ("2" FoodShopListActivity, else WaimaiHomeActivity) to show all shops.
				if(position==0){
					//如果是全部的话点击之后就直接进入相关页面
					Handler target = "2".equals(type_) ? FoodShopListActivity.homeHandler_ : WaimaiHomeActivity.homeHandler_;
					if (target != null) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("fId", "");
						map.put("fName",  "全部商家");
						map.put("sId", "");
						Message msg = target.obtainMessage(HandlerCode.CHANGE_GATEGORY_SUCC, map);
						msg.sendToTarget();
					}
					dismiss();
				}else{
					getAllThirdCategry(1);
				}
				// The grey background is applied on every left-row tap, so the right column shows
				// up as a separate panel.
				lv_goods_three.setBackgroundColor(Color.parseColor("#f0f0f0"));
			}
			
		});
		lv_goods_three.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Example: for a left row named 饮品 with id 5, picking the right-list 全部 row (id 0)
				// sends fId "5", fName 饮品 and sId "". Picking a child with id 12 named 奶茶 sends
				// fId "5", fName 奶茶 and sId "12".
				Category category = goodslist.get(position);
				Map<String, String> map = new HashMap<String, String>();
				map.put("fId", ""+typeId);
				map.put("fName", "全部".equals(category.getName())?typeName:category.getName());
				map.put("sId", category.getId()==0?"":category.getId()+"");
				// Only type_ "1" or "2" sends a message; any other value just closes the popup.
				if("1".equals(type_)){
					if (WaimaiHomeActivity.homeHandler_ != null) {
						Message msg = WaimaiHomeActivity.homeHandler_.obtainMessage(HandlerCode.CHANGE_GATEGORY_SUCC,
								map);
						msg.sendToTarget();
					}
				}
				if("2".equals(type_)){
					if (FoodShopListActivity.homeHandler_ != null) {
						Message msg = FoodShopListActivity.homeHandler_.obtainMessage(HandlerCode.CHANGE_GATEGORY_SUCC,
								map);
						msg.sendToTarget();
					}
				}
				dismiss();
			}
			
		});
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.FILL_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 半透明背景
		ColorDrawable dw = new ColorDrawable(0x64000000);
		// The alpha byte 0x64 (100 of 255) dims the screen behind the lists.
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// An ACTION_UP whose y is below the top edge of pop_layout dismisses the popup.
				// Returning true consumes every touch that reaches mMenuView.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > height) {
						
						dismiss();
					}
				}
				return true;
			}
		});
		// Starts the top-level fetch; the left list stays at whatever adapter shows until the
		// response arrives.
		getAllSecondCategry(0);
	}

	/**
	 * Sets checked to true only at position and to false everywhere else, so a position out of
	 * range clears every row.
	 */
	public void setCheckedOrder(int position){
		if (list != null){
			for (int i = 0; i < list.size(); i++) {
				Category re = list.get(i);
				if (i == position){
					re.setChecked(true);
				}else{
					re.setChecked(false);
				}
				list.set(i, re);
			}
		}
	}
	
	private void setData() {
	}

	private Handler handler_;
	
	/**
	 * 获取点击的三级类目
	 */
	public void getAllThirdCategry(int page) {
		// Asks for the children of the currently selected left row; the page value 1 sends the
		// response to the handler's non-zero branch.
		Map<String, String> activityList_async_param = new HashMap<String, String>();
		activityList_async_param.put("fatherId", typeId);
		ConsoleApi.consoleProt(handler_, mContext, page, activityList_async_param,
				null, URLS.GET_FOOD_SHOP_CATE_LIST);
	}
	/**
	 * 获取一级类目
	 */
	public void getAllSecondCategry(int page) {
		// fatherId "0" requests the root level, and page 0 matches the handler's arg1 == 0 branch.
		Map<String, String> activityList_async_param = new HashMap<String, String>();
		activityList_async_param.put("fatherId", "0");
		ConsoleApi.consoleProt(handler_, mContext, page, activityList_async_param,
				null, URLS.GET_FOOD_SHOP_CATE_LIST);
	}
}
