/*
 * Binds a list of OrderBean to rows of good_item_orderlist, one row per order, and each row holds
 * a nested ListView of that order's goods driven by its own CartGoodlistAdapter. getView picks the
 * status label and which of the three action buttons appear from the order's status, unless type
 * is 1, in which case every row gets the same label with the buttons hidden. Cancel, contact,
 * refund and confirm-receipt taps post a TO_CONSLE_ORDER message to the Handler passed to the
 * constructor, with an action code in arg1. Pay, comment and detail taps start activities with the
 * order attached. setData and setType must be called before the list is drawn for them to take
 * effect.
 */
package com.cz.xfqc.activity.good.adapter;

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

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.activity.good.order.GoodOrderPayActivity;
import com.cz.xfqc.activity.good.order.GoodsCommentActivity;
import com.cz.xfqc.activity.good.order.OrderDetailsActivity;
import com.cz.xfqc.bean.OrderBean;
import com.cz.xfqc.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends BaseAdapter {

	private String TAG = "TagAdapter";

	/**
	 * Display mode set through setType. A value of 1 makes getView skip the per-status switch; any
	 * other value lets the order's own status decide the row.
	 */
	private int type = 0;

	private Context context;

	private Handler handler_;

	private LayoutInflater li;

	/**
	 * Starts as an empty list, so getCount returns 0 until setData is called. setData replaces the
	 * reference rather than copying the list.
	 */
	private List<OrderBean> data;

	private ColorStateList redColor;

	private ColorStateList blackColor;

	public OrderAdapter(Context context, Handler handler) {
		this.context = context;
		this.handler_ = handler;
		li = LayoutInflater.from(context);
		data = new ArrayList<OrderBean>();

		redColor = context.getResources().getColorStateList(R.color.red);
		blackColor = context.getResources().getColorStateList(R.color.black);
	}

	/**
	 * A null list is ignored and the previous rows stay. Nothing is refreshed here, so
	 * notifyDataSetChanged must follow for the ListView to redraw.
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
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so the same id can name a different order after setData.
		return position;
	}

	/**
	 * Per-row cache of looked-up views plus the inner goods adapter. It is created once per
	 * inflated row and stored as the view's tag, so recycled rows skip findViewById and reuse the
	 * same CartGoodlistAdapter with new data.
	 */
	class ViewHolder {
		TextView tv_order_bianhao, tv_order_status, tv_order_shuliang;
		TextView tv_order_zongjia, tv_order_songhuofangshi,tv_order_peisongfei;

		Button btn_left, btn_center, btn_right;
		LinearLayout lay_btn;
		ListView lv_list;

		CartGoodlistAdapter adapter;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;

		// Inflation and lookups happen only when the ListView has no recycled view to offer;
		// otherwise the holder comes back from the tag.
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
			holder.tv_order_peisongfei = (TextView) convertView
					.findViewById(R.id.tv_order_peisongfei);
			holder.lay_btn = (LinearLayout) convertView
					.findViewById(R.id.lay_btn);
			holder.btn_left = (Button) convertView
					.findViewById(R.id.btn_order_left);
			holder.btn_center = (Button) convertView
					.findViewById(R.id.btn_order_center);
			holder.btn_right = (Button) convertView
					.findViewById(R.id.btn_order_right);

			holder.lv_list = (ListView) convertView.findViewById(R.id.lv_list);

			holder.adapter = new CartGoodlistAdapter(context, "3",null);
			holder.lv_list.setAdapter(holder.adapter);

			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		final OrderBean order = data.get(position);
		holder.tv_order_bianhao.setText(order.getOrder_number());
		int status = data.get(position).getStatus();

		// In mode 1, every row gets the same label whatever its status, and all three buttons are
		// hidden.
		if (type == 1) {
			holder.tv_order_status.setText("未付款");
			holder.btn_left.setVisibility(View.GONE);
			holder.btn_center.setVisibility(View.GONE);
			holder.btn_right.setVisibility(View.GONE);

			holder.btn_right.setText("查看详情");
			holder.btn_right.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					LogUtil.showPrint("查看详情");
					Intent intent = new Intent();
					intent.putExtra("orderId", order.getId());
					context.startActivity(intent);
				}
			});
		} else {
			// Rows are recycled, so each handled status sets the visibility of all three buttons
			// and of lay_btn, and gives each shown button a fresh listener, overwriting what the
			// previous order in this row had set.
			switch (status) {
			case 1:
				holder.tv_order_status.setText("未付款");

				holder.btn_left.setVisibility(View.GONE);

				holder.btn_center.setVisibility(View.VISIBLE);
				holder.btn_right.setVisibility(View.VISIBLE);
				holder.lay_btn.setVisibility(View.VISIBLE);

				holder.btn_center.setText("取消订单");
				holder.btn_center.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						consoleOrder(order, 1);
						// Turning clickable off stops a second tap from posting another cancel.
						// The next bind of this row calls setOnClickListener again, which makes
						// the button clickable once more.
						v.setClickable(false);
					}
				});

				holder.btn_right.setText("去付款");
				holder.btn_right.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						LogUtil.showPrint("去付款");
						Bundle b = new Bundle();
						// This changes the bean held in data itself before it is serialized, so
						// the list item keeps order_type "1" afterwards.
						order.setOrder_type("1");
						b.putSerializable("order", order);
						Intent intent = new Intent();
						intent.putExtras(b);
						intent.setClass(context, GoodOrderPayActivity.class);
						context.startActivity(intent);
					}
				});
				break;
			case 2:
				holder.tv_order_status.setText("组团中");

				holder.btn_left.setVisibility(View.GONE);
				holder.btn_center.setVisibility(View.GONE);
				holder.btn_right.setVisibility(View.VISIBLE);
				holder.lay_btn.setVisibility(View.VISIBLE);

				holder.btn_right.setText("联系客服");
				holder.btn_right.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Action code 4 is sent through the same handler path as cancel; the
						// handler tells them apart by arg1.
						consoleOrder(order, 4);
					}
				});
				break;
			case 3:
			case 4:
				holder.tv_order_status.setText("待发货");

				holder.btn_left.setVisibility(View.GONE);
				holder.btn_center.setVisibility(View.GONE);
				holder.btn_right.setVisibility(View.VISIBLE);
				holder.lay_btn.setVisibility(View.VISIBLE);
				// Statuses 3 and 4 share one label. An order with type 2 gets the contact button
				// (action 4); any other type gets the refund button (action 3).
				if (order.getType() == 2) {
					holder.btn_right.setVisibility(View.VISIBLE);
					holder.btn_right.setText("联系客服");
					holder.btn_right.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							consoleOrder(order, 4);
						}
					});
				} else {
					holder.btn_right.setVisibility(View.VISIBLE);
					holder.btn_right.setText("申请退款");
					holder.btn_right.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							replayBackMoney(order);
						}
					});
				}
				break;
			case 5:
				holder.tv_order_status.setText("待收货");

				holder.btn_left.setVisibility(View.GONE);
				holder.btn_center.setVisibility(View.GONE);
				holder.btn_right.setVisibility(View.VISIBLE);
				holder.lay_btn.setVisibility(View.VISIBLE);

				holder.btn_right.setText("确认收货");
				holder.btn_right.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						LogUtil.showPrint("确认收货");
						// Confirm receipt goes through requireReciver, which posts action code 2.
						requireReciver(order);
					}
				});
				break;
			case 6:
				holder.tv_order_status.setText("待评价");

				holder.btn_left.setVisibility(View.GONE);

				holder.btn_center.setVisibility(View.GONE);
				holder.btn_right.setVisibility(View.VISIBLE);
				holder.lay_btn.setVisibility(View.VISIBLE);

				holder.btn_right.setText("去评价");
				holder.btn_right.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						LogUtil.showPrint("去评价");
						goComment(order);
					}
				});
				break;
			case 7:
				holder.tv_order_status.setText("已完成");

				holder.btn_left.setVisibility(View.GONE);
				holder.btn_center.setVisibility(View.GONE);
				holder.btn_right.setVisibility(View.GONE);
				holder.lay_btn.setVisibility(View.GONE);
				break;
			case 8:
				holder.tv_order_status.setText("已取消");

				holder.btn_left.setVisibility(View.GONE);
				holder.btn_center.setVisibility(View.GONE);
				holder.btn_right.setVisibility(View.GONE);
				holder.lay_btn.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
		holder.tv_order_shuliang.setText("共" + order.getGood_num() + "件商品");

		float price = data.get(position).getSum();
		// The cast to float happens before the division, so cents survive. For example, 19.999
		// becomes 1999.9, Math.round gives 2000, and 2000 / 100 gives 20.0, shown as "￥20.0".
		float sum = (float) (Math.round(price * 100)) / 100;
		holder.tv_order_zongjia.setText("￥"+sum);

		// The fee text is cleared when there is no fee, so a recycled row does not keep the
		// previous order's fee.
		if(order.getWuliu_fee() > 0){
			float wuliu_fee = (float) (Math.round(order.getWuliu_fee() * 100)) / 100;
			holder.tv_order_peisongfei.setText("(含运费￥" + wuliu_fee+")");
		}else{
			holder.tv_order_peisongfei.setText("");
		}


		// This stays an empty string, so tv_order_songhuofangshi is always cleared.
		String sendMethod = "";
		if (data.get(position).getGoods() != null) {
			holder.adapter.setData(data.get(position).getGoods());
			holder.adapter.notifyDataSetChanged();

			int height = data.get(position).getGoods().size();

			// 按商品数量撑开内嵌列表的高度
			LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) holder.lv_list.getLayoutParams();
			// Each good gets a fixed 120 dp. At density 2.0, dip2px gives 240 px, so 3 goods make
			// the list 720 px tall. The cast requires lv_list's parent to be a LinearLayout.
			param.height = dip2px(context, 120)*height;
			holder.lv_list.setLayoutParams(param);

			holder.lv_list.setVisibility(View.VISIBLE);
		} else {
			holder.lv_list.setVisibility(View.GONE);
		}
		data.get(position).getGoods();
		// A tap on a goods row inside the nested list goes to that list, so it is given the same
		// detail navigation as a tap on the whole item.
		holder.lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				Intent intent = new Intent();
				intent.putExtra("orderId", order.getId());
				intent.setClass(context,OrderDetailsActivity.class);
				context.startActivity(intent);
			}
		});
		holder.tv_order_songhuofangshi.setText(sendMethod);

		// A tap anywhere else on the row opens OrderDetailsActivity with the order id as
		// "orderId".
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.putExtra("orderId", order.getId());
				intent.setClass(context,OrderDetailsActivity.class);
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	// 通过 handler 发送订单操作，arg1 为操作类型
	public void consoleOrder(OrderBean order, int arg1) {
		Message msg = handler_.obtainMessage(HandlerCode.TO_CONSLE_ORDER,arg1, 0, order);
		msg.sendToTarget();
	}

	// 申请退款
	public void replayBackMoney(OrderBean order) {
		// Sends action code 3.
		consoleOrder(order, 3);
	}
	
	// 确认收货
	public void requireReciver(OrderBean order) {
		// Sends action code 2.
		consoleOrder(order, 2);
	}

	// 去评价
	public void goComment(OrderBean order) {
		// Unlike the handler-based actions, this starts GoodsCommentActivity directly with the
		// serialized order under "order".
		Bundle bundle = new Bundle();
		bundle.putSerializable("order",order);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setClass(context, GoodsCommentActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel. For example, 120 dp at density
		// 1.5 gives 180.5, which truncates to 180 px.
		return (int) (dpValue * scale + 0.5f);
	}
}
