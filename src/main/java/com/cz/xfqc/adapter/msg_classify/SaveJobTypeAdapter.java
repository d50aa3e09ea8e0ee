/*
 * Lists Category choices for a picker screen and, on tap, saves the picked value into
 * PreferencesManager under keys chosen by type_, then finishes the hosting Activity. type_ decides
 * which bean field each row shows (1 name, 2 edu, 3 salary, 4 job_year, any other value name) and
 * which keys a tap writes (1 to 8 each with their own keys, any other value a generic name key).
 * The choice is carried only in those preferences; no result is set on an Intent here.
 */
package com.cz.xfqc.adapter.msg_classify;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cz.xfqc.PreferencesManager;
import com.cz.xfqc.R;
import com.cz.xfqc.bean.Category;

import java.util.ArrayList;
import java.util.List;

/**
 *   发布信息，选择类型 (职位类型，学历，薪资)
 */
public class SaveJobTypeAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Category> list;
    private Activity mContext;
    private int type_;
    private Intent intent;
    public SaveJobTypeAdapter(Activity context, List<Category> data, int type, Intent intent) {
        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
        // A null data argument is replaced with a fresh empty ArrayList owned by the
        // adapter.
        if (data != null) {
            this.list = data;
        } else {
            this.list = new ArrayList<>();
        }
        // type_ is fixed for the adapter's life, since no setter changes it.
        this.type_ = type;
        this.intent = intent;
    }

    /** 获取数据列表并更新 */
    public void setData(List<Category> data) {
        // Unlike the constructor, there is no null check here: addAll on null throws
        // NullPointerException. The list is cleared and refilled in place, so when the constructor
        // was given a non-null list, that same list object is emptied and refilled.
        list.clear();
        list.addAll(data);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row reuses the ViewHolder from its tag; only a new row pays for inflation and
        // the lookup.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.mc_item_category_pub, null);
            holder.mCategoryTxt = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Category bean = list.get(position);
        // Types 5 and above, and any other value, fall through to the last branch and show the
        // name, the same as type 1.
        if (type_ == 1) { // 职位类型
            holder.mCategoryTxt.setText(bean.getName() != null ? bean.getName() : "");
        } else if (type_ == 2) {
            holder.mCategoryTxt.setText(bean.getEdu() != null ? bean.getEdu() : "");
        } else if (type_ == 3) {
            holder.mCategoryTxt.setText(bean.getSalary() != null ? bean.getSalary() : "");
        } else if (type_ == 4) {
            holder.mCategoryTxt.setText(bean.getJob_year() != null ? bean.getJob_year() : "");
        } else {
            holder.mCategoryTxt.setText(bean.getName() != null ? bean.getName() : "");
        }
        // A new listener is attached on every bind, so a recycled row always saves the bean it
        // currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PreferencesManager manager = PreferencesManager.getInstance();
                if(type_ == 1) {
                    // Ids are stored as strings by concatenation, while names and other fields are
                    // passed as the bean returns them.
                    manager.putString("job_id", bean.getId() + "");
                    manager.putString("job_name", bean.getName());
                }else if(type_ == 2) {
                    manager.putString("edu_name", bean.getEdu());
                }else if(type_ == 3) {
                    manager.putString("salary_name", bean.getSalary());
                }else if(type_ == 4) {
                    manager.putString("job_year", bean.getJob_year());
                }else if(type_ == 5) {
                    manager.putString("area_id", bean.getId() + "");
                    manager.putString("area_name", bean.getName());
                }else if(type_ == 6) {
                    manager.putString("pingche_type", bean.getName());
                }else if(type_ == 7) {
                    manager.putString("che_type", bean.getName());
                }else if(type_ == 8) {
                    manager.putString("ershou_type", bean.getName());
                    manager.putString("ershou_id", bean.getId() + "");
                }else{
                    manager.putString("name", bean.getName());
                }
                // Finishing straight after the write returns to the previous screen, so the keys
                // must be written before this call.
                mContext.finish();
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView mCategoryTxt;
    }

}
