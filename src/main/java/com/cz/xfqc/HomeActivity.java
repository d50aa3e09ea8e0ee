/*
 * Runs the app's home screen. It reads the chosen community from the local database, asks the
 * server whether a city is open, and loads the home feed for the community's city id. Server
 * replies reach handleMsg, which fills the banner, special-offer and category carousels, the news
 * strip and two full-height lists, and hides any section the reply leaves null. A static handler
 * lets code outside the activity hand a newly picked community to this screen, which saves it and
 * reloads the feed, while onResume re-reads the community and restarts the auto-scrolling views
 * that onPause stops.
 */
package com.cz.xfqc;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.activity.account.address.AddrCommunityListActivity;
import com.cz.xfqc.activity.account.address.AddrOpenCityListActivity;
import com.cz.xfqc.activity.good.SearchActivity;
import com.cz.xfqc.activity.mess.MessageActivity;
import com.cz.xfqc.activity.today_news.NewsHomeListActivity;
import com.cz.xfqc.adapter.HomeAdapter;
import com.cz.xfqc.adapter.HomeZhuantiAdapter;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.Category;
import com.cz.xfqc.bean.CommonParameterBean;
import com.cz.xfqc.bean.CommunityBean;
import com.cz.xfqc.bean.GoodsBean;
import com.cz.xfqc.bean.HomeBean;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.ScrollAdBean;
import com.cz.xfqc.bean.addr.AddressBean;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.CommunityDBUtils;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.util.UIUtil;
import com.cz.xfqc.util.UserUtil;
import com.cz.xfqc.widget.FlowIndicator;
import com.cz.xfqc.widget.HomeCateViewPage;
import com.cz.xfqc.widget.ScrollViewPage;
import com.cz.xfqc.widget.ScrollViewPageTejia;
import com.cz.xfqc.widget.ToutiaoAdminLinner;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//首页
public class HomeActivity extends BaseActivity implements View.OnClickListener {
    TabPageIndicator indicator;
    TabPageIndicator indicator_tejia;
    TabPageIndicator indicator_cate;
    ImageView iv_title_right;
    private View ll_title_left;
    private View lay_search;
    private ViewPager viewPager;
    private FlowIndicator flowIndicator_ = null;
    /**
     * Banner items from the last home reply. showLunbo passes this list object to the banner
     * pager, so each reply clears and refills it rather than replacing it.
     */
    private List<ScrollAdBean> lunboData = new ArrayList<ScrollAdBean>();
    private ScrollViewPage scrooll;
    private PullToRefreshScrollView scrllView;

    private ViewPager viewPager_tejia;
    private FlowIndicator flowIndicator_tejia = null;
    /**
     * Special-offer goods from the last reply, handed to the special-offer pager in the same way
     * as the banner list.
     */
    private List<GoodsBean> tejiaGoods = new ArrayList<GoodsBean>();
    private ScrollViewPageTejia scrooll_tejia;


    private HomeCateViewPage scrooll_cate;
    private ListView lv_good;
    private ListView lv_zhuanti;
    private ViewPager viewPager_cate;
    /**
     * Flat category list from the reply; showCateLunbo splits it into pages of eight.
     */
    private List<Category> category = new ArrayList<Category>();
    private FlowIndicator flowIndicator_cate_ = null;

    private HomeAdapter tuijianAdapter;
    /**
     * Recommended rows. getData only requests the feed while this list is empty, so once a load
     * succeeds, a plain resume does not fetch again; pull-down or a newly chosen community does.
     */
    private List<Category> tuijianGoods = new ArrayList<Category>();

    private HomeZhuantiAdapter zhuantiAdapter;
    private List<Category> zhuantiGoods = new ArrayList<Category>();

    private ScrollView scrllView_;
    private TextView tv_dizhi;
    private Context context;
    /**
     * Area of the stored community. getData compares it with district to decide whether the city
     * check in mode 2 runs.
     */
    String city_ = "";
    ToutiaoAdminLinner lay_toutioa;
    ImageView iv_toutiao;
    /**
     * Starts at 2 and is set to 3 right after the city-switch dialog is shown. The dialog
     * therefore appears at most once per activity instance, and getData stops starting the mode-2
     * check after that.
     */
    private int type = 2;
    private HomeBean homeBean;
    AddressBean address;
    /**
     * Community last read from CommunityDBUtils. getData, getHomeData and a chosen community
     * re-read it, and the title tap and the switch dialog read it.
     */
    CommunityBean com_2;
    String district;
    String temCity_;
    CommunityBean tempRegion;

    /**
     * Static so that code outside this activity can post to the live home screen. It holds
     * ownHandler_ from onCreate or onResume until onDestroy.
     */
    public static Handler homeHandler_;
    private Handler ownHandler_;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tab_home);
        context = this;
        findViews();
        setListeners();
        // Both fields get the same handler. Keeping a private copy lets onResume publish it again
        // and lets onDestroy tell whether the static field still belongs to this instance.
        homeHandler_ = ownHandler_ = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                // Every message closes the progress dialog first, including codes the switch does
                // not handle.
                dismissProgressDialog();
                switch (msg.what) {
                    // A chosen community arrives as msg.obj. A null object is ignored.
                    case HandlerCode.COMMUNITY_CHOSE: {
                        if (msg.obj != null) {

                            CommunityBean bean = (CommunityBean) msg.obj;
                            // The community is saved only when it has both a city and a community
                            // name. Otherwise nothing is stored and the feed is not reloaded.
                            if (!StringUtil.isNullOrEmpty(bean.getCity()) && !StringUtil.isNullOrEmpty(bean.getCommunity_name()) && !StringUtil.isNullOrEmpty(bean.getCommunity_name())) {

                                // The record is saved and then read back, so com_2 holds the
                                // stored copy that getHomeData also reads for its city id.
                                new CommunityDBUtils(context).comunityCreateUpdate(true, bean);
                                tv_dizhi.setText(bean.getCommunity_name());
                                com_2 = new CommunityDBUtils(context).getDbCommunityData();
                                getHomeData();
                            }
                        }


                    }
                    break;
                }
                // Returning false lets the Handler's own handleMessage run too; a plain Handler
                // does nothing there.
                return false;
            }
        });
        loginJMessage();

    }

    /**
     * Signs the logged-in user into JMessageClient with their stored phone number, but only when
     * the client reports no current user. A result code of 0 sets AppApplication.isLogin to true.
     * Any other code leaves it unchanged.
     */
    private void loginJMessage() {
        if (UserUtil.isLogin(context)) {
            UserBean user = new UserDBUtils(context).getDbUserData();
            if (JMessageClient.getMyInfo() == null) {
                JMessageClient.login(user.getPhone(), "JMESSAGE_PASSWORD", new BasicCallback() {
                    @Override
                    public void gotResult(int i, String s) {
                        if (i == 0) {
                            AppApplication.isLogin = true;
                        }

                    }
                });
            }

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Publishes this screen's handler again, since another instance may have taken the static
        // field after onCreate.
        homeHandler_ = ownHandler_;
        // Runs on every resume, so coming back from the city or community pickers re-checks the
        // stored community.
        getData();

        getParams_2();
        // The carousels exist only after a feed reply has built them, hence the null checks.
        // lay_toutioa is looked up in findViews and is not checked.
        if (scrooll != null) {
            scrooll.restart();
        }


        if (scrooll_tejia != null) {
            scrooll_tejia.restart();
        }
        lay_toutioa.restart();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the auto-scrolling views while the screen is hidden; onResume restarts the same
        // objects.
        if (scrooll != null) {
            scrooll.pause();
        }

        if (scrooll_tejia != null) {
            scrooll_tejia.pause();
        }

        lay_toutioa.stop();
    }

    /**
     * Decides what to do with the stored community. When one with a name exists, it shows the
     * name, may start the city check in mode 2, and loads the feed if no rows are loaded yet. When
     * none exists, the first launch either checks temCity_ in mode 1 or opens the city list. Later
     * launches go straight to the city list with a prompt.
     */
    public void getData() {
        com_2 = new CommunityDBUtils(this).getDbCommunityData();
        if (com_2 != null && !StringUtil.isNullOrEmpty(com_2.getCommunity_name())) {
            city_ = com_2.getArea();
            tv_dizhi.setText(com_2.getCommunity_name());
            // The mode-2 check needs district and the stored area to be known and different, and
            // type to still be 2.
            if (district != null && (city_ != null) && !district.equals(city_) && type == 2) {

                getIsOpenCity(2);

            }
            if (tuijianGoods.size() == 0) {
                getHomeData();
            }

        } else {
            // The first-time flag is cleared before branching, so the mode-1 check is tried on one
            // launch only.
            if (PreferencesManager.getInstance().getFirstTime()) {
                PreferencesManager.getInstance().setFirstTime(false);
                tv_dizhi.setText("小区");
                // Without temCity_ there is no city to check, so the user must pick a city by
                // hand.
                if (temCity_ != null) {
                    showProgressDialog();
                    getIsOpenCity(1);
                } else {

                    this.showToastMsg("定位失败,请选择所在小区");
                    this.jumpToPage(AddrOpenCityListActivity.class);
                }

            } else {
                this.showToastMsg("请选择所在小区");
                this.jumpToPage(AddrOpenCityListActivity.class);
            }
        }
    }

    /**
     * Asks the server whether temCity_ is an open city. The type parameter shadows the field and
     * is passed to ConsoleApi.consoleProt unchanged. handleMsg switches on the two codes placed in
     * the map.
     */
    public void getIsOpenCity(int type) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("cityName", "" + temCity_);

        map.put("succ_code", HandlerCode.GETIS_OPENCITY_SUCC);
        map.put("fail_code", HandlerCode.GETIS_OPENCITY_FAIL);
        ConsoleApi.consoleProt(handler, context, type, map, null, URLS.GETIS_OPENCITY);
    }

    /**
     * Requests the home feed for the stored community's city id. It re-reads the database each
     * time and expects a stored community to exist. handleMsg's SUCCESS and FAIL cases update the
     * feed views.
     */
    private void getHomeData() {
        Map<String, Object> map = new HashMap<String, Object>();
        com_2 = new CommunityDBUtils(context).getDbCommunityData();
        map.put("cityId", "" + com_2.getCity_id());
        ConsoleApi.consoleProt(handler, context, 0, map, null, URLS.GET_HOME);
    }


    private void getParams_2() {
    }


    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            case HandlerCode.GETIS_OPENCITY_SUCC: {
                dismissProgressDialog();
                // If district differs from the stored area, the returned address is kept for the
                // switch dialog, which opens only while type is 2. Otherwise the user goes to the
                // community list for the returned address id, with type 1.
                if (district != null && !StringUtil.isNullOrEmpty(city_) && !district.equals(city_)) {
                    address = (AddressBean) GsonUtil.getObject(((ResultBaseBean) msg.obj).getData(), AddressBean.class);
                    if (type == 2) {
                        showChangeWeiZhi(temCity_);
                        type = 3;
                    }

                } else {
                    address = (AddressBean) GsonUtil.getObject(((ResultBaseBean) msg.obj).getData(), AddressBean.class);
                    String id = address.getId() + "";
                    Bundle b = new Bundle();
                    b.putString("id", id);
                    b.putString("district", district);
                    b.putString("type", "1");
                    jumpToPage(AddrCommunityListActivity.class, b, false);
                }
            }
            break;

            case HandlerCode.GETIS_OPENCITY_FAIL: {
                dismissProgressDialog();
                // Only a failure with arg1 equal to 1 shows the server's message and opens the
                // city list. Other failures just close the progress dialog.
                if (msg.arg1 == 1) {
                    showToastMsg(msg.obj.toString());
                    jumpToPage(AddrOpenCityListActivity.class);

                }

            }
            break;
            case HandlerCode.SUCCESS: {
                // Ends the refresh animation and re-enables the pull view whatever the reply
                // contains.
                scrllView.onRefreshComplete();
                scrllView.setEnabled(true);
                ResultBaseBean resultBaseBean = (ResultBaseBean) msg.obj;
                homeBean = (HomeBean) GsonUtil.getObject(resultBaseBean.getData(), HomeBean.class);
                // A null parse leaves every section as it was. Otherwise each section is rebuilt
                // and shown when its list is non-null, and hidden when it is null.
                if (homeBean != null) {
                    if (homeBean.getLunboData() != null) {
                        lunboData.clear();
                        lunboData.addAll(homeBean.getLunboData());
                        viewPager.setVisibility(View.VISIBLE);
                        flowIndicator_.setVisibility(View.VISIBLE);
                        showLunbo();
                    } else {
                        viewPager.setVisibility(View.GONE);
                        flowIndicator_.setVisibility(View.GONE);
                    }

                    if (homeBean.getTejiaGoods() != null) {
                        tejiaGoods.clear();
                        tejiaGoods.addAll(homeBean.getTejiaGoods());
                        viewPager_tejia.setVisibility(View.VISIBLE);
                        flowIndicator_tejia.setVisibility(View.VISIBLE);
                        showTeijiaGood();
                    } else {
                        viewPager_tejia.setVisibility(View.GONE);
                        flowIndicator_tejia.setVisibility(View.GONE);
                    }



                    if (homeBean.getCates() != null) {
                        category.clear();
                        category.addAll(homeBean.getCates());
                        viewPager_cate.setVisibility(View.VISIBLE);
                        flowIndicator_cate_.setVisibility(View.VISIBLE);
                        showCateLunbo();
                    } else {
                        viewPager_cate.setVisibility(View.GONE);
                        flowIndicator_cate_.setVisibility(View.GONE);
                    }

                    // The news strip changes only when there are two or more items; with zero or
                    // one, the previous news stays.
                    if (homeBean.getNews() != null && homeBean.getNews().size() > 1) {
                        lay_toutioa.setNews_beans(homeBean.getNews());
                    }



                    if (homeBean.getTuijianGoods() != null) {
                        tuijianGoods.clear();
                        tuijianGoods.addAll(homeBean.getTuijianGoods());
                        lv_good.setVisibility(View.VISIBLE);
                        tuijianAdapter.setData(tuijianGoods);
                        tuijianAdapter.notifyDataSetChanged();
                        // The list sits inside a scroll view, so its height is set to fit every
                        // row. Each row is 0.75 of 60% of the width plus 150dp. On a 1080-px
                        // screen that is 648 × 0.75 = 486 px plus 150dp, so three items take three
                        // times that.
                        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) lv_good.getLayoutParams();

                        int with = (int) ((float) displayWidth * 0.6F);
                        int heigh = (int) ((float) with * 0.75f) + UIUtil.dip2px(context, 150f);
                        param.height = heigh * tuijianGoods.size();
                        lv_good.setLayoutParams(param);
                    } else {
                        lv_good.setVisibility(View.GONE);
                    }

                    if (homeBean.getZhuantiGoods() != null) {
                        zhuantiGoods.clear();
                        zhuantiGoods.addAll(homeBean.getZhuantiGoods());
                        lv_zhuanti.setVisibility(View.VISIBLE);
                        zhuantiAdapter.setData(zhuantiGoods);
                        zhuantiAdapter.notifyDataSetChanged();
                        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) lv_zhuanti.getLayoutParams();


                        // Each topic row is 56% of the width, plus 130dp, plus 0.75 of half of 75%
                        // of the width. For 1080 px that is 604 + 303 px plus 130dp, multiplied by
                        // the item count.
                        int heigh = (int) ((float) displayWidth * 0.56F) + UIUtil.dip2px(context, 130f) + (int
                                ) ((float) displayWidth * 0.75F / 2.0F * 0.75f);
                        param.height = heigh * zhuantiGoods.size();
                        lv_zhuanti.setLayoutParams(param);
                    } else {
                        lv_zhuanti.setVisibility(View.GONE);
                    }

                    // Posted so it runs after this message has been handled. 33 is View.FOCUS_UP,
                    // so the scroll view jumps back to its top.
                    handler.post(new Runnable() {
                        public void run() {


                            scrllView_.fullScroll(33);
                        }
                    });
                }


            }
            break;
            case HandlerCode.FAIL: {
                scrllView.onRefreshComplete();
                scrllView.setEnabled(true);
                // On failure the banner shows the default image. Its dots are made invisible but
                // keep their space.
                viewPager.setBackgroundResource(R.drawable.home_lunbo_default);
                flowIndicator_.setVisibility(View.INVISIBLE);
            }
            break;
            case HandlerCode.GET_COMMON_PARAMENTER_SUCC: {
                dismissProgressDialog();
                CommonParameterBean commonParameterBean = (CommonParameterBean) msg.obj;
                if (commonParameterBean != null) {
                    // Stores the service number under kefu_number, then reads the installed and
                    // server versions as doubles. An empty server version counts as 0.
                    PreferencesManager.getInstance().putString("kefu_number", commonParameterBean.getKefu_number());
                    String versionCurrentName = UserUtil.getAppVersionName(this);
                    double vcn = new Double(versionCurrentName).doubleValue();
                    String versionServiceName = commonParameterBean.getAnd_version();
                    double vsn = 0;
                    if (!StringUtil.isNullOrEmpty(versionServiceName)) {
                        vsn = new Double(versionServiceName);
                    }
                }
            }
            break;
            case HandlerCode.GET_COMMON_PARAMENTER_FAIL: {
                dismissProgressDialog();
            }
            break;
        }
    }

    /**
     * Builds or refreshes the banner pager from lunboData. The pager object is created once and
     * later given the list again, and init runs on every call. The dot count follows the list
     * size, and selecting a page moves both the dots and the pager's current item.
     */
    private void showLunbo() {

        if (lunboData != null) {
            flowIndicator_.setCount(lunboData.size());
            if (scrooll == null) {
                scrooll = new ScrollViewPage(viewPager, lunboData, this);
            } else {
                scrooll.setData_(lunboData);
            }
            scrooll.init();
            // A new TabPageIndicator is attached to the pager on every call to carry the page
            // listener.
            indicator = new TabPageIndicator(this);
            indicator.setViewPager(viewPager);

            indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int arg0) {
                    flowIndicator_.setSeletion(arg0);
                    scrooll.setCurrentItem(arg0);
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

    /**
     * Follows the same steps as showLunbo, for the special-offer pager and its dots, using
     * tejiaGoods.
     */
    private void showTeijiaGood() {

        if (tejiaGoods != null) {
            flowIndicator_tejia.setCount(tejiaGoods.size());
            if (scrooll_tejia == null) {
                scrooll_tejia = new ScrollViewPageTejia(viewPager_tejia, tejiaGoods, this);
            } else {
                scrooll_tejia.setData_(tejiaGoods);
            }
            scrooll_tejia.init();
            indicator_tejia = new TabPageIndicator(this);
            indicator_tejia.setViewPager(viewPager_tejia);
            indicator_tejia.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int arg0) {
                    flowIndicator_tejia.setSeletion(arg0);
                    scrooll_tejia.setCurrentItem(arg0);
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
    protected void findViews() {
        iv_title_right = (ImageView) this.findViewById(R.id.iv_title_right);
        ll_title_left = this.findViewById(R.id.ll_title_left);
        lay_search = this.findViewById(R.id.lay_search);
        tv_dizhi = (TextView) this.findViewById(R.id.tv_dizhi);

        viewPager = (ViewPager) this.findViewById(R.id.vp);
        flowIndicator_ = (FlowIndicator) this.findViewById(R.id.flowIndicator);
        // Banner height is 46% of the screen width; a 1080-px screen gives 496 px.
        FrameLayout.LayoutParams para = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
        para.width = displayWidth;
        para.height = (int) (displayWidth * 0.46);
        viewPager.setLayoutParams(para);

        viewPager_tejia = (ViewPager) this.findViewById(R.id.vp_tejia);
        flowIndicator_tejia = (FlowIndicator) this.findViewById(R.id.flowIndicator_tejia);
        // The special-offer pager uses the same 46% height as the banner.
        FrameLayout.LayoutParams paraT = (FrameLayout.LayoutParams) viewPager_tejia.getLayoutParams();
        paraT.width = displayWidth;
        paraT.height = (int) (displayWidth * 0.46);
        viewPager_tejia.setLayoutParams(paraT);
        viewPager_cate = (ViewPager) this.findViewById(R.id.vp_cate);
        viewPager_cate.setFocusable(true);
        viewPager_cate.setFocusableInTouchMode(true);
        // The category pager takes focus as the views are found.
        viewPager_cate.requestFocus();
        flowIndicator_cate_ = (FlowIndicator) this.findViewById(R.id.flowIndicator_cate);
        FrameLayout.LayoutParams paraC = (FrameLayout.LayoutParams) viewPager_cate.getLayoutParams();
        paraC.width = displayWidth;
        // Category pager height is half the width plus 10dp, for example 540 px plus 10dp on a
        // 1080-px screen.
        paraC.height = (int) (displayWidth * 0.5) + UIUtil.dip2px(this, 10f);
        viewPager_cate.setLayoutParams(paraC);
        lv_good = (ListView) this.findViewById(R.id.lv_good);
        tuijianAdapter = new HomeAdapter(context);
        lv_good.setAdapter(tuijianAdapter);
        lv_zhuanti = (ListView) this.findViewById(R.id.lv_zhuanti);
        zhuantiAdapter = new HomeZhuantiAdapter(context);
        lv_zhuanti.setAdapter(zhuantiAdapter);
        scrllView = (PullToRefreshScrollView) this.findViewById(R.id.scroll_home);
        scrllView.setScrollingWhileRefreshingEnabled(true);
        scrllView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
        scrllView.getLoadingLayoutProxy().setRefreshingLabel("玩命加载中...");
        scrllView.getLoadingLayoutProxy().setReleaseLabel("松开加载更多");
        scrllView.getLoadingLayoutProxy().setTextTypeface(null);
        // The inner ScrollView, kept so a feed load can scroll back to the top.
        scrllView_ = scrllView.getRefreshableView();
        lay_toutioa = (ToutiaoAdminLinner) this.findViewById(R.id.lay_toutioa);
        iv_toutiao = (ImageView) this.findViewById(R.id.iv_toutiao);
    }

    @Override
    protected void setListeners() {
        iv_title_right.setOnClickListener(this);
        lay_search.setOnClickListener(this);
        ll_title_left.setOnClickListener(this);
        iv_toutiao.setOnClickListener(this);
        scrllView.setPullToRefreshEnabled(true);
        // Only pull-down is enabled, and a pull reloads the feed through getHomeData.
        scrllView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        scrllView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getHomeData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Handles taps on the title buttons, the search bar and the news icon.
        switch (v.getId()) {
            case R.id.lay_search:
                jumpToPage(SearchActivity.class);
                break;

            case R.id.ll_title_left:
                // The location method is called before the page is chosen. With a stored
                // community, the community list opens for its city, passed as both com and area,
                // with the city id as both id and cityId and type 2. Without one, the city list
                // opens.
                getBaiduLocationResult();
                if (com_2 != null) {
                    Bundle b = new Bundle();
                    b.putString("com", com_2.getCity());
                    b.putString("area", com_2.getCity());
                    b.putString("id", com_2.getCity_id() + "");
                    b.putString("cityId", com_2.getCity_id() + "");
                    b.putString("type", "2");
                    jumpToPage(AddrCommunityListActivity.class, b, false);
                } else {
                    this.jumpToPage(AddrOpenCityListActivity.class);
                }


                break;

            case R.id.iv_title_right:
                // Messages need a signed-in user; otherwise the login screen opens.
                if (UserUtil.isLogin(context)) {
                    jumpToPage(MessageActivity.class);
                } else {
                    UserUtil.jumpToLogin(context);
                }
                break;

            case R.id.iv_toutiao:

                jumpToPage(NewsHomeListActivity.class);

                break;
        }

    }

    /**
     * Asks whether to switch to the given city. Confirming sets city_ to district, puts the stored
     * community name back on the label, and opens the city list with the address id from the last
     * city check and type and status 5. Cancelling only dismisses. A confirm relies on address and
     * com_2 already being set.
     */
    public void showChangeWeiZhi(final String city) {
        try {
            AlertDialog.Builder normalDialog = new AlertDialog.Builder(context);
            normalDialog.setMessage("当前城市：" + city + "是否切换？");
            normalDialog.setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            city_ = district;
                            tv_dizhi.setText(com_2.getCommunity_name());
                            String id = address.getId() + "";
                            Bundle b = new Bundle();
                            b.putString("cityId", id);
                            b.putString("district", city);
                            b.putString("type", "5");
                            b.putString("status", "5");

                            jumpToPage(AddrOpenCityListActivity.class, b, false);
                        }
                    });
            normalDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface i, int which) {
                    i.dismiss();

                }
            });
            normalDialog.create().show();
        } catch (Exception e) {

        }


    }

    @Override
    public void onBackPressed() {
        this.exitBy2Click();
        return;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handler only if no newer instance has replaced it, so later posts do
        // not reach this destroyed screen.
        if (homeHandler_ == ownHandler_) {
            homeHandler_ = null;
        }
    }

    /**
     * Shows a two-button hint dialog with the given title. The left button closes it, waits 1.5 s
     * on a new thread, then starts TabsActivity and finishes this one. The right button opens
     * download as a URI with a VIEW intent through the passed context.
     */
    public void hintDialog(Context context, String title, final String download) {
        final AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_hint);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        tv_title.setText(title);
        Button left = (Button) window.findViewById(R.id.btn_left);
        Button right = (Button) window.findViewById(R.id.btn_right);
        left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.dismiss();
                //刷新界面
                new Thread() {
                    public void run() {

                        try {
                            this.sleep(1500); // 延时1.5秒
                            Intent intent = new Intent(HomeActivity.this, TabsActivity.class);
                            startActivity(intent);
                            finish();

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    ;
                }.start();

            }
        });
        right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.dismiss();
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(download);
                intent.setData(content_url);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Splits category into pages of eight for the category pager. For example, 19 items give 2
     * full pages and a remainder of 3, so 3 pages holding indexes 0–7, 8–15 and 16–18. With 1 to 8
     * items the whole list becomes the one page. With none, data stays empty and the dot count is
     * not set, but the pager is still built.
     */
    private void showCateLunbo() {
        List<List<Category>> data = new ArrayList<List<Category>>();
        int zumuber;
        if (category.size() > 0) {
            int fullRows = category.size() / 8;
            int remainder = category.size() % 8; // 取到余数
            // The page count is the item count divided by eight, rounded up.
            zumuber = (category.size() / 8) + ((category.size() % 8) > 0 ? 1 : 0);
            flowIndicator_cate_.setCount(zumuber);
            if (zumuber == 1) {
                data.clear();
                data.add(category);
            } else {
                for (int i = 0; i < zumuber; i++) {
                    List<Category> list = new ArrayList<Category>();

                    if (i == zumuber - 1) {
                        // The last page takes what is left after i full pages; for 19 items and i
                        // = 2, that is 19 - 16 = 3.
                        int yushu = category.size() - i * 8; // 最后一页剩余的数量
                        for (int k = 0; k < yushu; k++) {
                            int cate = i * 8 + k;
                            list.add(category.get(cate));
                        }
                    } else {
                        for (int j = 0; j < 8; j++) {

                            int cate = i * 8 + j;
                            list.add(category.get(cate));
                        }
                    }

                    data.add(list);
                }
            }
        }
        // The pager object is reused across reloads, like the other carousels.
        if (scrooll_cate == null) {
            scrooll_cate = new HomeCateViewPage(viewPager_cate, data, this);
        } else {
            scrooll_cate.setData_(data);
        }
        scrooll_cate.init();
        indicator_cate = new TabPageIndicator(this);
        indicator_cate.setViewPager(viewPager_cate);
        // Unlike the other two carousels, only the dots follow the page here.
        indicator_cate.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                flowIndicator_cate_.setSeletion(arg0);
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
