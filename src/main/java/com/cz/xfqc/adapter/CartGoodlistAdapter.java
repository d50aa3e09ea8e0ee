/*
 * Shows cart or order goods rows whose look and click behavior depend on the string mode in type_,
 * and sends cart changes to a Handler as raw message codes. getView rebuilds every listener on
 * each bind with the current position. It flips the bean's checked flag on a row click and posts
 * 8015, and it posts 8018 when the NumberView quantity changes. In modes "3" and "4", orderId, set
 * before the user clicks, decides which order screen opens. Clicking the image always opens goods
 * details for that row.
 */
package com.cz.xfqc.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.activity.goods.GoodsDetailsActivity;
import com.cz.xfqc.activity.order.OrderDetailsActivity;
import com.cz.xfqc.activity.order.OrderRetunDetailActivity;
import com.cz.xfqc.bean.GoodsBean;
import com.cz.xfqc.util.LogUtil;
import com.cz.xfqc.widget.NumberView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class CartGoodlistAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater li;
	private Handler handler_;
	/**
	 * The type_ modes are "1", "2", "3" and "4". orderId stays null until setOrderId is called,
	 * and while it is null the order screens never open.
	 */
	private String type_,orderId;
	private String TAG="TagAdapter";

	private List<GoodsBean> data;

	public CartGoodlistAdapter(Context context,String type,Handler handler){
		this.context=context;
		type_=type;
		li=LayoutInflater.from(context);
		data=new ArrayList<GoodsBean>();
		handler_=handler;
	}
	/**
	 * Logs the new list verbosely and stores the caller's reference. A null argument keeps the
	 * previous list.
	 */
	public void setData(List<GoodsBean> data){
		if(data!=null){
			this.data=data;
			Log.v(TAG, data.toString());
			}
	}
	public String getType_() {
		return type_;
	}

	public void setType_(String type_) {
		this.type_ = type_;
	}


	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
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

	/**
	 * Uses the ViewHolder pattern. The row is inflated without a parent, and the holder is stored
	 * in the view tag for reuse.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			holder=new ViewHolder();
			convertView=li.inflate(R.layout.item_cart_good_list, null);
			holder.tv_good_name=(TextView) convertView.findViewById(R.id.tv_good_name);
			holder.tv_goods_standard=(TextView) convertView.findViewById(R.id.tv_goods_standard);
			holder.tv_good_price=(TextView) convertView.findViewById(R.id.tv_good_price);
			holder.tv_good_number=(TextView) convertView.findViewById(R.id.tv_good_number);
			holder.iv_good_img=(ImageView) convertView.findViewById(R.id.iv_good_img);
			holder.iv_good_checked=(ImageView) convertView.findViewById(R.id.iv_good_checked);
			holder.nv=(NumberView) convertView.findViewById(R.id.nv);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
        // 使用DisplayImageOption.Builder()创建DisplayImageOptions  
        DisplayImageOptions options = new DisplayImageOptions.Builder()  
                .showImageOnLoading(R.drawable.defalut_goods) // 设置图片下载期间显示的图片  
                .showImageForEmptyUri(R.drawable.defalut_goods) // 设置图片Uri为空或是错误的时候显示的图片  
                .showImageOnFail(R.drawable.defalut_goods) // 设置图片加载或解码过程中发生错误显示的图片         
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中  
                .cacheOnDisc(false) // 设置下载的图片是否缓存在SD卡中  
                .considerExifParams(false) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .bitmapConfig(Bitmap.Config.RGB_565)  //设置图片的解码类型
                .imageScaleType(ImageScaleType.EXACTLY)
                .build(); // 构建完成  
        // An empty or failed icon URI falls back to the defalut_goods drawable set in the options
        // above.
        ImageLoader.getInstance().displayImage(data.get(position).getIcon(), holder.iv_good_img, options);  
		holder.tv_good_name.setText(data.get(position).getName());
		holder.tv_good_price.setText("￥"+data.get(position).getNow_price());
		// For example, a good_number of 3 shows as "*3".
		holder.tv_good_number.setText("*"+data.get(position).getGood_number());
		// A non-null standard wins over good_standards. When both are null the text is empty.
		String stands="";
		if(data.get(position).getGood_standards()!=null){
			stands=data.get(position).getGood_standards();
		}
		if(data.get(position).getStandard()!=null){
			stands=data.get(position).getStandard();
		}
		holder.tv_goods_standard.setText(stands);
		// Modes "1", "3" and "4" show the read-only standard text. Mode "2" and any other value
		// show the quantity picker instead.
		if("1".equals(type_)||"3".equals(type_)||"4".equals(type_))
        {
        	holder.nv.setVisibility(View.GONE);
        	holder.tv_goods_standard.setVisibility(View.VISIBLE);
        	
        }else{
        	holder.nv.setVisibility(View.VISIBLE);
        	holder.tv_goods_standard.setVisibility(View.GONE);
        }
		if("3".equals(type_)||"4".equals(type_)){
			holder.iv_good_checked.setVisibility(View.INVISIBLE);
		}else{
			holder.iv_good_checked.setVisibility(View.VISIBLE);
		}
		// Sends the good's id to GoodsDetailsActivity as a string under the "id" extra.
		holder.iv_good_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
 			    intent.putExtra("id",data.get(position).getId()+"" );
 			    intent.setClass(context, GoodsDetailsActivity.class);
 			    context.startActivity(intent);
				
			}
		});
		if(data.get(position).isChecked()){
			holder.iv_good_checked.setBackgroundResource(R.drawable.shoppingcart_press);
		}else {
			holder.iv_good_checked.setBackgroundResource(R.drawable.shoppingcart);
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Mode "4" is not "3", so after opening the return detail, control also reaches
				// the else branch below and toggles the checked state.
				if("4".equals(type_)&&orderId != null){
					Intent intent=new Intent();
					intent.putExtra("id", orderId);
 				    intent.setClass(context, OrderRetunDetailActivity.class);
 				    context.startActivity(intent);
				}
				if("3".equals(type_))
	             {
					if(orderId != null){
						Intent intent=new Intent();
						intent.putExtra("orderId", orderId);
	 				    intent.setClass(context, OrderDetailsActivity.class);
	 				    context.startActivity(intent);
					}
				}else{
					// Toggles the bean's checked flag in place and posts 8015 with arg1 =
					// position, arg2 = 0 and obj = the bean. The checkmark icon changes only when
					// the list is rebound.
					if(handler_!=null){
					if(data.get(position).isChecked()){
					    data.get(position).setChecked(false);
                    }else{
                    	  data.get(position).setChecked(true);
                    }
					// 8015: checked state of a good changed
			        Message msg=handler_.obtainMessage(8015,position, 0, data.get(position));
			                msg.sendToTarget();
				}
				}
				
			}
		});
		// Only modes "1" and "2" report quantity changes. The listener is replaced on every bind
		// so the captured position matches the row shown.
		if("1".equals(type_)||"2".equals(type_)){
			holder.nv.setNum(data.get(position).getGood_number());
			holder.nv.setOnNumberChangeListener(new NumberView.OnNumberChangeListener() {
				
				@Override
				public void onChange(int num) {
					// Posts 8018 only when the picker value differs from the bean's good_number,
					// with arg1 = position and arg2 = the new count. The bean itself is not
					// updated here.
					if(num !=data.get(position).getGood_number()){
						// 8018: quantity of a good changed
						Message msg =handler_.obtainMessage(8018,position,num);
						msg.sendToTarget();
						LogUtil.showPrint("adapter goodsPosion:"+position+",number"+num);
						}
					
				}
			});
		}else{
			// Other modes still load the quantity into the picker but attach no listener.
			holder.nv.setNum(data.get(position).getGood_number());
		}

		return convertView;
	}
	class ViewHolder{
		TextView tv_good_name,tv_goods_standard,tv_good_price,tv_good_number;
		ImageView iv_good_img,iv_good_checked;
		NumberView nv;
	}

}
