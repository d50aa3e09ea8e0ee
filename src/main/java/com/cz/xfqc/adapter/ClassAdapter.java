/*
 * Shows categories in a list, one row per category with its image, name and description. setData
 * swaps in the list that getView reads by position, and rows are recycled through a view holder
 * stored as the row's tag.
 */
package com.cz.xfqc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.bean.Category;
import com.cz.xfqc.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class ClassAdapter extends BaseAdapter {

    private String TAG = "ConvenienceListAdapter" ;
    DisplayImageOptions options ;
    private List<Category> data ;
    private LayoutInflater li;
    private Context context ;
    private ImageLoader imagLoader;
    
    public ClassAdapter(Context context ){
    	super();
    	this.context = context ;
    	this.li = LayoutInflater.from(context);
    	// Starting with an empty list lets getCount return 0 before setData is ever called.
    	this.data = new ArrayList<Category>();
    	imagLoader = ImageLoader.getInstance();
    	// The default goods drawable stands in while loading, for a missing URL and on failure;
    	// images are cached in memory and on disk.
    	options = new DisplayImageOptions.Builder()
		.showImageOnLoading( R.drawable.defalut_goods) 
		.showImageForEmptyUri( R.drawable.defalut_goods)
		.showImageOnFail( R.drawable.defalut_goods) 
		.cacheInMemory( true)
		.cacheOnDisc( true)
		.considerExifParams( false) 
		.bitmapConfig( Bitmap.Config.RGB_565)
		.imageScaleType( ImageScaleType.EXACTLY)
		.build(); 
    }
    public void setData(List<Category> list) {
    	// A null list is ignored and the previous data stays; a non-null one is kept by reference
    	// and logged.
    	if (list!= null) {
			this.data = list ; 
	    	Log.v(TAG, list.toString());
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null ; 
		// Views are looked up only when a row is first inflated; a recycled row gets its holder
		// back from the tag.
		if (convertView == null ) {
			holder = new ViewHolder();
			convertView = li.inflate( R.layout.item_convenience, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_miaoshu= ((TextView) convertView.findViewById(R.id.tv_miaoshu));
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			convertView.setTag( holder );
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		imagLoader.displayImage(data.get(position).getImage_url(),holder.iv_img,  options );
		// Null or empty text is set explicitly to empty so a recycled row never keeps the previous
		// category's name or description.
		if (!StringUtil.isNullOrEmpty(data.get(position).getCategory_name())) {
			holder.tv_name.setText(data.get(position).getCategory_name());
		}else {
			holder.tv_name.setText("" );
		}
		if (!StringUtil.isNullOrEmpty(data.get(position).getDescr())) {
			holder.tv_miaoshu.setText(data.get(position).getDescr());
		}else {
			holder.tv_miaoshu.setText("" );
		}
		return convertView;
	}
	
	
	
	class ViewHolder {
		ImageView iv_img ;
		TextView tv_name;
		TextView tv_miaoshu;
		TextView tv_price ; 
	}
	
}
