/*
 * Shows a full-screen popup with two category lists. On construction the left list is requested at
 * level "1" with flag 0, and picking a left row other than the first requests level "3" categories
 * under that row's id with flag 1 for the right list. Both replies arrive as message 7025 on
 * handler_; arg1 of 0 fills the left list and any other value the right one, and each list gets a
 * "全部" row placed first that carries the parent id. Choosing the first left row or any right row
 * posts message 7021 with that Category to GoodsListActivity.handler_ and dismisses the popup.
 */
package com.cz.xfqc.popwin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.goods.GoodsListActivity;
import com.cz.xfqc.adapter.ListAdapter;
import com.cz.xfqc.adapter.ListsAdapter;
import com.cz.xfqc.api.GoodsApi;
import com.cz.xfqc.bean.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类popwin
 */
public class GoodsCategoryPopupWindow extends PopupWindow {
	ListView	lv_goods_two ;
	ListView lv_goods_three;
	private  View mMenuView;
	ListsAdapter adapter;
	ListAdapter listAdapter;
	private Context mContext;
	private List<Category> list=new ArrayList<Category>();
	private List<Category> goodslist=new ArrayList<Category>();
	private String rootId;
	private Category category;
	private String typeName;
	private String typeId;
	/**
	 * Passed to ListAdapter as its type value; GoodsOrderPopupWindow passes 1 instead.
	 */
	private final int CATEGORY_TYPE=2;
	private Handler handler_;
	public GoodsCategoryPopupWindow(Activity context,String rootId) {
		super(context);
		mContext=context;
		this.rootId = rootId;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popwin_goods, null);
		lv_goods_two=(ListView) mMenuView.findViewById(R.id.lv_goods_two);
		lv_goods_three=(ListView) mMenuView.findViewById(R.id.lv_goods_three);
		lv_goods_three.setBackgroundColor(Color.parseColor("#64000000"));
		list=new ArrayList<Category>();
		goodslist=new ArrayList<Category>();
		adapter = new ListsAdapter(context);
		listAdapter=new ListAdapter(context,CATEGORY_TYPE);
		lv_goods_two.setAdapter(adapter);
		lv_goods_three.setAdapter(listAdapter);
		handler_=new Handler() {
			@Override
			public void handleMessage( Message msg ) {
				switch ( msg.what ) {
				case 7025:
					if(msg.arg1==0){
						List<Category> temp=(List<Category>) msg.obj;
						if(temp!=null&&temp.size()>0){
							// goodslist now points at the same list as the reply, so the later
							// clear at 554 empties this reply object too.
							goodslist=temp;
							Category rootC = new Category();
							rootC.setId(rootId);
							rootC.setCategory_name("全部");
							list.clear();
							list.add(rootC);
							list.addAll(temp);
							adapter.setData(list);
							adapter.notifyDataSetChanged();
							// typeId is only filled while still null, so the first row, the "全部"
							// entry with rootId, becomes the default selection; later clicks
							// overwrite it at 573.
							if(typeId==null){
								typeId=list.get(0).getId()+"";
								typeName=list.get(0).getCategory_name()+"";
							}
						}
					}else{
						// This branch relies on typeId having been set by the click at 573 before
						// the request at 581, so the "全部" row here carries the picked second-level
						// id.
						List<Category> temp=(List<Category>) msg.obj;
						if(temp!=null&&temp.size()>0){
							Category rootC = new Category();
							rootC.setId(typeId);
							rootC.setCategory_name("全部");
							goodslist.clear();
							goodslist.add(rootC);
							goodslist.addAll(temp);
							listAdapter.setData(goodslist);
							listAdapter.notifyDataSetChanged();
						}
					}
				
					break;
				}
				
			}
		};
		lv_goods_two.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
					// Marks only the clicked row as checked; the notify call that follows redraws
					// the left list with the new marks.
					setCheckedOrder(position);
					adapter.notifyDataSetChanged();
					typeName=list.get(position).getCategory_name();
					typeId=list.get(position).getId();
					// Position 0 is the "全部" row whose id is rootId, so it is sent straight back
					// to the goods list instead of loading a third level.
					if(position==0){
						if (GoodsListActivity.handler_ != null) {
							Message msg = GoodsListActivity.handler_.obtainMessage(7021, list.get(position));
							msg.sendToTarget();
						}
						dismiss();
					}else{
						getAllThirdCategry(1);
					}
					// Changes the right list from the darker background set at 519 to a light grey
					// once any left row has been picked.
					lv_goods_three.setBackgroundColor(Color.parseColor("#f0f0f0"));
			}
		});
		lv_goods_three.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
					// position indexes goodslist directly because listAdapter was given that same
					// list at 557, so row 0 is the "全部" entry.
					Category category=goodslist.get(position);
					if (GoodsListActivity.handler_ != null) {
						Message msg = GoodsListActivity.handler_.obtainMessage(7021, category);
						msg.sendToTarget();
					}
					dismiss();
			}
		});
		
		this.setContentView(mMenuView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0x64000000);
		this.setBackgroundDrawable(dw);

		// Touches not taken by the lists reach this listener; a release below the top edge of
		// pop_layout dismisses. For example, with that top at 200 px, releasing at y 350 closes
		// the popup and releasing at y 120 does not. Returning true consumes every touch.
		mMenuView.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch( View v, MotionEvent event ) {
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
		// The first request starts only after the adapters, handler_ and listeners exist, so a
		// reply finds everything in place.
		getAllSecondCategry(0);
	}
	
	/**
	 * Sets checked on the row at position and clears it on every other row; a position outside the
	 * list leaves all rows unchecked.
	 */
	public void setCheckedOrder( int position ) {
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				Category re = list.get(i);
				if (i == position) {
					re.setChecked(true);
				} else {
					re.setChecked(false);
				}
				list.set(i, re);
			}
		}
	}
	
	private void setData(){
	}
	/**
	 * Uses the current typeId as the parent id, so it must run after typeId is assigned; flag 1
	 * sends the reply to the right list.
	 */
	public void getAllThirdCategry(int flag){
		GoodsApi.getGoodsCatagery(handler_, mContext, "3", typeId, URLS.URL_GOODS_CATAGERE,flag);
	}
	/**
	 * Asks for level "1" categories under parent "0"; flag 0 sends the reply to the left list.
	 */
	public void getAllSecondCategry(int flag){
		GoodsApi.getGoodsCatagery(handler_, mContext, "1", "0", URLS.URL_GOODS_CATAGERE,flag);
	}
	
}
