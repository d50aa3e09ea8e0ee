/*
 * Shows a list of titled images as a grid of two square cells per adapter row, so row r covers
 * list indices 2r and 2r+1. getCount turns the item count into a row count, and getView sizes both
 * cells to half the screen width and hides the right cell of an odd last row. Tapping a cell's
 * image opens DetailsActivity with that item's id under the "id" extra.
 */
package com.cz.xfqc.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.activity.charm_longnan.DetailsActivity;
import com.cz.xfqc.bean.CharmLongnanBean;
import com.cz.xfqc.util.ImageUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class CharmLongnanAdapter extends BaseAdapter {
    private Context context;
    private List<CharmLongnanBean> data;
    private LayoutInflater li;
    private String user_image;
    private int displayWidth;
    private Display currDisplay;


    /**
     * The context is cast to Activity to read the screen width, so an Activity must be passed. The
     * width is read once here and reused for every cell.
     */
    public CharmLongnanAdapter(Context con) {
        this.context = con;
        li = LayoutInflater.from(con);
        currDisplay = ((Activity) context).getWindowManager()
                .getDefaultDisplay();
        displayWidth = currDisplay.getWidth();
        data = new ArrayList<CharmLongnanBean>();
    }

    /**
     * A null list is ignored and the previous list kept; no change notification is sent here.
     */
    public void setData(List<CharmLongnanBean> list) {
        if (list != null) {
            this.data = list;
        }

    }

    @Override
    public int getCount() {
        // Row count is the ceiling of size/2: 5 items give 5/2+1 = 3 rows, 4 give 2, and an empty
        // list gives 0.
        return data.size()%2 == 0? (data.size()/2):(data.size()/2+1);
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = li.inflate(R.layout.charm_item_home_list, null);
            holder.iv_left = (SimpleDraweeView) convertView.findViewById(R.id.iv_left);
            holder.iv_right = (SimpleDraweeView) convertView.findViewById(R.id.iv_right);
            holder.tv_left = (TextView) convertView.findViewById(R.id.tv_left);
            holder.tv_right = (TextView) convertView.findViewById(R.id.tv_right);
            holder.lay_left = (RelativeLayout) convertView.findViewById(R.id.lay_left);
            holder.lay_right = (RelativeLayout) convertView.findViewById(R.id.lay_right);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each cell is a square half the screen wide; on a 1080-pixel screen both cells are 540 by
        // 540. The outer padding of 10 and inner padding of 5 leave a 10-pixel gap between the two
        // images, equal to each edge margin.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(displayWidth / 2, displayWidth / 2);
        holder.lay_left.setLayoutParams(param);
        holder.lay_right.setLayoutParams(param);
        holder.lay_left.setPadding(10, 0, 5, 0);
        holder.lay_right.setPadding(5, 0, 10, 0);

        // With an odd count the last row holds one item: for 5 items (5-1)/2 = 2, so row 2 shows
        // only index 4. The right cell is made INVISIBLE, not GONE, so the left one keeps its
        // half-width place.
        if(data.size()%2 == 1){
            if((data.size()-1)/2 == position){//最后一项
                holder.lay_left.setVisibility(View.VISIBLE);
                holder.lay_right.setVisibility(View.INVISIBLE);
                holder.tv_left.setText(data.get(position*2).getTitle());
                ImageUtil.show(holder.iv_left,data.get(position*2).getImage(),R.drawable.defalut_goods);
            }else{
                holder.lay_left.setVisibility(View.VISIBLE);
                holder.lay_right.setVisibility(View.VISIBLE);
                holder.tv_left.setText(data.get(position*2).getTitle());
                holder.tv_right.setText(data.get(position*2+1).getTitle());
                ImageUtil.show(holder.iv_left,data.get(position*2).getImage(),R.drawable.defalut_goods);
                ImageUtil.show(holder.iv_right,data.get(position*2+1).getImage(),R.drawable.defalut_goods);
            }

        }else{
            holder.lay_left.setVisibility(View.VISIBLE);
            holder.lay_right.setVisibility(View.VISIBLE);
            holder.tv_left.setText(data.get(position*2).getTitle());
            holder.tv_right.setText(data.get(position*2+1).getTitle());
            ImageUtil.show(holder.iv_left,data.get(position*2).getImage(),R.drawable.defalut_goods);
            ImageUtil.show(holder.iv_right,data.get(position*2+1).getImage(),R.drawable.defalut_goods);

        }

        // Left opens index 2r and right opens 2r+1, reset on every bind so recycled views follow
        // their current row. An invisible right cell takes no touches, so its listener fires only
        // when the cell shows.
        holder.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DetailsActivity.class);
                intent.putExtra("id",data.get(position*2).getId());
                context.startActivity(intent);
            }
        });
        holder.iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DetailsActivity.class);
                intent.putExtra("id",data.get(position*2+1).getId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }


    class ViewHolder {
        public RelativeLayout lay_left;
        public RelativeLayout lay_right;
        public SimpleDraweeView iv_left;
        public SimpleDraweeView iv_right;
        public TextView tv_left;
        public TextView tv_right;
    }
}
