/*
 * Binds a list of takeout shops to rows of R.layout.waimai_item_food_shop_list. Each row shows
 * name, sales count, minimum order price, delivery fee, average delivery time, star rating, logo
 * and up to four flag badges. Tapping a row opens that shop's main page with its id. Rows come
 * from setData, with the same caller-driven refresh as a plain BaseAdapter.
 */
package com.cz.xfqc.activity.waimai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.activity.waimai.WaimaiShopMainActivity;
import com.cz.xfqc.bean.FoodShop;
import com.cz.xfqc.util.ImageUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class WaimaiShopListAdapter extends BaseAdapter {

    // 上下文
    private Context context;
    // 界面布局
    private LayoutInflater li;
    // 数据
    private List<FoodShop> data;


    /**
     * The list starts empty, so getCount is 0 until setData supplies shops.
     */
    public WaimaiShopListAdapter(Context ctx) {
        super();

        context = ctx;
        li = LayoutInflater.from(context);
        data = new ArrayList<FoodShop>();
    }

    /**
     * A null list is ignored; otherwise the list is kept by reference and no notifyDataSetChanged
     * is issued here.
     */
    public void setData(List<FoodShop> list) {
        if (list != null) {
            data = list;
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int pos) {
        return data.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    // 每个convert view都会调用此方法，获得当前所需要的view样式
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // Views are found once per inflated row and cached in the holder via setTag; recycled rows
        // take them back from getTag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = li.inflate(R.layout.waimai_item_food_shop_list, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            holder.tv_qisongjia = (TextView) convertView.findViewById(R.id.tv_qisongjia);
            holder.tv_peisong_fei = (TextView) convertView.findViewById(R.id.tv_peisong_fei);
            holder.tv_zhuansong = (TextView) convertView.findViewById(R.id.tv_zhuansong);
            holder.tv_peisong_time = (TextView) convertView.findViewById(R.id.tv_peisong_time);

            holder.iv_img = (SimpleDraweeView) convertView.findViewById(R.id.iv_img);

            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);//评星

            holder.iv_zheng = convertView.findViewById(R.id.iv_zheng);//证
            holder.iv_fu = convertView.findViewById(R.id.iv_fu);//符
            holder.iv_piao = convertView.findViewById(R.id.iv_piao);//票
            holder.iv_pei = convertView.findViewById(R.id.iv_pei);//配


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // tag is final so the click listener below opens the shop bound at this time.
        final FoodShop tag = data.get(position);

        // Each text has a fallback for a null field so recycled rows never show stale values.
        // Missing sales read "已售0份", missing minimum price and fee read ¥0, and a missing duration
        // leaves the text empty.
        holder.tv_name.setText(tag.getName() != null ? tag.getName() : "");
        holder.tv_num.setText(tag.getSell_number() != null ? "已售" + tag.getSell_number() + "份" : "已售0份");
        holder.tv_qisongjia.setText(tag.getStart_ship_limit() != null ? "起送价￥" + tag.getStart_ship_limit() : "起送价￥0");
        holder.tv_peisong_fei.setText(tag.getShip_fee() != null ? "配送￥" + tag.getShip_fee() : "配送￥0");
        holder.tv_peisong_time.setText(tag.getAverage_duration() != null ? "平均" + tag.getAverage_duration() + "分钟" : "");

        holder.ratingBar.setRating(tag.getTotal_star());

        // The flags are compared as the string "1" with the literal first, so a null flag simply
        // counts as off.
        if ("1".equals(tag.getIs_zheng())) {//正品

            // Both branches set visibility explicitly because a recycled row may still show the
            // badge from a previous shop.
            holder.iv_zheng.setVisibility(View.VISIBLE);
        } else {
            holder.iv_zheng.setVisibility(View.GONE);
        }

        if ("1".equals(tag.getIs_fu())) {

            holder.iv_fu.setVisibility(View.VISIBLE);
        } else {
            holder.iv_fu.setVisibility(View.GONE);
        }

        if ("1".equals(tag.getIs_piao())) {//票

            holder.iv_piao.setVisibility(View.VISIBLE);
        } else {
            holder.iv_piao.setVisibility(View.GONE);
        }

        // The is_pei flag shows or hides the tv_zhuansong text; iv_pei is looked up but not
        // toggled here.
        if ("1".equals(tag.getIs_pei())) {//配

            holder.tv_zhuansong.setVisibility(View.VISIBLE);
        } else {
            holder.tv_zhuansong.setVisibility(View.GONE);
        }

        ImageUtil.show(holder.iv_img, tag.getLogo(), R.drawable.defalut_goods);

        // The shop id is sent as a string extra "id", the same key the order adapter uses when
        // opening WaimaiShopMainActivity.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, WaimaiShopMainActivity.class);
                intent.putExtra("id",tag.getId() + "");
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Holds the row's child views; the four flag badges are kept as plain View since only their
     * visibility is changed.
     */
    class ViewHolder {
        TextView tv_name;//店铺名称
        TextView tv_num;//已售数量
        TextView tv_qisongjia;//起送价
        TextView tv_peisong_fei;//配送费
        TextView tv_zhuansong;//专送（是否配送）
        TextView tv_peisong_time;//配送时间区间

        SimpleDraweeView iv_img;//logo

        RatingBar ratingBar;

        View iv_zheng;
        View iv_fu;
        View iv_piao;
        View iv_pei;
    }

}
