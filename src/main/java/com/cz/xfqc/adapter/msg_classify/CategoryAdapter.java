/*
 * Supplies list rows for a category list: each row shows a Category's name and styles itself by
 * the bean's checked flag, swapping text and background colors and showing or hiding a left bar
 * image. setData must run before the list view first asks for a count, because getCount reads the
 * stored list directly. The list is kept by reference and not copied, so changes made to it or to
 * its beans appear once the view is redrawn.
 */
package com.cz.xfqc.adapter.msg_classify;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.bean.Category;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends BaseAdapter{

    private String type;
    private Context mContext;
    private LayoutInflater inflater;
    private List<Category> list;

    public CategoryAdapter(Context context, String type){
        this.mContext = context;
        this.type = type;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * A null argument becomes a new empty list, so getCount then returns 0 instead of failing.
     */
    public void setData(List<Category> data) {
        if (data != null) {
            this.list = data;
        } else {
            this.list = new ArrayList<Category>();
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow a bean when the list is reordered or
        // replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        final Category bean;
        // A row is inflated only when no recycled view is handed in; its four child lookups are
        // cached in a ViewHolder kept as the view's tag, so reused rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.mc_item_category, null);
            holder.mCategoryLay  = (LinearLayout) convertView.findViewById(R.id.item_category_order_lay);
            holder.mLeftImv      = (ImageView) convertView.findViewById(R.id.item_category_bar_imv);
            holder.mCategory    = (TextView) convertView.findViewById(R.id.item_category_txt);
            holder.mCategoryCount = (TextView) convertView.findViewById(R.id.item_category_num_txt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bean = list.get(position);
        holder.mCategory.setText(bean.getName());
        // The count text is cleared on every bind, so a recycled row never shows text left from an
        // earlier item.
        holder.mCategoryCount.setText("");

        // Both branches set all four styling properties; because rows are recycled, leaving one
        // out would let a row keep the look of the item it showed before.
        if(bean.isChecked()) {
            holder.mCategory.setTextColor(Color.parseColor("#f7f5f6"));
            holder.mCategoryCount.setTextColor(Color.parseColor("#ff5501"));
            holder.mCategoryLay.setBackgroundColor(Color.parseColor("#ff5501"));
            holder.mLeftImv.setVisibility(View.VISIBLE);
        }
        else{
            holder.mCategory.setTextColor(Color.parseColor("#646464"));
            holder.mCategoryCount.setTextColor(Color.parseColor("#646464"));
            holder.mCategoryLay.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.mLeftImv.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Child views of one row, looked up once at inflation and read back through the view's tag.
     */
    class ViewHolder {
        LinearLayout mCategoryLay;
        ImageView   mLeftImv;
        TextView    mCategory;
        TextView    mCategoryCount;
    }

}
