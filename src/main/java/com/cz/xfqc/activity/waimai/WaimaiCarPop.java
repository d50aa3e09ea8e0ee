/*
 * Shows the shopping cart of one store as a full-screen popup whose list grows with the number of
 * items, up to 800 px. The popup works on the list object passed in, so removals and clearing also
 * change the caller's list. The adapter reports quantity changes to carHandler, which drops an
 * item at zero, resizes the list or closes the popup, and forwards the change to the static
 * handlers of WaimaiShopMainActivity and WaimaiFoodsFragment when they are set. The clear button
 * asks for confirmation, then deletes the store's items from the local database, empties the list
 * and closes the dialog and the popup.
 */
package com.cz.xfqc.activity.waimai;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.activity.waimai.adapter.WaimaiCarAdapter;
import com.cz.xfqc.bean.FoodBean;
import com.cz.xfqc.db.WaimaiFoodDBUtils;
import com.cz.xfqc.util.LogUtil;

import java.util.List;

@SuppressLint("ViewConstructor")
public class WaimaiCarPop extends PopupWindow {

	private Context mContext;
	private View mMenuView;
	private ListView mShoppingGoodsList;
	private WaimaiCarAdapter adapter;
	LinearLayout ll_goods,lay_top,lay_delete;
	private List<FoodBean> mList;
	public static Handler handler_;
	public Handler hand;
	private String storeId_;
	@SuppressLint("NewApi")
	public WaimaiCarPop(Context context, List<FoodBean> goodscheck, String type, Handler handler,String storeId) {
		this.mContext = context;
		this.mList = goodscheck;
		this.hand = handler;
		storeId_ = storeId;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.waimai_pop_shopping_cart_foods_list,null);
		mShoppingGoodsList = (ListView) mMenuView.findViewById(R.id.shopping_cart_goods_list);
		lay_top = (LinearLayout) mMenuView.findViewById(R.id.lay_top);
		lay_delete = (LinearLayout) mMenuView.findViewById(R.id.lay_delete);
		Handler carHandler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case HandlerCode.CHANGE_GOODS_NUMBER: // 购物车商品数量变化，数量为0时移除
					// The adapter sends the row index in obj and the new quantity in arg1.
					int position = (Integer) msg.obj;
					int number = msg.arg1;
					if(number == 0){
						mList.remove(position);
						adapter.setData(mList);
						adapter.notifyDataSetChanged();
						if(mList.size()>0){
							adapter.setData(mList);
							adapter.notifyDataSetChanged();
							LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) mShoppingGoodsList.getLayoutParams();
							// Each row counts as 45 dp plus 1 px: at density 3.0 a row is 135 px,
							// so 5 rows give 680 px and 6 rows (816 px) are capped at 800.
							if(mList.size()*dip2px(mContext, 45f)+mList.size()>800){
								param.height = 800;
							}else{
								param.height = dip2px(mContext, 45f)*mList.size()+mList.size();
							}
							
							mShoppingGoodsList.setLayoutParams(param);
						}else{	
							// Removing the last item closes the popup.
							dismiss();
						}
						
						
					}
					// The position is forwarded as it was before any removal above, and this
					// happens for every quantity change, not only for zero.
					if(WaimaiShopMainActivity.homeHandler_ != null){
						Message msg2 = WaimaiShopMainActivity.homeHandler_.obtainMessage(HandlerCode.CHANGE_GOODS_NUMBER);
						msg2.obj = position;
						msg2.arg1 = number;
						msg2.sendToTarget(); 
						LogUtil.showPrint("ShoppingCartGoodsListPop goodsPosion:" + position +",number"+number);
					}
					// Tells the foods fragment to refresh its view of the cart, with obj set to 1.
					if(WaimaiFoodsFragment.homeHandler_ != null){
						Message msg2 = WaimaiFoodsFragment.homeHandler_
								.obtainMessage(HandlerCode.TO_UPDATEE);
						msg2.obj = 1;
						msg2.sendToTarget();
					}
					
					break;
				}
			}
			
		};
		adapter = new WaimaiCarAdapter(carHandler, mContext);
		adapter.setData(mList);
		mShoppingGoodsList.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) mShoppingGoodsList.getLayoutParams();
		if(mList.size()*dip2px(mContext, 45f)+mList.size()>800){
			param.height = 800;
		}else{
			param.height = dip2px(mContext, 45f)*mList.size()+mList.size();
		}
		mShoppingGoodsList.setLayoutParams(param);
		this.setContentView(mMenuView);
		this.setWidth(LinearLayout.LayoutParams.FILL_PARENT);
		this.setHeight(LinearLayout.LayoutParams.FILL_PARENT);
		this.setFocusable(true);
		// Semi-transparent black over the area above the list, which is the area whose touches
		// close the popup.
		ColorDrawable dw = new ColorDrawable(0x64000000);
		lay_top.setBackgroundDrawable(dw);
		
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				
				// An ACTION_UP above the top of the list layout closes the popup. Returning true
				// consumes every touch that reaches the root view.
				int height = mMenuView.findViewById(R.id.shopping_cart_goods_list_lay).getTop();
				
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
		// Tapping a cart row only closes the popup.
		mShoppingGoodsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick( 
					AdapterView<?> parent, View view,
					int position, long id) {
				dismiss();
			}
		});
		lay_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dial();
				
			}
		});
	}


	/**
	 * Converts dp to pixels, rounding to the nearest pixel: 45 dp at density 2.0 gives 90.5, which
	 * is cut to 90.
	 */
	public static int dip2px(Context context, float dpValue) {  
        final float scale = context.getResources().getDisplayMetrics().density;  
        return (int) (dpValue * scale + 0.5f);  
    }  
	public void dial() {

		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		// show() comes before setContentView so that the custom layout replaces the content the
		// dialog builds when it is first shown.
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_delete_order);
		TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
		tv_title.setText("确认清空购物车？");
		tv_title.setTextColor(Color.BLACK);
		Button left = (Button) window.findViewById(R.id.btn_left);
		Button right = (Button) window.findViewById(R.id.btn_right);
		// Only the left button is shown, and it acts as the confirm button; the right one is
		// hidden.
		left.setText("确定");
		right.setVisibility(View.GONE);
		left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				WaimaiFoodDBUtils fdb = new WaimaiFoodDBUtils(mContext);
				// Removes every stored item of this store, so the cart stays empty after the popup
				// closes.
				fdb.deleteGoodInStore(storeId_);
				// Clears the caller's list in place, so the screen that opened the popup sees the
				// empty cart too.
				mList.clear();
				adapter.setData(mList);
				adapter.notifyDataSetChanged();
				if(WaimaiFoodsFragment.homeHandler_ != null){
					Message msg2 = WaimaiFoodsFragment.homeHandler_
							.obtainMessage(HandlerCode.TO_UPDATEE);
					msg2.obj = 1;
					msg2.sendToTarget();
				}
				dlg.dismiss();
				dismiss();

			}
		});
		right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();

			}
		});
	}

}
