/*
 * Binds SeekWorkerBean entries into the same mc_item_seek_job_list row layout that SeekJobAdapter
 * uses, and opens WorkerProvideDetailActivity with the entry's id when a row is tapped. The bean's
 * name goes into the job_type view and its salary into job_salary. setData must be called before
 * the adapter is queried, since data starts null and getCount reads it directly. Rows are recycled
 * through a ViewHolder kept in the view tag, and each bind rewrites the shown text, the top
 * marker's visibility and the click listener.
 */
package com.cz.xfqc.adapter.msg_classify;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.activity.msg_classify.WorkerProvideDetailActivity;
import com.cz.xfqc.bean.msg_classify.SeekWorkerBean;
import com.cz.xfqc.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SeekWorkerAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<SeekWorkerBean> data;

    public SeekWorkerAdapter(Context mContext) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the caller's list rather than a copy. A null argument becomes an empty list, so the
     * list shows no rows.
     */
    public void setData( List<SeekWorkerBean> data ) {
        if (data != null) {
            this.data = data;
        } else {
            this.data = new ArrayList<SeekWorkerBean>();
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem( int position ) {
        return data.get(position);
    }

    @Override
    public long getItemId( int position ) {
        // The position serves as the id, so ids follow list order, not entries.
        return position;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent ) {
        ViewHolder holder;
        // Views are looked up only when a row is first inflated. Recycled rows return their holder
        // from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.mc_item_seek_job_list, null);
            holder.mJobType = (TextView) convertView.findViewById(R.id.job_type);
            holder.mCompanyName = (TextView) convertView.findViewById(R.id.company_name);
            holder.mSalary = (TextView) convertView.findViewById(R.id.job_salary);
            holder.mUpToTopTxt = (TextView) convertView.findViewById(R.id.up_to_top_imv);
            holder.mPublishTime = (TextView) convertView.findViewById(R.id.job_publish_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // There is no null check, so every entry must be non-null. The variable is final so the
        // click listener below can capture the bean bound to this row.
        final SeekWorkerBean tag = data.get(position);
        if (!StringUtil.isNullOrEmpty(tag.getName())) {
            holder.mJobType.setText(tag.getName());
        } else {
            holder.mJobType.setText("");
        }
        if (!StringUtil.isNullOrEmpty(tag.getSalary())) {
            holder.mSalary.setText(tag.getSalary());
        } else {
            // An empty or missing salary shows the fixed text 面议.
            holder.mSalary.setText("面议");
        }
        if (tag.getOn_top()) {
            holder.mUpToTopTxt.setVisibility(View.VISIBLE);
        } else {
            holder.mUpToTopTxt.setVisibility(View.GONE);
        }
        if (!StringUtil.isNullOrEmpty(tag.getCreate_time())) {
            holder.mPublishTime.setText(tag.getCreate_time());
        } else {
            // A missing time leaves the field blank, unlike the 暂无数据 text the job seeker adapters
            // show.
            holder.mPublishTime.setText("");
        }
        // The listener is replaced on every bind, so a recycled row opens the worker it currently
        // shows. The id is sent as a string extra under "id".
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View arg0 ) {
                Intent intent = new Intent(mContext, WorkerProvideDetailActivity.class);
                intent.putExtra("id", "" + tag.getId());//工人ID
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView mJobType, mUpToTopTxt, mCompanyName, mSalary, mPublishTime;
    }
}
