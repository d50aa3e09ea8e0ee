package com.cz.xfqc.activity.show.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.activity.show.MyShowActivity;
import com.cz.xfqc.activity.show.ShowCommentActivity;
import com.cz.xfqc.activity.show.ShowDetailActivity;
import com.cz.xfqc.bean.ShowBean;
import com.cz.xfqc.image.ImagePagerActivity;
import com.cz.xfqc.util.ImageTools;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.util.UIUtil;
import com.cz.xfqc.util.UserUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Feed list adapter for ShowBean posts (the row of adapter.ShowAdapter, item_show). Row actions go
 * to the handler: 8031 like (obj the post, arg1 the oprType, 0 for like), 8032 the operate menu
 * (obj the post), 8023 share (obj the post) and 8014 before the comment screen opens (obj the
 * comment count view, arg2 the row position).
 */
public class ShowAdapter extends BaseAdapter {
	private Context mContext_;
	private LayoutInflater inflater;
	private List<ShowBean> data = new ArrayList<ShowBean>();
	private Handler handler_;
	private ImageLoader imagLoader;
	DisplayImageOptions options, optionsHor;

	private Display currDisplay;
	public int displayWidth, displayHeight;
	private int headWith;
	/** 1 the 朋友圈 feed (ShowFragment), 2 one user's page (MyShowActivity). */
	private int from_;

	/**
	 * The context is cast to Activity to read the screen size, so it must be an Activity. from is
	 * 1 on the feed and 2 on a user's page; isMy is 1 on the user's own page (MyShowActivity) and 0
	 * on the feed, and the rows look the same either way.
	 */
	public ShowAdapter(Context context, Handler mHandler, int from, int isMy) {
		this.mContext_ = context;
		this.handler_ = mHandler;
		this.from_ = from;
		this.inflater = LayoutInflater.from(context);
		currDisplay = ((Activity) mContext_).getWindowManager()
				.getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
		// The avatar side scales with screen width by 104/664.
		headWith = displayWidth * 104 / 664;
		displayHeight = currDisplay.getHeight();
		imagLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_head_img_big)
				.showImageForEmptyUri(R.drawable.default_head_img_big)
				.showImageOnFail(R.drawable.default_head_img_big)
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(false)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
		optionsHor = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.member_show_default_img)
				.showImageForEmptyUri(R.drawable.member_show_default_img)
				.showImageOnFail(R.drawable.member_show_default_img)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.build();
	}

	/**
	 * A null list is ignored and the previous data kept. The list is stored by reference.
	 */
	public void setData(List<ShowBean> data) {
		if (data != null)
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_show, null);
			holder = new ViewHolder();
			holder.mUserHeadPic = (ImageView) convertView.findViewById(R.id.user_pic_imv);
			holder.mUserName = (TextView) convertView.findViewById(R.id.user_name);
			holder.mPostTime = (TextView) convertView.findViewById(R.id.post_time);
			holder.mPostContent = (TextView) convertView.findViewById(R.id.post_content);
			holder.lay_img = (View) convertView.findViewById(R.id.lay_img);
			holder.lay_zan = (View) convertView.findViewById(R.id.lay_zan);
			holder.lay_comment = (View) convertView.findViewById(R.id.lay_comment);
			holder.iv_zan = (ImageView) convertView.findViewById(R.id.iv_zan);
			holder.lay_share = (View) convertView.findViewById(R.id.lay_share);
			holder.lay_jubao = (View) convertView.findViewById(R.id.lay_jubao);
			holder.tv_zan_num = (TextView) convertView.findViewById(R.id.tv_zan_num);
			holder.tv_comment_num = (TextView) convertView.findViewById(R.id.tv_comment_num);
			holder.gv_showimg_img = (ImageView) convertView.findViewById(R.id.gv_showimg_img);
			holder.iv_post_play = (ImageView) convertView.findViewById(R.id.iv_post_play);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ShowBean bean = data.get(position);
		holder.mUserName.setText(bean.getUser_name() != null ? bean.getUser_name() : "");
		holder.mPostTime.setText(bean.getCreate_time() != null ? bean.getCreate_time() : "");
		holder.mPostContent.setText(bean.getContent() != null ? bean.getContent() : "");
		LinearLayout.LayoutParams headParam = (LinearLayout.LayoutParams) holder.mUserHeadPic
				.getLayoutParams();
		headParam.width = headWith;
		headParam.height = headWith;
		holder.mUserHeadPic.setLayoutParams(headParam);
		LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) holder.lay_img
				.getLayoutParams();
		imageParams.rightMargin = headWith + UIUtil.px2dip(mContext_, 20);
		holder.lay_img.setLayoutParams(imageParams);
		LinearLayout.LayoutParams postContentParams = (LinearLayout.LayoutParams) holder.mPostContent
				.getLayoutParams();
		postContentParams.rightMargin = headWith + UIUtil.px2dip(mContext_, 20);
		holder.mPostContent.setLayoutParams(postContentParams);
		if (!StringUtil.isNullOrEmpty(bean.getUser_img())) {
			SetImg(bean, holder.mUserHeadPic);
		} else {
			holder.mUserHeadPic.setImageResource(R.drawable.default_head_img_big);
		}
		holder.tv_zan_num.setText(bean.getTop_count() + "");

		// Picture visibility by type: no URL hides both views; type 3 (video) shows the picture
		// with the play overlay; type 2 shows the picture only; other types hide it.
		int type = bean.getType();
		boolean haveImag = !StringUtil.isNullOrEmpty(bean.getImage_url());
		if (!haveImag) {
			holder.iv_post_play.setVisibility(View.GONE);
			holder.gv_showimg_img.setVisibility(View.GONE);
		} else if (3 == type) {
			holder.gv_showimg_img.setVisibility(View.VISIBLE);
			holder.iv_post_play.setVisibility(View.VISIBLE);
		} else if (2 == type) {
			holder.gv_showimg_img.setVisibility(View.VISIBLE);
			holder.iv_post_play.setVisibility(View.GONE);
		} else {
			holder.gv_showimg_img.setVisibility(View.GONE);
			holder.iv_post_play.setVisibility(View.GONE);
		}

		// An is_top of "1" (set here after a like) shows the row as liked and disables the like
		// area. Logged-out rows always look un-liked; a tap opens login.
		final ImageView iv_ding = holder.iv_zan;
		final TextView tv_ding = holder.tv_zan_num;
		final View lv_ding = holder.lay_zan;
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
						Message msg = handler_.obtainMessage(8031);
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
		holder.lay_comment.setOnClickListener(new CommentClick(bean, holder.tv_comment_num, position));
		// 更多: report for others' posts, delete for one's own (the handler decides).
		holder.lay_jubao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = handler_.obtainMessage(8032);
				msg.obj = bean;
				msg.sendToTarget();
			}
		});
		// 分享
		holder.lay_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = handler_.obtainMessage(8023);
				msg.obj = bean;
				msg.sendToTarget();
			}
		});
		// On the feed the avatar and name open the author's page; on a user's page they do
		// nothing.
		if (from_ == 1) {
			View.OnClickListener toUser = new View.OnClickListener() {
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
			holder.mUserHeadPic.setOnClickListener(toUser);
			holder.mUserName.setOnClickListener(toUser);
		} else {
			holder.mUserHeadPic.setOnClickListener(null);
			holder.mUserName.setOnClickListener(null);
		}

		// 设置显示图片大小: at most the width left beside two avatars and a quarter of the screen
		// height, keeping the aspect ratio; an unknown size gives a square.
		ViewGroup.LayoutParams params = holder.gv_showimg_img.getLayoutParams();
		int maxWith = displayWidth - (headWith * 2 + 20);
		int maxHeight = displayHeight / 4;
		params.width = maxWith;
		params.height = params.width;
		if (bean.getImag_width() != 0 && bean.getImag_height() != 0) {
			int width_ = bean.getImag_width();
			int height_ = bean.getImag_height();
			if (width_ > maxWith && height_ > maxHeight) {
				if (width_ > height_) {
					params.width = maxWith;
					params.height = maxWith * height_ / width_;
				} else {
					params.width = maxHeight * width_ / height_;
					params.height = maxHeight;
				}
			} else if (width_ > maxWith) {
				params.width = maxWith;
				params.height = maxWith * height_ / width_;
			} else if (height_ > maxHeight) {
				params.width = maxHeight * width_ / height_;
				params.height = maxHeight;
			} else {
				params.width = width_;
				params.height = height_;
			}
		}
		holder.gv_showimg_img.setLayoutParams(params);
		imagLoader.displayImage(bean.getImage_url(), holder.gv_showimg_img, optionsHor);
		holder.gv_showimg_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg1) {
				// 查看大图: type 2 opens the pager with this one URL; other types open the detail.
				if (bean.getType() == 2) {
					Intent intent = new Intent(mContext_, ImagePagerActivity.class);
					List<String> list = new ArrayList<String>();
					list.add(bean.getImage_url());
					intent.putExtra("list", (Serializable) list);
					mContext_.startActivity(intent);
				} else {
					toDetail(bean);
				}
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toDetail(bean);
			}
		});
		return convertView;
	}

	private void toDetail(ShowBean bean) {
		Intent intent = new Intent(mContext_, ShowDetailActivity.class);
		Bundle b = new Bundle();
		b.putString("id", bean.getId() + "");
		intent.putExtras(b);
		mContext_.startActivity(intent);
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
			Message msg = handler_.obtainMessage(8014);
			msg.obj = count;
			msg.arg2 = position;
			msg.sendToTarget();
			Intent intent = new Intent(mContext_, ShowCommentActivity.class);
			intent.putExtra("id", bean.getId() + "");
			mContext_.startActivity(intent);
		}
	}

	/** 点赞动画 */
	public void topAnim(final ImageView V) {
		Animation mAnimation = AnimationUtils.loadAnimation(mContext_,
				R.anim.post_add_or_delete);
		V.startAnimation(mAnimation);
		mAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				V.setImageResource(R.drawable.show_zan);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				V.setImageResource(R.drawable.show_zan_press);
			}
		});
	}

	class ViewHolder {
		ImageView mUserHeadPic;
		TextView mUserName;
		TextView mPostTime;
		TextView mPostContent;
		View lay_img;
		View lay_zan;
		View lay_comment;
		View lay_share;
		ImageView iv_zan;
		TextView tv_zan_num, tv_comment_num;
		ImageView gv_showimg_img;
		ImageView iv_post_play;
		View lay_jubao;
	}

	/** 圆形头像: the loaded avatar is replaced by a round copy. */
	private void SetImg(ShowBean bean, final ImageView imageView) {
		imagLoader.displayImage(bean.getUser_img(), imageView, options, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (loadedImage != null) {
					imageView.setImageBitmap(ImageTools.toRoundBitmap(loadedImage));
				}
			}
		});
	}
}
