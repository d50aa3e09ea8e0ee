/*
 * Shows a full-screen popup listing sort options given by the caller, marks the option whose id
 * equals orderId as checked, and on a tap posts message 7022 with the chosen Category to
 * GoodsListActivity.handler_ and then dismisses. The options list is the caller's own object and
 * setData changes its checked flags in place. The second ListView, list, is hidden and only given
 * the backdrop drawable, and handler_ handles no message.
 */
package com.cz.xfqc.popwin;

import android.app.Activity;
import android.content.Context;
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
import com.cz.xfqc.activity.goods.GoodsListActivity;
import com.cz.xfqc.adapter.ListAdapter;
import com.cz.xfqc.bean.Category;

import java.util.List;

/**
 * 排序popwin
 */
public class GoodsOrderPopupWindow extends PopupWindow {
	ListView lv_goods_three;
	ListView list;
	private  View mMenuView;
	ListAdapter listAdapter;
	private List<Category> threelist;
	private Category category;
	private final int ORDER_TYPE=1;
	private String orderId;
	private Handler handler_;
	public GoodsOrderPopupWindow(Activity context,List<Category> thre,String orderId) {
		super(context);
		threelist=thre;
		this.orderId=orderId;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popwin_goodsorder, null);
		lv_goods_three=(ListView) mMenuView.findViewById(R.id.lv_order_three);
		list=(ListView) mMenuView.findViewById(R.id.list);
		list.setVisibility(View.GONE);
		listAdapter=new ListAdapter(context,ORDER_TYPE);
		lv_goods_three.setAdapter(listAdapter);
		handler_=new Handler() {
			@Override
			public void handleMessage( Message msg ) {
				switch ( msg.what ) {
					
				}
				
			}
		};
		// Must run after listAdapter is created, because it hands threelist to that adapter.
		setData();
		lv_goods_three.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
					// position indexes threelist directly because the adapter shows that same
					// list, so rows and options line up one to one.
					Category category=threelist.get(position);
					if (GoodsListActivity.handler_ != null) {
						Message msg = GoodsListActivity.handler_.obtainMessage(7022, category);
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
		list.setBackgroundDrawable(dw);

		// A release below the top edge of pop_layout dismisses the popup; every touch is consumed
		// by returning true.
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
	}
	
	private void setData(){
		// For ids "1", "2", "3" and orderId "2", only the second option ends up checked; a null
		// orderId leaves all unchecked, while an option whose id is null makes equals throw.
		for (int i = 0; i < threelist.size(); i++) {
			Category cat = threelist.get(i);
			if(cat.getId().equals(orderId)){
				cat.setChecked(true);
			}else{
				cat.setChecked(false);
			}
			// Writes back the same object at the same index, so the list's size and order do not
			// change.
			threelist.set(i, cat);
		}
		listAdapter.setData(threelist);
		listAdapter.notifyDataSetChanged();
	}
}
