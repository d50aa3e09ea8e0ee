/*
 * Lists StyBean options, each drawn as a name with a check image beside it. The checked state is
 * read from each bean in getView and never changed here, so selecting an option means updating the
 * beans and refreshing the list.
 */
package com.cz.xfqc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.bean.StyBean;

import java.util.ArrayList;
import java.util.List;

public class FilterAdapter extends BaseAdapter {

    private Context context;
    private List<StyBean> data;
    private LayoutInflater li;
    private Handler handler;

    /**
     * The handler is only stored; the second constructor leaves it null.
     */
    public FilterAdapter(Context context, Handler handler) {
        super();
        this.context = context;
        this.handler = handler;
        li = LayoutInflater.from(context);
        data = new ArrayList<>();
    }
    public FilterAdapter(Context context) {
        super();
        this.context = context;
        li = LayoutInflater.from(context);
        data = new ArrayList<>();
    }

    /**
     * A null list is ignored; otherwise the caller's list is kept by reference.
     */
    public void setData(List<StyBean> data) {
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

    class ViewHolder {
        TextView tv_all_style_name;
        ImageView iv_all_style_img;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {

        final ViewHolder holder;
        // A row is inflated and its views looked up only when no recycled view is offered;
        // otherwise the holder stored in its tag is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = li.inflate(R.layout.item_goodstwo_list, null);
            holder.tv_all_style_name = (TextView) convertView.findViewById(R.id.tv_all_style_name);
            holder.iv_all_style_img = (ImageView) convertView.findViewById(R.id.iv_all_style_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final StyBean tag = data.get(position);
        holder.tv_all_style_name.setText(tag.getName());
        // A checked option gets the xuanzhong image and red text, and an unchecked one gets grey
        // text with the image gone; both branches must set the colour because a recycled row keeps
        // the previous one.
        if(tag.isChecked_()){
            holder.iv_all_style_img.setImageResource(R.drawable.img_xuanzhong);
            holder.tv_all_style_name.setTextColor(Color.parseColor("#e22219"));
            holder.iv_all_style_img.setVisibility(View.VISIBLE);
        }else {
            holder.tv_all_style_name.setTextColor(Color.parseColor("#323232"));
            holder.iv_all_style_img.setVisibility(View.GONE);
        }
        return convertView;
    }

}
