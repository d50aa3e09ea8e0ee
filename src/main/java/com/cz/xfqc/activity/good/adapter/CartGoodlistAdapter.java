/*
 * Binds a list of GoodsBean items to cart rows whose look and behaviour depend on the mode string
 * type_. Mode "1" shows a fixed count badge, mode "2" shows a NumberView stepper, and any other
 * value gives a read-only row. In modes "1" and "2", taps and quantity changes are not handled
 * here. Instead each becomes a Message to the supplied Handler (open details, toggle selection,
 * change quantity) that carries the row position. On each bind in those modes the listeners are
 * replaced, so a recycled row reports its current position.
 */
package com.cz.xfqc.activity.good.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.bean.GoodsBean;
import com.cz.xfqc.util.ImageUtil;
import com.cz.xfqc.util.LogUtil;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.util.UIUtil;
import com.cz.xfqc.widget.NumberView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class CartGoodlistAdapter extends BaseAdapter {

	private String TAG = "TagAdapter";
	private Context context;
	private LayoutInflater li;
	private List<GoodsBean> data;
	/**
	 * Receives the row events; the message codes come from HandlerCode.
	 */
	private Handler handler_;
	/**
	 * Display mode. getView compares it as a string and also runs it through Integer.parseInt, so
	 * it must be a decimal integer string or binding throws NumberFormatException.
	 */
	private String type_;

	public CartGoodlistAdapter(Context context,String type, Handler handler) {
		super();
		this.context = context;
		this.type_=type;
		this.li = LayoutInflater.from(context);
		data = new ArrayList<GoodsBean>();
		this.handler_ = handler;
	}

	/**
	 * Keeps the caller's list by reference, so the checked flags toggled in getView are visible to
	 * the caller. A null argument is ignored and the previous list stays. The caller must call
	 * notifyDataSetChanged to redraw.
	 */
	public void setData(List<GoodsBean> data) {
		if (data != null) {
			this.data = data;
			Log.v(TAG, data.toString());
		}
	}

	public String getType_() {
		return type_;
	}

	public void setType_(String type_) {
		this.type_ = type_;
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
		// Ids are positions, so they do not follow an item when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Child views are looked up once per inflated row and cached in a ViewHolder stored as the
		// view's tag; recycled views reuse it.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.good_item_cart_good_list, null);
			holder.tv_good_name = (TextView) convertView.findViewById(R.id.tv_good_name);
			holder.tv_goods_standard = (TextView)convertView.findViewById(R.id.tv_goods_standard);
			holder.tv_good_price = (TextView) convertView.findViewById(R.id.tv_good_price);
			holder.tv_good_number = (TextView) convertView.findViewById(R.id.tv_good_number);
			holder.iv_good_img = (SimpleDraweeView) convertView.findViewById(R.id.iv_good_img);
			holder.iv_good_checked = (ImageView) convertView.findViewById(R.id.iv_good_checked);
			holder.nv = (NumberView) convertView.findViewById(R.id.nv);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
        ImageUtil.show(holder.iv_good_img, data.get(position).getIcon(), R.drawable.defalut_goods);
		
		holder.tv_good_name.setText(data.get(position).getGood_name());
		holder.tv_good_price.setText("￥" + data.get(position).getGood_price());
		// Null or empty standards show as an empty label.
		holder.tv_goods_standard.setText(StringUtil.isNullOrEmpty(data.get(position).getGood_standards())?"":data.get(position).getGood_standards());
		// Each branch below only edits these params; they are applied once after the branches.
		RelativeLayout.LayoutParams pC = (RelativeLayout.LayoutParams) holder.iv_good_checked.getLayoutParams();
		// Mode 1: 25dp checkbox, count shown as a white "xN" badge, stepper hidden.
		if ("1".equals(type_)) {
			pC.height = UIUtil.dip2px(context,25);
			pC.width = UIUtil.dip2px(context,25);
			holder.nv.setVisibility(View.GONE);
			holder.tv_good_number.setVisibility(View.VISIBLE);
			holder.iv_good_checked.setVisibility(View.VISIBLE);
			holder.tv_good_number.setText("x" + data.get(position).getGoods_number());
			holder.tv_good_number.setTextColor(Color.WHITE);
			holder.tv_good_number.setBackgroundResource(R.drawable.shape_crile_main);
		}else if ("2".equals(type_)) {
			pC.height = UIUtil.dip2px(context,25);
			pC.width = UIUtil.dip2px(context,25);
			holder.nv.setVisibility(View.VISIBLE);
			holder.tv_good_number.setVisibility(View.GONE);
			
			holder.iv_good_checked.setVisibility(View.VISIBLE);
			holder.nv.setVisibility(View.VISIBLE);
			holder.tv_good_number.setText("x" + data.get(position).getGoods_number());
			holder.tv_good_number.setTextColor(Color.WHITE);
			holder.tv_good_number.setBackgroundResource(R.drawable.shape_crile_main);
			
		}else {
			// Other modes: the checkbox shrinks to 0x1dp and is made invisible, and the count
			// shows as black text on a plain background.
			pC.height = UIUtil.dip2px(context,1);
			pC.width = UIUtil.dip2px(context,0);
			holder.nv.setVisibility(View.GONE);
			holder.iv_good_checked.setVisibility(View.INVISIBLE);
			holder.tv_good_number.setText("x" + data.get(position).getGood_number());
			holder.tv_good_number.setTextColor(Color.BLACK);
			holder.tv_good_number.setBackgroundResource(R.drawable.bg_w);
		}
		holder.iv_good_checked.setLayoutParams(pC);
		
		
		// Click handlers are attached only for modes 1 and 2; other values match no case.
		switch (Integer.parseInt(type_)) {
		case 1:
		case 2:
			holder.iv_good_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// arg1 carries the position and obj the bean itself, so the receiver needs no
					// lookup.
					Message msg = handler_.obtainMessage(HandlerCode.CARD_TO_GOODS_DETAIL, position, 0, data.get(position));
					msg.sendToTarget();
				}
			});
			
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (handler_ != null) {
						// The flag is flipped on the shared bean before sending, so the handler
						// sees the new state. The checkbox image changes only on the next bind.
						if (data.get(position).isChecked()) {
							data.get(position).setChecked(false);
						}else{
							data.get(position).setChecked(true);
							
						}
						Message msg = handler_.obtainMessage(HandlerCode.TO_CHANGE_CHECKED, position, 0, data.get(position));
						msg.sendToTarget();
					}
				}
			});
			
			
			
			break;
		}
		
		
		// The checkbox image reflects the bean's flag at bind time.
		if (data.get(position).isChecked()) {
			holder.iv_good_checked.setBackgroundResource(R.drawable.shoppingcart_press);
		}else{
			holder.iv_good_checked.setBackgroundResource(R.drawable.shoppingcart);
		}
		holder.iv_good_checked.setVisibility(View.VISIBLE);
		
		/**
		 * 数量改变回调*/
		if ("1".equals(type_) || "2".equals(type_)) {
			// The stepper starts at the bean's goods_number; the listener is set after that value.
			holder.nv.setNum(data.get(position).getGoods_number());
			holder.nv.setOnNumberChangeListener(new NumberView.OnNumberChangeListener() {
				@Override
				public void onChange(int num) {
					// Sends TO_CHANGE_NUMBER with arg1 = position and arg2 = new count, only when
					// the count differs from the bean. For example, stored 2 and stepper 3 sends,
					// but stepper 2 does not. The bean's count is not updated here.
					if (num!=data.get(position).getGoods_number()) {
						Message msg = handler_.obtainMessage(HandlerCode.TO_CHANGE_NUMBER, position, num);
						msg.sendToTarget();
						LogUtil.showPrint("adapter goodsPosion:"+position+",number"+num);
					}
				}
			});
		}
		return convertView;
	}

	class ViewHolder {
		TextView tv_good_name, tv_good_price,tv_goods_standard,tv_good_number;
		SimpleDraweeView iv_good_img;
		ImageView iv_good_checked;
		NumberView nv;
	}

}
