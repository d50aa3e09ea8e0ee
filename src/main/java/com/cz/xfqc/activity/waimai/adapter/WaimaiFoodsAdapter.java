/*
 * Drives an expandable menu list in which each group is a food category and each child is one
 * FoodBean in it. A child row shows the icon, name, sold count and price, plus one of three
 * controls: an add-to-cart button, a quantity control, or the guige view. Which one shows depends
 * on is_business, the item's is_standard and its current count. User actions become Handler
 * messages: ADD_TO_SHOPPING_CART carries the window position of the add button, TO_UPDATEE carries
 * the new count with the group and child positions, and TO_DETAIL carries the tapped item. Count
 * changes are also written back into the category list and saved through WaimaiFoodDBUtils.
 */
package com.cz.xfqc.activity.waimai.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.bean.FoodBean;
import com.cz.xfqc.bean.FoodcategoryBean;
import com.cz.xfqc.db.WaimaiFoodDBUtils;
import com.cz.xfqc.util.ImageUtil;
import com.cz.xfqc.util.LogUtil;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.widget.WaimaiNumberView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

@SuppressLint("InflateParams")
public class WaimaiFoodsAdapter extends BaseExpandableListAdapter {


	private List<FoodcategoryBean> categoryList;
	private LayoutInflater fatherInflater;
	private LayoutInflater sonInflater;
	private Handler handler_;
	private Context mContext;
	private View mainView;
	/**
	 * Starts at 0, which hides every cart control until setIs_business gives a non-zero value.
	 */
	private int is_business;
	public WaimaiFoodsAdapter(List<FoodcategoryBean> categoryList, Context baseActivity, Handler handler,
			View mainView) {
		this.categoryList = categoryList;
		this.mContext = baseActivity;
		this.handler_ = handler;
		this.mainView = mainView;
		this.fatherInflater = LayoutInflater.from(mContext);
		this.sonInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Leaves both inflaters and the category list unset, so rows can only be built after the
	 * four-argument constructor has run.
	 */
	public WaimaiFoodsAdapter(Handler handler,Context mContext) {
		super();
		this.mContext = mContext;
		this.handler_ = handler;
	}

	public List<FoodcategoryBean> getCategoryList() {
		return categoryList;
	}

	public void setCategoryList(List<FoodcategoryBean> categoryList) {
		this.categoryList = categoryList;
	}


	public int getIs_business() {
		return is_business;
	}

	public void setIs_business(int is_business) {
		this.is_business = is_business;
	}

	@Override
	public int getGroupCount() {
		return categoryList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A category whose foods list is null counts as having no children. getChild and
		// getChildView index that list directly, so they are only called for categories that have
		// children.
		return categoryList.get(groupPosition).getFoods() != null ? categoryList.get(groupPosition).getFoods().size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return categoryList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		FoodcategoryBean productMenu = categoryList.get(groupPosition);
		return productMenu.getFoods().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so they change whenever the lists change.
		return false;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		TypeViewHolder holder;

		if (convertView == null) {
			convertView = fatherInflater.inflate(R.layout.waimai_item_food_cate, null);
			holder = new TypeViewHolder();
			holder.tvTypeName = (TextView) convertView.findViewById(R.id.tv_cate);
			convertView.setTag(holder);
		} else {
			holder = (TypeViewHolder) convertView.getTag();
		}
		holder.tvTypeName.setText(categoryList.get(groupPosition).getName());
		// A clickable header takes the tap itself, so the list does not receive it as a group
		// click.
		convertView.setClickable(true);
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		FoodcategoryBean productMenu = categoryList.get(groupPosition);
		final FoodBean goods = productMenu.getFoods().get(childPosition);
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = sonInflater.inflate(R.layout.waimai_item_foods, null);
			holder.mGoodsImv = (SimpleDraweeView) convertView.findViewById(R.id.goods_imv);
			holder.mGoodsName = (TextView) convertView.findViewById(R.id.goods_name);
			holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			holder.mGoodsPrice = (TextView) convertView.findViewById(R.id.goods_price);
			holder.mAddToShoppingCartImv = (ImageView) convertView.findViewById(R.id.add_to_shopping_cart_imv);
			holder.nv = (WaimaiNumberView) convertView.findViewById(R.id.nv);
			// Keeps the count text from taking focus or taps, so they stay with the row and the
			// control's own buttons.
			holder.nv.getTv_num().setFocusable(false);
			holder.nv.getTv_num().setClickable(false);
			holder.lay_price=(LinearLayout)convertView.findViewById(R.id.lay_price);
			holder.guige = convertView.findViewById(R.id.guige);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		LogUtil.showPrint("!!!!!!!!");
		ImageUtil.show(holder.mGoodsImv, goods.getIcon(), R.drawable.defalut_goods);
		holder.mGoodsName.setText(StringUtil.isNullOrEmpty(goods.getName()) ? "" : goods.getName());
		holder.tv_num.setText("已售"+goods.getSell_count()+"份");
		if (!StringUtil.isNullOrEmpty("" + goods.getPrice())) {
			holder.mGoodsPrice.setText("" + goods.getPrice());
		} else {
			holder.mGoodsPrice.setText("");
		}
		holder.mAddToShoppingCartImv.setOnClickListener(new View.OnClickListener() {
			@Override 
			public void onClick(View v) {
		        // Reads the tapped button's x and y in window coordinates and sends them in arg1
		        // and arg2, with the item in obj.
		        int[] start_location = new int[2];
		        v.getLocationInWindow(start_location);
				Message msg = handler_.obtainMessage(HandlerCode.ADD_TO_SHOPPING_CART);
				msg.arg1 = start_location[0];
				msg.arg2 = start_location[1];
				msg.obj = goods;
				msg.sendToTarget();
				// The add button adds exactly one. The item's count is set to 1, TO_UPDATEE
				// reports count 1 with the group and child positions, and the item is saved. The
				// refresh then rebinds the row with a count above zero, so the quantity control
				// replaces the button.
				categoryList.get(groupPosition).getFoods().get(childPosition).setNum(1);
				Message msg1=handler_.obtainMessage(HandlerCode.TO_UPDATEE);
                msg1.obj=1;
                msg1.arg1=groupPosition;
                msg1.arg2=childPosition;
                
				msg1.sendToTarget();

				WaimaiFoodDBUtils util=new WaimaiFoodDBUtils(mContext);
				util.createUpdate(goods);
				notifyDataSetChanged();
			}
		});
		// When is_business is 0, all cart controls are hidden. Otherwise, a non-standard item
		// shows the quantity control if its count is above 0 and the add button if not, together
		// with the price. A standard item shows only the guige view and hides the price.
		if(is_business==0){
			holder.nv.setVisibility(View.GONE);
			holder.mAddToShoppingCartImv.setVisibility(View.GONE);
			holder.guige.setVisibility(View.GONE);
		}else{
			if(goods.getIs_standard()==0){
				if(goods.getNum()>0){
					holder.nv.setVisibility(View.VISIBLE);
					// INVISIBLE, unlike GONE, keeps the button laid out, so the window position
					// read from it in the quantity listener stays usable.
					holder.mAddToShoppingCartImv.setVisibility(View.INVISIBLE);
				}else{
					holder.nv.setVisibility(View.GONE);
					holder.mAddToShoppingCartImv.setVisibility(View.VISIBLE);
				}
				holder.guige.setVisibility(View.GONE);
				holder.lay_price.setVisibility(View.VISIBLE);
			}else{
				holder.nv.setVisibility(View.GONE);
				holder.mAddToShoppingCartImv.setVisibility(View.GONE);
				holder.guige.setVisibility(View.VISIBLE);
				holder.lay_price.setVisibility(View.GONE);
			}
		}
		
        // The count is pushed into the control even when the control is hidden, so it is correct
        // when it next appears.
        holder.nv.setNum(goods.getNum());
        
        holder.nv.getView().setBackgroundResource(R.color.white);
        holder.nv.getIv_add().setImageResource(R.drawable.waimai_num_add);
        holder.nv.getIv_del().setImageResource(R.drawable.waimai_num_delete);
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) holder.nv.getView().getLayoutParams();
        holder.nv.getView().setLayoutParams(param);
        // Unlike the cart row, this cast means the quantity control's parent here must be a
        // RelativeLayout.
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) holder.nv.getLayoutParams();
        holder.nv.setLayoutParams(p);
        
		holder.nv.setOnNumberChangeListener(new WaimaiNumberView.OnNumberChangeListener() {
			
			@Override
			public void onChange(int num) {
				// Nothing is sent or saved unless the count really changes.
				if(num!=goods.getNum()){
		            Message msg=handler_.obtainMessage(HandlerCode.TO_UPDATEE);
                    msg.obj=num;
                    msg.arg1=groupPosition;
                    msg.arg2=childPosition;
                    msg.sendToTarget();
		            // notifyDataSetChanged only asks for a redraw, so the rows are rebuilt after
		            // this callback has stored 0 below, and the row then shows the add button
		            // again.
		            if(num==0){
	                    notifyDataSetChanged();
                    }
		            // This check must come before goods.setNum, because it compares against the
		            // old count. A change from 2 to 3 sends ADD_TO_SHOPPING_CART, while 3 to 2
		            // does not.
		            if(num>goods.getNum()){
			        int[] start_location = new int[2];
			        holder.mAddToShoppingCartImv.getLocationInWindow(start_location);
			    	msg= handler_.obtainMessage(HandlerCode.ADD_TO_SHOPPING_CART);//添加数量
					msg.arg1 = start_location[0];
					msg.arg2 = start_location[1];
					msg.obj = goods;
					msg.sendToTarget();
		            }
		            goods.setNum(num);
		            // The count is stored in both the captured bean and the category list entry,
		            // and the bean is then saved.
		            categoryList.get(groupPosition).getFoods().get(childPosition).setNum(num);
		            WaimaiFoodDBUtils util=new WaimaiFoodDBUtils(mContext);
                    util.createUpdate(goods);
                    LogUtil.showPrint("adapter goodsPosion:"+childPosition+",number"+num);
				}
			}
		});
		
		// Tapping anywhere else on the row sends TO_DETAIL with the item as obj.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Message msg=handler_.obtainMessage(HandlerCode.TO_DETAIL);
				msg.obj=goods;
				msg.sendToTarget();
			}
		});
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private final class ViewHolder {
		SimpleDraweeView mGoodsImv;
		TextView mGoodsName, tv_num,mGoodsPrice;
		WaimaiNumberView nv;
		ImageView mAddToShoppingCartImv;
		LinearLayout lay_price;
		View guige;
	}

	private final class TypeViewHolder {
		public TextView tvTypeName;
	}
}
