/*
 * Shows a hub screen with a banner carousel and three entry tiles. onCreate reads the stored
 * community record to get a city id, binds the views and click handlers, then requests the banner
 * list with request code 53. The reply comes back through handleMsg, which parses it into
 * ScrollAdBean items and passes them to setImgViewPager to size and drive the pager. Two tiles
 * open WuyeRepairsActivity with a type extra of 2 or 1, and the third opens WuyeHuangyeActivity.
 */
package com.cz.xfqc.activity.wuye_repair;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.CommunityBean;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.ScrollAdBean;
import com.cz.xfqc.db.CommunityDBUtils;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.widget.FlowIndicator;
import com.cz.xfqc.widget.MyTitleView;
import com.cz.xfqc.widget.ScrollViewPage;
import com.viewpagerindicator.TabPageIndicator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WuyeHomeActivity extends BaseActivity implements MyTitleView.LeftBtnListener, View.OnClickListener {

    private Context context;
    private MyTitleView mMyTitleView;
    private Display currDisplay;
    private ViewPager home_top_vp;
    private TabPageIndicator indicator;
    private FlowIndicator flowIndicator;

    /**
     * Screen width in pixels, read once in onCreate; the banner height is derived from it.
     */
    private int displayWidth;
    private ScrollViewPage viewPage;

    private LinearLayout lay_hudong, lay_repair, lay_huangye;
    private CommunityBean communityBean;
    /**
     * City id as a string; it stays null when no community record is stored, and is then put into
     * the request map as null.
     */
    private String cityId;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);

        setContentView(R.layout.wuye_activity_home);
        context = this;

        currDisplay = ((Activity) context).getWindowManager()
                .getDefaultDisplay();
        displayWidth = currDisplay.getWidth();

        communityBean = new CommunityDBUtils(context).getDbCommunityData();
        if (communityBean != null) {
            // Appending "" turns the numeric id into text, e.g. 7 becomes "7".
            cityId = communityBean.getCity_id() + "";
        }

        // Views are bound before setListeners attaches handlers to them, and getData runs last so
        // that its reply finds home_top_vp and flowIndicator already set.
        findViews();
        setListeners();
        getData();
    }

    private void getData() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("cityId", cityId);
        map.put("position", "2");
        // Request code 53 tags this call; handleMsg compares msg.arg1 with the same value to pick
        // out its reply.
        ConsoleApi.consoleProt(handler, context, 53, map, null, URLS.GET_LUNBO_LIST);
    }

    @Override
    protected void handleMsg(Message msg) {
        // Replies carrying any other request code fall through without effect.
        switch (msg.what) {
            case HandlerCode.SUCCESS:
                if (msg.arg1 == 53) {
                    dismissProgressDialog();
                    ResultBaseBean res = (ResultBaseBean) msg.obj;
                    // The parsed list must not be null, because setImgViewPager calls size() on it
                    // straight away.
                    List<ScrollAdBean> resp = GsonUtil.getScrollAdBeanList(res.getData());
                    setImgViewPager(resp);
                }
                break;
            case HandlerCode.FAIL:
                if (msg.arg1 == 53) {
                    dismissProgressDialog();
                }
                break;
        }
    }

    @Override
    protected void findViews() {
        mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
        mMyTitleView.setVisibility(View.VISIBLE);
        mMyTitleView.setTitle("互动报修");
        mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
        mMyTitleView.setRightButtonVisibility(View.GONE);
        mMyTitleView.setLeftBtnListener(this);
        mMyTitleView.setLeftBackGround(R.drawable.back_left2);

        home_top_vp = (ViewPager) findViewById(R.id.home_top_vp);
        flowIndicator = (FlowIndicator) findViewById(R.id.flowIndicator);

        lay_hudong = (LinearLayout) findViewById(R.id.lay_hudong);
        lay_huangye = (LinearLayout) findViewById(R.id.lay_huangye);
        lay_repair = (LinearLayout) findViewById(R.id.lay_repair);
    }

    /**
     * 设置home_top的滚动条
     *
     * @param lunbo
     */
    @SuppressWarnings("deprecation")
    private void setImgViewPager(List<ScrollAdBean> lunbo) {
        // An empty list leaves the pager at its layout size with no adapter or page indicator.
        if (lunbo.size() > 0) {
            // The height is 46% of the width, e.g. a 1080 px screen gives (int) 496.8 = 496 px.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(displayWidth,
                    (int) (displayWidth * 0.46));
            home_top_vp.setLayoutParams(params);
            flowIndicator.setCount(lunbo.size());

            // The carousel helper is set up on the pager before the TabPageIndicator is attached
            // to the same pager.
            viewPage = new ScrollViewPage(home_top_vp, lunbo, context);
            viewPage.init();
            indicator = new TabPageIndicator(context);
            indicator.setViewPager(home_top_vp);
            // Each page change moves the dot indicator and tells viewPage the current item, which
            // keeps the dots and the carousel in step.
            indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int arg0) {
                    flowIndicator.setSeletion(arg0);
                    viewPage.setCurrentItem(arg0);
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });
        }
    }

    @Override
    protected void setListeners() {
        lay_hudong.setOnClickListener(this);
        lay_repair.setOnClickListener(this);
        lay_huangye.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_huangye:// 小区黄页
                jumpToPage(WuyeHuangyeActivity.class);
                break;
            case R.id.lay_hudong:// 小区互动
                // Interaction and repair open the same form; WuyeRepairsActivity reads the type
                // extra, with 2 for interaction and 1 for repair.
                Intent intent = new Intent(context, WuyeRepairsActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.lay_repair:// 物业报修
                Intent repairIntent = new Intent(context, WuyeRepairsActivity.class);
                repairIntent.putExtra("type", 1);
                startActivity(repairIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLeftBtnClick() {
        // The title bar's back button closes this screen.
        finish();
    }
}
