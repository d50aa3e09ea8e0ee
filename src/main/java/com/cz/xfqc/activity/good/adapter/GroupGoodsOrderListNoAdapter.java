/*
 * Shows a user's group-buy orders as rows with the goods name and a status text taken from a
 * numeric status code. The three-argument constructor starts with an empty list and also keeps a
 * status string and a handler. The one-argument constructor leaves data null, so setData must give
 * it a list before the list view asks for getCount. setshipfee stores a value and logs it.
 */
package com.cz.xfqc.activity.good.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.bean.GoodPersonBean;
import com.cz.xfqc.bean.user.UserBean;

import java.util.ArrayList;
import java.util.List;

public class GroupGoodsOrderListNoAdapter extends BaseAdapter {
	private LayoutInflater li;
	private List<GoodPersonBean> data;
	private Context context;
	private String status;
	private UserBean user;
	private Handler handler_;
	private String shipfee;

	/**
	 * Keeps the value and logs it under the tag "mygoodnolist"; string concatenation logs a null
	 * as "null".
	 */
	public void setshipfee(String list) {

		this.shipfee = list;
		Log.i("mygoodnolist", list + "---------------------");
	}

	/**
	 * Only context and the inflater are set here; data stays null until setData.
	 */
	public GroupGoodsOrderListNoAdapter(Context context) {
		this.context = context;
		li = LayoutInflater.from(context);
	}

	public GroupGoodsOrderListNoAdapter(Context context, String status, Handler handler) {
		this.context = context;
		this.status = status;
		this.handler_ = handler;
		li = LayoutInflater.from(context);
		this.data = new ArrayList<GoodPersonBean>();
	}

	/**
	 * A null list leaves the current data unchanged; a non-null list is kept by reference, not
	 * copied.
	 */
	public void setData(List<GoodPersonBean> list) {
		if (list == null) {
			return;
		} else {
			this.data = list;
		}

	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// 看有没有老长的， 没有就新建。
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.good_item_tuan_order, null);

			holder.tv_group_order_list_cerat_time = (TextView) convertView.findViewById(R.id.tv_group_order_list_cerat_time);
			holder.tv_group_order_list_code = (TextView) convertView.findViewById(R.id.tv_group_order_list_code);
			holder.tv_group_order_list_name = (TextView) convertView.findViewById(R.id.tv_group_order_list_name);
			holder.tv_group_order_list_cha_jiren = (TextView) convertView.findViewById(R.id.tv_group_order_list_cha_jiren);
			holder.lay_group_order_to_detail = (LinearLayout) convertView.findViewById(R.id.lay_group_order_to_detail);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final GoodPersonBean tag = data.get(position);

		// Falls back to an empty string so a recycled row does not keep the previous goods name.
		String str = "";
		if (tag.getGood_name() != null) {
			str = tag.getGood_name();
		}
		holder.tv_group_order_list_name.setText(str);
		// The status must be a numeric string, because Integer.parseInt throws
		// NumberFormatException on anything else. For example, status "1" with diff_number 3 shows
		// "还差3人成团".
		int code = Integer.parseInt(tag.getStatus());
		// 组团状态
		// 1:组团中；2：组团成功；3：组团失败待退款；4：组团失败已退款
		if (code == 1) {
			holder.tv_group_order_list_cha_jiren.setText("还差" + tag.getDiff_number() + "人成团");
		} else if (code == 2) {
			holder.tv_group_order_list_cha_jiren.setText("组团成功");
		} else if (code == 3) {
			holder.tv_group_order_list_cha_jiren.setText("组团失败-待退款");
		} else if (code == 4) {
			holder.tv_group_order_list_cha_jiren.setText("组团失败-已退款");
		}
		holder.lay_group_order_to_detail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		return convertView;
	}

	/**
	 * Holds the row's views, found once at inflation and reused through the view tag.
	 */
	class ViewHolder {
		TextView tv_group_order_list_cerat_time;
		TextView tv_group_order_list_code;
		TextView tv_group_order_list_name;
		TextView tv_group_order_list_cha_jiren;
		private LinearLayout lay_group_order_to_detail;
	}

}
