/*
 * Shows ReturnOrderBean refund records in the same good_item_orderlist row layout as the order
 * list: return number, paid amount, shipping fee and a nested goods list through
 * CartGoodlistAdapter. The status switch sets the label and shows an action button only for status
 * 3. That button, a tap on the row and a tap on any nested goods row all open
 * OrderRetunDetailActivity with the record id as a string extra "id". Rows are recycled through a
 * ViewHolder kept in the view's tag, so each bind rewrites the texts and visibilities that earlier
 * positions left behind.
 */
package com.cz.xfqc.activity.good.adapter;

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
import com.cz.xfqc.activity.good.order.OrderRetunDetailActivity;
import com.cz.xfqc.bean.ReturnOrderBean;
import com.cz.xfqc.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ReturnOrderAdapter extends BaseAdapter {

	private String TAG = "TagAdapter";

	private int type = 0;

	private Context context;

	private Handler handler_;

	private LayoutInflater li;

	/**
	 * Starts empty so getCount returns 0 before setData; setData swaps in the caller's list
	 * without copying it.
	 */
	private List<ReturnOrderBean> data;

	private ColorStateList redColor;

	private ColorStateList blackColor;

	public ReturnOrderAdapter(Context context, Handler handler) {
		this.context = context;
		this.handler_ = handler;
		li = LayoutInflater.from(context);
		data = new ArrayList<ReturnOrderBean>();

		redColor = context.getResources().getColorStateList(R.color.red);
		blackColor = context.getResources().getColorStateList(R.color.black);
	}

	/**
	 * A null list is ignored and the old rows stay. No refresh is triggered here, so
	 * notifyDataSetChanged is needed afterwards.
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
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		TextView tv_order_bianhao, tv_order_status, tv_order_shuliang;
		TextView tv_order_zongjia, tv_order_songhuofangshi,tv_order_peisongfei;

		Button btn_left, btn_center, btn_right;
		View lay_btn;
		ListView lv_list;

		CartGoodlistAdapter adapter;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;

		// Views and the inner goods adapter are looked up and created only for a freshly inflated
		// row; recycled rows get them back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.good_item_orderlist, null);
			holder.tv_order_bianhao = (TextView) convertView
					.findViewById(R.id.tv_order_bianhao);
			holder.tv_order_status = (TextView) convertView
					.findViewById(R.id.tv_order_status);
			holder.tv_order_shuliang = (TextView) convertView
					.findViewById(R.id.tv_order_shuliang);
			holder.tv_order_zongjia = (TextView) convertView
					.findViewById(R.id.tv_order_zongjia);
			holder.tv_order_songhuofangshi = (TextView) convertView
					.findViewById(R.id.tv_order_songhuofangshi);

			holder.btn_left = (Button) convertView
					.findViewById(R.id.btn_order_left);
			holder.btn_center = (Button) convertView
					.findViewById(R.id.btn_order_center);
			holder.btn_right = (Button) convertView
					.findViewById(R.id.btn_order_right);

			holder.lv_list = (ListView) convertView.findViewById(R.id.lv_list);

			holder.tv_order_peisongfei = (TextView) convertView
					.findViewById(R.id.tv_order_peisongfei);

			holder.lay_btn = convertView.findViewById(R.id.lay_btn);

			holder.adapter = new CartGoodlistAdapter(context, "3",null);
			holder.lv_list.setAdapter(holder.adapter);

			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		final ReturnOrderBean order = data.get(position);
		holder.tv_order_bianhao.setText(order.getReturn_number());
		int status = data.get(position).getStatus();

		// For statuses 1 and 2 the button bar and all three buttons are hidden. Status 3 shows
		// only the right button.
		switch (status) {
			case 1:
				holder.tv_order_status.setText("退款中");

				holder.lay_btn.setVisibility(View.GONE);

				holder.btn_left.setVisibility(View.GONE);
				holder.btn_center.setVisibility(View.GONE);
				holder.btn_right.setVisibility(View.GONE);
				break;
			case 2:
				holder.tv_order_status.setText("退款成功");

				holder.lay_btn.setVisibility(View.GONE);

				holder.btn_left.setVisibility(View.GONE);
				holder.btn_center.setVisibility(View.GONE);
				holder.btn_right.setVisibility(View.GONE);
				break;
			case 3:
				holder.tv_order_status.setText("退款失败");

				holder.lay_btn.setVisibility(View.VISIBLE);
				holder.btn_left.setVisibility(View.GONE);
				holder.btn_center.setVisibility(View.GONE);
				holder.btn_right.setVisibility(View.VISIBLE);

				holder.btn_right.setText("查看失败原因");
				holder.btn_right.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						LogUtil.showPrint("查看失败原因");
						Intent intent = new Intent();
						// The id is turned into a String by concatenation, so the receiving
						// activity reads it as a string extra, not a number.
						intent.putExtra("id", ""+order.getId());
						intent.setClass(context,OrderRetunDetailActivity.class);
						context.startActivity(intent);
					}
				});
				break;
			default:
				break;
		}

		holder.tv_order_shuliang.setText("共" + order.getGood_num()
				+ "件商品,合计");

		float price=data.get(position).getPay_money();
		// The refund row shows pay_money, not a sum field. Rounding keeps two decimals: 7.456
		// gives 745.6, Math.round gives 746, and 746 / 100 gives 7.46.
		float sum= (float) (Math.round(price*100))/100;

		holder.tv_order_zongjia.setText("￥" + sum);

		// The fee text is emptied when the fee is zero or less, so a recycled row shows no stale
		// fee.
		if(order.getWuliu_fee() > 0){
			float wuliu_fee = (float) (Math.round(order.getWuliu_fee() * 100)) / 100;
			holder.tv_order_peisongfei.setText("(含运费￥" + wuliu_fee+")");
		}else{
			holder.tv_order_peisongfei.setText("");
		}

		// This is never assigned another value, so tv_order_songhuofangshi is always blank.
		String sendMethod = "";
		if (data.get(position).getGood_beans() != null) {
			holder.adapter.setData(data.get(position).getGood_beans());
			holder.adapter.notifyDataSetChanged();

			int height =data.get(position).getGood_beans().size();

			// 按商品数量撑开内嵌列表的高度
			LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) holder.lv_list.getLayoutParams();
			// The height is 120 dp per good. With 2 goods at density 3.0, dip2px gives 360 px per
			// good, so the list is 720 px tall.
			param.height = dip2px(context, 120)*height;
			holder.lv_list.setLayoutParams(param);

			holder.lv_list.setVisibility(View.VISIBLE);
		} else {
			holder.lv_list.setVisibility(View.GONE);
		}

		// Goods rows swallow their own taps, so they repeat the row's navigation to the refund
		// detail.
		holder.lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				Intent intent = new Intent();
				intent.putExtra("id",""+order.getId());
				intent.setClass(context,OrderRetunDetailActivity.class);
				context.startActivity(intent);
			}
		});
		holder.tv_order_songhuofangshi.setText(sendMethod);

		// A whole-row tap uses the same id extra as the status 3 button.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.putExtra("id",""+order.getId());
				intent.setClass(context,OrderRetunDetailActivity.class);
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// The result is rounded to the nearest pixel by adding 0.5 and truncating. For example,
		// 120 dp at density 2.0 gives 240.5, which becomes 240.
		return (int) (dpValue * scale + 0.5f);
	}
}
