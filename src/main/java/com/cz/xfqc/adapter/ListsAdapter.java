/*
 * Shows RegionBean region names in item_goodstwo_list rows. Rows whose checked flag is set get a
 * light grey background and the rest are white. The adapter reads selection only from the beans,
 * so the highlight follows their isChecked_ values each time rows are bound.
 */
package com.cz.xfqc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.bean.RegionBean;

import java.util.ArrayList;
import java.util.List;

public class ListsAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater li;
    private List<RegionBean> data;
    private String id;

    public ListsAdapter(Context context, String id) {
        super();
        this.context = context;
        this.id = id;
        this.li = LayoutInflater.from(context);
        this.data = new ArrayList<RegionBean>();

    }

    /**
     * Null is ignored so the adapter never holds a null list; otherwise the given list object is
     * used directly.
     */
    public void setData(List<RegionBean> data) {
        if (data != null) {
            this.data = data;
        }
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(final int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses a recycled row through its ViewHolder tag and inflates a new one only when none is
     * offered.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = li.inflate(R.layout.item_goodstwo_list, null);
            holder.tv_two_list = (TextView) convertView.findViewById(R.id.tv_all_style_name);
            holder.lay_near_liwo_zuijin = (RelativeLayout) convertView.findViewById(R.id.lay_near_liwo_zuijin);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final RegionBean bean = data.get(position);
        holder.tv_two_list.setText(bean.getRegionName());

        // Both branches set a colour, so a recycled row never keeps the previous region's
        // highlight.
        if (bean.isChecked_()) {
            holder.lay_near_liwo_zuijin.setBackgroundColor(Color.parseColor("#f0f0f0"));
        } else {
            holder.lay_near_liwo_zuijin.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        return convertView;
    }


    class ViewHolder {
        TextView tv_two_list;
        RelativeLayout lay_near_liwo_zuijin;
    }
}
