/*
 * Renders MessageBean push messages as item_message rows and turns a tap on a row into navigation
 * to the screen for that message. The bean's push_type drives both steps. While binding, it picks
 * the row's heading and icon; the same value, captured for the click listener, picks the target
 * activity and the extra that carries the item id. Types 1–4 are goods orders, 5–6 group-buy
 * orders and 7–13 takeaway orders. Types 14–17 are new goods, shop favourites, system notices and
 * upgrades, all headed as system messages.
 */
package com.cz.xfqc.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.TabsActivity;
import com.cz.xfqc.activity.TWActivity;
import com.cz.xfqc.activity.good.GoodsDetailsActivity;
import com.cz.xfqc.activity.good.order.OrderDetailsActivity;
import com.cz.xfqc.activity.good.order.OrderRetunDetailActivity;
import com.cz.xfqc.activity.waimai.WaimaiShopMainActivity;
import com.cz.xfqc.activity.waimai.order.FoodOrderDetailActivity;
import com.cz.xfqc.bean.message.MessageBean;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends BaseAdapter {
    private String TAG = "ConvenienceListAdapter";
    private Context context;
    private LayoutInflater li;
    private List<MessageBean> data;
    private Handler handler;
    protected Bundle bundle;
    protected Intent intent;

    public MessageListAdapter(Context context, Handler handler) {
        super();
        this.context = context;
        this.handler = handler;
        this.li = LayoutInflater.from(context);
        this.data = new ArrayList<MessageBean>();

    }

    /**
     * A null list is ignored; otherwise the list replaces the current one and its toString is
     * logged at verbose level, which formats every MessageBean.
     */
    public void setData(List<MessageBean> data) {
        if (data != null) {
            this.data = data;
            Log.v(TAG, data.toString());
        }
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Rows are recycled via the ViewHolder tag, so content, time, heading and icon are set again
     * on each call.
     */
    public View getView(int position, View convertView,
                        final ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = li.inflate(R.layout.item_message, null);
            holder.iv_type = (ImageView) convertView.findViewById(R.id.iv_type);
            holder.iv_right = (ImageView) convertView
                    .findViewById(R.id.iv_right);
            holder.tv_tite_mess = (TextView) convertView.findViewById(R.id.tv_tite_mess);
            holder.tv_content = (TextView) convertView
                    .findViewById(R.id.tv_content);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MessageBean bean = data.get(position);
        // Null content or time is shown as an empty string, which also clears a recycled row's old
        // text.
        holder.tv_content
                .setText((bean.getContent() != null ? bean.getContent() : ""));
        holder.tv_time.setText((bean.getCreate_time() != null ? bean
                .getCreate_time() : ""));

        // Copied into a final local so the click listener created below can still read it after
        // getView returns.
        final int type = bean.getPush_type();

        // Cases 1 and 2 have no break and fall through to the goods-order branch shared with the
        // return types 3 and 4.
        switch (type) {
            case 1:
            case 2:

            case 3://商品退货
            case 4://商品退货

                holder.tv_tite_mess.setText("商品订单");
                holder.iv_type.setImageResource(R.drawable.iv_message_good);

                break;

            case 5://拼团消息
            case 6://拼团消息
                holder.tv_tite_mess.setText("团购订单");
                holder.iv_type.setImageResource(R.drawable.message_complaint);

                break;


            case 7://外卖消息
            case 8://外卖消息
            case 9://外卖消息
            case 10://外卖消息
            case 11://外卖消息
            case 12://外卖消息
            case 13://外卖消息

                holder.tv_tite_mess.setText("外卖订单");
                holder.iv_type.setImageResource(R.drawable.iv_message_waimai);

                break;

            case 14://新品上架
            case 15://店铺收藏
            case 16://系统消息
            case 17://升级消息

                holder.tv_tite_mess.setText("系统消息");
                holder.iv_type.setImageResource(R.drawable.iv_message_xitong);
                break;

            // Types outside 1–17 get the system icon; this branch does not set the heading text.
            default:
                holder.iv_type.setImageResource(R.drawable.iv_message_xitong);
                break;

        }

        // A new listener is attached on every bind, replacing the one left from the row's previous
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The item id is sent as a String, built by concatenation whatever type getItem_id
                // returns.
                final String id = "" + bean.getItem_id();

                Intent intent1 = new Intent();

                // Each target reads its own extra key: orderId for order details, id for returns,
                // new goods and shop pages, and foodorderid for takeaway orders.
                switch (type) {

                    case 1:
                    case 2:
                        intent1.setClass(context, OrderDetailsActivity.class);
                        intent1.putExtra("orderId", id);
                        break;

                    case 3://商品退货
                    case 4://商品退货
                        intent1.setClass(context, OrderRetunDetailActivity.class);
                        intent1.putExtra("id", id);
                        break;


                    // Group-buy messages open the same order details screen as types 1 and 2, with
                    // the same orderId key.
                    case 5://拼团消息
                    case 6://拼团消息
                        intent1.setClass(context, OrderDetailsActivity.class);
                        intent1.putExtra("orderId", id);
                        break;


                    case 7://外卖消息
                    case 8://外卖消息
                    case 9://外卖消息
                    case 10://外卖消息
                    case 11://外卖消息
                    case 12://外卖消息
                    case 13://外卖消息
                        intent1.setClass(context, FoodOrderDetailActivity.class);
                        intent1.putExtra("foodorderid", id);
                        break;

                    case 14://新品上架
                        intent1.setClass(context, GoodsDetailsActivity.class);
                        intent1.putExtra("id", id);
                        break;
                    case 15://店铺收藏
                        intent1.setClass(context, WaimaiShopMainActivity.class);
                        intent1.putExtra("id", id);
                        break;

                    // The system notice opens TWActivity with the message's own url and the app
                    // name as page title; item_id is not used here.
                    case 16://系统消息
                        intent1.setClass(context, TWActivity.class);
                        intent1.putExtra("url", bean.getUrl());
                        intent1.putExtra("title", context.getResources().getString(R.string.app_name));
                        break;

                    // The upgrade notice opens TabsActivity with no extras.
                    case 17://升级消息
                        intent1.setClass(context, TabsActivity.class);
                        break;

                }

                context.startActivity(intent1);
            }
        });
        return convertView;
    }

    private ColorStateList Activity(Context context2) {
        return null;
    }

    class ViewHolder {
        public ImageView iv_type;
        public ImageView iv_right;
        TextView tv_content;
        TextView tv_time;
        TextView tv_tite_mess;
    }
}
