/*
 * Binds a list of SeekJobBean entries to rows of a plain adapter, one inflated
 * mc_item_seek_job_list row per entry, and opens FindJobDetailActivity when a row is tapped.
 * setData must run before the adapter is queried, because data starts null and getCount, getItem
 * and getView read it directly. getView reuses recycled rows through the ViewHolder kept in the
 * view's tag, then rewrites the text, the top marker and the click listener for the current entry.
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
import com.cz.xfqc.activity.msg_classify.FindJobDetailActivity;
import com.cz.xfqc.bean.msg_classify.SeekJobBean;
import com.cz.xfqc.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SeekJobAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<SeekJobBean> data;

    public SeekJobAdapter(Context mContext) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the caller's list itself rather than a copy, so the caller's later edits are what the
     * adapter reads. A null argument becomes an empty list, so getCount returns 0 instead of
     * failing.
     */
    public void setData( List<SeekJobBean> data ) {
        if (data != null) {
            this.data = data;
        } else {
            this.data = new ArrayList<SeekJobBean>();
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
        // The row position doubles as the id, so an id stays tied to an entry only while the list
        // order is unchanged.
        return position;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent ) {
        ViewHolder holder;
        // Only a fresh row is inflated and has its views looked up; a recycled row brings its
        // holder back through the tag set below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.mc_item_seek_job_list, null);
            holder.mJobType = (TextView) convertView.findViewById(R.id.job_type);
            holder.mSalary = (TextView) convertView.findViewById(R.id.job_salary);
            holder.mUpToTopTxt = (TextView) convertView.findViewById(R.id.up_to_top_imv);
            holder.mPublishTime = (TextView) convertView.findViewById(R.id.job_publish_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null entry skips all binding, so a recycled row keeps the values and click target of
        // the position it last showed.
        SeekJobBean tag = data.get(position);
        if (tag != null) {
            if (!StringUtil.isNullOrEmpty(tag.getExpect_job())) {
                holder.mJobType.setText(tag.getExpect_job());
            } else {
                holder.mJobType.setText("");
            }
            if (!StringUtil.isNullOrEmpty(tag.getExpect_salary())) {
                holder.mSalary.setText(tag.getExpect_salary());
            } else {
                // An empty or missing salary shows the fixed text 面议 instead of a blank.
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
                // A missing creation time shows the fixed text 暂无数据.
                holder.mPublishTime.setText("暂无数据");
            }
            // A new listener is set on every bind, so a tap opens the entry now at this position.
            // The id is sent as a string extra under "id" because of the empty-string
            // concatenation.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick( View arg0 ) {
                    Intent intent = new Intent(mContext, FindJobDetailActivity.class);
                    intent.putExtra("id", "" + tag.getId());
                    mContext.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    /**
     * Caches the row's views so findViewById runs once per inflated row.
     */
    class ViewHolder {
        TextView mJobType, mUpToTopTxt, company_name, mSalary, mPublishTime;
    }
}
