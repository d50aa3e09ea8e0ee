/*
 * Shows a list of group-buy groups (GoodPersonBean) as rows with the opener's avatar, name and
 * open time, a status text and a status icon, and decides what a tap on a row does. setData swaps
 * in the list that getView reads, and setGoods_ supplies the goods object that the join path
 * changes and passes to GoodsStandardPopupWindow. Taps need a logged-in user. On an open group,
 * the user's own group sends a TO_SHARE message to the supplied handler; any other group opens the
 * join popup over mainView, but only if the user has not opened or joined any group in the list.
 */
package com.cz.xfqc.activity.good.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.bean.GoodPersonBean;
import com.cz.xfqc.bean.GoodsBean;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.popwin.GoodsStandardPopupWindow;
import com.cz.xfqc.util.ImageUtil;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.util.UserUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 团购列表
 */
public class GroupGoodlistCanTuanAdapter extends BaseAdapter {
	private String TAG = "ConvenienceListAdapter";
	private LayoutInflater li;
	private List<GoodPersonBean> data;
	private Context context;
	private View mainView;
	private Handler handler;
	/**
	 * Goods that a join tap fills in and hands to the popup; it stays null until setGoods_ is
	 * called, so it must be set before a user can join.
	 */
	private GoodsBean goods_;

	public GoodsBean getGoods_() {
		return goods_;
	}

	public void setGoods_(GoodsBean goods_) {
		this.goods_ = goods_;
	}

	/**
	 * mainView is used only as the anchor for the join popup; handler receives TO_SHARE messages
	 * and is also passed to the popup.
	 */
	public GroupGoodlistCanTuanAdapter(Context context, View mainView, Handler handler) {
		this.context = context;
		this.mainView = mainView;
		this.handler = handler;
		li = LayoutInflater.from(context);
		data = new ArrayList<GoodPersonBean>();
	}

	/**
	 * A null list is ignored, so data never becomes null and getCount keeps working; a non-null
	 * list is kept by reference, not copied.
	 */
	public void setData(List<GoodPersonBean> list) {
		if (list != null) {
			data = list;
			Log.v(TAG, list.toString());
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

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Views are looked up once per inflated row and cached in the tag, so a recycled
			// convertView skips findViewById.
			convertView = li.inflate(R.layout.good_item_group_good_cantuan, null);
			holder.tv_group_good_cantuan_name = (TextView) convertView.findViewById(R.id.tv_group_good_cantuan_name);
			holder.tv_group_good_have_people = (TextView) convertView.findViewById(R.id.tv_group_good_have_people);
			holder.tv_group_good_cantuan_creat_time = (TextView) convertView.findViewById(R.id.tv_group_good_cantuan_creat_time);
			holder.iv_group_goods_cantuan_header = (SimpleDraweeView) convertView.findViewById(R.id.iv_group_goods_cantuan_header);
			holder.iv_status=(ImageView) convertView.findViewById(R.id.iv_status);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ImageUtil.show(holder.iv_group_goods_cantuan_header, data.get(position).getImage(), R.drawable.default_head_img);
		if (!StringUtil.isNullOrEmpty(data.get(position).getUser_name())) {
			holder.tv_group_good_cantuan_name.setText(data.get(position).getUser_name());

		} else {
			// Clearing the text matters because a recycled row would otherwise still show the
			// previous row's name.
			holder.tv_group_good_cantuan_name.setText("");
		}
		String type = data.get(position).getStatus();
		// status 2参团中，3团已满人，其余已过期
		if ("2".equals(type)) {
			// For an open group the text is the same either way; only the icon changes: invite for
			// the user's own group, join for anyone else's or when logged out.
			if (UserUtil.isLogin(context)) {
				// 邀请
				UserBean user = new UserDBUtils(context).getDbUserData();// 获取现在的登陆的用户
				if (user.getId() == data.get(position).getUser_id()) {
					holder.tv_group_good_have_people.setText("还差" + data.get(position).getDiff_number() + "人");
					holder.iv_status.setImageResource(R.drawable.iv_detail_yaoqing);
				} else {
					// 参加
					holder.tv_group_good_have_people.setText("还差" + data.get(position).getDiff_number() + "人");
					holder.iv_status.setImageResource(R.drawable.iv_detail_canjia);
				}
			} else {
				holder.tv_group_good_have_people.setText("还差" + data.get(position).getDiff_number() + "人");
				holder.iv_status.setImageResource(R.drawable.iv_detail_canjia);
			}

		} else if ("3".equals(type)) {
			holder.tv_group_good_have_people.setText("团已满人");
			holder.iv_status.setImageResource(R.drawable.iv_detail_man);
		} else {
			holder.tv_group_good_have_people.setText("团已过期");
			holder.iv_status.setImageResource(R.drawable.iv_detail_guoqi);

		}
		holder.tv_group_good_cantuan_creat_time.setText("已于" + data.get(position).getCreate_time() + "开团");
		// A new listener is set on each bind and captures the final position, so a tap acts on the
		// item bound to this row.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 是否登陆
				if (!UserUtil.isLogin(context)) {
					UserUtil.jumpToLogin(context);
					return;
				} else {
					UserBean user = new UserDBUtils(context).getDbUserData();// 获取现在的登陆的用户
					// The status is read again when tapped; only "2" leads to an action, and taps
					// on full or expired groups do nothing.
					String type = data.get(position).getStatus();
					if ("2".equals(type)) {
						/**
						 * 如果是自己开的团，点击会邀请。自己开的团，返回开团人的usreid。 如果开团人是自己，会邀请 如果开团人是别人，点击会参加;
						 * 如果
						 * 参过会开过团的，有提示，并且不会弹出参加界面。
						 */
						if (user.getId() == data.get(position).getUser_id()) {
							Message msg = handler.obtainMessage(HandlerCode.TO_SHARE);
							msg.obj = data.get(position);
							msg.sendToTarget();
						} else {

							// The whole list is scanned, not just the tapped group. For example,
							// if the user opened group A, tapping group B shows the already-opened
							// toast and returns before any popup appears.
							for (GoodPersonBean perKaituan : data) {
								if (perKaituan.getUser_id() == user.getId()) {
									Toast.makeText(context, "您已经开过团，不能重复参团哦~", Toast.LENGTH_SHORT).show();
									return;
								}
								if (perKaituan.getGood_person_beans() != null) {
									for (GoodPersonBean cantuanren : perKaituan.getGood_person_beans()) {
										if (cantuanren.getUser_id() == user.getId()) {
											Toast.makeText(context, "您已经参过团，不能重复参团哦~", Toast.LENGTH_SHORT).show();
											return;
										}
									}
								}

							}

							// Sets quantity 1, group type "2" and the tapped group's code on the
							// shared goods_, replacing values left by an earlier tap, so the popup
							// (mode 2) joins this group.
							goods_.setGood_number(1);
							goods_.setGroup_type("2");
							goods_.setGroup_code(data.get(position).getGroup_code());

							// The cast requires the adapter to be built with an Activity context.
							GoodsStandardPopupWindow pop = new GoodsStandardPopupWindow((Activity) context, handler, goods_, 2);
							pop.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
							pop.update();
						}
					} else if ("2".equals(type)) {
					}
				}
			}
		});

		return convertView;
	}

	class ViewHolder {
		TextView tv_group_good_cantuan_name;// 参团人名字
		TextView tv_group_good_have_people;// 还差多少人，或者团的状态
		TextView tv_group_good_cantuan_creat_time;// 开团时间
		ImageView iv_status;

		SimpleDraweeView iv_group_goods_cantuan_header;// 参团人的头像
	}

}
