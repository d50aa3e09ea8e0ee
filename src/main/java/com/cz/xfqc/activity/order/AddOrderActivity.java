/*
 * Order-confirmation screen. It takes cart goods from the intent, lists them, and works out the
 * payable sum from the goods subtotal, a delivery fee and an optional points deduction, then posts
 * the order. Address, delivery-time, points and submit results come back as messages to handleMsg,
 * keyed by numeric what codes, and these fill the shared fields that addOrder later reads. The
 * type extra controls the flow: types 0 and 1 wire the listeners, load data and submit through
 * addOrder, while type 2 sends the post button to choosePayType with a saved order. Address
 * picking is a round trip to MyAddressListActivity, and its answer arrives in onActivityResult.
 */
package com.cz.xfqc.activity.order;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.activity.account.address.MyAddressListActivity;
import com.cz.xfqc.alipay.wx.WeiXinPayActivity;
import com.cz.xfqc.api.AddressApi;
import com.cz.xfqc.api.GoodsApi;
import com.cz.xfqc.api.UserApi;
import com.cz.xfqc.bean.AddressBean;
import com.cz.xfqc.bean.CommunityBean;
import com.cz.xfqc.bean.ContentBean;
import com.cz.xfqc.bean.GoodsBean;
import com.cz.xfqc.bean.GoodsListResp;
import com.cz.xfqc.bean.OrderAddBean;
import com.cz.xfqc.bean.OrderAddGoodBean;
import com.cz.xfqc.bean.OrderBean;
import com.cz.xfqc.bean.PaymentBean;
import com.cz.xfqc.bean.UserBean;
import com.cz.xfqc.bean.WeiXinPayBean;
import com.cz.xfqc.db.CommunityDBUtils;
import com.cz.xfqc.db.ShareDBUtils;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.popwin.SubscribeGoodPopupWindow;
import com.cz.xfqc.popwin.ZhifufangshiPopupWindow;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.LogUtil;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.widget.MyTitleView;
import com.cz.xfqc.widget.MyTitleView.LeftBtnListener;
import com.cz.xfqc.widget.MyTitleView.RightBtnListener;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as its own title-bar left and right listener and its own click listener; the left button
 * only finishes the screen.
 */
public class AddOrderActivity extends BaseActivity implements
        LeftBtnListener, RightBtnListener, OnClickListener {
    /**
     * 订单类型 0立即下单 1预约下单 2待付款
     */
    private String type_;

    private MyTitleView mMyTitleView;
    private TextView tv_goods_number, tv_goods_price;
    private TextView tv_tost;
    private View lay_toast;
    private TextView tv_receivername, tv_receivermobile, tv_address,
            tv_peisong_time, tv_user_jifen, tv_user_jifen_dikou,
            tv_peisongfei, tv_price;
    private View ll_peisong_time, lay_jf, addr_lay;
    private Button btn_post;
    /**
     * 使用积分复选框
     */
    private CheckBox cb_jifen;
    /**
     * The address for the order. It is set by the default-address reply (7039) or by the
     * address-list result (resultCode 11), and addOrder reads its city id.
     */
    private AddressBean addressBean_;
    private int totalPrice_;

    private String desc;
    private GoodsListResp listResp;
    /**
     * 待支付订单
     */
    private OrderBean orderbean;
    private Context context;
    private EditText et_moreinfo;
    /**
     * Goods from the intent's GoodsListResp; stays null when no list extra was passed.
     * setGoodsData and getNormalGoodPrice need it non-null, while getTotalPrice and addOrder check
     * it first.
     */
    private List<GoodsBean> list;
    private LinearLayout ll_goods;
    SubscribeGoodPopupWindow pop;
    private ZhifufangshiPopupWindow zhifufangshiPop;
    /**
     * total_good_price is the goods subtotal rounded to cents. total_price starts from that, then
     * getTotalPrice adds the delivery fee and subtracts points; the WeChat branch of choosePayType
     * reads it.
     */
    private float card_fee, total_price, total_good_price;
    /**
     * Sum of the positive quantities, recomputed by both getTotalPrice and addOrder.
     */
    private int total_num;
    private String name, cardId;
    float sum;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_add_order);
        context = AddOrderActivity.this;
        // A missing type extra leaves type_ null, so every type-guarded block below is skipped.
        type_ = getIntent().getStringExtra("type");
        listResp = (GoodsListResp) getIntent().getSerializableExtra("list");
        if (listResp != null) {
            list = listResp.getData();
        }
        findViews();
        setListeners();
        initView();
        // Only types 0 and 1 show goods, compute the price and ask for the default address; that
        // request answers as 7039 on success or 7040 on failure.
        if ("1".equals(type_) || "0".equals(type_)) {
            et_moreinfo.setEnabled(true);
            setGoodsData();
            getTotalPrice();
            CommunityDBUtils db2 = new CommunityDBUtils(this);
            db2.getDbCommunityData();
            getDefaultAddress();
            // 获取用户积分
            UserDBUtils db = new UserDBUtils(this);
            UserBean user = db.getDbUserData();
            // First shows the points stored locally; the server value replaces it when
            // refreshUser's 7015 reply arrives.
            tv_user_jifen.setText("剩余积分" + user.getJf());
        }

    }

    private void initView() {
    }

    private final String TAG = "AddOrderActivity";

    @Override
    protected void onResume() {
        Log.v(TAG, "onResume");
        super.onResume();
        // 刷新，获取用户积分
        refreshUser();
    }

    /**
     * 填充商品数据
     */
    public void setGoodsData() {
        LayoutInflater inflater = getLayoutInflater();

        // One inflated row per good is appended to ll_goods; a second call would append the rows
        // again rather than replace them.
        for (int i = 0; i < list.size(); i++) {
            final GoodsBean bean = list.get(i);
            View layout = inflater.inflate(R.layout.item_cart_good_list, null);
            ImageView iv_goods_img = (ImageView) layout
                    .findViewById(R.id.iv_good_img);

            TextView tv_good_name = (TextView) layout
                    .findViewById(R.id.tv_good_name);
            TextView tv_good_number = (TextView) layout
                    .findViewById(R.id.tv_good_number);
            TextView tv_goods_standard = (TextView) layout
                    .findViewById(R.id.tv_goods_standard);
            tv_good_number.setTextColor(Color.BLACK);
            tv_good_number.setBackgroundResource(R.drawable.bg_w);
            TextView tv_good_price = (TextView) layout
                    .findViewById(R.id.tv_good_price);
            // Built per row; the default goods image covers loading, empty URI and failure, and
            // RGB_565 uses two bytes per pixel.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.defalut_goods)
                    .showImageForEmptyUri(R.drawable.defalut_goods)
                    .showImageOnFail(R.drawable.defalut_goods).cacheInMemory(
                            true).cacheOnDisc(true).considerExifParams(false)
                    .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(
                            ImageScaleType.EXACTLY).build();

            ImageLoader.getInstance().displayImage(bean.getIcon(),
                    iv_goods_img, options);
            tv_good_name
                    .setText(StringUtil.isNullOrEmpty(bean.getName()) ? ""
                            : bean.getName());
            tv_good_number.setText("数量:" + bean.getGood_number());
            tv_good_price.setText("￥" + bean.getNow_price());
            // A null standard is shown as empty text instead of the word null.
            if (bean.getGood_standards() == null) {
                tv_goods_standard.setText("");
            } else {
                tv_goods_standard.setText(bean.getGood_standards());
            }

            ll_goods.addView(layout);
        }

    }

    @Override
    protected void findViews() {
        mMyTitleView = (MyTitleView) this.findViewById(R.id.top_title);

        mMyTitleView.setVisibility(View.VISIBLE);
        mMyTitleView.setLeftBtnListener(this);
        mMyTitleView.setTitle("确认下单");
        mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
        mMyTitleView.setLeftBackGround(R.drawable.top_left_black);
        mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
        mMyTitleView.setRightBtnListener(this);
        mMyTitleView.setLeftBtnListener(this);
        tv_goods_number = (TextView) this.findViewById(R.id.tv_goods_number);
        tv_goods_price = (TextView) this.findViewById(R.id.tv_goods_price);
        tv_tost = (TextView) this.findViewById(R.id.tv_tost);
        lay_toast = this.findViewById(R.id.lay_toast);
        tv_receivername = (TextView) this.findViewById(R.id.tv_receivername);
        tv_receivermobile = (TextView) this
                .findViewById(R.id.tv_receivermobile);
        tv_address = (TextView) this.findViewById(R.id.tv_address);
        tv_peisong_time = (TextView) this.findViewById(R.id.tv_peisong_time);
        tv_user_jifen = (TextView) this.findViewById(R.id.tv_user_jifen);
        tv_user_jifen_dikou = (TextView) this
                .findViewById(R.id.tv_user_jifen_dikou);
        tv_peisongfei = (TextView) this.findViewById(R.id.tv_peisongfei);
        tv_price = (TextView) this.findViewById(R.id.tv_price);
        ll_peisong_time = this.findViewById(R.id.ll_peisong_time);
        lay_jf = this.findViewById(R.id.lay_jf);

        addr_lay = this.findViewById(R.id.addr_lay);
        cb_jifen = (CheckBox) this.findViewById(R.id.cb_jifen);
        ll_goods = (LinearLayout) this.findViewById(R.id.ll_goods);
        et_moreinfo = (EditText) this.findViewById(R.id.et_moreinfo);
        btn_post = (Button) this.findViewById(R.id.btn_post);
    }

    @Override
    protected void handleMsg(Message msg) {// Handler处理
        // Messages come from the handler passed to the Api calls and popups; each case matches a
        // what code they send.
        switch (msg.what) {
            case 7039:// 获取默认地址
                addressBean_ = (AddressBean) msg.obj;
                if (addressBean_ != null) {
                    tv_receivername.setText(addressBean_.getReceiver_name());
                    tv_receivermobile.setText(addressBean_.getPhone());
                    String sheng = "";
                    String city = "";
                    String area = "";
                    sheng = addressBean_.getProvince() != null ? addressBean_
                            .getProvince() : "";
                    city = addressBean_.getCity() != null ? addressBean_
                            .getCity() : "";
                    area = addressBean_.getArea() != null ? addressBean_
                            .getArea() : "";

                    tv_address.setText("收货地址：" + sheng + city + area
                            + (addressBean_.getDetail_addr() != null ? addressBean_
                            .getDetail_addr()
                            : ""));
                    // 控制是否是无地址
                    if (StringUtil.isNullOrEmpty(addressBean_
                            .getReceiver_name())
                            && StringUtil.isNullOrEmpty(addressBean_
                            .getProvince())
                            && StringUtil.isNullOrEmpty(addressBean_.getCity())) {
                        // 无默认地址
                        wudizhi("");
                    }
                }
                break;
            // The obj text becomes the delivery time, which addOrder requires to be non-blank.
            case 8030:// 配送时间
                String reul = null;
                if (msg.obj != null) {
                    reul = msg.obj.toString();

                    tv_peisong_time.setText(reul);
                }
                break;
            // Reply to the order submission.
            case 7107:
                dismissProgressDialog();
                // 获取到orderBean
                if (msg.obj != null) {
                    orderbean = (OrderBean) msg.obj;
                    btn_post.setClickable(true);

                    // A sum of 0 means nothing is left to pay, so the screen closes with a success
                    // toast and no pay page opens.
                    if (orderbean == null || orderbean.getSum() == 0) {
                        showToastMsg("订单提交成功，请等待发货");
                        finish();
                        return;
                    }

                    // A non-zero sum opens GoodOrderPayActivity with the order under the key
                    // "order".
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("order", orderbean);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    intent.setClass(context, GoodOrderPayActivity.class);
                    context.startActivity(intent);
                }


                // Whatever the reply held, the button is re-enabled and this screen closes.
                btn_post.setClickable(true);
                finish();

                break;
            // A submit failure re-enables the button so the user can retry; obj must be non-null
            // because toString is called on it directly.
            case 7108:
                btn_post.setClickable(true);
                dismissProgressDialog();
                showToastMsg((msg.obj).toString());
                break;

            // Shows the obj text and closes the screen; 7118 below shows it and stays open.
            case 7117:
                dismissProgressDialog();
                showToastMsg((msg.obj).toString());
                finish();
                break;

            // 支付失败
            case 7118:
                dismissProgressDialog();
                showToastMsg((msg.obj).toString());
                break;
            // A failed default-address request is handled the same way as an empty address.
            case 7040:// 获取默认地址失败
                // 无默认地址
                wudizhi("");
                break;
            // 刷新用户
            case 7015:
                UserBean user1 = (UserBean) msg.obj;
                if (user1 != null) {
                    if ("0".equals(type_) || "1".equals(type_)) {
                        tv_user_jifen.setText("剩余积分" + user1.getJf());
                    }
                }
                break;
            case 7141:
                dismissProgressDialog();
                break;
            // Unlike 7141, this case toasts only when obj is present.
            case 7142:
                dismissProgressDialog();
                if (msg.obj != null) {
                    showToastMsg((msg.obj).toString());
                }

                break;
            default:
                break;
        }

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_post:

                // Types 0 and 1 submit a new order; type 2 pays an existing order, and only once
                // orderbean is set.
                if ("0".equals(type_) || "1".equals(type_)) {
                    // 立即下单
                    addOrder();
                } else if ("2".equals(type_)) {
                    // 待付款
                    if (orderbean != null) {
                        choosePayType();
                    }
                }

                break;
            case R.id.addr_lay:
                // Opens the address list with isBack true and type 0; the chosen address comes
                // back through onActivityResult when resultCode is 11.
                if ("0".equals(type_) || "1".equals(type_)) {
                    Bundle bun = new Bundle();
                    bun.putBoolean("isBack", true);
                    bun.putInt("type", 0);
                    jumpToPage(MyAddressListActivity.class, bun, true, 11, false);
                }
                break;

            case R.id.ll_peisong_time:
                // The popup gets this screen's handler; a chosen time arrives as 8030.
                pop = new SubscribeGoodPopupWindow(this, handler);
                pop.showAtLocation(findViewById(R.id.lay_add_order),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.lay_jf:
                // 选择使用积分
                cb_jifen.setChecked(cb_jifen.isChecked() ? false : true);
                break;
            case R.id.lay_pay_method:
                // The payment-method popup gets the same handler as the time popup.
                zhifufangshiPop = new ZhifufangshiPopupWindow(this, handler);
                zhifufangshiPop.showAtLocation(
                        findViewById(R.id.lay_add_order),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                break;
            default:
                break;
        }
    }

    /**
     * Selects the branch in choosePayType: 1 Alipay, 2 WeChat, 3 or 4 close with a success toast.
     * It starts at 1.
     */
    int fangshi = 1;

    @Override
    public void onRightBtnClick() {
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    /**
     * Delivery fee sent as the order's wuliu fee; getTotalPrice sets it to 0 when the goods
     * qualify for free delivery.
     */
    private float peisongfei_ = 0;

    /**
     * 提交订单
     */
    private void addOrder() {
        // Rewrites the name text from the bean, so the value read next matches the selected
        // address.
        if (addressBean_ != null) {
            tv_receivername
                    .setText(addressBean_.getReceiver_name() != null ? addressBean_
                            .getReceiver_name()
                            : "");
        }
        final String phone = tv_receivermobile.getText().toString();
        final String reciver_ = tv_receivername.getText().toString();
        final String addrs = tv_address.getText().toString();
        // The address counts as missing only when both phone and name are empty.
        if (StringUtil.isNullOrEmpty(phone) && StringUtil.isNullOrEmpty(reciver_)) {
            wudizhi("");
            return;
        }
        CommunityDBUtils db = new CommunityDBUtils(this);
        CommunityBean reg = db.getDbCommunityData();
        // The community's numeric city id, turned into text, must equal the address city id
        // string; on a mismatch an out-of-range dialog opens and nothing is sent.
        if (!(reg.getCity_id() + "").equals(addressBean_.getCity_id())) {
            wudizhi("不在配送范围，请重新选择收货地址");
            return;
        }
        String peiTime = tv_peisong_time.getText().toString();
        if (StringUtil.isNullOrEmpty(peiTime.trim())) {
            showToastMsg("请选择送货时间");
            return;
        }
        // 统计商品件数
        if (list != null) {
            total_num = 0;
            for (int i = 0; i < list.size(); i++) {
                GoodsBean goods = list.get(i);
                if (goods.getGood_number() > 0) {
                    total_num += goods.getGood_number();
                }
            }
        }
        // 调添加订单接口
        OrderAddBean orderadd = new OrderAddBean();
        orderadd.setCityId(reg.getCity_id() + "");
        orderadd.setCommunityId(reg.getId() + "");
        new Gson();
        UserDBUtils db2 = new UserDBUtils(AddOrderActivity.this);
        UserBean user = db2.getDbUserData();
        orderadd.setUserId(user.getId());
        orderadd.setReciverPhone(phone);
        // The displayed address carries the "收货地址：" prefix; indexOf + 5 skips its four characters
        // and the full-width colon, e.g. "收货地址：A区1号" becomes "A区1号".
        if (addrs.contains("收货地址")) {
            orderadd.setReciverAddr(addrs.substring(
                    addrs.indexOf("收货地址") + 5, addrs.length()));
        } else {
            orderadd.setReciverAddr(addrs);
        }
        orderadd.setSendTime(tv_peisong_time.getText().toString());
        orderadd.setReciverName(reciver_);
        orderadd.setWuliuFee(peisongfei_);
        orderadd.setComBeans(getOrderGoods(list));
        orderadd.setGoodNumber(total_num + "");
        orderadd.setGoodNum(total_num);
        orderadd.setDescr(et_moreinfo.getText().toString());
        // Only the points flag is sent; the deduction that getTotalPrice shows is not set on the
        // request here.
        boolean isJf = cb_jifen.isChecked();

        orderadd.setJfr(isJf);
        orderadd.setPayMethod(fangshi + "");

        // Only types 0 and 1 reach this line, so parseInt gets 0 or 1.
        orderadd.setCommitType(Integer.parseInt(type_));
        new GsonUtil();
        String json = GsonUtil.getJson(orderadd);
        LogUtil.showPrint("addOrder"+json);
        showProgressDialog();
        // The button stays disabled until the 7107 or 7108 reply re-enables it, so a second tap
        // can't post the order twice.
        btn_post.setClickable(false);
        GoodsApi.orderAdd(handler, AddOrderActivity.this, json,
                URLS.ORDER_SUBMIT);
    }

    /**
     * 获取订单商品item
     */
    public List<OrderAddGoodBean> getOrderGoods(List<GoodsBean> goodsList) {
        // Every good is mapped with its id, quantity and standard, including zero-quantity goods,
        // which total_num leaves out.
        List<OrderAddGoodBean> orderGoodsList = new ArrayList<OrderAddGoodBean>();
        for (int i = 0; i < goodsList.size(); i++) {
            GoodsBean good = goodsList.get(i);
            OrderAddGoodBean orderGoods = new OrderAddGoodBean();
            orderGoods.setGoodId(good.getId() == null ? good.getId() : good
                    .getId());
            orderGoods.setGoodNumber(good.getGood_number());
            orderGoods.setGoogStandard(good.getGood_standards());
            orderGoodsList.add(orderGoods);
        }
        return orderGoodsList;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dismisses the progress dialog that the wudizhi confirm button shows before opening the
        // address list.
        dismissProgressDialog();
        // Only resultCode 11 reads the "addr" extra; any other result keeps the previous address.
        if (resultCode == 11) {

            addressBean_ = (AddressBean) data.getExtras().getSerializable(
                    "addr");
            if (addressBean_ != null) {
                tv_receivername.setText(addressBean_.getReceiver_name());
                tv_receivermobile.setText(addressBean_.getPhone());
                String sheng = "";
                String city = "";
                sheng = addressBean_.getProvince() != null ? addressBean_
                        .getProvince() : "";
                city = addressBean_.getCity() != null ? addressBean_.getCity()
                        : "";
                String s = addressBean_.getArea() != null ? addressBean_
                        .getArea() : "";
                // As in the 7039 path, a null detail address becomes empty text.
                tv_address.setText("收货地址：" + sheng + city + s
                        + (addressBean_.getDetail_addr() != null ? addressBean_
                        .getDetail_addr() : ""));
            }
        }
    }

    /**
     * 获取默认地址接口
     */
    private void getDefaultAddress() {

        UserDBUtils db2 = new UserDBUtils(this);
        UserBean user = db2.getDbUserData();
        // Uses the locally stored user id; the answer comes back as 7039 or 7040.
        AddressApi.getDefaultAddress(handler, AddOrderActivity.this, user
                .getId()
                + "", URLS.GETDEFAULT_ADDRESS);

    }

    /**
     * 刷新获取用户积分
     */
    private void refreshUser() {
        UserDBUtils db = new UserDBUtils(this);
        UserBean user = db.getDbUserData();
        // Sends the stored id and password; the answer comes back as 7015.
        UserApi.refreshUser(handler, AddOrderActivity.this, user.getId()
                + "", user.getPassword(), URLS.REFRESH_USER);
    }

    /**
     * Sums now_price times quantity, not weights, rounded to cents; e.g. "3.5"×2 plus "1.25"×1
     * gives 8.25. Unlike getTotalPrice, it counts every quantity, and a price that isn't a number
     * makes parseFloat throw.
     */
    public float getTotalWeight(List<GoodsBean> list) {
        float totalW_ = 0.00F;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                GoodsBean goods = list.get(i);
                float price_good = Float.parseFloat(goods.getNow_price())
                        * goods.getGood_number();
                totalW_ = totalW_ + price_good;
                LogUtil.showPrint("AddOrderActivity" + "getWeight单个:" + goods.getNow_price());
                LogUtil.showPrint("AddOrderActivity" + "temNum :" + goods.getGood_number());
            }
        }
        // Math.round gives an int, which is cast to float before dividing by 100, so cents
        // survive: 8.256 → 825.6 → 826 → 8.26.
        float total = (float) Math.round(totalW_ * 100) / 100;
        return total;
    }

    /**
     * 计算页面总价格
     */
    public void getTotalPrice() {
        // With a null list, no text on the screen is changed.
        if (list != null) {
            total_price = 0;
            total_num = 0;
            for (int i = 0; i < list.size(); i++) {
                GoodsBean goods = list.get(i);
                if (goods.getGood_number() > 0) {
                    total_price += Float.parseFloat(goods.getNow_price())
                            * goods.getGood_number();
                    total_num += goods.getGood_number();
                }
            }
            // Rounds the subtotal to cents, e.g. 12.345 → 1234.5 → 1235 (round half up) → 12.35.
            total_good_price = (float) Math.round(total_price * 100) / 100;

            total_price = total_good_price;

            // 配送费
            CommunityDBUtils db2 = new CommunityDBUtils(this);
            db2.getDbCommunityData();
            ShareDBUtils db_content = new ShareDBUtils(context);
            ContentBean content = db_content.getDbContentData();
            if (content != null) {
                float peisong = content.getPeisong(), peisongfei = content
                        .getPeisong_fee();
                // Delivery is free only when the goods total is strictly above the threshold; with
                // threshold 30 and fee 5, goods of 30 pay 35, while goods of 30.5 pay no fee.
                if (total_price > peisong) {
                    // 免配送费
                    peisongfei_ = 0;
                } else {
                    total_price = total_price + peisongfei;
                    // The fee is shown and sent rounded to cents, but the unrounded fee is what
                    // gets added to total_price.
                    peisongfei_ = (float) Math.round(peisongfei * 100) / 100;
                }
                tv_peisongfei.setText("(满" + peisong + "元免配送费)配送费:￥"
                        + peisongfei_);
            } else {
                tv_peisongfei.setText("");
            }
            // 是否使用积分

            boolean isjf = cb_jifen.isChecked();

            // 获取用户积分
            UserDBUtils db = new UserDBUtils(context);
            UserBean user = db.getDbUserData();
            // 100 points equal 1 yuan, and integer division drops the remainder, e.g. 350 points
            // give 3 yuan.
            if (isjf) {
                // 积分不能小于100
                if (user.getJf() >= 100 && user.getJf() <= 500) {
                    // 积分除以100做整数运算
                    if (total_price > user.getJf() / 100) {

                        int jfdkou = user.getJf() / 100;
                        tv_user_jifen_dikou
                                .setText("使用" + (jfdkou * 100) + "积分,抵扣" + jfdkou
                                        + "元");
                        total_price = total_price - jfdkou;
                    } else {
                        // Otherwise the whole yuan of the total is deducted: round(total*100) is
                        // an int and /100 truncates, so 2.56 → 256 → 2, which leaves 0.56.
                        int jfdkou = Math.round(total_price * 100) / 100;
                        tv_user_jifen_dikou
                                .setText("使用" + (jfdkou * 100) + "积分,抵扣" + jfdkou
                                        + "元");
                        // 积分足以抵扣当前金额时，按当前金额取整抵扣
                        total_price = total_price - jfdkou;
                    }

                } else if (user.getJf() > 500) {
                    final int i = user.getJf() / 100;
                    // 判断商品金额 是否大于 积分抵扣的金额
                    if (total_price > user.getJf() / 100) {
                        if (user.getJf() / 100 > 5) {
                            int jfdkou = 5;
                            tv_user_jifen_dikou
                                    .setText("使用" + (jfdkou * 100) + "积分,抵扣"
                                            + jfdkou + "元");
                            total_price = total_price - jfdkou;
                        } else {
                            int jfdkou = user.getJf() / 100;
                            tv_user_jifen_dikou
                                    .setText("使用" + (jfdkou * 100) + "积分,抵扣"
                                            + jfdkou + "元");
                            total_price = total_price - jfdkou;

                        }
                    } else {
                        // When the total doesn't exceed jf/100, the 5-yuan cap still applies: a
                        // total of 8 leaves 3, while 4.3 deducts its whole yuan of 4 and leaves
                        // 0.3.
                        if (total_price > 5) {
                            int jfdkou = 5;
                            tv_user_jifen_dikou
                                    .setText("使用" + (jfdkou * 100) + "积分,抵扣"
                                            + jfdkou + "元");
                            total_price = total_price - jfdkou;
                        } else {

                            int jfdkou = Math.round(total_price * 100) / 100;
                            tv_user_jifen_dikou
                                    .setText("使用" + (jfdkou * 100) + "积分,抵扣"
                                            + jfdkou + "元");
                            total_price = total_price - jfdkou;
                        }
                    }
                }
            } else {
                tv_user_jifen_dikou.setText("抵扣0元");
            }
            tv_goods_number.setText("共计" + total_num + "件,合计：");
            tv_goods_price.setText("￥" + total_good_price);
            // The displayed total is rounded to cents; total_price itself keeps the unrounded
            // value.
            tv_price.setText("合计：￥"
                    + (float) Math.round(total_price * 100) / 100);
        }

    }

    @Override
    protected void setListeners() {
        // For any type other than 0 or 1, none of these views get a listener.
        if ("0".equals(type_) || "1".equals(type_)) {
            btn_post.setOnClickListener(this);
            ll_peisong_time.setOnClickListener(this);
            addr_lay.setOnClickListener(this);
            lay_jf.setOnClickListener(this);
            cb_jifen
                    .setOnCheckedChangeListener(new OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView,
                                                     boolean isChecked) {
                            // Any check change, from a tap on the box or on lay_jf, recomputes
                            // every total and text.
                            getTotalPrice();
                        }
                    });
        }

    }

    // 弹出无收货地址提示对话框
    public void wudizhi(String tishi) {
        // show() comes before setContentView so the custom layout on the window isn't replaced
        // when the dialog first lays out its own content.
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        // 设置窗口的内容页面
        window.setContentView(R.layout.dialog_check_kaitong);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) window.findViewById(R.id.tv_content);
        tv_title.setText("提示");
        tv_title.setTextColor(Color.BLACK);
        // An empty message falls back to the no-default-address text.
        if (StringUtil.isNullOrEmpty(tishi)) {
            tv_content.setText("暂无默认收货地址，快去选择一个吧");
        } else {
            tv_content.setText(tishi);
        }
        Button left, right;
        left = (Button) window.findViewById(R.id.btn_left);
        right = (Button) window.findViewById(R.id.btn_right);
        left.setTextColor(Color.BLUE);
        left.setText("确定");
        // Only the confirm button is visible; it always leads to the address list.
        right.setVisibility(View.GONE);
        left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The progress dialog stays up until onActivityResult dismisses it on return.
                showProgressDialog();
                Bundle bun = new Bundle();
                bun.putBoolean("isBack", true);
                bun.putInt("type", 0);
                jumpToPage(MyAddressListActivity.class, bun, true, 11, false);
                dlg.dismiss();
            }
        });
        // 为"取消"按钮设置点击事件
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }

    /**
     * 获取普通商品总价
     */
    public float getNormalGoodPrice() {
        // Sums price times quantity only for goods with good_type 1 and a positive quantity; the
        // list must be non-null.
        float price = 0;
        for (int i = 0; i < list.size(); i++) {
            GoodsBean goods = list.get(i);
            if (goods.getGood_number() > 0) {
                if (goods.getGood_type() == 1) {
                    price += Float.parseFloat(goods.getNow_price())
                            * goods.getGood_number();
                }
            }
        }
        return price;
    }

    private void choosePayType() {
        if (fangshi == 1) {
            // 支付宝付款
            PaymentBean payment = new PaymentBean();
            Map<String, String> map_ = new HashMap<String, String>();
            List<GoodsBean> goods = orderbean.getGoods();
            String name_ = "";
            for (int i = 0; i < goods.size(); i++) {
                GoodsBean good = goods.get(i);
                // The subject lists goods as name x n 个, comma-separated after the first, e.g.
                // "购买商品Ax2个,Bx1个".
                if (i == 0) {
                    name_ += good.getName() + "x" + good.getGood_number() + "个";
                } else {
                    name_ += "," + good.getName() + "x" + good.getGood_number()
                            + "个";
                }

            }
            map_.put("sub", "购买商品" + name_);
            // Alipay charges the order's own sum, whereas the WeChat branch uses this screen's
            // total_price.
            map_.put("price", orderbean.getSum() + "");
            payment.setAlipayData_(map_);
            payment.setOrderBean(orderbean);

            payment.setType("1");
            // The payment is stored first, and checkPay then runs on it.
            this.setpaymentAli_(payment);
            checkPay();
        } else if (fangshi == 2) {

            // 微信支付
            Bundle bundle = new Bundle();
            List<GoodsBean> goods = orderbean.getGoods();
            String name_ = "";
            for (int i = 0; i < goods.size(); i++) {
                GoodsBean good = goods.get(i);
                if (i == 0) {
                    name_ += good.getName() + "x" + good.getGood_number() + "个";
                } else {
                    name_ += "," + good.getName() + "x" + good.getGood_number()
                            + "个";
                }

            }
            WeiXinPayBean weixin = new WeiXinPayBean();
            weixin.setOrder_number(orderbean.getOrder_number());
            // WeChat takes the price in cents, rounded to the nearest cent, e.g. 12.5 → 1250.
            weixin.setPrice(Math.round(total_price * 100) + "");
            weixin.setSub(name_ + "");
            weixin.setType_(1);
            bundle.putSerializable("pay", weixin);
            jumpToPage(WeiXinPayActivity.class, bundle, false);

        } else if (fangshi == 3 || fangshi == 4) {
            showToastMsg("订单提交成功，请等待发货");
            finish();
        }

    }

}
