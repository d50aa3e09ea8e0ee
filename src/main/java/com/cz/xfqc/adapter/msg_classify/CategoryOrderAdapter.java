/*
 * Renders a list of Category beans as single-text rows, giving checked beans a different
 * background and text color. The list is handed in at construction and kept by reference, so
 * flipping checked flags on those same beans changes the styling once the list is redrawn. Only
 * the count and the row views come from the list; item lookup and ids do not use it.
 */
package com.cz.xfqc.adapter.msg_classify;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.bean.Category;

import java.util.List;

public class CategoryOrderAdapter extends BaseAdapter{

    private String type;
    private Context mContext;
    private LayoutInflater inflater;
    private List<Category> listBean;

    public CategoryOrderAdapter(Activity context, List<Category> iconClassification, String type){
        this.mContext = context;
        this.listBean = iconClassification;
        this.type = type;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // The count comes straight from the constructor's list, so a null list passed there makes
        // this throw.
        return listBean.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row reuses its tagged ViewHolder; otherwise a new row is inflated and its two
        // children are cached.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.mc_item_category_order, null);
            holder.mCategoryLay = (LinearLayout) convertView.findViewById(R.id.item_category_order_lay);
            holder.mCategoryTxt = (TextView) convertView.findViewById(R.id.item_category_order_txt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mCategoryTxt.setText(listBean.get(position).getName());
        // Each branch sets both the background and the text color, so a recycled row cannot keep
        // the other state's styling.
        if(listBean.get(position).isChecked()) {
            holder.mCategoryLay.setBackgroundColor(Color.parseColor("#f0f0f0"));
            holder.mCategoryTxt.setTextColor(Color.parseColor("#25b6ed"));
        }
        else{
            holder.mCategoryLay.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.mCategoryTxt.setTextColor(Color.parseColor("#646464"));
        }

        return convertView;
    }

    class ViewHolder {
        LinearLayout mCategoryLay;
        TextView mCategoryTxt;
    }

}
