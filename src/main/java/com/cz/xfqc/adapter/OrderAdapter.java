/*
 * Binds a list of OrderBean orders to item_orderlist rows, choosing a status label and up to three
 * action buttons per order and showing the order's goods in a nested list. Pay, comment and
 * details actions start an activity directly. Cancel, refund, return and confirm-receipt instead
 * post message 8009 to the handler given to the constructor, with an action code in arg1 and the
 * order as obj. Callers supply the list with setData and may call setType; type 1 overrides the
 * per-status button logic for every row. Rows are recycled, so getView rewrites every label,
 * visibility and listener on each bind.
 */
package com.cz.xfqc.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.activity.goods.GoodsCommentActivity;
import com.cz.xfqc.activity.order.GoodOrderPayActivity;
import com.cz.xfqc.activity.order.OrderDetailsActivity;
import com.cz.xfqc.bean.OrderBean;
import com.cz.xfqc.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends BaseAdapter {

	private Context 				context;
	private List<OrderBean> 		data;
	private LayoutInflater 			li;
	private String 					TAG = "TagAdapter";
	
	private Handler					handler;
	/**
	 * Only the value 1 is tested in getView; any other value lets each order's own status pick the
	 * buttons.
	 */
	private int 					type = 0;//1:待付款
	
	private ColorStateList 			redColor;
	private ColorStateList 			blackColor;

	/**
	 * The red and black button colors are resolved once here and shared by every row; the Context
	 * is kept for inflating rows and starting activities.
	 */
	public OrderAdapter(Context context,Handler handler) {
		this.context = context;
		this.handler = handler;
		li = LayoutInflater.from(context);
		data = new ArrayList<OrderBean>();
		redColor =context.getResources().getColorStateList(R.color.red);
		blackColor =context.getResources().getColorStateList(R.color.black);
	}

	/**
	 * A null list is ignored and the previous one kept; a non-null list is held by reference, not
	 * copied, and no notifyDataSetChanged is issued here, so the caller must trigger the redraw.
	 */
	public void setData(List<OrderBean> data) {

		if (data != null) {
			this.data = data;
			Log.v(TAG, data.toString());
		}
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public int getCount() {

		return data.size();
	}

	@Override
	public Object getItem(int idx) {
		return data.get(idx);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// On first use of a row the layout is inflated, its views are cached in a ViewHolder
		// stored as the tag, and one child CartGoodlistAdapter is created that stays with that
		// row; recycled rows reuse both.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.item_orderlist, null);
			holder.tv_order_bianhao = (TextView) convertView.findViewById(R.id.tv_order_bianhao);
			holder.tv_order_status = (TextView) convertView.findViewById(R.id.tv_order_status);
			holder.tv_order_shuliang = (TextView) convertView.findViewById(R.id.tv_order_shuliang);
			holder.tv_order_zongjia = (TextView) convertView.findViewById(R.id.tv_order_zongjia);
			holder.tv_order_songhuofangshi = (TextView) convertView.findViewById(R.id.tv_order_songhuofangshi);
			holder.tv_order_peisongfei = (TextView) convertView.findViewById(R.id.tv_order_peisongfei);
			holder.btn_left = (Button) convertView.findViewById(R.id.btn_order_left);
			holder.btn_center = (Button) convertView.findViewById(R.id.btn_order_center);
			holder.btn_right = (Button) convertView.findViewById(R.id.btn_order_right);
			holder.lv_list = (ListView) convertView.findViewById(R.id.lv_list);
			holder.adapter = new CartGoodlistAdapter(context,"3",null);
			holder.lv_list.setAdapter(holder.adapter);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The order is final so the click listeners created below capture this position's order;
		// because listeners are replaced on every bind, a recycled row does not act on a previous
		// order.
		final OrderBean order = data.get(position);
		holder.tv_order_bianhao.setText(order.getOrder_number());
		int status = data.get(position).getStatus();
		// In type 1 mode every row is labelled unpaid whatever its own status, and all three
		// buttons are hidden.
		if(type==1){
			holder.tv_order_status.setText("未付款");
			holder.btn_left.setVisibility(View.GONE);
			holder.btn_center.setVisibility(View.GONE);
			holder.btn_right.setVisibility(View.GONE);
			holder.btn_right.setText("查看详情");
			holder.btn_right.setTextColor(redColor);
			holder.btn_right.setBackgroundResource(R.drawable.red_round_bg);
			holder.btn_right.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					LogUtil.showPrint("查看详情");
					Intent intent = new Intent();
					intent.putExtra("orderId",  order.getId());
					context.startActivity(intent);
				}
			});
		}else{
			// Status codes: 1 unpaid, 2 awaiting shipment, 3 awaiting receipt, 4 awaiting review,
			// 5 completed; any other value clears the label and hides all buttons. Each case sets
			// all three button visibilities because a recycled row may still show another status's
			// buttons.
			switch (status) {
			case 1:
				holder.tv_order_status.setText("未付款");
				holder.btn_left.setVisibility(View.GONE);
				holder.btn_center.setVisibility(View.VISIBLE);
				holder.btn_right.setVisibility(View.VISIBLE);
				
				// 按钮2
				holder.btn_center.setText("取消订单");
				holder.btn_center.setTextColor(redColor);
				holder.btn_center.setBackgroundResource(R.drawable.red_round_bg);
				holder.btn_center.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						
						// Sends action code 3, the code used for cancelling an unpaid order; the
						// tapped button is then made unclickable so repeated taps send no further
						// messages.
						consoleOrder(order,3);
						v.setClickable(false);
						
					}
				});

				// 按钮3
				holder.btn_right.setText("去付款");
				holder.btn_right.setTextColor(blackColor);
				holder.btn_right.setBackgroundResource(R.drawable.black_round_bg);
				holder.btn_right.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						LogUtil.showPrint("去付款");
						Bundle b = new Bundle();
						// The whole order goes to GoodOrderPayActivity as a Serializable extra
						// under "order", so OrderBean must remain Serializable.
						b.putSerializable("order", order);
						Intent intent = new Intent();
						intent.putExtras(b);
						intent.setClass(context, GoodOrderPayActivity.class);
						context.startActivity(intent);
					}
				});

				break;
			case 2:
				holder.tv_order_status.setText("待发货");
				holder.btn_left.setVisibility(View.GONE);
				holder.btn_center.setVisibility(View.GONE);
				holder.btn_right.setVisibility(View.VISIBLE);
				
				// 按钮3
				holder.btn_right.setTextColor(redColor);
				holder.btn_right.setBackgroundResource(R.drawable.red_round_bg);
				// When pay_method is "4" the button cancels with action code 1; for any other pay
				// method it requests a refund, which replayBackMoney sends as action code 2.
				if ("4".equals(order.getPay_method())) {
					holder.btn_right.setText("取消订单");
					holder.btn_right.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							consoleOrder(order,1);

						}
					});
				}else{
					holder.btn_right.setText("申请退款");
					holder.btn_right.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							LogUtil.showPrint("申请退款");
							replayBackMoney(order);
						}
					});			
				}

				break;
			case 3:
				holder.tv_order_status.setText("待收货");
				holder.btn_right.setVisibility(View.VISIBLE);
				// 按钮3
				holder.btn_right.setTextColor(blackColor);
				// Confirm receipt sends action code 1, the same arg1 that cancel sends for
				// pay_method "4" orders.
				holder.btn_right.setBackgroundResource(R.drawable.red_round_bg);
				holder.btn_right.setText("确认收货");
				holder.btn_right.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						LogUtil.showPrint("确认收货");
						requireReciver(order);
						
					}
				});
				
				// 按钮1
				holder.btn_left.setVisibility(View.GONE);
				
				// 按钮2
				holder.btn_center.setVisibility(View.VISIBLE);
				holder.btn_center.setTextColor(redColor);
				holder.btn_center.setBackgroundResource(R.drawable.red_round_bg);
				// Same pay_method split as status 2, but on the center button: cancel with code 1,
				// or a return/exchange request that replayBackGoods sends as code 4.
				if ("4".equals(order.getPay_method())) {
					holder.btn_center.setText("取消订单");
					holder.btn_center.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							consoleOrder(order,1);

						}
					});
				}else{
					holder.btn_center.setText("申请退换货");
					holder.btn_center.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							LogUtil.showPrint("申请退款");
							replayBackGoods(order);
						}
					});			
				}
				break;
			case 4:
				holder.tv_order_status.setText("待评价");
				// Awaiting review shows a return/exchange button (code 4) on the left and a
				// comment button in the center that opens GoodsCommentActivity; the right button
				// is hidden.
				holder.btn_left.setVisibility(View.VISIBLE);
				holder.btn_center.setVisibility(View.VISIBLE);
				holder.btn_right.setVisibility(View.GONE);
				
				// 按钮1
				holder.btn_left.setTextColor(redColor);
				holder.btn_left.setBackgroundResource(R.drawable.red_round_bg);
				holder.btn_left.setText("申请退换货");
				holder.btn_left.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						LogUtil.showPrint("申请退换货");
						replayBackGoods(order);

					}
				});
				
				// 按钮2
				holder.btn_center.setTextColor(blackColor);
				holder.btn_center.setBackgroundResource(R.drawable.black_round_bg);
				holder.btn_center.setText("去评价");
				holder.btn_center.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						LogUtil.showPrint("去评价");
						goComment(order);

					}
				});
				
				break;
			case 5:
				holder.tv_order_status.setText("已完成");
				// Completed orders keep only the left return/exchange button.
				holder.btn_left.setVisibility(View.VISIBLE);
				holder.btn_center.setVisibility(View.GONE);
				holder.btn_right.setVisibility(View.GONE);
				
				// 按钮1
				holder.btn_left.setTextColor(redColor);
				holder.btn_left.setBackgroundResource(R.drawable.red_round_bg);
				holder.btn_left.setText("申请退换货");
				holder.btn_left.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						LogUtil.showPrint("申请退换货");
						replayBackGoods(order);

					}
				});
				break;
			default:
				holder.tv_order_status.setText("");
				holder.btn_left.setVisibility(View.GONE);
				holder.btn_center.setVisibility(View.GONE);
				holder.btn_right.setVisibility(View.GONE);
				break;
			}
		
		}

		holder.tv_order_shuliang.setText("共" + order.getGood_num() + "件商品");
		float price = data.get(position).getSum();
		// Rounds to two decimals by scaling: a sum of 9.999 becomes round(999.9) = 1000, then
		// 10.0, shown as "￥10.0" because a float is concatenated without fixed decimal places.
		float sum = ((float)Math.round(price*100))/100;
		holder.tv_order_zongjia.setText("￥" + sum);
		// The shipping note appears only for a positive fee and is cleared otherwise, so a
		// recycled row never keeps the previous order's fee; the fee gets the same two-decimal
		// rounding.
		if(order.getWuliu_fee()>0){
			float wuliu_fee = ((float)Math.round(order.getWuliu_fee()*100))/100;
			holder.tv_order_peisongfei.setText("(含运费￥"+wuliu_fee+")");
		}else{
			holder.tv_order_peisongfei.setText("");
		}
		
		String sendMethod = "";
		// The row's child adapter is rebound to this order's id and goods on every bind;
		// getGoods() must not be null because its size is read below.
		holder.adapter.setOrderId(data.get(position).getId()+"");
		holder.adapter.setData(data.get(position).getGoods());
		holder.adapter.notifyDataSetChanged();
		int height = data.get(position).getGoods().size();
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) holder.lv_list
				.getLayoutParams();
		// The nested ListView gets a fixed height of 120dp per goods item so every item fits; at
		// density 2.0 with 3 goods that is 240 * 3 = 720 px. The cast requires lv_list's parent in
		// item_orderlist to be a LinearLayout.
		param.height = dip2px(context, 120) * height;
		holder.lv_list.setLayoutParams(param);
	
		data.get(position).getGoods();
		// A tap on a goods item and a tap on the row both open OrderDetailsActivity with the order
		// id under "orderId".
		holder.lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				Intent intent = new Intent();
				intent.putExtra("orderId",  order.getId());
				intent.setClass(context, OrderDetailsActivity.class);
				context.startActivity(intent);
			
			}
		});

		holder.tv_order_songhuofangshi.setText(sendMethod);
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("orderId",  order.getId());
				intent.setClass(context, OrderDetailsActivity.class);
				context.startActivity(intent);
				
			}
		});

		return convertView;
	}

	/**
	 * Every handler-based order action funnels through here: what 8009, arg1 the action code, arg2
	 * 0, obj the order. Codes used in this file: 1 confirm receipt or cancel for pay_method "4", 2
	 * refund, 3 cancel unpaid, 4 return/exchange.
	 */
	public void consoleOrder(OrderBean order,int arg1){
		Message msg= handler.obtainMessage(8009,arg1, 0,order);
	    msg.sendToTarget();
	}public void replayBackMoney(OrderBean order){
		consoleOrder(order,2);
	}
	/**
	 * Return or exchange request: action code 4.
	 */
	public void replayBackGoods(OrderBean order){
		consoleOrder(order,4);
	}
	/**
	 * Confirm receipt: action code 1.
	 */
	public void requireReciver(OrderBean order){
		consoleOrder(order,1);
	}

	/**
	 * Unlike the other actions this opens GoodsCommentActivity directly rather than messaging the
	 * handler, passing the whole order as the Serializable extra "order".
	 */
	public void goComment(OrderBean order){
		Bundle bundle = new Bundle();
		bundle.putSerializable("order", order);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setClass(context,GoodsCommentActivity.class);
		context.startActivity(intent);
	}
	// 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 120dp at density 1.5 gives 180
		// + 0.5 → 180, and at density 1.33 gives 159.6 + 0.5 → 160.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Caches each row's views and its child goods adapter so recycled rows skip findViewById and
	 * adapter creation.
	 */
	class ViewHolder {

		TextView tv_order_bianhao; // 订单编号
		TextView tv_order_status; // 订单状态
		TextView tv_order_shuliang; // 商品数量
		TextView tv_order_zongjia; // 总价
		TextView tv_order_songhuofangshi; // 送货方式
		TextView tv_order_peisongfei;// 运费
		Button   btn_left; //按钮1
		Button   btn_center; //按钮2
		Button   btn_right; //按钮3
		ListView lv_list;
		CartGoodlistAdapter adapter; 

	}
}
