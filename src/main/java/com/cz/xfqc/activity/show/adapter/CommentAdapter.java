/*
 * Binds a list of goods comments to rows that show the commenter's name, text, time, avatar and
 * like count, and handles like taps from each row. getView fills a cached ViewHolder for each row
 * and attaches a click listener. For a logged-in user, that listener changes the comment's count
 * in place, calls its top() and posts a TO_ZAN_DISS message carrying the comment to the Handler
 * given at construction. The list and the Handler are shared state: setData replaces the list, and
 * taps change its entries directly before the owner is told.
 */
package com.cz.xfqc.activity.show.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.bean.GoodsComment;
import com.cz.xfqc.util.ImageUtil;
import com.cz.xfqc.util.UserUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter {
    private String TAG = "ConvenienceListAdapter";
    private Context context;
    /**
     * Starts as an empty list, so getCount returns 0 before setData is ever called.
     */
    private List<GoodsComment> data;
    private LayoutInflater li;
    private Handler handler;

    public CommentAdapter(Context context,Handler handler) {
        super();
        this.context = context;
        this.handler = handler;
        this.li = LayoutInflater.from(context);
        data = new ArrayList<GoodsComment>();
    }

    /**
     * A null argument is ignored and the previous list stays. A non-null list is kept by
     * reference, not copied, and nothing is refreshed here, so redrawing needs a separate
     * notifyDataSetChanged call.
     */
    public void setData(List<GoodsComment> data) {
        if (data != null) {
            this.data = data;
            Log.v(TAG, data.toString());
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
        // Row ids are simply the position, so they shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Inflation and view lookups happen only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = li.inflate(R.layout.show_item_comment, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_miaoshu = (TextView) convertView.findViewById(R.id.tv_miaoshu);
            holder.iv_img = (SimpleDraweeView) convertView.findViewById(R.id.iv_img);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.lay_zan = (LinearLayout) convertView.findViewById(R.id.lay_zan);
            holder.tv_zan_count = (TextView) convertView.findViewById(R.id.tv_zan_count);
            holder.iv_zan = (ImageView) convertView.findViewById(R.id.iv_zan);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final GoodsComment bean = data.get(position);
        // Null strings become empty text, so a recycled row never keeps the previous comment's
        // value.
        holder.tv_name.setText(data.get(position).getUser_name()!=null?data.get(position).getUser_name():"");
        holder.tv_miaoshu.setText(data.get(position).getContent()!=null?data.get(position).getContent():"");
        holder.tv_zan_count.setText("" + data.get(position).getTop_count());
        holder.tv_time.setText(data.get(position).getCreate_time()!=null?data.get(position).getCreate_time():"");

        ImageUtil.show(holder.iv_img,data.get(position).getImage(),R.drawable.default_head_img);

        // An is_top of 0 shows the plain icon, and any other value shows the pressed icon.
        if (bean.getIs_top() == 0) {
            holder.iv_zan.setImageResource(R.drawable.iv_zan);
        } else {
            holder.iv_zan.setImageResource(R.drawable.iv_zan_press);
        }

        holder.lay_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When not logged in, the tap only opens login and leaves the count and the data
                // untouched.
                if (!UserUtil.isLogin(context)) {
                    UserUtil.jumpToLogin(context);
                } else {
                    if (bean.getIs_top() == 0) {
                        // Example: a count of 3 with is_top 0 becomes 4 and the icon animates; in
                        // the other branch 3 becomes 2, and 0 stays 0 instead of going negative.
                        bean.setTop_count(bean.getTop_count() + 1);
                        // v is lay_zan, so this lookup finds the icon inside the tapped row.
                        ImageView img = (ImageView) v.findViewById(R.id.iv_zan);
                        topAnim(img);
                    } else {
                        bean.setTop_count(bean.getTop_count() > 0 ? bean.getTop_count() - 1 : 0);
                    }
                    bean.top();

                    data.set(position, bean);
                    // If getIs_top() reads 0 after top(), the list is refreshed at once; otherwise
                    // the refresh is left to the end callback in topAnim.
                    if (bean.getIs_top() == 0) {
                        notifyDataSetChanged();
                    }

                    // The comment object itself travels in obj, so the handler sees its updated
                    // count and flag.
                    Message msg = handler.obtainMessage(HandlerCode.TO_ZAN_DISS);
                    msg.obj = bean;
                    msg.arg1 = 0;
                    msg.sendToTarget();
                }
            }
        });
        return convertView;
    }

    /**
     * 帖子点赞的动画效果
     */
    public void topAnim(final ImageView img) {
        // Plays the like animation on the tapped icon. The plain icon shows while it runs, then
        // the pressed icon is set and the whole list is rebound from the updated data.
        Animation mAnimation = AnimationUtils.loadAnimation(context, R.anim.post_add_or_delete);
        img.startAnimation(mAnimation);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                img.setImageResource(R.drawable.iv_zan);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                img.setImageResource(R.drawable.iv_zan_press);
                CommentAdapter.this.notifyDataSetChanged();
            }
        });
    }

    /**
     * Caches a row's views so that getView avoids repeated findViewById calls on recycled rows.
     */
    class ViewHolder {
        TextView tv_name;
        TextView tv_miaoshu;
        SimpleDraweeView iv_img;
        TextView tv_time;
        public LinearLayout lay_zan;
        public TextView tv_zan_count;
        public ImageView iv_zan;
    }
}
