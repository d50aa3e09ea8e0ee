/*
 * Binds a list of AddressBean records into swipeable rows and reports row actions to the screen
 * through a Handler instead of changing the list itself. The swipe library calls generateView once
 * for each new row view, which attaches the click listeners, and fillValues on every bind, which
 * writes the row's position into the view tags. The listeners read the position back from those
 * tags at click time, so a recycled view acts on the row it currently shows. The menu button posts
 * HandlerCode.TO_DELETE with the bean, and the toggle posts HandlerCode.TO_UPDATEE with the
 * position.
 */
package com.cz.xfqc.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.bean.AddressBean;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;

import java.util.ArrayList;
import java.util.List;

public class AddressListAdapter extends BaseSwipeAdapter {
	private Context context;
	private List<AddressBean> data;

	private LayoutInflater li;
	private Handler handler_;
	/**
	 * Display mode: 1 or 2 shows the default toggle and highlights the default address; any other
	 * value hides the toggle and draws every row gray.
	 */
	private int type_;
	public AddressListAdapter(Context context,Handler handler,boolean isVisibiliyDel,int type) {

		this.context = context;
		type_=type;
		li = LayoutInflater.from(context);
		data=new ArrayList<AddressBean>();
		this.handler_=handler;
	}
	
	/**
	 * Keeps the caller's list reference itself. A null argument leaves the current list in place,
	 * so data is never null.
	 */
	public void setData(List<AddressBean> data) {
		if(data!=null){
		this.data = data;
		}

	}


	/**
	 * Every row uses the same R.id.swipe id, so the library finds the SwipeLayout in each row the
	 * same way.
	 */
	@Override
	public int getSwipeLayoutResourceId(int position) {
		return R.id.swipe;
	}

	/**
	 * Builds a row and wires its listeners only once per created view. Per-row data is not read
	 * here, because the same view is later rebound to other positions by fillValues.
	 */
	@SuppressWarnings("unused")
	@Override
	public View generateView(final int position, ViewGroup parent) {
		View v = li.inflate(R.layout.item_addresslist, parent, false);

		final SwipeLayout swipeLayout = (SwipeLayout) v
				.findViewById(getSwipeLayoutResourceId(position));
		swipeLayout.addSwipeListener(new SimpleSwipeListener() {
			@Override
			public void onOpen(SwipeLayout layout) {
				
			}
		});
		swipeLayout.setOnDoubleClickListener(new SwipeLayout.DoubleClickListener() {
			@Override
			public void onDoubleClick(SwipeLayout layout, boolean surface) {
				
			}
		});
		v.findViewById(R.id.ll_menu).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// 8002: edit this address
				int pos=(Integer) arg0.getTag();
				// The position comes from the tag set in fillValues rather than the captured
				// argument, which may be stale after recycling. The message carries the
				// AddressBean itself, and the swipe is closed after posting.
				Message msg=handler_.obtainMessage(HandlerCode.TO_DELETE);
				msg.obj=data.get(pos);
				msg.sendToTarget();
				swipeLayout.close();
			}

			
		});
		v.findViewById(R.id.cb).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 8001: make this address the default
				Message msg=handler_.obtainMessage(HandlerCode.TO_UPDATEE);
				int pos=(Integer) v.getTag();
				msg.obj=pos;
				AddressBean addr=data.get(pos);
				// No message is sent when the row is already the default ("1"). For "0" arg1
				// becomes 1, and for any other value it becomes 0. obj holds the Integer position,
				// not the bean, and getIs_default must be non-null because equals is called on it.
				if(!addr.getIs_default().equals("1")){
					msg.arg1= (addr.getIs_default().equals("0")?1:0);
					msg.sendToTarget();
				}
			}
		});

		
		
		
		
		return v;
	}
	 

	/**
	 * Runs on every bind. It must refresh both tags so the listeners from generateView target this
	 * position.
	 */
	@Override
	public void fillValues(final int position, View convertView) {
		TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		TextView tv_mobile = (TextView) convertView
				.findViewById(R.id.tv_mobile);
		TextView tv_address = (TextView) convertView
				.findViewById(R.id.tv_address);
		TextView cb_ = (TextView) convertView.findViewById(R.id.cb);
		cb_.setTag(position);
		convertView.findViewById(R.id.ll_menu).setTag(position);
		TextView tv_shouhuoren=(TextView) convertView.findViewById(R.id.tv_shouhuoren);
		RelativeLayout front=(RelativeLayout) convertView.findViewById(R.id.front);
		AddressBean addr=data.get(position);
		tv_name.setText(addr
				.getReceiver_name());
		tv_mobile.setText(addr.getPhone());
		// Joins province, city, area and detail with no separators after the fixed prefix.
		tv_address.setText("收货地址:"+data.get(position)
				.getProvince()+data.get(position).getCity()+data.get(position).getArea()+data.get(position).getDetail_addr());
		
		// In modes 1 and 2, is_default "0" gets the unchecked box, gray text and the plain
		// background. Every other value, including "1", gets the checked box, white text and the
		// address background.
		if(type_==1||type_==2){
			cb_.setVisibility(View.VISIBLE);
			if(addr.getIs_default().equals("0")){
				cb_.setBackgroundResource(R.drawable.cb_unchecked);
				front.setBackgroundResource(R.drawable.edit_bac);
				Resources resource = context.getResources();
				ColorStateList csl = resource.getColorStateList(R.color.text_gray);
		        tv_name.setTextColor(csl);
		        tv_mobile.setTextColor(csl);
		        tv_address.setTextColor(csl);
		        tv_shouhuoren.setTextColor(csl);
				
			}else {
				ColorStateList csl = context.getResources().getColorStateList(R.color.white);
		        tv_name.setTextColor(csl);
		        tv_mobile.setTextColor(csl);
		        tv_address.setTextColor(csl);
		        tv_shouhuoren.setTextColor(csl);
				cb_.setBackgroundResource(R.drawable.cb_checked);
				front.setBackgroundResource(R.drawable.address_bac);
			}
		}else {
			cb_.setVisibility(View.INVISIBLE);
			front.setBackgroundResource(R.drawable.edit_bac);
			Resources resource = context.getResources();
			ColorStateList csl = resource.getColorStateList(R.color.text_gray);
	        tv_name.setTextColor(csl);
	        tv_mobile.setTextColor(csl);
	        tv_address.setTextColor(csl);
	        tv_shouhuoren.setTextColor(csl);
		}
	}
	@Override
	public int getCount() {
		// The null check never triggers in practice, since the constructor and setData never store
		// null.
		return data!=null?data.size():0;
	}
	@Override
	public Object getItem(int position) {
		return data.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	

}
