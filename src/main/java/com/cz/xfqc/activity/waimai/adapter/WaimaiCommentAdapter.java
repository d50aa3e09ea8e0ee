/*
 * Binds user comments to list rows: avatar, name, time, text, star rating and any attached photos.
 * The photos field is a string that may hold several URLs separated by ";". When it holds more
 * than one non-empty entry, a GridView backed by a new WaimaiCommentGridViewImgAdapter shows them.
 * When it holds one, a single image view shows it and, when tapped, opens ImagePagerActivity with
 * a one-item list at position 0. Strings shorter than 10 characters count as no photos, and both
 * photo views are hidden.
 */
package com.cz.xfqc.activity.waimai.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.bean.WaimaiComment;
import com.cz.xfqc.image.ImagePagerActivity;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.util.UIUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WaimaiCommentAdapter extends BaseAdapter {

	private List<WaimaiComment> data;// 数据源
	private LayoutInflater li;// 获取layouter对象
	private Context mContext;
	private Handler handler;


	public WaimaiCommentAdapter(Context mContext,Handler handler) {
		super();
		this.mContext = mContext;
		this.handler = handler;
		li = LayoutInflater.from(mContext);
		this.data = new ArrayList<WaimaiComment>();
	}

	// 设置数据源
	public void setData(List<WaimaiComment> list) {
		// A null list is ignored and the current data is kept, so getCount never runs on null.
		if (list != null) {
			this.data = list;
		}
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// 关联视图和视图控件
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.waimai_item_comment, null);
			holder.iv_user_logo = (SimpleDraweeView) convertView.findViewById(R.id.iv_user_logo);
			holder.iv_only_one = (SimpleDraweeView) convertView.findViewById(R.id.iv_only_one);

			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
			holder.rb_star = (RatingBar) convertView.findViewById(R.id.rb_star);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.gv_photo = (GridView) convertView.findViewById(R.id.gv_photo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final WaimaiComment commentBean = data.get(position);
		
		String uriStr;
		// The avatar is used only when the string contains "http". Otherwise a fixed drawable
		// resource URI is shown, so a missing avatar still draws something.
		if(!StringUtil.isNullOrEmpty(commentBean.getUser_head()) && commentBean.getUser_head().contains("http")){
			uriStr = commentBean.getUser_head();
		}else{
			uriStr = "res://drawable-hdpi/2130837545";
		}
		Uri uri = Uri.parse(uriStr);
		holder.iv_user_logo.setImageURI(uri);
		// Null name, time and content become empty strings, so a recycled row does not keep the
		// previous comment's text.
		holder.tv_user_name.setText(commentBean.getUser_name() != null ? commentBean.getUser_name() : "");
		holder.tv_time.setText(commentBean.getCreate_time() != null ? commentBean.getCreate_time() : "");
		holder.tv_content.setText(commentBean.getContent() != null ? commentBean.getContent() : "");
		
		holder.rb_star.setRating(commentBean.getQuality_star());

		// Any images string of length 0 to 9 goes to the last branch and hides both photo views.
		// For example, "a.jpg" (5 characters) shows no photo.
		if (!StringUtil.isNullOrEmpty(commentBean.getImages()) && commentBean.getImages().length() >= 10) {

			if (commentBean.getImages().contains(";")) {// 有多张图片
				String[] strImage = commentBean.getImages().split(";");
				List<String> images = new ArrayList<String>();
				for (int i = 0; i < strImage.length; i++) {
					if (!StringUtil.isNullOrEmpty(strImage[i])) {
						images.add(strImage[i]);
					}
				}
				if (images.size() > 1) {
					holder.iv_only_one.setVisibility(View.GONE);
					holder.gv_photo.setVisibility(View.VISIBLE);
					LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) holder.gv_photo.getLayoutParams();
					// The grid is made 90 dp wide per photo and given one column per photo, so
					// three photos give a 270 dp grid with three columns. The cast means the
					// grid's parent must be a LinearLayout.
					param.width = UIUtil.dip2px(mContext, images.size() * 90);
					holder.gv_photo.setLayoutParams(param);

					// A new inner adapter is built on each bind. The images are handed over after
					// setAdapter, which is why notifyDataSetChanged is called on it straight away.
					WaimaiCommentGridViewImgAdapter adapter = new WaimaiCommentGridViewImgAdapter(mContext);
					holder.gv_photo.setAdapter(adapter);
					holder.gv_photo.setNumColumns(images.size());
					adapter.setImages(images);
					adapter.notifyDataSetChanged();
				} else {
					holder.iv_only_one.setVisibility(View.VISIBLE);
					holder.gv_photo.setVisibility(View.GONE);
					// This path parses the entry as is, without the "http" check used for a string
					// that has no ";".
					Uri uriOne = Uri.parse(images.get(0));
					holder.iv_only_one.setImageURI(uriOne);
					// A final one-item list is built so the click listener can capture it.
					final List<String> oneImage = new ArrayList<String>();
					oneImage.add(images.get(0));
					holder.iv_only_one.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {// 查看图片
							Intent intent = new Intent(mContext, ImagePagerActivity.class);
							intent.putExtra("list", (Serializable) oneImage);
							intent.putExtra("position", 0);
							mContext.startActivity(intent);
						}
					});
				}

			} else {// 一张图片
				holder.iv_only_one.setVisibility(View.VISIBLE);
				holder.gv_photo.setVisibility(View.GONE);
				String strOne;
				if (commentBean.getImages().contains("http://") || commentBean.getImages().contains("https://")) {
					strOne = commentBean.getImages();
				} else {
					strOne = "res://drawable-hdpi/2130837545";
				}
				
				Uri uriOne = Uri.parse(strOne);
				holder.iv_only_one.setImageURI(uriOne);
				
				holder.iv_only_one.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {// 查看图片
						// The tap handler sends the raw string no matter which URI was displayed.
						List<String> images = new ArrayList<String>();
						images.add(commentBean.getImages());
						Intent intent = new Intent(mContext, ImagePagerActivity.class);
						intent.putExtra("list", (Serializable) images);
						intent.putExtra("position", 0);
						mContext.startActivity(intent);
					}
				});
			}
		} else {
			// Both photo views are hidden explicitly so that a recycled row does not go on showing
			// another comment's photos.
			holder.iv_only_one.setVisibility(View.GONE);
			holder.gv_photo.setVisibility(View.GONE);
		}

		return convertView;
	}

	class ViewHolder {
		public TextView tv_group_count;
		public SimpleDraweeView iv_only_one;
		public GridView gv_photo;

		public SimpleDraweeView iv_user_logo;// 用户头像
		public TextView tv_user_name, tv_time, tv_content; // 用户昵称、时间、内容
		public RatingBar rb_star;// 评分星级
	}

}
