/*
 * Renders the user's voucher list and turns a row tap into a voucher choice. getView styles each
 * row by the bean's status: 1 and 2 look the same, 3 shows the "used" overlay and 4 the "expired"
 * one. It then fills in the spending threshold, the expiry date and the amount. The click listener
 * does two separate things. When type is nonzero, a status-2 voucher whose threshold is met is
 * posted to AddOrderActivity's static handler and this screen is closed. Any status-1 tap,
 * whatever the type, is posted to the handler passed to the constructor. Toasts cast the context
 * to BaseActivity, so the context must be one.
 */
package com.cz.xfqc.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.activity.good.order.AddOrderActivity;
import com.cz.xfqc.bean.user.VouChersBean;

import java.util.ArrayList;
import java.util.List;

public class VouchersAdapter extends BaseAdapter {
	
	/**
	 * Caches the row's child views in the row's tag so recycled rows skip findViewById.
	 */
	class ViewHolder {
		LinearLayout ll_left;
		TextView tv_money;
		TextView tv_name;
		TextView tv_youxiaoqi;
		LinearLayout ll_yiguoqi;
		ImageView iv_yiguoqi;
	}
	
	/**
	 * These colour strings are parsed on every bind by Color.parseColor; the greys mark used or
	 * expired rows.
	 */
	private String gray = "#999999"; // 灰色
	private String textgray = "#A6A6A6"; // 不可用时的文字颜色
	private String textblack = "#323232"; // 使用条件
	
  
	private LayoutInflater li;
	private List<VouChersBean> data;
	/**
	 * Compared with each voucher's limit price on click; it is fixed for the adapter's life.
	 */
	private double money; // 用户要支付的总金额，用来计算其值是否大于优惠卷的标准值
	private int type; // 是否直接购买 0 非直接购买， 1直接购买
	private Intent intent;
	private Activity context;
	/**
	 * Copied onto the chosen bean with setPosition before it is sent, so the receiver gets this
	 * value back inside the bean.
	 */
	private int position_;
	
	private Handler handler;
	
	public VouchersAdapter(Activity context, Intent intent, double money, int type, int position ,Handler handler ) {
		this.context = context;
		this.intent = intent;
		this.money = money;
		this.type = type;
		this.position_ = position;
		this.handler = handler;
		this.li = LayoutInflater.from(context);
		this.data = new ArrayList<VouChersBean>();
	}
	
	/**
	 * A null list is ignored and the previous list stays. The list is kept by reference and
	 * nothing here refreshes the view, so the caller must call notifyDataSetChanged.
	 */
	public void setData(List<VouChersBean> list){
		if(list != null){
			this.data = list;
		}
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

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.account_card_item_vouchars, null);
			holder.tv_money = (TextView)convertView.findViewById(R.id.tv_money);
			holder.tv_name = (TextView)convertView.findViewById(R.id.tv_name);
			holder.tv_youxiaoqi = (TextView)convertView.findViewById(R.id.tv_youxiaoqi);
			holder.ll_left = (LinearLayout)convertView.findViewById(R.id.ll_left);
			holder.ll_yiguoqi = (LinearLayout)convertView.findViewById(R.id.ll_yiguoqi);
			holder.iv_yiguoqi = (ImageView)convertView.findViewById(R.id.iv_yiguoqi);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		final VouChersBean tag = data.get(position);
		// A status outside 1 to 4 matches no case, so a recycled row keeps the styling of whatever
		// bean it showed before.
		switch (tag.getStatus()) {
		case 1:
			holder.ll_yiguoqi.setVisibility(View.GONE);
			holder.ll_left.setBackgroundColor(Color.parseColor("#ff8a9d"));
			holder.tv_name.setTextColor(Color.parseColor(textblack));
			holder.tv_youxiaoqi.setTextColor(Color.parseColor(textblack));
			break;
		case 2: // 正常
			holder.ll_yiguoqi.setVisibility(View.GONE);
			holder.ll_left.setBackgroundColor(Color.parseColor("#ff8a9d"));
			holder.tv_name.setTextColor(Color.parseColor(textblack));
			holder.tv_youxiaoqi.setTextColor(Color.parseColor(textblack));
			break;
		case 3: // 已使用
			// Used and expired rows share one overlay container; only the image inside it differs.
			holder.iv_yiguoqi.setImageResource(R.drawable.user_card_yishiyong);
			holder.ll_yiguoqi.setVisibility(View.VISIBLE);
			holder.ll_left.setBackgroundColor(Color.parseColor(gray));
			holder.tv_name.setTextColor(Color.parseColor(textgray));
			holder.tv_youxiaoqi.setTextColor(Color.parseColor(textgray));
			break;
		case 4: // 已过期
			holder.iv_yiguoqi.setImageResource(R.drawable.user_card_yiguoqi);
			holder.ll_yiguoqi.setVisibility(View.VISIBLE);
			holder.ll_left.setBackgroundColor(Color.parseColor(gray));
			holder.tv_name.setTextColor(Color.parseColor(textgray));
			holder.tv_youxiaoqi.setTextColor(Color.parseColor(textgray));
			break;
		}
		
		// A limit of zero or less selects the no-limit text instead of the threshold sentence.
		if(tag.getLimit_price() > 0){
			holder.tv_name.setText("满"+tag.getLimit_price()+"元可使用");
		}else {
			holder.tv_name.setText("使用额度无限制");
		}
		
		// Keeps the first 10 characters of the expiry string, which must be at least that long; a
		// null time shows only the prefix.
		holder.tv_youxiaoqi.setText("有效期至"+(tag.getInvalid_time() != null ? tag.getInvalid_time().substring(0, 10) : ""));
		holder.tv_money.setText("￥"+(""+tag.getMoney() != null ? ""+tag.getMoney() : ""));
		
		// A new listener is set on every bind, replacing the one on a recycled row, so each tap
		// acts on the bean bound here.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(type != 0){ // 直接购买界面
					
					if(tag.getStatus() == 2){
						// 正常的优惠卷
						if(money >= tag.getLimit_price()){ // 用户要支付的金钱达到优惠卷的标准
							
							intent = new Intent();
							tag.setPosition(position_);
							intent.putExtra("VouChersBean", tag);
							
							// If the order screen's static handler is null, nothing is sent and
							// this screen stays open.
							if (AddOrderActivity.orderHandler_ != null) {
								Message msg = AddOrderActivity.orderHandler_.obtainMessage();
								msg.obj = tag;
								msg.what = HandlerCode.TO_CHANGE_CART;
								msg.sendToTarget();
								// The screen is closed only after the message has been queued.
								context.finish();
							}

						}else { // 没有达到标准
							((BaseActivity)context).showToastMsg("未达到限额，无法使用");
						}
					}else if(tag.getStatus() == 3){
						((BaseActivity)context).showToastMsg("该卷已使用");
					}else if(tag.getStatus() == 4){
						((BaseActivity)context).showToastMsg("该卷已过期");
					}
					
				}
				
				// 点击状态为1 的优惠卷时通知handler处理
				if(tag.getStatus() == 1){
					// Runs after the type check and independently of it, so status-1 taps are
					// reported even in the non-direct list.
					Message msg = handler.obtainMessage(HandlerCode.TO_CHANGE_CART);
					msg.obj = tag;
					msg.sendToTarget();
				}
			}
		});
		return convertView;
	}

}
