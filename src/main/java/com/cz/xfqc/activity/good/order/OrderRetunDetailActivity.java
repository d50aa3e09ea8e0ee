/*
 * Shows the details of one refund order. onCreate reads the order id from the intent, sets up the
 * title bar and requests the details. The reply reaches handleMsg, which parses it into a
 * ReturnOrderBean and calls setData. setData fills in status, amounts, time and failure reason,
 * then setGoodsData adds one row per goods item. A failed request only shows the failure message
 * as a toast, when there is one.
 */
package com.cz.xfqc.activity.good.order;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.GoodsBean;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.ReturnOrderBean;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.ImageUtil;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.widget.MyTitleView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描    述：退款订单详情页面
 */

public class OrderRetunDetailActivity extends BaseActivity implements MyTitleView.LeftBtnListener,
        MyTitleView.RightBtnListener
{
    private MyTitleView   mMyTitleView;
    private String        id;
    private Context         context;
    private int             type = 0;
    /**
     * Last parsed detail; setData and setGoodsData read from it.
     */
    private ReturnOrderBean returnGood;
    private TextView        tv_resion, tv_status, tv_tuikuanjine, tv_tuikui_shijian;
    private TextView        tv_good_title, tv_pay_name, tv_yue_e;
    private LinearLayout    ll_goods;
    /**
     * Goods of the parsed order; filled by setData just before setGoodsData loops over it.
     */
    private List<GoodsBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.good_activity_return_orderdetails);
        context = this;
        type = getIntent().getIntExtra("type", 0);
        // Order id sent as the "id" parameter of the detail request.
        id = getIntent().getStringExtra("id");
        findViews();
        setListeners();
        getData();
    }

    /**
     * 获取退款订单详情数据
     */
    public void getData()
    {
        Map map = new HashMap();
        map.put("id", id);
        map.put("succ_code", HandlerCode.ORDER_DETAIL_GET_SUCC);
        // These codes are the msg.what values handleMsg switches on for this request.
        map.put("fail_code", HandlerCode.ORDER_DETAIL_GET_FAIL);
        ConsoleApi.consoleProt(handler, context, 20, map, null, URLS.GET_RETURN_ORDER_DETAIL);
    }

    private void addData()
    {

    }

    private void setData()
    {
        // Must come before setGoodsData, which iterates this list.
        list = returnGood.getGood_beans();
        setGoodsData();
        // A status outside 1..3 leaves tv_status with whatever text the layout gives it.
        if (returnGood.getStatus() == 1)
        {
            tv_status.setText("退款中");
        }
        else if (returnGood.getStatus() == 2)// 1退款中 2退款成功 3退款失败
        {
            tv_status.setText("退款成功");
        }
        else if (returnGood.getStatus() == 3)
        {
            tv_status.setText("退款失败");
        }
        tv_tuikuanjine.setText("退款金额：" + returnGood.getPay_money());
        tv_tuikui_shijian.setText("申请时间：" + returnGood.getCreate_time());
        ll_goods.setVisibility(View.VISIBLE);
        tv_pay_name.setText("退款金额：" + returnGood.getPay_money() + "元");
        tv_yue_e.setText("余额退款：" + returnGood.getUser_money() + "元");
        // Only a null reason hides the row; an empty string still shows the label with nothing
        // after it.
        if (returnGood.getFailure_reason() != null)
        {
            tv_resion.setVisibility(View.VISIBLE);
            tv_resion.setText("失败原因：" + returnGood.getFailure_reason());
        }
        else
        {
            tv_resion.setVisibility(View.GONE);
        }
    }

    public void setFragment(Fragment fragment)
    {

    }


    @Override
    public void onRightBtnClick()
    {

    }

    @Override
    public void onLeftBtnClick()
    {
        finish();
    }

    @Override
    protected void handleMsg(Message msg)
    {
        ResultBaseBean result = null;
        switch (msg.what)
        {

        case HandlerCode.ORDER_DETAIL_GET_SUCC:
            result = (ResultBaseBean) msg.obj;
            returnGood = (ReturnOrderBean) GsonUtil.getObject(result.getData(),
                    ReturnOrderBean.class);
            // If parsing yields null, the screen stays as first laid out.
            if (returnGood != null)
            {
                setData();
            }
            break;
        case HandlerCode.ORDER_DETAIL_GET_FAIL:
            if (msg.obj != null)
            {
                showToastMsg(msg.obj.toString());
            }

            break;
        default:
            break;
        }
    }


    @Override
    protected void findViews()
    {
        mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
        mMyTitleView.setVisibility(View.VISIBLE);
        mMyTitleView.setTitle("订单详情");
        mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
        // The right button stays hidden, so onRightBtnClick never has a visible button to answer.
        mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
        mMyTitleView.setLeftBackGround(R.drawable.back_left2);
        mMyTitleView.setRightBtnListener(this);
        mMyTitleView.setLeftBtnListener(this);

        tv_resion = (TextView) findViewById(R.id.tv_resion);
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_tuikuanjine = (TextView) findViewById(R.id.tv_tuikuanjine);
        tv_tuikui_shijian = (TextView) findViewById(R.id.tv_tuikui_shijian);

        tv_good_title = (TextView) findViewById(R.id.tv_good_title);
        tv_pay_name = (TextView) findViewById(R.id.tv_pay_name);
        tv_yue_e = (TextView) findViewById(R.id.tv_yue_e);
        ll_goods = (LinearLayout) findViewById(R.id.ll_goods);

    }

    @Override
    protected void setListeners()
    {

    }

    /**
     * Adds one cart-style row per goods item to ll_goods, after any rows already there.
     */
    public void setGoodsData()
    {
        LayoutInflater inflater = getLayoutInflater();
        for (int i = 0; i < list.size(); i++)
        {
            GoodsBean bean = list.get(i);
            // 从布局文件中获得节点
            View layout = inflater.inflate(R.layout.good_item_cart_good_list, null);
            SimpleDraweeView iv_goods_img = (SimpleDraweeView) layout.findViewById(R.id.iv_good_img);
            TextView tv_good_name = (TextView) layout.findViewById(R.id.tv_good_name);
            TextView tv_good_number = (TextView) layout.findViewById(R.id.tv_good_number);
            TextView tv_goods_standard = (TextView) layout.findViewById(R.id.tv_goods_standard);
            ImageView iv_good_checked = (ImageView) layout.findViewById(R.id.iv_good_checked);
            // The cast needs iv_good_checked's parent in this layout to be a RelativeLayout. Zero
            // width and height make the check image take no space at all, which hiding it would
            // not.
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) iv_good_checked.getLayoutParams();
            param.width = 0;
            param.height = 0;
            iv_good_checked.setLayoutParams(param);
            tv_good_number.setTextColor(Color.BLACK);
            tv_good_number.setBackgroundResource(R.drawable.bg_w);
            TextView tv_good_price = (TextView) layout.findViewById(R.id.tv_good_price);
            ImageUtil.show(iv_goods_img, bean.getIcon(), R.drawable.defalut_goods);
            // A null or empty name shows blank.
            tv_good_name.setText(StringUtil.isNullOrEmpty(bean.getName()) ? "" : bean.getName());
            tv_good_number.setText("数量:" + bean.getGood_number());
            tv_good_price.setText("￥" + bean.getGood_price());
            // A null standard shows blank.
            tv_goods_standard.setText(bean.getGood_standards() != null
                    ? bean.getGood_standards()
                    : "");
            ll_goods.addView(layout);
        }
    }
}
