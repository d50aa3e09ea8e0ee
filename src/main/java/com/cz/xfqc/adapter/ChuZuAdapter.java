/*
 * Lists rental listings (ChuZuBean) with a cover image, title, summary line, rent and creation
 * time. Image options are built once in the constructor and reused by every getView call. setData
 * must be called before the list is shown, because data stays null until then.
 */
package com.cz.xfqc.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.bean.ChuZuBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class ChuZuAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	private List<ChuZuBean> data;
	private Display currDisplay;
	private int displayWidth;
	private ImageLoader imagLoader;
	DisplayImageOptions options;

	/**
	 * The context is cast to Activity to read the display, so passing any other Context throws
	 * ClassCastException.
	 */
	public ChuZuAdapter(Context mContext) {
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
		currDisplay = ((Activity) mContext).getWindowManager()
				.getDefaultDisplay();
		displayWidth = currDisplay.getWidth();

		imagLoader = ImageLoader.getInstance();
		// Unlike the cart adapter, this one also caches downloaded images on disk. All three
		// fallback states show defalut_goods.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.defalut_goods)
				.showImageForEmptyUri(R.drawable.defalut_goods)
				.showImageOnFail(R.drawable.defalut_goods).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(false)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).build(); // 构建完成

	}

	/**
	 * A null argument becomes an empty list, so once this has been called getCount and getView
	 * never see null.
	 */
	public void setData(List<ChuZuBean> data) {
		if(data!=null){
		this.data = data;
		}else {
			this.data = new ArrayList<ChuZuBean>();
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

		ViewHolder holder;
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_chuzu_list, null);

			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_detail = (TextView) convertView
					.findViewById(R.id.tv_detail);
			holder.tv_rant = (TextView) convertView.findViewById(R.id.tv_rant);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ChuZuBean tag = data.get(position);

		holder.tv_name.setText(tag.getTittle() != null ? tag.getTittle() : "");
		// Each missing part becomes an empty string before joining with "-". For example, a house
		// type of "A", an area of "B" and a null community show as "A-B-".
		String detail = tag.getHouse_type() != null ? tag.getHouse_type() : "";
		String name = tag.getArea_name() != null ? tag.getArea_name()
				: "";
		String comm = tag.getCommunity() != null ? tag.getCommunity()
				: "";
		holder.tv_detail.setText(detail + "-" + name + "-" + comm);
		holder.tv_name.setText(tag.getTittle() != null ? tag.getTittle() : "");
		holder.tv_rant.setText(tag.getRent() != null ? tag.getRent() : "");
		holder.tv_time.setText(tag.getCreate_time() != null ? tag
				.getCreate_time() : "");
		// Only image1 is shown. A null or failing URI displays the default drawable.
		ImageLoader.getInstance().displayImage(tag.getImage1(), holder.iv_img,
				options);
		return convertView;

	}

	class ViewHolder {
		ImageView iv_img;
		TextView tv_name, tv_detail,tv_rant,tv_time;

	}
}
