/*
 * Binds a list of takeout orders to rows of R.layout.waimai_item_order, showing shop, time, total,
 * the ordered foods and a status label chosen from the order's numeric status. Each row also wires
 * click actions. Tapping the shop area opens the shop page, and the reorder button opens order
 * creation with the same foods. The status button either starts payment or review screens or posts
 * a message back to the Handler given at construction. Tapping the whole row opens the order
 * detail. The caller supplies rows through setData and then refreshes the list.
 */
package com.cz.xfqc.activity.waimai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.activity.good.order.GoodOrderPayActivity;
import com.cz.xfqc.activity.waimai.WaimaiShopMainActivity;
import com.cz.xfqc.activity.waimai.order.FoodOrderDetailActivity;
import com.cz.xfqc.activity.waimai.order.TakeoutToCommentActivity;
import com.cz.xfqc.activity.waimai.order.WaimaiMakeOrderActivity;
import com.cz.xfqc.bean.FoodBean;
import com.cz.xfqc.bean.OrderBean;
import com.cz.xfqc.bean.WaimaiOrderBean;
import com.cz.xfqc.util.ImageUtil;
import com.cz.xfqc.util.StringUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Row data lives in data; every listener created in getView reads data.get(position) at click
 * time, so replacing the list between binding and click changes which order a click acts on.
 */
public class WaimaiOrderAdapter extends BaseAdapter {
    private String TAG = "TagAdapter";

    // 上下文
    private Context context;
    // 界面布局
    private LayoutInflater li;
    // 数据
    private List<WaimaiOrderBean> data;
    private Handler handler_;


    /**
     * ctx is cast to Activity to read the screen size, so passing a non-Activity context throws
     * ClassCastException; handler receives the cancel and confirm messages built in getView.
     */
    public WaimaiOrderAdapter(Context ctx, Handler handler) {
        super();

        context = ctx;
        li = LayoutInflater.from(context);
        data = new ArrayList<WaimaiOrderBean>();
        handler_ = handler;

        //屏幕尺寸
        currDisplay = ((Activity)context).getWindowManager().getDefaultDisplay();
        displayWidth = currDisplay.getWidth();
        displayHeight = currDisplay.getHeight();
    }

    /**
     * A null list is ignored and the previous data kept; a non-null list is held by reference, not
     * copied. No notifyDataSetChanged is called here, so the caller must trigger the redraw.
     */
    public void setData(List<WaimaiOrderBean> list) {
        if (list != null) {
            data = list;
            Log.v(TAG, data.toString());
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

    private Display currDisplay;
    private int displayWidth;
    private int displayHeight;

    // 每个convert view都会调用此方法，获得当前所需要的view样式
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // Standard holder pattern: views are looked up once when a row is inflated and cached in
        // the tag, and a recycled convertView reuses the cached holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = li.inflate(R.layout.waimai_item_order, null);
            holder.tv_shop_name = (TextView) convertView.findViewById(R.id.tv_shop_name);
            holder.tv_foods = (TextView) convertView.findViewById(R.id.tv_foods);

            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.iv_header = (SimpleDraweeView) convertView.findViewById(R.id.iv_header);

            holder.btn_again = (Button) convertView.findViewById(R.id.btn_again);
            holder.btn_opr = (Button) convertView.findViewById(R.id.btn_opr);

            holder.lay_shop = convertView.findViewById(R.id.lay_shop);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Null shop name or time becomes an empty string so a recycled row never keeps the
        // previous order's text.
        holder.tv_shop_name.setText(data.get(position).getShop_name() != null ? data.get(position).getShop_name() : "");
        holder.tv_time.setText(data.get(position).getCreate_time() != null ? data.get(position).getCreate_time() : "");
        holder.tv_price.setText(data.get(position).getSum() + "");

        ImageUtil.show(holder.iv_header, data.get(position).getShop_icon(), R.drawable.defalut_goods);

        // Listeners are set again on every bind because recycled views would otherwise still point
        // at the position they were first built for.
        holder.lay_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context, WaimaiShopMainActivity.class);
                intent.putExtra("id", data.get(position).getShop_id() + "");
                context.startActivity(intent);
            }
        });

        // Joins each food as name plus an optional "(standard)", with '@' between items, then
        // turns the separators into line breaks. For example, foods A with standard "big" and B
        // with none give "A(big)@B", shown as two lines "A(big)" and "B".
        String foodNames = "";
        if(data.get(position).getFood_order_foods() != null){
            holder.tv_foods.setVisibility(View.VISIBLE);
            List<FoodBean> list = data.get(position).getFood_order_foods();
            String standard = "";
            for(int i = 0; i < list.size(); i ++){
                // standard is reset on every item so one food's standard never carries over to the
                // next.
                if(!StringUtil.isNullOrEmpty(list.get(i).getStandard())){
                    standard = "(" + list.get(i).getStandard() + ")";
                }else{
                    standard = "";
                }
                if(i == list.size() - 1){
                    foodNames += list.get(i).getName() + standard;
                }else{
                    foodNames += list.get(i).getName() + standard + "@";
                }

            }
            foodNames = foodNames.replace('@', '\n');
            holder.tv_foods.setText(foodNames);
        }else{
            holder.tv_foods.setVisibility(View.GONE);
        }

        // status drives the switch below: 1 to 6 map to fixed labels and actions, and any other
        // value is shown as cancelled.
        final int type = data.get(position).getStatus();

        holder.btn_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                WaimaiOrderBean order = data.get(position);

                // With no foods there is nothing to reorder, so the click does nothing.
                if (data.get(position).getFood_order_foods() == null || data.get(position).getFood_order_foods().size() == 0) {
                    return;
                }
                List<FoodBean> foods = data.get(position).getFood_order_foods();
                // Copies food_id into foodId and box_fee into boxFee on each FoodBean in place, so
                // the beans passed to WaimaiMakeOrderActivity carry the fields that screen is
                // given. This mutates the adapter's own order data.
                for (int i = 0; i < foods.size(); i++) {
                    FoodBean food = foods.get(i);
                    food.setFoodId(food.getFood_id());
                    food.setBoxFee(food.getBox_fee());
                    foods.set(i, food);
                }
                // The food list travels as a Serializable extra under "foods" and the shop id as a
                // string under "shopId".
                Intent intent = new Intent(context, WaimaiMakeOrderActivity.class);
                intent.putExtra("foods", (Serializable) foods);
                intent.putExtra("shopId", Integer.valueOf(order.getShop_id()) + "");
                context.startActivity(intent);
            }
        });

        String status = "";

        switch (type){
            case 1:
                status = "待付款";
                holder.btn_opr.setVisibility(View.VISIBLE);
                holder.btn_opr.setText("去付款");
                // Payment reuses the goods payment screen: a fresh OrderBean carries only the sum,
                // the order code as order number and order type "2".
                holder.btn_opr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WaimaiOrderBean order = data.get(position);

                        OrderBean temOrder = new OrderBean();
                        temOrder.setSum(order.getSum());
                        temOrder.setOrder_number(order.getCode());
                        temOrder.setOrder_type("2");

                        Bundle b = new Bundle();
                        b.putSerializable("order", temOrder);
                        Intent intent = new Intent();
                        intent.putExtras(b);
                        intent.setClass(context, GoodOrderPayActivity.class);
                        context.startActivity(intent);
                    }
                });
                break;
            case 2:
                status = "待接单";
                holder.btn_opr.setVisibility(View.VISIBLE);
                holder.btn_opr.setText("取消订单");
                // Cancel and confirm-receipt both post HandlerCode.ORDER_CANCEL with the order as
                // obj. Only arg1 tells them apart: 2 from the awaiting-acceptance case and 3 from
                // the awaiting-receipt case. The receiving handler must branch on it.
                holder.btn_opr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Message msg = handler_.obtainMessage(HandlerCode.ORDER_CANCEL);
                        msg.arg1 = 2;
                        msg.obj = data.get(position);
                        msg.sendToTarget();
                    }
                });
                break;
            case 3:
                status = "待发货";
                // The button is hidden, not cleared, so a listener from an earlier binding stays
                // attached but cannot be tapped.
                holder.btn_opr.setVisibility(View.GONE);
                break;
            case 4:
                status = "待收货";
                holder.btn_opr.setText("确认收货");
                holder.btn_opr.setVisibility(View.VISIBLE);
                holder.btn_opr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Message msg = handler_.obtainMessage(HandlerCode.ORDER_CANCEL);
                        msg.arg1 = 3;
                        msg.obj = data.get(position);
                        msg.sendToTarget();
                    }
                });
                break;
            case 5:
                status = "待评价";
                holder.btn_opr.setText("去评价");
                holder.btn_opr.setVisibility(View.VISIBLE);
                holder.btn_opr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle b = new Bundle();
                        // The whole WaimaiOrderBean is cast to Serializable and passed under
                        // "foodorder"; the cast throws if the bean does not implement it.
                        b.putSerializable("foodorder", (Serializable) data.get(position));
                        Intent intent = new Intent();
                        intent.putExtras(b);
                        intent.setClass(context, TakeoutToCommentActivity.class);
                        context.startActivity(intent);

                    }
                });
                break;
            case 6:
                status = "已完成";
                holder.btn_opr.setVisibility(View.GONE);
                break;
            default:
                status = "已取消";
                holder.btn_opr.setVisibility(View.GONE);
                break;
        }
        holder.tv_status.setText(status);

        // The detail screen receives only the order id, as a string under "foodorderid".
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    Intent i = new Intent(context, FoodOrderDetailActivity.class);
                    i.putExtra("foodorderid", data.get(position).getId() + "");
                    context.startActivity(i);
            }
        });

        return convertView;
    }

    /**
     * Caches the row's child views so getView does not repeat findViewById on recycled rows.
     */
    class ViewHolder {
        TextView tv_shop_name;//店铺名称
        TextView tv_foods;//商品信息


        TextView tv_time;//消费时间
        TextView tv_price;//实付金额
        TextView tv_status;//订单状态

        SimpleDraweeView iv_header;//店铺logo

        Button btn_again;//再来一单
        Button btn_opr;//更多操作

        View lay_shop;
    }

}
