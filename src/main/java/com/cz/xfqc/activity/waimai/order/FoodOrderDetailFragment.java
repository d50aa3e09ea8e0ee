/*
 * Shows the detail tab of a takeaway order: shop name, totals and discounts, contact details,
 * payment, invoice, delivery time, remark, and one row per ordered food. The fragment holds no
 * order when created. The activity later passes one in through setOrder_destails, which stores it
 * and redraws every view at once. Tapping the shop row opens that shop's page. "Order again"
 * copies the order's foods into the fields the ordering screen reads, then starts that screen for
 * the same shop.
 */
package com.cz.xfqc.activity.waimai.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.activity.BaseFragment;
import com.cz.xfqc.activity.waimai.WaimaiShopMainActivity;
import com.cz.xfqc.bean.FoodBean;
import com.cz.xfqc.bean.WaimaiOrderBean;
import com.cz.xfqc.util.StringUtil;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 外卖订单详情布局
 */
public class FoodOrderDetailFragment extends BaseFragment implements
        View.OnClickListener {
    private View mView;
    private Context mContext;

    private View lay_shop_name;
    private TextView tv_shop_name;
    private TextView tv_money;
    private TextView tv_name;
    private TextView tv_phone;
    private TextView tv_address;
    private TextView tv_pay_way;
    private TextView tv_fapiao;
    private TextView tv_time;
    private TextView tv_remark;
    private TextView tv_box_fee;
    private TextView tv_send_fee;

    private Button btn_order_again;
    private LinearLayout lay_box_fee, lay_send_fee;
    private LinearLayout lay_food_details;
    private LinearLayout lay_new_user_youhui, lay_youhui, lay_youhuijuan;

    private TextView tv_new_user_youhui_fee, tv_youhui_fee, tv_youhuijuan_fee;

    /**
     * Null until setOrder_destails is called. Both click actions do nothing while it is null.
     */
    private WaimaiOrderBean order_destails;

    private LayoutInflater inflater = null;
    private String orderId;

    public WaimaiOrderBean getOrder_destails() {
        return order_destails;
    }

    /**
     * setData writes into the view fields, so this must be called only after onCreateView has
     * assigned them.
     */
    public void setOrder_destails(WaimaiOrderBean order_destails) {
        this.order_destails = order_destails;
        setData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.waimai_fragment_order_detail, null);
        mContext = getActivity();
        findViews();
        setListeners();
        return mView;
    }

    /**
     * The order passed in is not stored. The data arrives later through setOrder_destails.
     */
    public static FoodOrderDetailFragment newInstance(
            WaimaiOrderBean order_destails) {
        FoodOrderDetailFragment newFragment = new FoodOrderDetailFragment();
        return newFragment;
    }

    @Override
    public void onResume() {

        super.onResume();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    private void findViews() {

        lay_shop_name = mView.findViewById(R.id.lay_shop_name);
        tv_shop_name = (TextView) mView.findViewById(R.id.tv_shop_name);
        tv_money = (TextView) mView.findViewById(R.id.tv_money);
        tv_name = (TextView) mView.findViewById(R.id.tv_name);
        tv_phone = (TextView) mView.findViewById(R.id.tv_phone);
        tv_address = (TextView) mView.findViewById(R.id.tv_address);
        tv_pay_way = (TextView) mView.findViewById(R.id.tv_pay_way);
        tv_fapiao = (TextView) mView.findViewById(R.id.tv_fapiao);
        tv_time = (TextView) mView.findViewById(R.id.tv_time);
        tv_remark = (TextView) mView.findViewById(R.id.tv_remark);
        tv_box_fee = (TextView) mView.findViewById(R.id.tv_box_fee);
        tv_send_fee = (TextView) mView.findViewById(R.id.tv_send_fee);
        btn_order_again = (Button) mView.findViewById(R.id.btn_order_again);
        lay_box_fee = (LinearLayout) mView.findViewById(R.id.lay_box_fee);
        lay_send_fee = (LinearLayout) mView.findViewById(R.id.lay_send_fee);
        lay_food_details = (LinearLayout) mView
                .findViewById(R.id.lay_food_details);

        lay_new_user_youhui = (LinearLayout) mView
                .findViewById(R.id.lay_new_user_youhui);
        tv_new_user_youhui_fee = (TextView) mView
                .findViewById(R.id.tv_new_user_youhui_fee);
        lay_youhui = (LinearLayout) mView.findViewById(R.id.lay_youhui);
        tv_youhui_fee = (TextView) mView.findViewById(R.id.tv_youhui_fee);
        lay_youhuijuan = (LinearLayout) mView.findViewById(R.id.lay_youhuijuan);
        tv_youhuijuan_fee = (TextView) mView
                .findViewById(R.id.tv_youhuijuan_fee);
    }

    private void setListeners() {
        btn_order_again.setOnClickListener(this);
        lay_shop_name.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Opens the shop's main page, passing the shop id as a string extra named "id".
            case R.id.lay_shop_name:// 去店铺首页
                if (order_destails != null) {
                    Intent _intent = new Intent();
                    _intent.setClass(getActivity(),
                            WaimaiShopMainActivity.class);
                    _intent.putExtra("id", order_destails.getShop_id() + "");
                    getActivity().startActivity(_intent);
                }
                break;

            // Does nothing when the order has no food list or the list is empty.
            case R.id.btn_order_again:// 再来一单
                if (null != order_destails) {
                    if (order_destails.getFood_order_foods() != null
                            && order_destails.getFood_order_foods().size() != 0) {
                        List<FoodBean> foods = order_destails
                                .getFood_order_foods();
                        for (int i = 0; i < foods.size(); i++) {
                            FoodBean pop = foods.get(i);
                            // Copies food_id into foodId and box_fee into boxFee on each bean,
                            // since the ordering screen reads those fields. The beans inside the
                            // order's own list are changed in place.
                            pop.setFoodId(pop.getFood_id());
                            pop.setBoxFee(pop.getBox_fee());
                            foods.set(i, pop);
                        }
                        WaimaiOrderBean shopInfo = order_destails;
                        Intent intent = new Intent(mContext,
                                WaimaiMakeOrderActivity.class);
                        // The cast needs the runtime list to be Serializable, or putExtra fails.
                        intent.putExtra("foods", (Serializable) foods);
                        intent.putExtra("shopId",
                                Integer.valueOf(shopInfo.getShop_id()) + "");
                        mContext.startActivity(intent);
                    }
                }
                break;
        }
    }

    @Override
    protected void handleMsg(Message msg) {

        dismissProgressDialog();
    }

    private void setData() {
        if (order_destails != null) {
            // Always two decimals and at least one integer digit: 12.5 becomes "12.50" and 0
            // becomes "0.00".
            DecimalFormat df = new DecimalFormat("######0.00");
            tv_shop_name
                    .setText(order_destails.getShop_name() != null ? order_destails
                            .getShop_name() : "");
            // Both discounts are added together. For example, cut_fee 3 and cut 2 give "已优惠￥5.00"
            // followed by the sum after discount. A sum of zero or less shows "0.00".
            double total_cut = order_destails.getCut_fee()
                    + (double) order_destails.getCut();
            if (total_cut > 0) {
                tv_money.setText("已优惠￥" + df.format(total_cut) + "，优惠后￥"
                        + (order_destails.getSum() > 0 ? df.format(order_destails
                        .getSum()) : "0.00"));
            } else {
                tv_money.setText("订单总价："
                        + df.format(order_destails.getSum()));
            }
            tv_name.setText("联系人："
                    + (order_destails.getName() != null ? order_destails
                    .getName() : ""));
            tv_phone.setText("电话："
                    + (order_destails.getPhone() != null ? order_destails
                    .getPhone() : ""));
            tv_address
                    .setText("送餐地址："
                            + (order_destails.getAddress() != null ? order_destails
                            .getAddress() : ""));
            // Each fee or discount row is shown only when its amount is above zero, and hidden
            // otherwise, so an earlier order's rows do not stay visible.
            if (order_destails.getBox_fee() > 0) {
                lay_box_fee.setVisibility(View.VISIBLE);
                tv_box_fee.setText("￥"
                        + df.format(order_destails.getBox_fee()));
            } else {
                lay_box_fee.setVisibility(View.GONE);
            }
            if (order_destails.getShip_fee() > 0) {
                lay_send_fee.setVisibility(View.VISIBLE);
                tv_send_fee.setText("￥"
                        + df.format(order_destails.getShip_fee()));
            } else {
                lay_send_fee.setVisibility(View.GONE);
            }
            if (order_destails.getCut_fee() > 0) {
                lay_new_user_youhui.setVisibility(View.VISIBLE);
                tv_new_user_youhui_fee.setText("￥-"
                        + df.format(order_destails.getCut_fee()));
            } else {
                lay_new_user_youhui.setVisibility(View.GONE);
            }
            if (order_destails.getCut() > 0) {
                lay_youhui.setVisibility(View.VISIBLE);
                tv_youhui_fee.setText("￥-"
                        + df.format(order_destails.getCut()));
            } else {
                lay_youhui.setVisibility(View.GONE);
            }
            // The coupon row is always hidden, whatever the order holds.
            lay_youhuijuan.setVisibility(View.GONE);
            // Only pay types 0 to 3 set a label. Any other value leaves the text this view already
            // had.
            switch (order_destails.getPay_type()) {
                case 0:
                    tv_pay_way.setText("支付方式：未付款");
                    break;
                case 1:
                    tv_pay_way.setText("支付方式：支付宝支付");
                    break;
                case 2:
                    tv_pay_way.setText("支付方式：微信支付");
                    break;
                case 3:
                    tv_pay_way.setText("支付方式：账户余额支付");
                    break;
                default:
                    break;
            }

            // An invoice title is shown only when is_piao is exactly 1. Every other value shows
            // "否".
            if (order_destails.getIs_piao() == 1) {
                tv_fapiao.setText("发票抬头:"
                        + (order_destails.getPiao_title() != null ? order_destails
                        .getPiao_title() : ""));
            } else {
                tv_fapiao.setText("是否需要发票:" + "否");
            }
            tv_time.setText("送餐时间："
                    + (order_destails.getSend_time() != null ? order_destails
                    .getSend_time() : ""));
            tv_remark.setText("备注信息："
                    + (!StringUtil.isNullOrEmpty(order_destails.getDescr()) ? order_destails
                    .getDescr() : "暂无"));
            // Adds the food rows last, after all the header fields are filled.
            addView();
        }

    }

    private void addView() {

        DecimalFormat df = new DecimalFormat("######0.00");
        // Clears the earlier rows first, so refetching the order on each resume does not add
        // duplicate food rows.
        lay_food_details.removeAllViewsInLayout();
        if (order_destails.getFood_order_foods() != null
                && order_destails.getFood_order_foods().size() != 0) {
            for (int i = 0; i < order_destails.getFood_order_foods().size(); i++) {
                View pay_view = LayoutInflater.from(mContext).inflate(
                        R.layout.waimai_item_order_food, null);
                TextView tv_name = (TextView) pay_view
                        .findViewById(R.id.tv_name);
                TextView tv_number = (TextView) pay_view
                        .findViewById(R.id.tv_num);
                TextView tv_price = (TextView) pay_view
                        .findViewById(R.id.tv_price);
                // A non-empty standard is added to the name in brackets, so "Rice" with standard
                // "Large" shows "Rice(Large)".
                String stand = "";
                if (!StringUtil.isNullOrEmpty(order_destails.getFood_order_foods().get(i).getStandard())) {
                    stand = "(" + order_destails.getFood_order_foods().get(i).getStandard() + ")";
                }
                tv_name.setText((order_destails
                        .getFood_order_foods().get(i)
                        .getName() != null ? order_destails
                        .getFood_order_foods().get(i).getName() : "") + stand);
                // Counts of zero or less show "x0". Prices of zero or less show "￥0.00".
                tv_number
                        .setText("x"
                                + (order_destails.getFood_order_foods().get(i)
                                .getNumber() > 0 ? order_destails
                                .getFood_order_foods().get(i).getNumber() : "0"));
                tv_price.setText("￥"
                        + (order_destails.getFood_order_foods().get(i)
                        .getPrice() > 0 ? df.format(order_destails
                        .getFood_order_foods().get(i).getPrice()) : "0.00"));
                lay_food_details.addView(pay_view);
            }
        }

    }

}
