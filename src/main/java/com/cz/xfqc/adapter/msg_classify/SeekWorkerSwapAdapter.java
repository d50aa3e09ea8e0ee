/*
 * Shows SeekWorkerBean entries in a swipe-to-reveal list on the daimajia BaseSwipeAdapter, reusing
 * the mc_item_seek_job_swap_list row. The name goes into job_type and the salary into job_salary.
 * generateView inflates a row and wires its hidden menu, and fillValues binds a position to the
 * row and records that position on the ll_menu view. When the menu is tapped, the listener reads
 * the recorded position, posts HandlerCode.TO_DELETE with that bean to the Handler and closes the
 * swipe. Removing the entry and calling setData again are left to the Handler's owner.
 */
package com.cz.xfqc.adapter.msg_classify;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.bean.msg_classify.SeekWorkerBean;
import com.cz.xfqc.util.StringUtil;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;

import java.util.ArrayList;
import java.util.List;

public class SeekWorkerSwapAdapter extends BaseSwipeAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<SeekWorkerBean> data;
    /**
     * Receives delete requests. It must not be null, because the menu click calls obtainMessage on
     * it.
     */
    private Handler hander_;

    public SeekWorkerSwapAdapter(Context mContext, Handler hander) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        this.hander_ = hander;
    }

    /**
     * Keeps the caller's list rather than a copy. A null argument becomes an empty list, so
     * getCount returns 0.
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
        return position;
    }

    @Override
    public int getSwipeLayoutResourceId( int position ) {
        // The same SwipeLayout id is used for every position.
        return R.id.swipe;
    }

    @Override
    public View generateView( final int position, ViewGroup parent ) {
        View v =
                inflater.inflate(
                        R.layout.mc_item_seek_job_swap_list, null);
        final SwipeLayout swipeLayout =
                (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));
        // The entry is resolved from the menu's tag at click time, not from the position captured
        // here. The tag is always the position fillValues last bound to this row.
        v.findViewById(R.id.ll_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View arg0 ) {
                Message msg = hander_.obtainMessage(HandlerCode.TO_DELETE);
                msg.obj = data.get((Integer) arg0.getTag());
                msg.sendToTarget();
                // Closing the swipe puts the row back in its resting state after the request is
                // posted.
                swipeLayout.close();
            }
        });
        return v;
    }

    @Override
    public void fillValues( final int position, View convertView ) {
        // A new holder and its view lookups are made on each bind. The stored tag is not read back
        // in this class.
        ViewHolder holder = new ViewHolder();
        holder.mJobType = (TextView) convertView.findViewById(R.id.job_type);
        holder.mCompanyName = (TextView) convertView.findViewById(R.id.company_name);
        holder.mSalary = (TextView) convertView.findViewById(R.id.job_salary);
        holder.mUpToTopTxt = (TextView) convertView.findViewById(R.id.up_to_top_imv);
        holder.mPublishTime = (TextView) convertView.findViewById(R.id.job_publish_time);
        convertView.setTag(holder);
        // The delete listener from generateView reads this tag, so it has to be refreshed on every
        // bind.
        convertView.findViewById(R.id.ll_menu).setTag(position);

        // There is no null check, so every entry must be non-null.
        SeekWorkerBean tag = data.get(position);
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
            // A missing time leaves the field blank.
            holder.mPublishTime.setText("");
        }
    }

    class ViewHolder {
        TextView mJobType, mUpToTopTxt, mCompanyName, mSalary, mPublishTime;
    }
}
