/*
 * Turns a list of JifenBean point records into rows of account_item_my_jf_list, grouped under
 * month headers. Each row shows its create_time, description, point value and a label for its type
 * code. A header appears on the first row and on any row whose first seven create_time characters
 * differ from the previous row's. The header reads 本月, 上月 or the year-month prefix, depending on
 * the month distance DateUtil reports from today.
 */
package com.cz.xfqc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.bean.JifenBean;
import com.cz.xfqc.util.DateUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class JifenListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater li;
	private List<JifenBean> data;

	public JifenListAdapter(Context context) {
		super();
		this.context = context;
		this.li = LayoutInflater.from(context);
		this.data = new ArrayList<JifenBean>();

	}

	/**
	 * A null argument is ignored and the current list kept; otherwise the caller's list object
	 * itself becomes the backing store, so later changes to it show up in getCount and getView.
	 */
	public void setData(List<JifenBean> data) {
		if (data != null) {
			this.data = data;
		}
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(final int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Rows are recycled through the ViewHolder tag, so every field below must be set on each call
	 * to overwrite the previous item's values.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.account_item_my_jf_list, null);
			holder.tv_month = (TextView) convertView
					.findViewById(R.id.tv_month);
			holder.tv_week = (TextView) convertView.findViewById(R.id.tv_week);
			holder.lay_title = (LinearLayout) convertView
					.findViewById(R.id.lay_title);
			holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			holder.tv_day = (TextView) convertView.findViewById(R.id.tv_day);
			holder.tv_jifen = (TextView) convertView
					.findViewById(R.id.tv_jifen);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		JifenBean bean = data.get(position);

		String tempStr = bean.getCreate_time();
		// A null timestamp, or one of 10 characters or fewer, skips all date logic and gets the
		// 月份/日期 placeholder header.
		if (tempStr != null && tempStr.length() > 10) {
			holder.tv_day.setText(bean.getCreate_time());
			if (position > 0) {
				// Matching the first seven characters groups rows by year and month, which only
				// works when rows of one month sit next to each other in the list.
				if (data.get(position - 1) != null
						&& data.get(position - 1).getCreate_time() != null
						&& bean.getCreate_time()
								.substring(0,7)
								.equals(data.get(position - 1).getCreate_time()
										.substring(0, 7))) {
					// tempStr is left unchanged here, so tv_month below receives the full
					// create_time while the header is hidden.
					holder.lay_title.setVisibility(View.GONE);
				} else {
					holder.lay_title.setVisibility(View.VISIBLE);
					String currentTemp = DateUtil.getCurrentDate();
					// 判断月份间隔多少
					int x = 0;
					try {
						// Only the first ten characters are passed; if parsing throws, x stays 0
						// and the header reads 本月.
						x = DateUtil.getMonthSpace(tempStr.substring(0, 10),
								currentTemp);
						System.out.println(position + "------插入时间----------->"
								+ tempStr.substring(0, 10));
						System.out.println(position + "-------当前时间---------->"
								+ currentTemp);
						System.out.println(position + "-------月差---------->" + x);
					} catch (ParseException e) {
						e.printStackTrace();
					}

					// A distance of 0 gives 本月 and 1 gives 上月; any other value, such as 5, falls
					// back to the first seven characters of the timestamp.
					switch (x) {
					case 0:
						tempStr = "本月";
						break;
					case 1:
						tempStr = "上月";
						break;
					default:
						tempStr = tempStr.substring(0, 7);
						break;
					}
				}
				holder.tv_month.setText(tempStr);
			} else {
				// The first row has no predecessor, so it always shows a header, computed the same
				// way as above.
				holder.lay_title.setVisibility(View.VISIBLE);
				String currentTemp = DateUtil.getCurrentDate();
				// 判断月份间隔多少
				int x = 0;
				try {
					x = DateUtil.getMonthSpace(tempStr.substring(0, 10),
							currentTemp);
					System.out.println(position + "------插入时间----------->"
							+ tempStr.substring(0, 10));
					System.out.println(position + "-------当前时间---------->"
							+ currentTemp);
					System.out.println(position + "-------月差---------->" + x);
				} catch (ParseException e) {
					e.printStackTrace();
				}

				switch (x) {
				case 0:
					tempStr = "本月";
					break;
				case 1:
					tempStr = "上月";
					break;
				default:
					tempStr = tempStr.substring(0, 7);
					break;
				}
				holder.tv_month.setText(tempStr);
			}
		} else {
			holder.lay_title.setVisibility(View.VISIBLE);
			holder.tv_month.setText("月份");
			holder.tv_day.setText("日期");
		}

		holder.tv_type
				.setText((bean.getDescr() != null ? bean.getDescr() : ""));
		// Appending "" turns the point value into text; an int passed straight to setText would be
		// read as a string resource id.
		holder.tv_jifen.setText(bean.getJf() + "");
		// Types 1, 2 and 3 get fixed labels; every other code clears the text so a recycled row
		// does not keep its old label.
		switch (bean.getType()) {
		case 1:
			holder.tv_week.setText("签到");
			break;
		case 2:
			holder.tv_week.setText("购物");
			break;
		case 3:
			holder.tv_week.setText("评价");
			break;
		default:
			holder.tv_week.setText("");
			break;
		}

		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tv;
		TextView tv_month;
		TextView tv_day;
		TextView tv_type;
		TextView tv_jifen;
		TextView tv_week;
		LinearLayout lay_title;
	}
}
