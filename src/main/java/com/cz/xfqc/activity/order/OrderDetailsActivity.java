/*
 * Shows one order's details and offers the actions allowed for its current status. onResume asks
 * GoodsApi for the order whose id came in the launching intent, and handleMsg receives the reply
 * as an OrderBean. It then fills the status, totals, receiver, courier and goods rows, and
 * inintBottomButton chooses which of the three bottom buttons appear. The refund, return, cancel
 * and receipt buttons all route through consoleOrder, which either opens a confirmation dialog or
 * calls deleteOrder at once. deleteOrder sends an operation code to the server, and its outcome
 * comes back to handleMsg as a toast. The shared orderbean field ties these steps together, so the
 * button and call handlers act only after the first reply has set it.
 */
package com.cz.xfqc.activity.order;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.activity.goods.GoodsCommentActivity;
import com.cz.xfqc.api.GoodsApi;
import com.cz.xfqc.bean.CommunityBean;
import com.cz.xfqc.bean.GoodsBean;
import com.cz.xfqc.bean.OrderBean;
import com.cz.xfqc.db.CommunityDBUtils;
import com.cz.xfqc.util.LogUtil;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.widget.MyTitleView;
import com.cz.xfqc.widget.NumberView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class OrderDetailsActivity extends BaseActivity implements MyTitleView.LeftBtnListener,
        MyTitleView.RightBtnListener {
    /**
     * Title bar whose left and right clicks come back to this activity through the two listener
     * interfaces it implements.
     */
    private MyTitleView mMyTitleView;
    // 订单状态 电话号码 名字
    private TextView tv_order_peisongfei, tv_orderdetails_status,
            tv_orderdetails_dingdan, tv_orderdetails_xiadanshijian,
            tv_peisong_name, tv_peisong_phone, tv_orderdetails_username,
            tv_ordertails_usernumber, tv_ordertails_address, tv_number,
            tv_zongjia, tv_bak;
    /**
     * The three bottom buttons get no fixed role: inintBottomButton sets their text, colour,
     * visibility and click listener anew for each order status.
     */
    private Button btn_left, btn_center, btn_right, btn_queren;
    private LinearLayout ll_goods;
    // 快递信息布局
    private View lay_wuliu;

    /**
     * Goods of the order currently shown, taken from the last OrderBean reply.
     */
    private List<GoodsBean> list;
    private CommunityBean community;
    /**
     * Latest order returned by the server; it stays null until the first reply arrives, and every
     * click handler reads it at click time.
     */
    private OrderBean orderbean;
    private Context context;
    private String orderId;

    /**
     * Stays null until the first setGoodsData call, so it also marks whether the goods rows have
     * already been added.
     */
    LayoutInflater inflater = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdetails);

        // The key this screen is built around; whatever the extra holds, including null, is passed
        // to the detail request unchanged.
        orderId = getIntent().getStringExtra("orderId");

        context = this;
        community = new CommunityDBUtils(context).getDbCommunityData();

        findViews();
        setListeners();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The order is fetched again on every resume, so coming back from payment or comment
        // screens shows the server's current status.
        getData();
        setData();
    }

    private void addData() {
    }

    private void setData() {
    }

    /**
     * The progress dialog opened here is closed in handleMsg when the reply message arrives.
     */
    private void getData() {
        showProgressDialog();
        GoodsApi.orderDetail(handler, this, orderId, URLS.ORDER_DETAIL_GET);
    }

    /**
     * 标题栏点击监听接口-右边
     */
    @Override
    public void onRightBtnClick() {
        if (orderbean == null) {
            return;
        }
    }

    /**
     * 标题栏点击监听接口-左边
     */
    @Override
    public void onLeftBtnClick() {
        finish();
    }

    /**
     * Replies from GoodsApi calls arrive here keyed by msg.what. 7109 carries the OrderBean, and
     * the other codes carry a message text in msg.obj that is shown as a toast.
     */
    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            // 订单详情
            case 7109:
                dismissProgressDialog();
                // A null reply leaves the screen as it was apart from the closed progress dialog.
                orderbean = (OrderBean) msg.obj;
                if (orderbean != null) {
                    // Empties the previous goods list before the reference is replaced by the new
                    // order's list.
                    if (list != null) {
                        list.clear();
                    }
                    list = orderbean.getGoods();
                    if (list != null) {
                        setGoodsData();
                    }
                    tv_number.setText("共计" + orderbean.getGood_num()
                            + "件商品，合计");
                    float price = orderbean.getSum();
                    // Rounds to two decimals for display: a sum of 19.999 becomes 1999.9, rounds
                    // to 2000, and shows as "￥20.0".
                    float sum = Math.round(price * 100) / 100.0F;
                    tv_zongjia.setText("￥" + sum);
                    //设置运费
                    if (orderbean.getWuliu_fee() > 0) {
                        float wuliuFee = Math.round(orderbean.getWuliu_fee() * 100) / 100.0F;
                        tv_order_peisongfei.setText("(含运费￥" + wuliuFee
                                + ")");
                    } else {
                        tv_order_peisongfei.setText("");
                    }
                    //设置配送人信息
                    if (!StringUtil.isNullOrEmpty(orderbean.getSender_phone())) {
                        lay_wuliu.setVisibility(View.VISIBLE);
                        tv_peisong_name.setText("配送人:" + (orderbean.getSender_name() != null ? orderbean.getSender_name() : ""));
                        tv_peisong_phone.setText("联系电话:" + (orderbean.getSender_phone() != null ? orderbean.getSender_phone() : ""));
                    } else {
                        lay_wuliu.setVisibility(View.GONE);
                    }
                    tv_bak.setText(!StringUtil.isNullOrEmpty(orderbean.getDescr()) ? orderbean.getDescr() : "无备注信息");

                    tv_orderdetails_username
                            .setText(orderbean.getReciver_name() != null ? orderbean.getReciver_name() : "");
                    tv_ordertails_usernumber
                            .setText(orderbean.getReciver_phone() != null ? orderbean.getReciver_phone() : "");
                    tv_ordertails_address
                            .setText("收货地址："
                                    + (orderbean.getReciver_addr() != null ? orderbean.getReciver_addr() : ""));
                    // Status 1 to 5 map to unpaid, awaiting shipment, awaiting receipt, awaiting
                    // review and completed; any other value is shown as cancelled.
                    if (orderbean.getStatus() == 1) {
                        tv_orderdetails_status.setText("未付款");
                    } else if (orderbean.getStatus() == 2) {
                        tv_orderdetails_status.setText("待发货");
                    } else if (orderbean.getStatus() == 3) {
                        tv_orderdetails_status.setText("待收货");
                    } else if (orderbean.getStatus() == 4) {
                        tv_orderdetails_status.setText("待评价");
                    } else if (orderbean.getStatus() == 5) {
                        tv_orderdetails_status.setText("已完成");
                    } else {
                        tv_orderdetails_status.setText("已取消");
                    }
                    tv_orderdetails_dingdan.setText(orderbean.getOrder_number());
                    tv_orderdetails_xiadanshijian.setText(orderbean.getCreate_time());

                    // Buttons are configured only after orderbean is set, because their listeners
                    // read it.
                    inintBottomButton();
                }

                break;
            // 订单详情
            case 7110:
                dismissProgressDialog();
                showToastMsg(msg.obj.toString());
                break;

            // Re-enables the center button, shows the message and closes the screen, so the next
            // screen that resumes can reload.
            case 7117:
                dismissProgressDialog();
                btn_center.setClickable(true);
                showToastMsg(msg.obj.toString());
                finish();
                break;
            // Re-enables the buttons that the receipt flow may have made unclickable, so the user
            // can try again.
            case 7118:
                dismissProgressDialog();
                btn_center.setClickable(true);
                btn_right.setClickable(true);
                showToastMsg(msg.obj.toString());
                break;

            // Shows the message and then opens the comment screen for the current order.
            case 7155:
                dismissProgressDialog();
                showToastMsg(msg.obj.toString());
                goComment(orderbean);
                break;
            case 7156:
                dismissProgressDialog();
                showToastMsg(msg.obj.toString());
                break;

            // 订单收货确认
            case 8013:
                // When this message carries an order, a receipt confirmation request is sent for
                // that order's id, and its reply comes back through the same handler.
                OrderBean order = (OrderBean) msg.obj;
                if (order != null) {
                    GoodsApi.orderQuerenShouhuo(handler, this,
                            order.getId() + "", URLS.ORDER_QUEREN_SHOUHUO);
                }
                break;


            default:
                break;
        }
    }

    @Override
    protected void findViews() {
        mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
        mMyTitleView.setVisibility(View.VISIBLE);

        mMyTitleView.setTitle("订单详情");

        mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
        // The right title button is hidden, so onRightBtnClick does nothing in practice beyond its
        // null check.
        mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
        mMyTitleView.setRightBackGround(R.drawable.top_left_black);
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

    @Override
    protected void setListeners() {
        //打电话给配送人
        lay_wuliu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderbean == null || StringUtil.isNullOrEmpty(orderbean.getSender_phone())) {
                    return;
                }
                // ACTION_CALL starts the call directly instead of opening the dialer, which
                // Android allows only when the CALL_PHONE permission is granted.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + orderbean.getSender_phone()));
                startActivity(intent);
            }
        });
    }

    /**
     * Adds one row to ll_goods for each item, using the cart item layout with its quantity control
     * and check mark hidden.
     */
    public void setGoodsData() {
        ll_goods = (LinearLayout) findViewById(R.id.ll_goods);
        // Rows are built only on the first call. Later reloads on resume skip this block, so
        // ll_goods does not collect duplicate rows, but it also keeps showing the first goods
        // list.
        if (inflater == null) {
            inflater = getLayoutInflater();
            for (int i = 0; i < list.size(); i++) {
                GoodsBean b1 = list.get(i);
                inflater.inflate(R.layout.item_goods_order, null);
                View view = inflater.inflate(R.layout.item_cart_good_list, null);
                TextView tv_good_name = (TextView) view
                        .findViewById(R.id.tv_good_name);
                TextView tv_goods_standard = (TextView) view
                        .findViewById(R.id.tv_goods_standard);
                TextView tv_good_price = (TextView) view
                        .findViewById(R.id.tv_good_price);
                TextView tv_good_number = (TextView) view
                        .findViewById(R.id.tv_good_number);
                ImageView iv_good_img = (ImageView) view
                        .findViewById(R.id.iv_good_img);
                ImageView iv_good_checked = (ImageView) view
                        .findViewById(R.id.iv_good_checked);
                NumberView nv = (NumberView) view.findViewById(R.id.nv);

                // The default goods image covers loading, empty and failed URIs. Images are cached
                // only in memory, and RGB_565 uses half the memory per pixel of ARGB_8888.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.defalut_goods) // 设置图片下载期间显示的图片
                        .showImageForEmptyUri(R.drawable.defalut_goods) // 设置图片Uri为空或是错误的时候显示的图片
                        .showImageOnFail(R.drawable.defalut_goods) // 设置图片加载或解码过程中发生错误显示的图片
                        .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                        .cacheOnDisc(false) // 设置下载的图片是否缓存在SD卡中
                        .considerExifParams(false)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .imageScaleType(ImageScaleType.EXACTLY).build();// 构建完成

                ImageLoader.getInstance().displayImage(b1.getIcon(), iv_good_img, options);
                tv_good_name.setText(b1.getName());
                tv_good_price.setText("￥" + b1.getNow_price());
                tv_good_number.setText("*" + b1.getGood_number());

                tv_goods_standard.setText(b1.getGood_standards() != null ? b1
                        .getGood_standards() : b1.getGood_standards());
                // The shared cart layout's quantity control and check mark have no role in an
                // order view.
                nv.setVisibility(View.GONE);
                iv_good_checked.setVisibility(View.INVISIBLE);
                ll_goods.addView(view);
            }
        }
    }

    /**
     * Chooses the buttons and their click actions from orderbean's status; each call replaces the
     * previous listeners.
     */
    public void inintBottomButton() {
        if (orderbean != null) {
            ColorStateList redColor = getResources().getColorStateList(
                    R.color.red);
            ColorStateList blackColor = getResources().getColorStateList(
                    R.color.black);

            // Any status outside 1 to 5 changes no button, so they keep their layout or earlier
            // state.
            switch (orderbean.getStatus()) {
                case 1:
                    /**
                     * 取消订单 去付款
                     */
                    btn_left.setVisibility(View.GONE);
                    btn_center.setVisibility(View.VISIBLE);
                    btn_right.setVisibility(View.VISIBLE);

                    btn_center.setText("取消订单");
                    btn_center.setTextColor(redColor);
                    btn_center
                            .setBackgroundResource(R.drawable.red_round_bg);

                    btn_center.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Code 3 goes through the cancel confirmation dialog before anything
                            // is sent.
                            consoleOrder(orderbean, 3);
                        }
                    });

                    btn_right.setText("去付款");
                    btn_right.setTextColor(blackColor);
                    btn_right
                            .setBackgroundResource(R.drawable.black_round_bg);
                    btn_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtil.showPrint("去付款");
                            // Hands the whole order to the payment screen as a Serializable extra
                            // under "order".
                            Bundle b = new Bundle();
                            b.putSerializable("order", orderbean);
                            Intent intent = new Intent();
                            intent.putExtras(b);
                            intent.setClass(context,
                                    GoodOrderPayActivity.class);
                            context.startActivity(intent);
                        }
                    });

                    break;
                case 2:
                    /**
                     * 申请退款
                     */
                    btn_left.setVisibility(View.GONE);
                    btn_center.setVisibility(View.GONE);
                    btn_right.setVisibility(View.VISIBLE);

                    btn_right.setTextColor(redColor);
                    btn_right
                            .setBackgroundResource(R.drawable.red_round_bg);

                    btn_right.setText("申请退款");
                    // For any pay method other than the string "4" the button requests a refund
                    // directly (code 2, no dialog). For "4" it becomes a cancel that goes through
                    // the contact confirmation dialog (code 1).
                    if (!"4".equals(orderbean.getPay_method())) {
                        btn_right.setText("申请退款");
                        btn_right.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LogUtil.showPrint("申请退款");
                                replayBackMoney(orderbean);
                            }
                        });

                    } else {
                        btn_right.setText("取消订单");
                        btn_right.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                consoleOrder(orderbean, 1);
                            }
                        });
                    }
                    break;
                case 3:
                    /**
                     * 确认收货
                     */
                    btn_right.setVisibility(View.VISIBLE);
                    btn_right.setTextColor(blackColor);
                    btn_right
                            .setBackgroundResource(R.drawable.red_round_bg);
                    btn_right.setText("确认收货");

                    btn_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtil.showPrint("确认收货");
                            // Disabled until the dialog is cancelled, its cancel button is
                            // pressed, or a 7118 reply arrives, which blocks repeat taps while the
                            // dialog is open.
                            v.setClickable(false);
                            requireReciver(orderbean);
                        }
                    });

                    btn_left.setVisibility(View.GONE);
                    btn_center.setVisibility(View.VISIBLE);
                    btn_center.setTextColor(redColor);
                    btn_center
                            .setBackgroundResource(R.drawable.red_round_bg);
                    // Same pay-method split as status 2: a return request with code 4, or a cancel
                    // through the contact dialog.
                    if (!"4".equals(orderbean.getPay_method())) {
                        btn_center.setText("申请退换货");
                        btn_center.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LogUtil.showPrint("申请退款");
                                replayBackGoods(orderbean);
                            }
                        });
                    } else {
                        btn_center.setText("取消订单");
                        btn_center
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        consoleOrder(orderbean, 1);
                                    }
                                });
                    }
                    break;
                case 4:
                    // Awaiting review: left requests a return, center opens the comment screen,
                    // and right is hidden.
                    btn_left.setVisibility(View.VISIBLE);
                    btn_center.setVisibility(View.VISIBLE);
                    btn_right.setVisibility(View.GONE);
                    /**
                     * 申请退货 去评价
                     */

                    btn_left.setTextColor(redColor);
                    btn_left
                            .setBackgroundResource(R.drawable.red_round_bg);
                    btn_left.setText("申请退换货");
                    btn_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtil.showPrint("申请退换货");
                            replayBackGoods(orderbean);
                        }
                    });

                    btn_center.setTextColor(blackColor);
                    btn_center
                            .setBackgroundResource(R.drawable.black_round_bg);

                    btn_center.setText("去评价");
                    btn_center.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtil.showPrint("去评价");
                            goComment(orderbean);
                        }
                    });
                    break;
                case 5:
                    /**
                     * 申请退货
                     */
                    btn_left.setVisibility(View.VISIBLE);
                    btn_center.setVisibility(View.GONE);
                    btn_right.setVisibility(View.GONE);

                    btn_left.setTextColor(redColor);
                    btn_left
                            .setBackgroundResource(R.drawable.red_round_bg);
                    btn_left.setText("申请退换货");
                    btn_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtil.showPrint("申请退换货");
                            replayBackGoods(orderbean);
                        }
                    });
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Codes 1 and 3 open a confirmation dialog that later sends the same code; any other code is
     * sent to the server at once as its string form, for example 2 becomes "2".
     */
    public void consoleOrder(OrderBean b, int statu) {
        if (statu == 1) {
            // 确认与商家联系
            showRecivDialog(b);
        } else if (statu == 3) {
            // 取消订单
            showDeleteDialog(b);
        } else {
            // 其他
            deleteOrder(b, statu + "");
        }
    }

    public void replayBackMoney(OrderBean b) {
        // A refund is sent straight through as operation code 2, with no confirmation.
        consoleOrder(b, 2);
    }

    public void replayBackGoods(OrderBean b) {
        consoleOrder(b, 4);
    }

    public void requireReciver(OrderBean b) {
        // Receipt confirmation opens the contact dialog, whose confirm button sends code 1.
        consoleOrder(b, 1);
    }

    public void goComment(OrderBean b) {
        // The comment screen gets the order as a Serializable extra under "order", the same key
        // the payment screen uses.
        Bundle bundle = new Bundle();
        bundle.putSerializable("order", b);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(this, GoodsCommentActivity.class);
        startActivity(intent);
    }

    /**
     * 取消订单弹出dialog
     */
    public void showDeleteDialog(OrderBean bean) {
        // Copied into a final local so the inner listeners can use it.
        final OrderBean order = bean;
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        // The dialog is shown before its window content is set, because an AlertDialog installs
        // its own layout when it is first shown.
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_delete_order);

        TextView view = (TextView) window.findViewById(R.id.tv_title);
        Button left = (Button) window.findViewById(R.id.btn_left);
        Button right = (Button) window.findViewById(R.id.btn_right);
        // The left button confirms and sends operation code 3; the right button only closes the
        // dialog.
        left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 取消订单
                deleteOrder(order, "3");
                dlg.dismiss();
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }

    /**
     * Builds the same cancel dialog as showDeleteDialog and sends code 3 on confirm.
     */
    public void showDeleteDialogGuoqi(OrderBean bean) {
        final OrderBean order = bean;
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_delete_order);

        TextView view = (TextView) window.findViewById(R.id.tv_title);
        Button left = (Button) window.findViewById(R.id.btn_left);
        Button right = (Button) window.findViewById(R.id.btn_right);
        left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 取消订单
                deleteOrder(order, "3");
                dlg.dismiss();
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }

    /**
     * 订单操作
     */
    public void deleteOrder(OrderBean order, String status) {
        // Shows progress and sends the order id with the operation code; the outcome comes back to
        // handleMsg.
        showProgressDialog();
        GoodsApi.orderOperate(handler, this, order.getId(), status,
                URLS.ORDER_DELETE);
    }

    /**
     * 确认与商家联系
     */
    public void showRecivDialog(OrderBean bean) {
        final OrderBean order = bean;
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_delete_order);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        // Reuses the cancel dialog layout with the contact confirmation text and its own button
        // labels.
        tv_title.setText(getResources().getString(R.string.dialog_recive_order));
        // Back or an outside tap cancels the dialog; this re-enables the receipt button that was
        // made unclickable on tap.
        dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                btn_right.setClickable(true);
            }
        });
        Button left = (Button) window.findViewById(R.id.btn_left);
        Button right = (Button) window.findViewById(R.id.btn_right);
        left.setText("确认联系");
        right.setText("取消");
        left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sends code 1. btn_right stays unclickable until a reply such as 7118 re-enables
                // it.
                deleteOrder(order, "1");
                dlg.dismiss();
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing by button does not call the cancel listener, so the receipt button is
                // re-enabled here as well.
                btn_right.setClickable(true);
                dlg.dismiss();
            }
        });
    }
}
