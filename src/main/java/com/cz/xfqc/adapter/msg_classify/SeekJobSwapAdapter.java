/*
 * Shows SeekJobBean entries as a swipe-to-reveal list on the daimajia BaseSwipeAdapter, where each
 * row's hidden menu asks the owning screen to delete that entry. generateView inflates a row and
 * attaches the menu click listener, and fillValues binds the row to a position each time it is
 * shown. fillValues stores the current position on the ll_menu view, and the listener reads that
 * tag at tap time, so a recycled row deletes the entry it now shows rather than the one it was
 * created for. The adapter never edits the list itself: the Handler receives HandlerCode.TO_DELETE
 * with the bean as msg.obj.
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
import com.cz.xfqc.bean.msg_classify.SeekJobBean;
import com.cz.xfqc.util.StringUtil;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;

import java.util.ArrayList;
import java.util.List;

public class SeekJobSwapAdapter extends BaseSwipeAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<SeekJobBean> data;

    /**
     * Receives delete requests. It must not be null, since the menu click calls obtainMessage on
     * it.
     */
    private Handler hander_;

    public SeekJobSwapAdapter(Context mContext, Handler hander) {
        this.hander_ = hander;
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the caller's list rather than a copy. A null argument becomes an empty list, so
     * getCount returns 0.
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
        return position;
    }

    @Override
    public int getSwipeLayoutResourceId( int position ) {
        // Every row uses the same SwipeLayout id inside mc_item_seek_job_swap_list, whatever its
        // position.
        return R.id.swipe;
    }

    @Override
    public View generateView( final int position, ViewGroup parent ) {
        View v =
                inflater.
                        inflate(R.layout.mc_item_seek_job_swap_list, null);
        final SwipeLayout swipeLayout =
                (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));
        // The position passed to generateView is not used here. The entry is looked up from the
        // menu view's tag, which fillValues refreshes on every bind.
        v.findViewById(R.id.ll_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View arg0 ) {
                Message msg = hander_.obtainMessage(HandlerCode.TO_DELETE);
                msg.obj = data.get((Integer) arg0.getTag());
                msg.sendToTarget();
                // Closing the swipe returns the row to its resting state once the request has been
                // posted.
                swipeLayout.close();
            }
        });
        return v;
    }

    @Override
    public void fillValues( final int position, View convertView ) {
        // A fresh holder is built on every bind, and it makes four view lookups each time. The
        // holder stored as the tag is not read back anywhere in this class.
        ViewHolder holder = new ViewHolder();
        holder.mJobType = (TextView) convertView.findViewById(R.id.job_type);
        holder.mSalary = (TextView) convertView.findViewById(R.id.job_salary);
        holder.mUpToTopTxt = (TextView) convertView.findViewById(R.id.up_to_top_imv);
        holder.mPublishTime = (TextView) convertView.findViewById(R.id.job_publish_time);
        convertView.setTag(holder);
        // This must be refreshed on every bind, because the delete listener from generateView
        // depends on it.
        convertView.findViewById(R.id.ll_menu).setTag(position);

        // Unlike SeekJobAdapter there is no null check, so every entry in data must be non-null.
        SeekJobBean tag = data.get(position);
        if (!StringUtil.isNullOrEmpty(tag.getExpect_job())) {
            holder.mJobType.setText(tag.getExpect_job());
        } else {
            holder.mJobType.setText("");
        }
        if (!StringUtil.isNullOrEmpty(tag.getExpect_salary())) {
            holder.mSalary.setText(tag.getExpect_salary());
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
            // A missing creation time shows the fixed text 暂无数据.
            holder.mPublishTime.setText("暂无数据");
        }
    }

    class ViewHolder {
        TextView mJobType, mUpToTopTxt, company_name, mSalary, mPublishTime;
    }
}
