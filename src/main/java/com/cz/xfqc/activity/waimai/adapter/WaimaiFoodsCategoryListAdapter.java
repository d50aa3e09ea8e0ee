/*
 * Renders a list of food categories, colouring each row from its bean's checked flag, and passes
 * row taps back to the owning Handler. getView reuses rows through a ViewHolder kept in the view
 * tag, then restyles the row on every bind. A tap on the label or anywhere on the row sends a
 * TO_REFRESH message with the row position in arg1, so the Handler's owner decides what to check
 * and when to redraw. setListBean only swaps the list reference and does not notify the view.
 */
package com.cz.xfqc.activity.waimai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.bean.FoodcategoryBean;

import java.util.List;

/**
 * 类描述：食物分类列表适配器<br>
 */
public class WaimaiFoodsCategoryListAdapter extends BaseAdapter {

	private List<FoodcategoryBean> listBean;
	private Context mContext;
	private LayoutInflater inflater;
	private Handler hander_;
	/**
	 * -1 means no selection. This value is only stored and returned here; getView colours rows
	 * from each bean's isChecked(), not from this field.
	 */
	private int selectedPosition = -1;// 选中的位置

	public WaimaiFoodsCategoryListAdapter(Context context,
			List<FoodcategoryBean> listBean, Handler hander) {
		this.hander_ = hander;
		this.mContext = context;
		this.inflater = LayoutInflater.from(context);
		this.listBean = listBean;
	}

	public void setListBean(List<FoodcategoryBean> listBeanResult) {
		this.listBean = listBeanResult;
	}

	@Override
	public int getCount() {
		// Reads the list held by reference, so a null list given to the constructor or to
		// setListBean throws here.
		return listBean.size();
	}

	@Override
	public Object getItem(int position) {
		return listBean.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.waimai_item_food_category,
					null);
			holder.tv_three_list = (TextView) convertView
					.findViewById(R.id.item_category_txt);
			holder.item_category_order_bar_imv = (ImageView) convertView
					.findViewById(R.id.item_category_order_bar_imv);
			holder.item_category_order_lay = (RelativeLayout) convertView
					.findViewById(R.id.item_category_order_lay);
			holder.right_line=convertView.findViewById(R.id.right_line);
			holder.right_line.setVisibility(View.VISIBLE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_three_list.setText(listBean.get(position).getName());
		FoodcategoryBean tag = listBean.get(position);

		// Both branches set all four styles because a recycled row keeps whatever its previous row
		// left. Checked gives orange text, a white background, a visible bar and a hidden divider;
		// unchecked reverses each of these.
		if (tag.isChecked()) {
			holder.tv_three_list.setTextColor(Color.parseColor("#F37221"));
			holder.item_category_order_lay.setBackgroundColor(Color
					.parseColor("#ffffff"));
			holder.item_category_order_bar_imv.setVisibility(View.VISIBLE);
			holder.right_line.setVisibility(View.GONE);
		} else {
			holder.tv_three_list.setTextColor(Color.parseColor("#646464"));
			holder.item_category_order_lay.setBackgroundColor(Color
					.parseColor("#f0f0f0"));
			holder.item_category_order_bar_imv.setVisibility(View.GONE);
			holder.right_line.setVisibility(View.VISIBLE);
		}
		// The label gets its own listener because a clickable child takes the touches inside its
		// bounds. Together with the row listener below, a tap anywhere on the row sends the same
		// message. Both are set on every bind, so the captured position always matches the row now
		// shown.
		holder.tv_three_list.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Message msg = hander_.obtainMessage(HandlerCode.TO_REFRESH);
				msg.arg1 = position;
				msg.sendToTarget();
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = hander_.obtainMessage(HandlerCode.TO_REFRESH);
				msg.arg1 = position;
				msg.sendToTarget();
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView item_category_order_bar_imv;
		RelativeLayout item_category_order_lay;
		TextView tv_three_list;
		View right_line;
	}
}
