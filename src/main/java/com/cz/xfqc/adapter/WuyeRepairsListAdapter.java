/*
 * Lists property repair requests. Each row shows the request date, an optional description and an
 * optional strip of photos. When status is 2 it also shows the handler's contact, phone and notes,
 * and tapping the phone area dials. For photos, getView first puts a fresh LoadingImgAdapter into
 * the shared adapter field. setGridViewImage then splits the semicolon-separated image string into
 * that adapter and sizes the grid to one 120dp column per image. The constructor casts the context
 * to Activity to read the display width, so the context must be an Activity.
 */
package com.cz.xfqc.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.bean.RepairBean;
import com.cz.xfqc.util.DialPhoneUtil;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class WuyeRepairsListAdapter extends BaseAdapter {
	
	class ViewHolder {
		TextView tv_status;
		TextView tv_desc;
		TextView tv_time;
		
		LinearLayout lay_desc;
		LinearLayout lay_photo;
		GridView gv_photo;
		
		LinearLayout lay_already;
		RelativeLayout lay_phone;
		TextView tv_name;
		TextView tv_phone;
		TextView tv_deal_idear;
	}

	private LayoutInflater li;
	private List<RepairBean> data;
	private Context context;
	private Display currDisplay;
	/**
	 * Read once from the default display when the adapter is built.
	 */
	public int displayWidth;
	
	private int type;
	/**
	 * Replaced on every getView; setGridViewImage reads this field, so the new adapter must be
	 * created before that call.
	 */
	LoadingImgAdapter adapter; // 展示图片加载的适配器

	public WuyeRepairsListAdapter(Context context , int type ,Handler handler) {
		this.context = context;
		this.type = type;
		currDisplay = ((Activity)context).getWindowManager().getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
		
		this.li = LayoutInflater.from(context);
		this.data = new ArrayList<RepairBean>();
	}
	
	public List<RepairBean> getData() {
		return data;
	}

	/**
	 * Replaces the list by reference without a null check or refresh; the caller must call
	 * notifyDataSetChanged.
	 */
	public void setData(List<RepairBean> data) {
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
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.wuye_item_my_repairs_list, null);
			holder.tv_status = (TextView)convertView.findViewById(R.id.tv_status);
			holder.tv_desc = (TextView)convertView.findViewById(R.id.tv_desc);
			holder.tv_time = (TextView)convertView.findViewById(R.id.tv_time);
			holder.lay_desc = (LinearLayout)convertView.findViewById(R.id.lay_desc);
			holder.lay_photo = (LinearLayout)convertView.findViewById(R.id.lay_photo);
			holder.gv_photo = (GridView)convertView.findViewById(R.id.gv_photo);
			holder.lay_already = (LinearLayout)convertView.findViewById(R.id.lay_already);
			holder.lay_phone = (RelativeLayout)convertView.findViewById(R.id.lay_phone);
			holder.tv_name = (TextView)convertView.findViewById(R.id.tv_name);
			holder.tv_phone = (TextView)convertView.findViewById(R.id.tv_phone);
			holder.tv_deal_idear = (TextView)convertView.findViewById(R.id.tv_deal_idear);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// A transparent selector removes the grid's highlight when a photo is tapped.
		holder.gv_photo.setSelector(new ColorDrawable(0)); // 去掉gridview点击时的背景
		
		final RepairBean bean = data.get(position);
		adapter = new LoadingImgAdapter(context);
		
		// Only a string longer than 11 characters is trimmed to its first 10; a 19-character
		// timestamp keeps its date part, and a shorter or null value shows blank.
		if(bean.getCreate_time() != null && bean.getCreate_time().length() > 11){
			holder.tv_time.setText("报修时间："+bean.getCreate_time().substring(0, 10));
		}else {
			holder.tv_time.setText("");
		}
		
		// Null or empty content hides the whole description block instead of showing an empty
		// field.
		if(StringUtil.isNullOrEmpty(bean.getContent())){ // 描述为空
			holder.lay_desc.setVisibility(View.GONE);
		}else {
			holder.lay_desc.setVisibility(View.VISIBLE);
			holder.tv_desc.setText(bean.getContent());
		}
		
		if(StringUtil.isNullOrEmpty(bean.getImage())){
			holder.lay_photo.setVisibility(View.GONE);
		}else {
			holder.lay_photo.setVisibility(View.VISIBLE);
			setGridViewImage(bean.getImage(),holder.gv_photo);
		}
		
		// Every status other than 2 is shown as unresolved, with the contact block hidden.
		if(bean.getStatus() == 2){
			// 已解决 , 需显示负责人的姓名、电话
			holder.tv_status.setText("已解决");
			holder.tv_name.setText("联系人："+bean.getContact());
			holder.tv_phone.setText("联系电话："+bean.getPhone());
			holder.tv_deal_idear.setText("处理意见："+bean.getDeal_idear());
			
			holder.lay_already.setVisibility(View.VISIBLE);
			// Rebound on each bind with this row's bean, so dialing uses the phone number of the
			// request shown.
			holder.lay_phone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					DialPhoneUtil.dial(context, bean.getPhone(), "确认要联系处理人吗？");
				}
			});
			
		}else { // 未解决
			holder.tv_status.setText("未解决");
			holder.lay_already.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	private void setGridViewImage(String image, GridView gv) {
		
		List<String> list = new ArrayList<String>();
		list.clear();
		
		// 按";"分隔出各个图片地址
		String[] imgs =  image.split(";");
		
		for (int i = 0; i < imgs.length; i++) {
			if(!StringUtil.isNullOrEmpty(imgs[i])){
				list.add(imgs[i]);
			}
		}
		
		adapter.setImages(list);
		// The cast requires the grid's parent to be a LinearLayout.
		LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) gv.getLayoutParams(); //取控件gridview当前的布局参数
        // The grid is one row of fixed cells: 3 images give 360dp by 120dp, and the column count
        // equals the list size.
        linearParams2.width = adapter.getCount() * UIUtil.dip2px(context, 120);
        linearParams2.height = UIUtil.dip2px(context, 120);
        gv.setLayoutParams(linearParams2);// 使设置好的布局参数应用到控件gridview中
        gv.setNumColumns(list.size());
        gv.setAdapter(adapter);
	}

}
