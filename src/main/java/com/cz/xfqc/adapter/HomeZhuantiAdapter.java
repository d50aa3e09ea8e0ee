/*
 * Binds a list of Category items to home-page rows. Each row shows a title, a full-width banner
 * and a single-row GridView of the category's goods, filled by a nested HomeZhuantiGood adapter.
 * Each recycled row owns its nested adapter and goods list. Every bind clears and refills that
 * list from the category and sizes the grid to fit all goods in one row. Tapping a row opens
 * GoodZhuantiActivity with the category id and name in a Bundle.
 */
package com.cz.xfqc.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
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
import com.cz.xfqc.activity.good.GoodZhuantiActivity;
import com.cz.xfqc.bean.Category;
import com.cz.xfqc.bean.GoodsBean;
import com.cz.xfqc.util.ImageUtil;
import com.cz.xfqc.util.UIUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class HomeZhuantiAdapter extends BaseAdapter
{
	private Context context;
	private LayoutInflater li;
	private List<Category> data;
	private String TAG = "ConvenienceListAdapter";
	private Display currDisplay;
	private int displayWidth;
	private int displayHeight;
	private int type;

	/**
	 * As in the other adapters, the context must be an Activity. The screen width is read once
	 * here and reused for every row.
	 */
	public HomeZhuantiAdapter(Context context)
	{
		super();
		this.context = context;
		li = LayoutInflater.from(context);
		this.data = new ArrayList<Category>();
		currDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
		displayHeight = currDisplay.getHeight();
	}

	/**
	 * A null list is ignored. Otherwise the list is kept by reference and no redraw is triggered
	 * here.
	 */
	public void setData(List<Category> list)
	{
		if (list != null)
		{
			this.data = list;
			Log.v(TAG, list.toString());
		}
	}

	@Override
	public int getCount()
	{
		return data.size();
	}

	@Override
	public Object getItem(int position)
	{
		return data.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		// Fixed layout tweaks, such as the white background and the hidden text1, text3 and
		// lay_more, never change per row, so they are applied only when a row is inflated.
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.good_item_home_cate_list, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.lay_cate = (RelativeLayout) convertView.findViewById(R.id.lay_cate);
			holder.lay_cate.setBackgroundColor(Color.WHITE);
			holder.text1 = convertView.findViewById(R.id.text1);
			holder.text1.setVisibility(View.GONE);
			holder.text3 = convertView.findViewById(R.id.text3);
			holder.text3.setVisibility(View.GONE);
			holder.lay_more = convertView.findViewById(R.id.lay_more);
			holder.lay_more.setVisibility(View.GONE);
			holder.iv_img = (SimpleDraweeView) convertView.findViewById(R.id.iv_img);
			holder.iv_img.setVisibility(View.VISIBLE);
			holder.carefully_chosen_goods_grid = (GridView) convertView.findViewById(R.id.carefully_chosen_goods_grid);// 分类下精选商品

			// The nested adapter is created once per inflated row and bound to the holder's own
			// list. Later binds refill that list instead of building a new adapter.
			holder.adapter = new HomeZhuantiGood(context, null);
			holder.carefully_chosen_goods_grid.setAdapter(holder.adapter);
			holder.adapter.setData(holder.data);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		final Category cate = data.get(position);
		holder.tv_name.setText(data.get(position).getName() != null ? data.get(position).getName() : "");
		
		// The list is cleared in both branches so a recycled row never keeps goods from the
		// category it showed before.
		if(cate.getGoods() !=null)
		{
			holder.data.clear();
			holder.data.addAll(cate.getGoods());
		}else
		{
			holder.data.clear();
		}
		// Passing the same list reference again keeps the nested adapter in sync, and notifying
		// makes the grid re-read it.
		holder.adapter.setData(holder.data);
		holder.adapter.notifyDataSetChanged();
		
		RelativeLayout.LayoutParams imageParamG = (RelativeLayout.LayoutParams) holder.iv_img.getLayoutParams();
		// The banner spans the screen at 56% of its width in height; for example, 1080 px gives
		// 1080 x 604.
		int withG = displayWidth;
		int heighG = (int) (withG * 0.56f);
		imageParamG.height = heighG;
		imageParamG.width = withG;
		holder.iv_img.setLayoutParams(imageParamG);
		ImageUtil.show(holder.iv_img, data.get(position).getImage(), R.drawable.default_lunbo);
		
		LinearLayout.LayoutParams listParams =(LinearLayout.LayoutParams)holder.carefully_chosen_goods_grid.getLayoutParams();
		// The column width is half of 75% of the screen and must match the image width in
		// HomeZhuantiGood. For 1080 px: 810 / 2 = 405 per column, and the height is dip2px(70)
		// plus 303.
		int with1 = (int) (displayWidth * 0.75f);
		int with =with1/2;
		int heigh =UIUtil.dip2px(context, 70)+(int) (with * 0.75f) ;
		int size=0;
		// With no category or no goods, size stays 0, so the grid gets zero columns and only the
		// padding width.
		if(cate !=null && cate.getGoods()!=null)
		{
			 size=cate.getGoods().size();
		}
		listParams.height=heigh;
		// The grid is exactly as wide as all its columns, so every good sits in one row; for
		// example, 4 goods give 1620 px plus the padding, which is wider than a 1080 px screen.
		listParams.width=with*size+UIUtil.dip2px(context, 10);
		holder.carefully_chosen_goods_grid.setLayoutParams(listParams);
		holder.carefully_chosen_goods_grid.setColumnWidth(with);// 设置列表项宽
		holder.carefully_chosen_goods_grid.setNumColumns(size);// 设置列数量
		convertView.setOnClickListener(new View.OnClickListener(){			
			@Override
			public void onClick(View v)
			{
				Bundle b = new Bundle();
				b.putString("id", "" + cate.getId());
				b.putString("title", "" + cate.getName());
				Intent intent = new Intent();
				intent.putExtras(b);
				intent.setClass(context, GoodZhuantiActivity.class);
				context.startActivity(intent);
			}
		});
		
		
		
		return convertView;
	}

	/**
	 * Each holder owns the goods list its nested adapter reads, so rows never share item data.
	 */
	class ViewHolder
	{
		TextView tv_name;
		RelativeLayout lay_cate;
		SimpleDraweeView iv_img;
		GridView carefully_chosen_goods_grid;
		View lay_more;
		View text1;
		View text3;
		HomeZhuantiGood adapter;
		List<GoodsBean> data=new ArrayList<GoodsBean>();
	}
}
