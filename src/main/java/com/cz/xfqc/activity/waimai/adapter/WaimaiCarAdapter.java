/*
 * Shows the shopping-cart rows from a list of FoodBean items and lets the user change each item's
 * quantity in place. Each row shows the name, with the standard added in parentheses when there is
 * one, the price after a yuan sign, and a WaimaiNumberView quantity control. A change in that
 * control always posts CHANGE_GOODS_NUMBER to the supplied Handler. When the count really differs,
 * it also posts TO_UPDATEE, writes the new count into the bean and saves it through
 * WaimaiFoodDBUtils. A count of zero redraws the list.
 */
package com.cz.xfqc.activity.waimai.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.bean.FoodBean;
import com.cz.xfqc.db.WaimaiFoodDBUtils;
import com.cz.xfqc.util.LogUtil;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.widget.WaimaiNumberView;

import java.util.ArrayList;
import java.util.List;

public class WaimaiCarAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private List<FoodBean> data;
	private Context mContext;
	private Handler handler_;

	public WaimaiCarAdapter(Handler handler, Context mContext) {
		super();
		this.handler_ = handler;
		this.mContext = mContext;
		this.inflater = LayoutInflater.from(mContext);
		this.data = new ArrayList<FoodBean>();
	}


	/**
	 * Keeps the caller's list reference rather than copying it, and does not refresh by itself, so
	 * the caller must call notifyDataSetChanged afterwards. There is no null guard here, so the
	 * list must be non-null before getCount runs.
	 */
	public void setData(List<FoodBean> data) {
		this.data = data;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are recycled: a new layout is inflated only when no old view is offered, and the
		// holder stored in the tag is reused after that.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.waimai_item_shopping_cart_foods, null);
			holder.mGoodsName = (TextView) convertView.findViewById(R.id.good_name);
			holder.mGoodsPrice = (TextView) convertView.findViewById(R.id.good_price);
			holder.nv = (WaimaiNumberView) convertView.findViewById(R.id.nv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final FoodBean goods = data.get(position);
		// For example, name "Rice" with standard "Large" shows "Rice(Large)", while a null or
		// empty standard shows just "Rice".
		String standardText = "";
		if(! StringUtil.isNullOrEmpty(goods.getStandard())){
			standardText = "(" + goods.getStandard() + ")";
		}
		holder.mGoodsName.setText(goods.getName() + standardText);
		
		 holder.mGoodsPrice.setText("￥" + goods.getPrice());

         holder.nv.setNum(goods.getNum());
         
         // The quantity control is restyled on every bind, so a recycled row always gets the white
         // background and the cart's add and delete icons.
         holder.nv.getView().setBackgroundResource(R.color.white);
         holder.nv.getIv_add().setImageResource(R.drawable.waimai_num_add);
         holder.nv.getIv_del().setImageResource(R.drawable.waimai_num_delete);
         // Reading the layout params and setting them back unchanged makes the view request a new
         // layout. The casts mean the control's inner view must sit in a RelativeLayout and the
         // control itself in a LinearLayout, or binding throws ClassCastException.
         RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) holder.nv.getView().getLayoutParams();
         holder.nv.getView().setLayoutParams(param);
         LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) holder.nv.getLayoutParams();
         holder.nv.setLayoutParams(p);
         
         // The listener is replaced on each bind so that it holds this row's position and bean,
         // not those of the row the view last showed.
         holder.nv.setOnNumberChangeListener(new WaimaiNumberView.OnNumberChangeListener() {
            @Override
            public void onChange(int num) {
                // Sent for every change, even when the count is the same: the boxed position is in
                // obj and the new count is in arg1.
                Message msg=handler_.obtainMessage(HandlerCode.CHANGE_GOODS_NUMBER);
                msg.obj=position;
                msg.arg1=num;
                msg.sendToTarget();
                LogUtil.showPrint("adapter goodsPosion:"+position+",number"+num);
                // The comparison uses the bean's stored count, so TO_UPDATEE and the database
                // write happen only when the count really moves, for example from 2 to 3.
                if(num!=goods.getNum()){
                    Message msgToNum=handler_.obtainMessage(HandlerCode.TO_UPDATEE);
                    msgToNum.obj=num;
                    msgToNum.sendToTarget();
                    
                    goods.setNum(num);
                    data.get(position).setNum(num);
                    // A new database helper is created for each change, and createUpdate is given
                    // the bean that now holds the new count.
                    WaimaiFoodDBUtils util=new WaimaiFoodDBUtils(mContext);
                    util.createUpdate(goods);
                    LogUtil.showPrint("adapter goodsPosion:"+",number"+num);
                }
                // Nothing is removed from data here; the refresh only redraws the rows from the
                // current list.
                if(num==0){
                    notifyDataSetChanged();
                }
            }
        });
		
		
		return convertView;
	}


	 class ViewHolder {
		TextView mGoodsName;
		TextView mGoodsPrice;
		WaimaiNumberView nv;
	}
}
