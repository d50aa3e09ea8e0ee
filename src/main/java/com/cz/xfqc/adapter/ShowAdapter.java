/*
 * Binds a list of ShowBean posts to item_show rows: name, time, text, a round-cropped avatar, a
 * like counter and one post image scaled to fit screen-derived bounds. The constructor reads the
 * display size once, and every row's avatar side, margins and image limits are computed from it. A
 * like tap checks login at tap time. It then either opens the login screen, or posts
 * TO_REPORT_POST with the bean to the caller's Handler and marks the bean liked in place, so the
 * next bind of that row draws it as liked. Image taps open a one-image pager for type 2 and the
 * detail screen otherwise, and a tap elsewhere on the row opens the detail screen.
 */
package com.cz.xfqc.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc.AppApplication;
import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.activity.account.registerorlogin.LoginAndRegisterActivity;
import com.cz.xfqc.image.ImagePagerActivity;
import com.cz.xfqc.activity.show.ShowDetailActivity;
import com.cz.xfqc.bean.ShowBean;
import com.cz.xfqc.util.ImageTools;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.util.UIUtil;
import com.cz.xfqc.util.UserUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShowAdapter extends BaseAdapter {
	private Context mContext_;
	private LayoutInflater inflater;
	/**
	 * Starts empty so getCount works before setData. setData swaps in the caller's list reference,
	 * and like taps write back into it with set(), so that list has to support set.
	 */
	private List<ShowBean> data = new ArrayList<ShowBean>();
	private Handler handler_;
	private ImageLoader imagLoader;
	/**
	 * options drives avatars: memory and disk cache, with the default head image while loading,
	 * for empty URLs and on failure. optionsHor drives post images: disk cache only, EXIF
	 * orientation applied, and member_show_default_img as the placeholder.
	 */
	DisplayImageOptions options,optionsHor;

	private Display currDisplay;
	/**
	 * Captured once in the constructor and not read again if the display changes.
	 */
	public int displayWidth, displayHeight;
	/**
	 * Avatar side in pixels; it also sets the right margins and the image width limit in getView.
	 */
	private int headWith;

	/**
	 * The Context is cast to Activity to reach the window manager, so an application or service
	 * context fails here with ClassCastException.
	 */
	public ShowAdapter(Context context, Handler mHandler) {
		this.mContext_ = context;
		this.handler_ = mHandler;
		this.inflater = LayoutInflater.from(context);
		currDisplay = ((Activity) mContext_).getWindowManager()
				.getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
		// On a 720 px wide display this is 720 * 104 / 664 = 112 after integer division.
		headWith = displayWidth * 104 / 664;
		displayHeight = currDisplay.getHeight();
		imagLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_head_img_big)
				.showImageForEmptyUri(R.drawable.default_head_img_big)
				.showImageOnFail(R.drawable.default_head_img_big)
				.cacheInMemory(true).cacheOnDisc(true)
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
	 * A null argument is ignored and the current list kept. notifyDataSetChanged is not called
	 * here, so the caller does that after swapping data.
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
		// Ids are plain positions, so they do not follow a post when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext_).inflate(
					R.layout.item_show, null);
			holder = new ViewHolder();
			holder.mUserHeadPic = (ImageView) convertView
					.findViewById(R.id.user_pic_imv);
			holder.mUserName = (TextView) convertView
					.findViewById(R.id.user_name);
			holder.mPostTime = (TextView) convertView
					.findViewById(R.id.post_time);
			holder.mPostContent = (TextView) convertView
					.findViewById(R.id.post_content);

			holder.lay_img = convertView.findViewById(R.id.lay_img);

			holder.lay_zan = convertView.findViewById(R.id.lay_zan);
			holder.lay_comment = convertView
					.findViewById(R.id.lay_comment);
			holder.iv_zan = (ImageView) convertView.findViewById(R.id.iv_zan);

			holder.lay_share = convertView.findViewById(R.id.lay_share);
			holder.lay_jubao = convertView.findViewById(R.id.lay_jubao);
			holder.tv_zan_num = (TextView) convertView
					.findViewById(R.id.tv_zan_num);
			holder.tv_comment_num = (TextView) convertView
					.findViewById(R.id.tv_comment_num);

			holder.gv_showimg_img = (ImageView) convertView
					.findViewById(R.id.gv_showimg_img);
			holder.iv_post_play = (ImageView) convertView
					.findViewById(R.id.iv_post_play);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ShowBean bean = data.get(position);
		holder.mUserName
				.setText(bean.getUser_name() != null ? bean.getUser_name() : "");
		holder.mPostTime
				.setText(bean.getCreate_time() != null ? bean.getCreate_time()
						: "");
		holder.mPostContent
				.setText(bean.getContent() != null ? bean.getContent() : "");
		// The casts require the avatar, lay_img and post content to sit directly in LinearLayouts.
		// Image and text are pushed in from the right by the avatar side plus px2dip(20).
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
		// An empty avatar URL sets the default image explicitly, since a recycled row could
		// otherwise keep another user's avatar.
		boolean ishead = !StringUtil.isNullOrEmpty(bean.getUser_img());
		if (ishead) {
			SetImg(bean, holder.mUserHeadPic);
		} else {
			holder.mUserHeadPic.setImageResource(R.drawable.default_head_img_big);
		}
		holder.tv_zan_num.setText(bean.getTop_count() + "");

		int type = bean.getType();
		boolean haveImag = !StringUtil.isNullOrEmpty(bean.getImage_url());

		// Type 3 shows the image with the play overlay, and type 2 shows the image alone. Any
		// other type hides the image even when image_url is set, though the loader below is still
		// asked to load it.
		if (!haveImag) {// 没有图片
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
		// Login is checked at bind time to choose the look and again inside each listener at tap
		// time, so a row bound while logged out still sends the like once the user has logged in.
		if (UserUtil.isLogin(mContext_)) {
			// An is_top of "1" shows the row as already liked and disables the like area. No
			// listener is attached in this branch.
			if ("1".equals(bean.getIs_top())) {
				holder.iv_zan.setImageResource(R.drawable.show_zan_press);
				holder.tv_zan_num.setTextColor(Color.parseColor("#ff0000"));
				holder.lay_zan.setClickable(false);
			} else {
				final ImageView iv_ding = holder.iv_zan;
				final TextView tv_ding = holder.tv_zan_num;
				final View lv_ding = holder.lay_zan;
				iv_ding.setImageResource(R.drawable.show_zan);
				holder.tv_zan_num.setTextColor(Color.parseColor("#646464"));
				holder.lay_zan.setClickable(true);
				holder.lay_zan.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!UserUtil.isLogin(mContext_)) {
							Intent intent = new Intent(mContext_,
									LoginAndRegisterActivity.class);
							mContext_.startActivity(intent);
						} else {
							// The Handler receives the bean itself, the same object whose is_top
							// and top_count are changed below.
							Message msg = handler_.obtainMessage();
							msg.what = HandlerCode.TO_REPORT_POST;
							msg.obj = bean;
							msg.sendToTarget();
							topAnim(iv_ding);
							// The label is computed before the bean is incremented, so it shows
							// one more than the stored count: 5 becomes "6". The bean then stores
							// 6 and is_top "1", so a rebind takes the liked branch and the row
							// cannot be liked twice.
							tv_ding.setText(bean.getTop_count() + 1 + "");
							iv_ding.setBackgroundResource(R.drawable.show_zan_press);
							tv_ding.setTextColor(Color.parseColor("#ff0000"));
							lv_ding.setClickable(false);
							bean.setIs_top("1");
							bean.setTop_count(bean.getTop_count() + 1);
							data.set(position, bean);
						}
					}
				});
			}
		} else {
			// Same listener as the logged-in, not-yet-liked branch. Here a first tap normally
			// leads to the login screen.
			final ImageView iv_ding = holder.iv_zan;
			final TextView tv_ding = holder.tv_zan_num;
			final View lv_ding = holder.lay_zan;
			iv_ding.setImageResource(R.drawable.show_zan);
			holder.tv_zan_num.setTextColor(Color.parseColor("#646464"));
			holder.lay_zan.setClickable(true);
			holder.lay_zan.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!UserUtil.isLogin(mContext_)) {
						Intent intent = new Intent(mContext_, LoginAndRegisterActivity.class);
						mContext_.startActivity(intent);
					} else {
						Message msg = handler_.obtainMessage();
						msg.what = HandlerCode.TO_REPORT_POST;
						msg.obj = bean;
						msg.sendToTarget();
						topAnim(iv_ding);
						tv_ding.setText(bean.getTop_count() + 1 + "");
						iv_ding.setBackgroundResource(R.drawable.show_zan_press);
						tv_ding.setTextColor(Color.parseColor("#ff0000"));
						lv_ding.setClickable(false);
						bean.setIs_top("1");
						bean.setTop_count(bean.getTop_count() + 1);
						data.set(position, bean);
					}
				}
			});
		}
		// 设置显示图片大小/
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.gv_showimg_img
				.getLayoutParams();
		// The width limit is the screen minus two avatar sides and 20 px, and the height limit is
		// a quarter of the screen. The image starts as a maxWith square, which is kept when the
		// post has no stored size.
		int maxWith = displayWidth - (headWith * 2 + 20);
		int maxHeight = displayHeight / 4;
		params.width = maxWith;
		params.height = params.width;
		params.setMargins(0, 0, 0, 0);

		if (bean.getImag_width() == 0 || bean.getImag_height() == 0) {
			params.height = params.width;
			ImageSize targetSize = new ImageSize(params.width, params.width);
		}
		else {
			int width_ = bean.getImag_width();
			int height_ = bean.getImag_height();
			// When both limits are exceeded, an image relatively wider than the bounds is fitted
			// to maxWith and any other to maxHeight, keeping the aspect ratio. 2000x600 becomes
			// 476 wide and 476 * 600 /
			// 2000 = 142 high; 600x1200 becomes 320 * 600 / 1200 = 160 wide and 320 high.
			if (width_ > maxWith && height_ > maxHeight) {
				if (width_ * maxHeight > height_ * maxWith) {
					params.width = maxWith;
					params.height = maxWith * height_ / width_;
					holder.gv_showimg_img.setLayoutParams(params);
				} else {
					params.width = maxHeight * width_ / height_;
					params.height = maxHeight;
					holder.gv_showimg_img.setLayoutParams(params);
				}
			} else if (width_ > maxWith) {
				params.width = maxWith;
				params.height = maxWith * height_ / width_;
				holder.gv_showimg_img.setLayoutParams(params);
			} else if (height_ > maxHeight) {
				params.width = maxHeight * width_ / height_;
				params.height = maxHeight;
				holder.gv_showimg_img.setLayoutParams(params);
			} else {
				params.width = width_;
				params.height = height_;
				holder.gv_showimg_img.setLayoutParams(params);
			}
		}
		// Applied again here so the zero-size case also gets its square size.
		holder.gv_showimg_img.setLayoutParams(params);
		imagLoader.displayImage(bean.getImage_url(),holder.gv_showimg_img, optionsHor);
		holder.gv_showimg_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg1) {
				if (bean != null) {
					// 查看大图
					if(bean.getType()==2){
						Intent intent = new Intent(mContext_, ImagePagerActivity.class);
						List<String> list = new ArrayList<String>();
						list.add(bean.getImage_url());
						intent.putExtra("list", (Serializable) list);
						mContext_.startActivity(intent);
					}else{
						Intent intent = new Intent(mContext_,ShowDetailActivity.class);
						Bundle b = new Bundle();
						b.putString("id", bean.getId() + "");
						intent.putExtras(b);
						mContext_.startActivity(intent);
					}
					
				}
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Row taps clear the shared AppApplication.isClear flag before opening the detail
				// screen with the post id as a string.
				AppApplication.isClear = false;
				Intent intent = new Intent(mContext_, ShowDetailActivity.class);
				Bundle b = new Bundle();
				b.putString("id", bean.getId() + "");
				intent.putExtras(b);
				mContext_.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Opens play_url with ACTION_VIEW typed as video/mp4, so the system picks an app that handles
	 * MP4. It does nothing for a null bean, a type other than 3 or an empty URL.
	 */
	public void play(ShowBean showBean) {
		if (showBean != null) {
			if (3 == showBean.getType()) {
				if (!StringUtil.isNullOrEmpty(showBean.getPlay_url())) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					Uri play_uri = Uri.parse(showBean.getPlay_url());
					intent.setDataAndType(play_uri, "video/mp4");
					mContext_.startActivity(intent);
				}
			}
		}
	}
/**点赞动画*/
	public void topAnim(final ImageView V) {
		// The listener is attached after startAnimation but before the first frame, so both
		// callbacks still fire: the icon shows unliked while the animation runs and switches to
		// the pressed icon when it ends.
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

	/**
	 * Converts dp to pixels, rounding to nearest: 7 dp at density 1.5 gives 10.5 + 0.5 = 11.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Holds the row's child views as the row's tag, so recycled rows skip findViewById.
	 */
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

	/**
	 * Loads the avatar with options and, on success, replaces it with ImageTools.toRoundBitmap of
	 * the loaded bitmap. The loading, empty and failure placeholders are shown without cropping.
	 */
	private void SetImg(ShowBean bean, final ImageView imageView) {
		// 圆形头像
		ImageLoader.getInstance().displayImage(bean.getUser_img(),imageView,options,new SimpleImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}

			@Override
			public void onLoadingFailed(String imageUri, View view,FailReason failReason) {
				super.onLoadingFailed(imageUri, view, failReason);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
				Bitmap head = ImageTools.toRoundBitmap(loadedImage);
				imageView.setImageBitmap(head);
			}
		}, new ImageLoadingProgressListener() {

			@Override
			public void onProgressUpdate(String arg0, View arg1, int arg2,
					int arg3) {
			}
		});
	}
}
