/*
 * Shows the user's collected takeout shops in a swipe-to-reveal list built on the daimajia
 * BaseSwipeAdapter. generateView inflates a row and wires its ll_menu delete button once.
 * fillValues then binds one position's FoodShop fields and stores that position as the ll_menu
 * tag. The button reads the tag back and posts HandlerCode.TO_DELETE with that CollectBean to the
 * handler given at construction, while a tap on the row opens WaimaiShopMainActivity. setData does
 * not notify the list, so a refresh must follow it.
 */
package com.cz.xfqc.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.activity.waimai.WaimaiShopMainActivity;
import com.cz.xfqc.bean.CollectBean;
import com.cz.xfqc.bean.FoodShop;
import com.cz.xfqc.util.ImageUtil;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class CollectWaimaiListSwipeAdapter extends BaseSwipeAdapter {
    private LayoutInflater inflater;
    private List<CollectBean> data;
    private Context mContext;
    private Handler hander_;
    private int displayWidth;
    private Display currDisplay;

    /**
     * mContext must be an Activity, because the cast to Activity throws ClassCastException for any
     * other Context; the display width is read once here.
     */
    public CollectWaimaiListSwipeAdapter(Context mContext,Handler hander) {
        super();
        this.mContext = mContext;
        this.hander_=hander;
        inflater = LayoutInflater.from(mContext);
        data = new ArrayList<>();
        currDisplay = ((Activity) mContext).getWindowManager().getDefaultDisplay();//Get a Display object to access screen details
        displayWidth = currDisplay.getWidth();
    }

    /**
     * A null list is ignored and the previous list stays; any other list is kept by reference, so
     * later changes by the caller show up here.
     */
    public void setData(List<CollectBean> data) {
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
        // The item id is just the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // BaseSwipeAdapter uses this id to find the SwipeLayout inside each row; every position
        // uses the same id.
        return R.id.swipe;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        View v = inflater.inflate(R.layout.account_item_collect_waimai_list, null);
         final SwipeLayout swipeLayout = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));
        // The listener is attached once per generated view, but rows are reused, so it cannot
        // capture a position; it reads the position fillValues stored as the view's tag.
        v.findViewById(R.id.ll_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Message msg = hander_.obtainMessage(HandlerCode.TO_DELETE);
                msg.obj=data.get((Integer) arg0.getTag());
                msg.sendToTarget();
                // Only the swipe menu is closed here; removing the item is left to whoever handles
                // TO_DELETE.
                swipeLayout.close();
            }
        });
        return v;
    }
    class ViewHolder {
        TextView tv_name, tv_num, tv_qisongjia, tv_peisong_fei, tv_peisong_time;
        SimpleDraweeView iv_img;
        RatingBar ratingBar;
        View iv_zheng, iv_fu, iv_piao, iv_pei;

    }
    @Override
    public void fillValues(final int position, View convertView) {
        // A fresh holder is built and every view looked up again on each bind; the holder is
        // stored as the tag but never read back.
        final ViewHolder holder = new ViewHolder();
        holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
        holder.tv_qisongjia = (TextView) convertView.findViewById(R.id.tv_qisongjia);
        holder.tv_peisong_fei = (TextView) convertView.findViewById(R.id.tv_peisong_fei);
        holder.tv_peisong_time = (TextView) convertView.findViewById(R.id.tv_peisong_time);
        holder.iv_img = (SimpleDraweeView) convertView.findViewById(R.id.iv_img);

        holder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
        holder.iv_zheng = convertView.findViewById(R.id.iv_zheng);
        holder.iv_fu = convertView.findViewById(R.id.iv_fu);
        holder.iv_piao = convertView.findViewById(R.id.iv_piao);
        holder.iv_pei = convertView.findViewById(R.id.iv_pei);
        convertView.setTag(holder);
        // This tag is the index the delete listener uses, so it must be reset on every bind of a
        // reused row.
        convertView.findViewById(R.id.ll_menu).setTag(position);
        // getFood_shop_bean() must not be null, or the first getter call below throws
        // NullPointerException.
        final FoodShop tag = data.get(position).getFood_shop_bean();
        holder.tv_name.setText(tag.getName() != null ? tag.getName() : "");
        // A sell number of 120 shows "月售120份"; a null number leaves the text empty.
        holder.tv_num.setText(tag.getSell_number() != null ? "月售" + tag.getSell_number() + "份" : "");
        holder.tv_qisongjia.setText(tag.getStart_ship_limit() != null ? "起送价￥" + tag.getStart_ship_limit() : "起送价￥0");
        holder.tv_peisong_fei.setText(tag.getShip_fee() != null ? "配送￥" + tag.getShip_fee() : "配送￥0");
        holder.tv_peisong_time.setText(tag.getAverage_duration() != null ? "平均" + tag.getAverage_duration() + "分钟" : "");
        // A null star falls back to "5", and any value that is not a number makes parseFloat throw
        // NumberFormatException.
        holder.ratingBar.setRating(Float.parseFloat(tag.getShip_star() != null ? tag.getShip_star() : "5"));
        // Each badge is shown only when its flag is exactly "1", and null or any other value hides
        // it; both branches are needed because a reused row may still show the last shop's badge.
        if ("1".equals(tag.getIs_zheng())) {
            holder.iv_zheng.setVisibility(View.VISIBLE);
        } else {
            holder.iv_zheng.setVisibility(View.GONE);
        }
        if ("1".equals(tag.getIs_fu())) {
            holder.iv_fu.setVisibility(View.VISIBLE);
        } else {
            holder.iv_fu.setVisibility(View.GONE);
        }
        if ("1".equals(tag.getIs_piao())) {
            holder.iv_piao.setVisibility(View.VISIBLE);
        } else {
            holder.iv_piao.setVisibility(View.GONE);
        }
        if ("1".equals(tag.getIs_pei())) {
            holder.iv_pei.setVisibility(View.VISIBLE);
        } else {
            holder.iv_pei.setVisibility(View.GONE);
        }

        ImageUtil.show(holder.iv_img, tag.getLogo(),R.drawable.defalut_goods);
        // The click listener is replaced on each bind so it captures this row's shop, not a
        // previous one.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //去该外卖商家
                Intent intent = new Intent(mContext, WaimaiShopMainActivity.class);
                // The id is sent as a string extra, for example 12 becomes "12".
                intent.putExtra("id", tag.getId() + "");
                mContext.startActivity(intent);
            }
        });
    }
}
