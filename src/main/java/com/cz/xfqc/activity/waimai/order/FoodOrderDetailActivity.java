/*
 * Shows one takeaway order in two swipeable tabs, a status page and a detail page, and keeps the
 * order current by requesting it from the server. onCreate builds the views, the pager and a
 * static handler in that order. Each onResume, and each new intent, sends the order id to the
 * server. A successful reply is parsed in handleMsg and pushed into both fragments. The two
 * TopView headers, the TabPageIndicator and the pager stay in step through stateSelected and
 * detailSelected, which also record the tab in the static mCurrentPageNo.
 */
package com.cz.xfqc.activity.waimai.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.WaimaiOrderBean;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.UserUtil;
import com.cz.xfqc.widget.MyTitleView;
import com.cz.xfqc.widget.TopView;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 外卖订单详情,包括订单状态，订单详情
 */
public class FoodOrderDetailActivity extends BaseActivity implements
        View.OnClickListener , MyTitleView.LeftBtnListener{

    /**
     * Set in onResume to the instance being shown, so other classes can reach the screen
     * statically.
     */
    public static FoodOrderDetailActivity instance = null;
    private Context mContext;
    /**
     * Static, so it outlives this activity: a reopened detail screen starts on the tab last
     * chosen. 0 is the status tab and 1 is the detail tab.
     */
    public static int mCurrentPageNo = 0;
    /**
     * Lets other classes close this screen. It exists only between onCreate and onDestroy, so
     * senders must check it for null.
     */
    public static Handler handler_ = null;

    private MyTitleView mMyTitleView;

    private TopView mStateTopView;
    private TopView mDetailTopView;
    private ViewPager mOrderVp;
    private UserBean user;
    private ArrayList<Fragment> fragmentList;
    private FoodOrderStateFragment stateFrag;

    private FoodOrderDetailFragment detailFrag;
    /**
     * Null until the first successful reply, then replaced by each later one.
     */
    private WaimaiOrderBean order_destails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.waimai_activity_order_details);
        mContext = this;

        orderid = getIntent().getStringExtra("foodorderid");
        UserDBUtils userDb = new UserDBUtils(mContext);
        user = userDb.getDbUserData();
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        findViews();
        setListeners();
        initViewPager();
        // Acts only on FINISH_ACTIVITY with arg1 1001; any other message or arg1 is ignored.
        handler_ = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case HandlerCode.FINISH_ACTIVITY:
                        if (msg.arg1 == 1001) {
                            finish();
                        }
                        break;
                }
            }

        };

    }

    @Override
    protected void onResume() {
        super.onResume();
        instance = this;
        // Fetching here, and not in onCreate, reloads the order every time the screen returns to
        // the foreground, so a changed order status is shown.
        getData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to this existing instance switches it to the new order id before
        // refetching.
        orderid = intent.getStringExtra("foodorderid");
        getData();
    }

    private MyPagerAdapter adapter;
    private TabPageIndicator indicator;
    private String orderid;

    /**
     * The reply comes back through the inherited handler into handleMsg, which closes the progress
     * dialog only on SUCCESS or FAIL.
     */
    public void getData() {
        showProgressDialog();
        if (UserUtil.isLogin(context)) {
            UserDBUtils userDB = new UserDBUtils(context);
            UserBean user = userDB.getDbUserData();
            String userId = user.getId() + "";
        }
        Map<String, String> maps = new HashMap<String, String>();
        // When the launching intent had no "foodorderid" extra, orderid is null and this sends the
        // text "null".
        maps.put("id", orderid + "");

        ConsoleApi.consoleProt(handler, context, 2, maps, null,
                URLS.GET_FOOD_ORDER_DETAIL);
    }

    public void finishFoodDetail() {
        finish();
    }

    private void initViewPager() {

        // order_destails is still null here, so both fragments start empty and are filled later
        // from handleMsg.
        stateFrag = FoodOrderStateFragment.newInstance(order_destails);
        detailFrag = FoodOrderDetailFragment.newInstance(order_destails);

        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(stateFrag);
        fragmentList.add(detailFrag);

        mOrderVp.setAdapter(adapter);
        indicator.setViewPager(mOrderVp);
        mOrderVp.setCurrentItem(mCurrentPageNo);
        // Restores the checked header for the tab kept in the static mCurrentPageNo.
        if (mCurrentPageNo == 0) {
            stateSelected();
        } else if (mCurrentPageNo == 1) {
            detailSelected();
        }
        // The listener is set on the indicator, which is bound to the pager above, so swipes
        // update the headers the same way taps do.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        stateSelected();
                        break;
                    case 1:
                        detailSelected();
                        break;

                    default:
                        break;
                }

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {

            case HandlerCode.SUCCESS:// 获取订单详情成功
                ResultBaseBean msgFoodDetail = (ResultBaseBean) msg.obj;

                // The reply's data is turned into a WaimaiOrderBean with Gson.
                order_destails = (WaimaiOrderBean) GsonUtil.getObject(
                        msgFoodDetail.getData(), WaimaiOrderBean.class);
                // If parsing gives null, both fragments keep what they showed before, but the
                // dialog is still closed.
                if (order_destails != null) {
                    stateFrag.setBean(order_destails);
                    detailFrag.setOrder_destails(order_destails);
                }
                dismissProgressDialog();
                break;
            case HandlerCode.FAIL:

                showToastMsg(msg.obj.toString());
                dismissProgressDialog();
                break;

            default:
                break;
        }
    }

    @Override
    protected void findViews() {
        mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
        mMyTitleView.setVisibility(View.VISIBLE);
        mMyTitleView.setTitle("详情");
        mMyTitleView.setLeftBtnListener(this);
        mMyTitleView.setLeftBackGround(R.drawable.back_left2);
        mMyTitleView.setLeftButtonVisibility(View.VISIBLE);

        mStateTopView = (TopView) findViewById(R.id.food_order_state);
        mDetailTopView = (TopView) findViewById(R.id.food_order_detail);
        mOrderVp = (ViewPager) findViewById(R.id.food_order_detail_vp);
        indicator = (TabPageIndicator) findViewById(R.id.indicator);

        mStateTopView.setText("订单状态");
        mDetailTopView.setText("订单详情");
    }

    @Override
    protected void setListeners() {
        mStateTopView.setOnClickListener(this);
        mDetailTopView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.food_order_state:
                stateSelected();
                break;
            case R.id.food_order_detail:
                detailSelected();
                break;

            default:
                break;
        }
    }

    private void stateSelected() {

        // Checks one header, unchecks the other, and moves the pager, so taps, swipes and the
        // restored tab all end in the same state.
        mCurrentPageNo = 0;
        mStateTopView.setChecked(true);
        mDetailTopView.setChecked(false);
        mOrderVp.setCurrentItem(mCurrentPageNo);

    }

    private void detailSelected() {
        mCurrentPageNo = 1;
        mStateTopView.setChecked(false);
        mDetailTopView.setChecked(true);
        mOrderVp.setCurrentItem(mCurrentPageNo);
    }

    class MyPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Fixed at two pages: status, then detail.
         */
        private int mCount = 2;

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Hands out the fragments built in initViewPager. Any position other than 0 or 1 falls
            // back to the status page.
            if (position == 0) {
                return stateFrag;
            } else if (position == 1) {
                return detailFrag;
            }
            return stateFrag;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The pager may return a fragment that FragmentStatePagerAdapter restored instead of
            // calling getItem. Storing it keeps handleMsg updating the fragments that are actually
            // on screen.
            Fragment f = (Fragment) super.instantiateItem(container, position);
            if (position == 0) {
                stateFrag = (FoodOrderStateFragment) f;
            } else if (position == 1) {
                detailFrag = (FoodOrderDetailFragment) f;
            }
            return f;
        }

        @Override
        public int getCount() {
            return mCount;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static handler so other classes stop reaching a destroyed activity.
        handler_ = null;
    }

    @Override
    public void onLeftBtnClick() {
        finish();    }
}
