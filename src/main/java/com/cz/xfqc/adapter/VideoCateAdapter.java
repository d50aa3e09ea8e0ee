/*
 * Binds video categories to rows with an image and a title, and opens the category's video list on
 * tap. Rows are reused through a tagged holder. Each getView call rebinds the text, the image and
 * the row's click listener, so a recycled row opens the category it now shows. setData keeps the
 * caller's list, and the caller refreshes the view afterwards.
 */
package com.cz.xfqc.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.activity.account.VideoListActivity;
import com.cz.xfqc.bean.MessageBean;
import com.cz.xfqc.util.ImageUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频分类列表: one row per video category. A tap opens VideoListActivity with the category's
 * id and name.
 */
public class VideoCateAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater li;
	private List<MessageBean> data;

	public VideoCateAdapter(Context context) {
		this.context = context;
		li = LayoutInflater.from(context);
		// Empty until setData supplies a list; null lists are ignored, so data stays non-null.
		data = new ArrayList<MessageBean>();
	}

	/**
	 * Keeps the caller's list by reference; null is ignored.
	 */
	public void setData(List<MessageBean> data) {
		if (data != null) {
			this.data = data;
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.item_video_cate, null);
			holder.iv_img = (SimpleDraweeView) convertView.findViewById(R.id.iv_img);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final MessageBean cate = data.get(position);
		holder.tv_name.setText(cate.getDescr() != null ? cate.getDescr() : "");
		// Passes the category image with R.drawable.defalut_goods as the fallback drawable.
		ImageUtil.show(holder.iv_img, cate.getImage(), R.drawable.defalut_goods);
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, VideoListActivity.class);
				// The id goes out as a string, so an id of 7 arrives as "7"; the name extra is the
				// same descr text shown in the row and may be null.
				intent.putExtra("id", cate.getId() + "");
				intent.putExtra("name", cate.getDescr());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		SimpleDraweeView iv_img;
		TextView tv_name;
	}
}
