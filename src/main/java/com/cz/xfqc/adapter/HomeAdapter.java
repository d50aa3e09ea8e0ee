/*
 * Shows a vertical list of Category rows, each with a title, a "more" link and a GridView of that
 * category's goods through a nested HomeGoodAdapter. Each row holder owns one goods list, handed
 * to its inner adapter when the row is created. On every bind that list is refilled in place from
 * the category and the inner adapter is notified. The grid is sized so all goods sit side by side
 * in one row, and "more" opens RecommendActivity for the category.
 */
package com.cz.xfqc.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.activity.good.RecommendActivity;
import com.cz.xfqc.bean.Category;
import com.cz.xfqc.bean.GoodsBean;
import com.cz.xfqc.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends BaseAdapter {
    private String TAG = "ConvenienceListAdapter";
    private Context context;
    private List<Category> data;
    private LayoutInflater li;
    private Display currDisplay;
    private int displayWidth, displayHeight;
    private int type;

    /**
     * context must be an Activity, because the cast to Activity fails for any other Context; the
     * screen size is read once here.
     */
    public HomeAdapter(Context context) {
        super();
        this.context = context;
        li = LayoutInflater.from(context);
        data = new ArrayList<>();
        currDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();//Get a Display object to access screen details
        displayWidth = currDisplay.getWidth();
        displayHeight = currDisplay.getHeight();
    }

    /**
     * A null list is ignored; a non-null one is kept by reference and logged.
     */
    public void setData(List<Category> data) {
        if (data != null) {
            this.data = data;
            Log.v(TAG, data.toString());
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

    class ViewHolder {
        TextView tv_name;
        HomeGoodAdapter adapter;
        GridView carefully_chosen_goods_grid;
        View lay_more;
        /**
         * This per-row list is the same object the inner adapter holds, so it is cleared and
         * refilled in place rather than replaced.
         */
        List<GoodsBean> data = new ArrayList<>();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup group) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = li.inflate(R.layout.good_item_home_cate_list, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.lay_more = convertView.findViewById(R.id.lay_more);
            holder.lay_more.setVisibility(View.VISIBLE);
            holder.carefully_chosen_goods_grid = (GridView) convertView.findViewById(R.id.carefully_chosen_goods_grid);
            // One inner adapter and grid are created per row view and then reused for whatever
            // category the recycled row shows.
            holder.adapter = new HomeGoodAdapter(context, null);
            holder.carefully_chosen_goods_grid.setAdapter(holder.adapter);
            holder.adapter.setData(holder.data);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Category cate = data.get(position);
        holder.tv_name.setText(data.get(position).getName() != null ? data.get(position).getName() : "");
        if (cate.getGoods() != null) {
            // a recycled row still holds the goods of its previous category
            holder.data.clear();
            holder.data.addAll(cate.getGoods());
        } else {
            holder.data.clear();
        }
        // A category id of 0 hides the "more" link; any other id shows it, and both branches run
        // because the row may be recycled.
        if (cate.getId() == 0) {
            holder.lay_more.setVisibility(View.GONE);
        } else {
            holder.lay_more.setVisibility(View.VISIBLE);
        }
        holder.adapter.setData(holder.data);
        holder.adapter.notifyDataSetChanged();

        // The grid's parent must be a LinearLayout, or this cast throws ClassCastException.
        LinearLayout.LayoutParams listParams = (LinearLayout.LayoutParams) holder.carefully_chosen_goods_grid.getLayoutParams();
        // Each column is 60% of the screen width and the height is three quarters of that plus
        // 90dp; on a 1080-pixel-wide screen a column is 648 pixels and the height is 486 pixels
        // plus 90dp.
        int with = (int) (displayWidth * 0.6f);
        int heigh = (int) (with * 0.75f) + UIUtil.dip2px(context, 90);
        int size = 0;
        if (cate != null && cate.getGoods() != null) {
            size = cate.getGoods().size();
        }
        listParams.height = heigh;
        // The width holds every goods item in one row: 3 goods on that screen give 3 × 648 = 1944
        // pixels plus 10dp. With no goods the width is just 10dp and the column count is 0.
        listParams.width = size * with + UIUtil.dip2px(context, 10);
        holder.carefully_chosen_goods_grid.setLayoutParams(listParams);
        holder.carefully_chosen_goods_grid.setColumnWidth(with);
        holder.carefully_chosen_goods_grid.setNumColumns(size);
        holder.lay_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                // The category id goes as a string extra and the name as the title.
                b.putString("id", cate.getId() + "");
                b.putString("title", cate.getName());
                Intent intent = new Intent();
                intent.putExtras(b);
                intent.setClass(context, RecommendActivity.class);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
