/*
 * Shows the details of one store order and offers the actions its status allows. Each fetch sends
 * the order id through ConsoleApi, and the reply comes back to handleMsg by the success or failure
 * code placed in the request. On success, handleMsg stores the order in orderbean, fills the text
 * views and goods rows, and then sets up the bottom buttons for the status. Each button action
 * goes through consoleOrder, which opens a confirmation dialog; confirming either opens the phone
 * dialer or sends an order operation whose reply also arrives in handleMsg. Every click listener
 * reads the shared orderbean, so it always acts on the most recently loaded order.
 */
package com.cz.xfqc.activity.good.order;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.CommonParameterBean;
import com.cz.xfqc.bean.CommunityBean;
import com.cz.xfqc.bean.GoodsBean;
import com.cz.xfqc.bean.OrderBean;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.CommonParamsDBUtils;
import com.cz.xfqc.db.CommunityDBUtils;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.ImageUtil;
import com.cz.xfqc.util.LogUtil;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.widget.MyTitleView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  订单详情
 */
public class OrderDetailsActivity extends BaseActivity implements MyTitleView.LeftBtnListener, MyTitleView.RightBtnListener {

    private MyTitleView mMyTitleView;

    private TextView tv_orderdetails_status, tv_orderdetails_username, tv_ordertails_usernumber, tv_ordertails_address;
    private TextView tv_bak, tv_number, tv_zongjia, tv_order_peisongfei;
    private TextView tv_orderdetails_dingdan, tv_orderdetails_xiadanshijian, tv_peisong_name, tv_peisong_phone;

    private Button btn_left, btn_queren, btn_center, btn_right;

    /**
     * Goods of the loaded order, taken from the latest detail response and read by setGoodsData.
     */
    private List<GoodsBean> list;
    private LinearLayout ll_goods;
    private CommunityBean community;
    private Context context;
    /**
     * Latest order parsed from a successful detail response; null until one arrives, so the
     * listeners that read it check for null first.
     */
    private OrderBean orderbean;
    /**
     * Id of the order to show, read from the "orderId" extra on create and on each new intent; it
     * is sent as "id" in every detail request.
     */
    private String orderId;
    /**
     * Delivery block; shown only when the order has a sender phone, and tapping it calls that
     * phone.
     */
    private View lay_wuliu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.good_activity_orderdetails);
        // No fetch happens here; the first request is sent from onResume, which runs after
        // onCreate.
        orderId = getIntent().getStringExtra("orderId");
        context = this;
        community = new CommunityDBUtils(context).getDbCommunityData();
        // findViews must run before setListeners, because setListeners attaches a listener to
        // lay_wuliu, which findViews looks up.
        findViews();
        setListeners();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The activity can be reused for a different order, so the id is replaced before the data
        // is fetched again.
        orderId = intent.getStringExtra("orderId");
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume reloads the order when the user returns from the pay or comment
        // screens, which can change its status.
        getData();
        setData();
    }

    private void addData() {
    }

    // 设置界面显示内容
    private void setData() {


    }

    // 获取数据
    private void getData() {
        // Each handleMsg branch for the detail codes dismisses this dialog, whether the request
        // succeeds or fails.
        showProgressDialog();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", orderId);
        // The request carries its own result codes, so the reply comes back to handleMsg as
        // ORDER_DETAIL_GET_SUCC or ORDER_DETAIL_GET_FAIL.
        map.put("succ_code", HandlerCode.ORDER_DETAIL_GET_SUCC);
        map.put("fail_code", HandlerCode.ORDER_DETAIL_GET_FAIL);
        ConsoleApi.consoleProt(handler, context, 20, map, null, URLS.ORDER_DETAIL_GET);
    }

    @Override
    public void onRightBtnClick() {
        if (orderbean == null) {
            return;
        }

    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            case HandlerCode.ORDER_DETAIL_GET_SUCC: // 成功
                dismissProgressDialog();
                ResultBaseBean result = (ResultBaseBean) msg.obj;
                // A response that does not parse into an OrderBean leaves the screen as it was,
                // with only the progress dialog dismissed.
                orderbean = (OrderBean) GsonUtil.getObject(result.getData(), OrderBean.class);
                if (orderbean == null) {
                    return;
                }
                // The previous goods list is emptied before the field points at the new one.
                if (list != null) {
                    list.clear();
                }
                list = orderbean.getGoods();
                if (list != null) {
                    setGoodsData();
                }

                tv_number.setText("共计" + orderbean.getGood_num() + "件商品，合计");
                float price = orderbean.getSum();
                // Rounds the total to two decimals: 12.3456 becomes 1234.56, which rounds to 1235,
                // and 1235 / 100 gives 12.35. A whole amount prints with one decimal, such as
                // "10.0".
                float sum = Math.round(price * 100.0F) / 100.0F;
                tv_zongjia.setText("￥" + sum);
                // The shipping-fee note appears only for a positive fee and is rounded the same
                // way as the total; a fee of zero or less clears the text.
                if (orderbean.getWuliu_fee() > 0) {
                    float wuliuFee = Math.round(orderbean.getWuliu_fee() * 100.0F) / 100.0F;
                    tv_order_peisongfei.setText("(含运费￥" + wuliuFee + ")");
                } else {
                    tv_order_peisongfei.setText("");
                }
                //配送信息
                if (!StringUtil.isNullOrEmpty(orderbean.getSender_phone())) {
                    lay_wuliu.setVisibility(View.VISIBLE);
                    tv_peisong_name.setText("配送人:" + (orderbean.getSender_name() == null ? "" : orderbean.getSender_name()));
                    tv_peisong_phone.setText("联系电话:" + (orderbean.getSender_phone() == null ? "" : orderbean.getSender_phone()));
                } else {
                    lay_wuliu.setVisibility(View.GONE);
                }

                tv_bak.setText(!StringUtil.isNullOrEmpty(orderbean.getDescr()) ? orderbean.getDescr() : "无备注信息");
                tv_orderdetails_username
                        .setText((orderbean.getReciver_name() == null ? "" : orderbean.getReciver_name()));
                tv_ordertails_usernumber
                        .setText((orderbean.getReciver_phone() == null ? "" : orderbean.getReciver_phone()));
                tv_ordertails_address
                        .setText("收货地址：" + (orderbean.getReciver_addr() == null ? "" : orderbean.getReciver_addr()));

                // 状态
                if (orderbean.getStatus() == 1) {
                    tv_orderdetails_status.setText("未付款");
                } else if (orderbean.getStatus() == 2) {
                    tv_orderdetails_status.setText("组团中");
                } else if (orderbean.getStatus() == 3 || orderbean.getStatus() == 4) {
                    tv_orderdetails_status.setText("待发货");
                } else if (orderbean.getStatus() == 5) {
                    tv_orderdetails_status.setText("待收货");
                } else if (orderbean.getStatus() == 6) {
                    tv_orderdetails_status.setText("待评价");
                } else if (orderbean.getStatus() == 7) {
                    tv_orderdetails_status.setText("已完成");
                } else {
                    tv_orderdetails_status.setText("已取消");
                }
                tv_orderdetails_dingdan.setText(orderbean.getOrder_number());
                tv_orderdetails_xiadanshijian.setText(orderbean.getCreate_time());
                inintBottomButton();
                break;
            case HandlerCode.ORDER_DETAIL_GET_FAIL:
                dismissProgressDialog();
                // Failure messages carry their text in msg.obj, which is shown as a toast.
                showToastMsg(msg.obj.toString());
                break;

            case HandlerCode.ORDER_CONSLE_SUCC: // 取消订单，确认收货
                dismissProgressDialog();
                // Turns the center button back on once the operation's reply arrives.
                btn_center.setClickable(true);
                ResultBaseBean resul = (ResultBaseBean) msg.obj;
                // The order is fetched again before leaving or moving on, so the screen reflects
                // the server's new status.
                getData();
                if (resul != null) {
                    showToastMsg(resul.getDesc());
                }
                // An arg1 of 2, the same number consoleOrder uses for 确认收货, opens the comment
                // screen with the order as it was before the refresh. Any other value closes this
                // screen.
                if (msg.arg1 == 2) { // 评价
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("order", orderbean);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    intent.setClass(this, GoodsCommentActivity.class);
                    startActivity(intent);

                }else{
                    finish();
                }
                break;

            case HandlerCode.ORDER_CONSLE_FAIL: // 取消订单，确认收货
                showToastMsg(msg.obj.toString());
                dismissProgressDialog();
                btn_center.setClickable(true);
                // A failed operation also refreshes the order, so the buttons match the server's
                // current status.
                getData();

                break;

            case HandlerCode.ORDER_QUEREN_SHOUHUO_SUCC: // 去评价
                dismissProgressDialog();
                showToastMsg(msg.obj.toString());
                // Passes the orderbean currently held; this can be null if no detail response has
                // been parsed yet.
                goComment(orderbean);
                break;

            case HandlerCode.ORDER_QUEREN_SHOUHUO_FAIL:
                dismissProgressDialog();
                showToastMsg(msg.obj.toString());
                break;

        }
    }

    @Override
    protected void findViews() {
        mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
        mMyTitleView.setVisibility(View.VISIBLE);
        mMyTitleView.setTitle("订单详情");
        mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
        // The right title button is hidden, and onRightBtnClick returns at once when no order is
        // loaded.
        mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
        mMyTitleView.setLeftBackGround(R.drawable.back_left2);

        mMyTitleView.setRightBtnListener(this);
        mMyTitleView.setLeftBtnListener(this);

        tv_orderdetails_status = (TextView) findViewById(R.id.tv_orderdetails_status);
        tv_orderdetails_username = (TextView) findViewById(R.id.tv_orderdetails_username);
        tv_ordertails_usernumber = (TextView) findViewById(R.id.tv_ordertails_usernumber);
        tv_ordertails_address = (TextView) findViewById(R.id.tv_ordertails_address);
        tv_bak = (TextView) findViewById(R.id.tv_bak);
        tv_number = (TextView) findViewById(R.id.tv_number);
        tv_zongjia = (TextView) findViewById(R.id.tv_zongjia);

        tv_order_peisongfei = (TextView) findViewById(R.id.tv_order_peisongfei);
        tv_peisong_name = (TextView) findViewById(R.id.tv_peisong_name);
        tv_peisong_phone = (TextView) findViewById(R.id.tv_peisong_phone);

        tv_orderdetails_dingdan = (TextView) findViewById(R.id.tv_order_peisongfei);
        tv_orderdetails_dingdan = (TextView) findViewById(R.id.tv_orderdetails_dingdan);
        tv_orderdetails_xiadanshijian = (TextView) findViewById(R.id.tv_orderdetails_xiadanshijian);
        btn_left = (Button) findViewById(R.id.btn_order_left);
        btn_center = (Button) findViewById(R.id.btn_order_center);
        btn_right = (Button) findViewById(R.id.btn_order_right);
        btn_queren = (Button) findViewById(R.id.btn_queren);
        ll_goods = (LinearLayout) findViewById(R.id.ll_goods);

        lay_wuliu = findViewById(R.id.lay_wuliu);
    }


    /**
     * Dials with ACTION_CALL, which places the call directly instead of opening the dialer, so it
     * needs the phone-call permission at runtime.
     */
    @Override
    protected void setListeners() {
        //配送电话
        lay_wuliu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderbean != null && !StringUtil.isNullOrEmpty(orderbean.getSender_phone())) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + orderbean.getSender_phone()));
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Also serves as a run-once flag: setGoodsData adds rows only while it is still null.
     */
    LayoutInflater inflater = null;

    /**
     * Adds one row per good only on the first call, because inflater is set inside the null check.
     * Later detail responses do not add or replace rows.
     */
    public void setGoodsData() {
        ll_goods = (LinearLayout) findViewById(R.id.ll_goods);
        if (inflater == null) {
            inflater = getLayoutInflater();

            for (int i = 0; i < list.size(); i++) {
                GoodsBean bean = list.get(i);
                // Rows are inflated without a parent and added to ll_goods afterwards, so each row
                // uses the item layout's own size.
                View layout = inflater.inflate(R.layout.good_item_cart_good_list, null);
                SimpleDraweeView iv_goods_img = (SimpleDraweeView) layout
                        .findViewById(R.id.iv_good_img);
                TextView tv_good_name = (TextView) layout
                        .findViewById(R.id.tv_good_name);
                TextView tv_good_number = (TextView) layout
                        .findViewById(R.id.tv_good_number);

                TextView tv_goods_standard = (TextView) layout
                        .findViewById(R.id.tv_goods_standard);

                ImageView iv_good_checked = (ImageView) layout.findViewById(R.id.iv_good_checked);
                // The shared cart item layout has a selection mark; setting its size to 0 by 0
                // hides it in this read-only list.
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) iv_good_checked.getLayoutParams();
                param.width = 0;
                param.height = 0;
                iv_good_checked.setLayoutParams(param);
                tv_good_number.setTextColor(Color.BLACK);
                tv_good_number.setBackgroundResource(R.drawable.bg_w);

                TextView tv_good_price = (TextView) layout
                        .findViewById(R.id.tv_good_price);

                // Shows the goods icon through ImageUtil, with defalut_goods passed in as the
                // default image.
                ImageUtil.show(iv_goods_img, bean.getIcon(), R.drawable.defalut_goods);
                tv_good_name.setText((StringUtil.isNullOrEmpty(bean.getName()) ? "" : bean
                        .getName()));
                tv_good_number.setText("数量:" + bean.getGood_number());
                tv_good_price.setText("￥" + bean.getGood_price());
                tv_goods_standard.setText((bean.getGood_standards() != null ? bean.getGood_standards() : ""));
                ll_goods.addView(layout);

            }

        }

    }

    // 取消订单，确认收货等按钮
    public void inintBottomButton() {
        // Status selects which bottom buttons are visible and what they do. Listeners are attached
        // anew on each call, so the latest one replaces any earlier listener on the same button.
        if (orderbean == null) return;

        int status = orderbean.getStatus();
        switch (status) {
            case 1: // 未付款
                btn_left.setVisibility(View.GONE);
                btn_center.setVisibility(View.VISIBLE);
                btn_right.setVisibility(View.VISIBLE);
                btn_center.setText("取消订单");
                btn_center.setOnClickListener(new View.OnClickListener() { // 取消订单
                    @Override
                    public void onClick(View v) {
                        consoleOrder(orderbean, 1);

                    }
                });

                btn_right.setText("去付款");
                btn_right.setOnClickListener(new View.OnClickListener() { // 去付款

                    @Override
                    public void onClick(View v) {
                        LogUtil.showPrint("去付款");

                        Bundle b = new Bundle();
                        // Marks the shared orderbean with order type "1" before it is passed to
                        // GoodOrderPayActivity under the "order" key.
                        orderbean.setOrder_type("1");
                        b.putSerializable("order", orderbean);
                        Intent intent = new Intent();
                        intent.putExtras(b);
                        intent.setClass(context, GoodOrderPayActivity.class);
                        context.startActivity(intent);


                    }
                });
                break;
            // Status 2 falls through into the 3/4 block, so that block sets the right button's
            // final text and listener: 联系客服 for type 2 orders and 申请退款 for all others.
            case 2: // 组团中
                btn_left.setVisibility(View.GONE);
                btn_center.setVisibility(View.GONE);
                btn_right.setVisibility(View.VISIBLE);
                btn_right.setText("联系客服");
                btn_right.setOnClickListener(new View.OnClickListener() { // 联系客服
                    @Override
                    public void onClick(View v) {
                        consoleOrder(orderbean, 4);

                    }
                });
                // 继续执行待发货的按钮设置
            case 3: // 待发货
            case 4:
                btn_left.setVisibility(View.GONE);
                btn_center.setVisibility(View.GONE);
                btn_right.setVisibility(View.VISIBLE);
                // Orders of type 2 are offered 联系客服 instead of 申请退款 while they wait for shipping.
                if (orderbean.getType() == 2) { // 拼团商品
                    btn_right.setVisibility(View.VISIBLE);
                    btn_right.setText("联系客服");
                    btn_right.setOnClickListener(new View.OnClickListener() { // 联系客服
                        @Override
                        public void onClick(View v) {
                            consoleOrder(orderbean, 4);

                        }
                    });
                } else {
                    btn_right.setText("申请退款");
                    btn_right.setOnClickListener(new View.OnClickListener() { // 申请退款
                        @Override
                        public void onClick(View v) {
                            consoleOrder(orderbean, 3);

                        }
                    });
                }

                break;
            case 5: // 待收货
                btn_left.setVisibility(View.GONE);
                btn_center.setVisibility(View.GONE);
                btn_right.setVisibility(View.VISIBLE);
                btn_right.setText("确认收货");
                btn_right.setOnClickListener(new View.OnClickListener() { // 确认收货
                    @Override
                    public void onClick(View v) {
                        LogUtil.showPrint("确认收货");
                        // Disables the button at once so repeated taps cannot send the
                        // confirmation twice; it is turned back on only if the dialog is
                        // cancelled.
                        v.setClickable(false);
                        consoleOrder(orderbean, 2);

                    }
                });
                break;
            case 6: // 待评价
                btn_left.setVisibility(View.GONE);
                btn_center.setVisibility(View.GONE);
                btn_right.setVisibility(View.VISIBLE);
                btn_right.setText("去评价");
                btn_right.setOnClickListener(new View.OnClickListener() { // 去评价
                    @Override
                    public void onClick(View v) {
                        LogUtil.showPrint("去评价");
                        goComment(orderbean);

                    }
                });
                break;
            case 7: // 已完成
                btn_left.setVisibility(View.GONE);
                btn_center.setVisibility(View.GONE);
                btn_right.setVisibility(View.VISIBLE);
                // Completed and cancelled orders only show their state as text on the right
                // button; no listener is attached.
                btn_right.setText("已完成");
                break;
            case 8: // 已取消
                btn_left.setVisibility(View.GONE);
                btn_center.setVisibility(View.GONE);
                btn_right.setVisibility(View.VISIBLE);
                btn_right.setText("已取消");
                break;
            default:

        }
    }

    /**
     * Chooses the confirmation prompt for the action type: 1 cancels, 2 confirms receipt, 3 asks
     * for a refund, 4 calls customer service. Other values show no dialog. The same type is passed
     * on to the dialog and, for 1 to 3, to the server.
     */
    public void consoleOrder(OrderBean order, final int type) {

        if (type == 1) { // 取消订单
            showRecivDialog(order, "确定要取消订单吗？", type);
        } else if (type == 2) { // 确认收货
            showRecivDialog(order, "确定要确认收货吗？", type);
        } else if (type == 3) { // 申请退款
            showRecivDialog(order, "确定要申请退款吗？", type);
        } else if (type == 4) { // 拨打电话
            showRecivDialog(order, "是否拨打客服电话？", type);
        }

    }

    /**
     * Opens GoodsCommentActivity with the order in the "order" extra. putSerializable requires
     * OrderBean to be Serializable.
     */
    public void goComment(OrderBean order) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("order", order);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(this, GoodsCommentActivity.class);
        startActivity(intent);
    }

    /**
     * Sends an order operation for the stored user. The type is sent both as the "type" field and
     * as the third argument of consoleProt, and the reply returns as ORDER_CONSLE_SUCC or
     * ORDER_CONSLE_FAIL. This expects a user record in the local database, because getId is called
     * on it directly.
     */
    public void deleteOrder(OrderBean order, int type) {

        showProgressDialog();
        UserBean user = new UserDBUtils(context).getDbUserData();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userId", user.getId() + "");
        map.put("id", order.getId());
        map.put("type", type + "");
        map.put("succ_code", HandlerCode.ORDER_CONSLE_SUCC);
        map.put("fail_code", HandlerCode.ORDER_CONSLE_FAIL);
        ConsoleApi.consoleProt(handler, context, type, map, null, URLS.ORDER_OPR);
    }

    public void showRecivDialog(final OrderBean order, String title, final int type) {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        // Closing the dialog without confirming (取消, back or a tap outside) turns 确认收货 back on.
        dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (type == 2) {
                    btn_right.setClickable(true);
                }
            }
        });
        // The custom content is set after show, because an AlertDialog builds its window contents
        // when it is first shown.
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_delete_order);

        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        tv_title.setText(title);

        Button left = (Button) window.findViewById(R.id.btn_left);
        Button right = (Button) window.findViewById(R.id.btn_right);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling, rather than dismissing, is what runs the cancel listener above.
                dlg.cancel();
            }
        });

        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The customer-service number comes from the locally stored common parameters. If
                // it is missing, nothing is dialed, but the dialog still closes.
                if (type == 4) {
                    CommonParamsDBUtils commParamsUtils = new CommonParamsDBUtils(context);
                    CommonParameterBean content = commParamsUtils.getDbCommunityData();
                    if (content != null && content.getKefu_number() != null) {
                        // ACTION_DIAL only opens the dialer with the number filled in, so no call
                        // permission is needed. NEW_TASK lets the dialer start from the stored
                        // context.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + content.getKefu_number()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                } else {
                    deleteOrder(order, type);
                }

                // Closes the dialog with dismiss, which does not run the cancel listener, so a
                // confirmed 确认收货 leaves its button disabled while the request runs.
                dlg.dismiss();
            }
        });

    }
}
