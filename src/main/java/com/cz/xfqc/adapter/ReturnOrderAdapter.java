/*
 * Binds ReturnOrderBean return and refund records to the same item_orderlist row layout used for
 * orders, showing the return number, a status label, the paid amount, the shipping fee and a
 * nested list of the returned goods. Only a failed refund (status 4) shows the button bar, and
 * then with a single button. That button, a tap on a goods item and a tap on the row all open
 * OrderRetunDetailActivity with the record id as the string extra "id". setData supplies the list;
 * rows are recycled, so each bind resets visibility, text and listeners.
 */
package com.cz.xfqc.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Handler;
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
import com.cz.xfqc.activity.order.OrderRetunDetailActivity;
import com.cz.xfqc.bean.ReturnOrderBean;
import com.cz.xfqc.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ReturnOrderAdapter extends BaseAdapter {

	private Context 				context;
	private List<ReturnOrderBean> 	data;
	private LayoutInflater 			li;
	private String 					TAG = "TagAdapter";
	
	private Handler					handler;
	private int 					type = 0;//1:待付款
	
	private ColorStateList 			redColor;
	private ColorStateList 			blackColor;

	/**
	 * The red and black colors are resolved once here and shared by all rows.
	 */
	public ReturnOrderAdapter(Context context,Handler handler) {
		this.context = context;
		this.handler = handler;
		li = LayoutInflater.from(context);
		data = new ArrayList<ReturnOrderBean>();
		redColor =context.getResources().getColorStateList(R.color.red);
		blackColor =context.getResources().getColorStateList(R.color.black);
	}

	/**
	 * A null list is ignored and the previous one kept; a non-null list is held by reference, and
	 * the caller must call notifyDataSetChanged to redraw.
	 */
	public void setData(List<ReturnOrderBean> data) {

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

		// Besides the row views, this also caches lay_btn, the container of the three buttons, so
		// the whole bar can be hidden at once.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.item_orderlist, null);
			holder.tv_order_bianhao = (TextView) convertView.findViewById(R.id.tv_order_bianhao);
			holder.tv_order_status = (TextView) convertView.findViewById(R.id.tv_order_status);
			holder.tv_order_shuliang = (TextView) convertView.findViewById(R.id.tv_order_shuliang);
			holder.tv_order_zongjia = (TextView) convertView.findViewById(R.id.tv_order_zongjia);
			holder.tv_order_songhuofangshi = (TextView) convertView.findViewById(R.id.tv_order_songhuofangshi);
			holder.btn_left = (Button) convertView.findViewById(R.id.btn_order_left);
			holder.btn_center = (Button) convertView.findViewById(R.id.btn_order_center);
			holder.btn_right = (Button) convertView.findViewById(R.id.btn_order_right);
			holder.lv_list = (ListView) convertView.findViewById(R.id.lv_list);
			holder.tv_order_peisongfei = (TextView) convertView.findViewById(R.id.tv_order_peisongfei);
			holder.lay_btn = convertView.findViewById(R.id.lay_btn);
			holder.adapter = new CartGoodlistAdapter(context,"4",null);
			holder.lv_list.setAdapter(holder.adapter);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ReturnOrderBean order = data.get(position);
		holder.tv_order_bianhao.setText(order.getReturn_number());
		int status = data.get(position).getStatus();
		// Status codes: 1 goods being returned, 2 refund in progress, 3 refund succeeded, 4 refund
		// failed; other values clear the label. Every branch sets lay_btn and all three buttons
		// because a recycled row may still carry a previous record's buttons.
		switch (status) {
		case 1:
			holder.tv_order_status.setText("退货中");
			holder.lay_btn.setVisibility(View.GONE);
			holder.btn_left.setVisibility(View.GONE);
			holder.btn_center.setVisibility(View.GONE);
			holder.btn_right.setVisibility(View.GONE);
			

			break;
		case 2:
			holder.tv_order_status.setText("退款中");
			holder.lay_btn.setVisibility(View.GONE);
			holder.btn_left.setVisibility(View.GONE);
			holder.btn_center.setVisibility(View.GONE);
			holder.btn_right.setVisibility(View.GONE);
		
			break;
		case 3:
			holder.tv_order_status.setText("退款成功");
			holder.lay_btn.setVisibility(View.GONE);
			holder.btn_left.setVisibility(View.GONE);
			holder.btn_center.setVisibility(View.GONE);
			holder.btn_right.setVisibility(View.GONE);
			break;
		case 4:
			holder.tv_order_status.setText("退款失败");
			// Only a failed refund shows the button bar, with the right button opening the detail
			// screen to show the failure reason.
			holder.lay_btn.setVisibility(View.VISIBLE);
			holder.btn_left.setVisibility(View.GONE);
			holder.btn_center.setVisibility(View.GONE);
			holder.btn_right.setVisibility(View.VISIBLE);
			
			holder.btn_right.setTextColor(blackColor);
			holder.btn_right.setBackgroundResource(R.drawable.black_round_bg);
			holder.btn_right.setText("查看失败原因");
			holder.btn_right.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					LogUtil.showPrint("查看失败原因");
					Intent intent = new Intent();
					// The id is sent as text, not as a number: an id of 57 becomes "57".
					intent.putExtra("id", new StringBuilder(String.valueOf(order.getId())).toString());
					intent.setClass(context, OrderRetunDetailActivity.class);
					context.startActivity(intent);
					
				}
			});
			break;
		default:
			holder.tv_order_status.setText("");
			holder.lay_btn.setVisibility(View.GONE);
			holder.btn_left.setVisibility(View.GONE);
			holder.btn_center.setVisibility(View.GONE);
			holder.btn_right.setVisibility(View.GONE);
			break;
		}
	

		holder.tv_order_shuliang.setText("共" + order.getGood_num() + "件商品,合计");
		// Shows pay_money rounded to two decimals: 25.004 becomes round(2500.4) = 2500, then 25.0,
		// printed as "￥25.0".
		float price = data.get(position).getPay_money();
		float sum = ((float)Math.round(price*100))/100;
		holder.tv_order_zongjia.setText("￥" + sum);
		// The fee note is shown only for a positive fee and cleared otherwise so recycled rows do
		// not keep an old value.
		if(order.getWuliu_fee()>0){
			float wuliu_fee = ((float)Math.round(order.getWuliu_fee()*100))/100;
			holder.tv_order_peisongfei.setText("(含运费￥"+wuliu_fee+")");
		}else{
			holder.tv_order_peisongfei.setText("");
		}
		
		String sendMethod = "";
		// The child adapter is rebound to this record's id and goods on every bind;
		// getGood_beans() must not be null because its size is read below.
		holder.adapter.setOrderId(data.get(position).getId()+"");
		holder.adapter.setData(data.get(position).getGood_beans());
		holder.adapter.notifyDataSetChanged();
		int height = data.get(position).getGood_beans().size();
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) holder.lv_list
				.getLayoutParams();
		// Fixed height of 120dp per returned item so the nested list shows every item; at density
		// 3.0 with 2 items this is 360 * 2 = 720 px.
		param.height = dip2px(context, 120) * height;
		holder.lv_list.setLayoutParams(param);
	
		data.get(position).getGood_beans();
		// Item taps in the nested list go to the same detail screen as a tap on the row.
		holder.lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				Intent intent = new Intent();
				intent.putExtra("id", new StringBuilder(String.valueOf(order.getId())).toString());;
				intent.setClass(context, OrderRetunDetailActivity.class);
				context.startActivity(intent);
			
			}
		});

		holder.tv_order_songhuofangshi.setText(sendMethod);
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("id", new StringBuilder(String.valueOf(order.getId())).toString());;
				intent.setClass(context, OrderRetunDetailActivity.class);
				context.startActivity(intent);
				
			}
		});

		return convertView;
	}

	// 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel by adding 0.5 before truncating: 120dp at density 2.75 gives
		// 330 + 0.5 → 330.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Caches the row's views, its button bar and its child goods adapter for reuse by recycled
	 * rows.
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
		View 	 lay_btn;
	}
}
