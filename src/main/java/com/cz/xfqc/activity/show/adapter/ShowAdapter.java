package com.cz.xfqc.activity.show.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.activity.show.MyShowActivity;
import com.cz.xfqc.activity.show.ShowCommentActivity;
import com.cz.xfqc.bean.ShowBean;
import com.cz.xfqc.util.UserUtil;

/**
 * Feed list adapter for ShowBean posts. The row (item_show: texts, avatar, picture size, picture and
 * row taps) is bound by adapter.ShowAdapter; the row actions are bound here and go to the handler:
 * 8031 like (obj the post, arg1 the oprType, 0 for like), 8032 the operate menu (obj the post), 8023
 * share (obj the post) and 8014 before the comment screen opens (obj the comment count view, arg2 the
 * row position).
 */
public class ShowAdapter extends com.cz.xfqc.adapter.ShowAdapter {
	private Context mContext_;
	private Handler handler_;
	/** 1 the 朋友圈 feed (ShowFragment), 2 one user's page (MyShowActivity). */
	private int from_;

	/**
	 * The context is cast to Activity to read the screen size, so it must be an Activity. from is
	 * 1 on the feed and 2 on a user's page; isMy is 1 on the user's own page (MyShowActivity) and 0
	 * on the feed, and the rows look the same either way.
	 */
	public ShowAdapter(Context context, Handler mHandler, int from, int isMy) {
		super(context, mHandler);
		this.mContext_ = context;
		this.handler_ = mHandler;
		this.from_ = from;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		convertView = super.getView(position, convertView, parent);
		final ShowBean bean = (ShowBean) getItem(position);

		// An is_top of "1" (set here after a like) shows the row as liked and disables the like
		// area. Logged-out rows always look un-liked; a tap opens login.
		final ImageView iv_ding = (ImageView) convertView.findViewById(R.id.iv_zan);
		final TextView tv_ding = (TextView) convertView.findViewById(R.id.tv_zan_num);
		final View lv_ding = convertView.findViewById(R.id.lay_zan);
		if (UserUtil.isLogin(mContext_) && "1".equals(bean.getIs_top())) {
			iv_ding.setImageResource(R.drawable.show_zan_press);
			tv_ding.setTextColor(Color.parseColor("#ff0000"));
			lv_ding.setOnClickListener(null);
			lv_ding.setClickable(false);
		} else {
			iv_ding.setImageResource(R.drawable.show_zan);
			tv_ding.setTextColor(Color.parseColor("#646464"));
			lv_ding.setClickable(true);
			lv_ding.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!UserUtil.isLogin(mContext_)) {
						UserUtil.jumpToLogin(mContext_);
					} else {
						// The handler sends oprType arg1 (0 like). The row is updated locally
						// without waiting for the reply.
						Message msg = handler_.obtainMessage(HandlerCode.TO_OPR_SHOW);
						msg.obj = bean;
						msg.arg1 = 0;
						msg.sendToTarget();
						topAnim(iv_ding);
						tv_ding.setText(bean.getTop_count() + 1 + "");
						tv_ding.setTextColor(Color.parseColor("#ff0000"));
						lv_ding.setClickable(false);
						bean.setIs_top("1");
						bean.setTop_count(bean.getTop_count() + 1);
					}
				}
			});
		}

		// 评论: the handler gets the count view and the row position first (8014).
		convertView.findViewById(R.id.lay_comment).setOnClickListener(
				new CommentClick(bean, (TextView) convertView.findViewById(R.id.tv_comment_num), position));
		// 更多: report for others' posts, delete for one's own (the handler decides).
		convertView.findViewById(R.id.lay_jubao).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = handler_.obtainMessage(HandlerCode.TO_MORE);
				msg.obj = bean;
				msg.sendToTarget();
			}
		});
		// 分享
		convertView.findViewById(R.id.lay_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = handler_.obtainMessage(HandlerCode.TO_SHARE);
				msg.obj = bean;
				msg.sendToTarget();
			}
		});
		// On the feed the avatar and name open the author's page; on a user's page they do
		// nothing.
		View.OnClickListener toUser = null;
		if (from_ == 1) {
			toUser = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext_, MyShowActivity.class);
					intent.putExtra("user_id", bean.getUser_id() + "");
					intent.putExtra("name", bean.getUser_name());
					// The chat on that page is with the author's phone (the messaging account).
					intent.putExtra("phone", bean.getUser_phone());
					mContext_.startActivity(intent);
				}
			};
		}
		convertView.findViewById(R.id.user_pic_imv).setOnClickListener(toUser);
		convertView.findViewById(R.id.user_name).setOnClickListener(toUser);
		return convertView;
	}

	/**
	 * Comments need a login. The handler gets 8014 with the count view and position, then the
	 * comment screen opens for the post.
	 */
	class CommentClick implements View.OnClickListener {
		ShowBean bean;
		TextView count;
		int position;

		CommentClick(ShowBean bean, TextView count, int position) {
			this.bean = bean;
			this.count = count;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (!UserUtil.isLogin(mContext_)) {
				UserUtil.jumpToLogin(mContext_);
				return;
			}
			Message msg = handler_.obtainMessage(HandlerCode.TO_COMMENT);
			msg.obj = count;
			msg.arg2 = position;
			msg.sendToTarget();
			Intent intent = new Intent(mContext_, ShowCommentActivity.class);
			intent.putExtra("id", bean.getId() + "");
			mContext_.startActivity(intent);
		}
	}
}
