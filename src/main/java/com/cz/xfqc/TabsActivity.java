/*
 * Hosts the app's main screen as five tabs, each backed by its own activity, and keeps static tab
 * indexes that other screens read or set. onCreate builds the tabs and installs a static Handler.
 * That handler switches tabs on CHANGE_TAB and handles the common-parameter response. onCreate
 * then calls initService, which starts the update check and push setup and requests the common
 * parameters with that handler. The response is saved to the local database and preferences, and a
 * hint dialog with a download link appears when the server's version number exceeds the installed
 * version code. onTabChanged recolors the labels so only the selected one is highlighted.
 */
package com.cz.xfqc;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.cz.xfqc.activity.good.ClassifyActivity;
import com.cz.xfqc.activity.good.ShoppingCartActivity;
import com.cz.xfqc.activity.show.ShowActivity;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.CommonParameterBean;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.db.CommonParamsDBUtils;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.LogUtil;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.util.UserUtil;
import com.umeng.update.UmengUpdateAgent;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("deprecation")
public class TabsActivity extends TabActivity implements TabHost.OnTabChangeListener {

    /**
     * Log tag used by onTabChanged when it logs the tab id and index.
     */
    static final String TAG = "TabsActivity";


    /*
    The tabbed app.
     */
    // tab host
    private TabHost tabHost_ = null;
    /**
     * Used to reach the cart tab's indicator view at index 2 and replace its click handling.
     */
    private TabWidget tabWidget_ = null;


    private TextView tv_num;
    private ImageView iv_cart;

    /**
     * Tab index requested from outside before this screen shows. onCreate and onResume switch to
     * it only when it is above 0 and then reset it to 0, so each request is used once and tab 0
     * cannot be requested this way.
     */
    public static int index_ = 0;
    /*
    Index for last tab from which we came.
     */
    public static int lastTabIndex_ = 0;

    /*
    Index for current tab.
     */
    public static int currentTabIndex_ = 0;

    /**
     * Static so other classes can post to it. It is set in onCreate and cleared in onDestroy, so a
     * sender must check it for null. It also receives the common-parameter response.
     */
    public static Handler handler_ = null;

    /**
     * Message code for switching tabs. The target tab index travels in arg1.
     */
    public static final int CHANGE_TAB = 213;

    private TextView mTabHome;
    private TextView mTabMember;
    private TextView mTabAccount;
    private TextView mTabClassify;
    private TextView mTabShoppingCart;
    public static final int AUTO_LOGIN = 123456;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the slide-in enter and exit animations for this screen.
        overridePendingTransition(R.anim.translate_to_left, R.anim.translate_to_left_hide);
        setContentView(R.layout.activity_tabs);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tabHost_ = this.getTabHost();

        tabWidget_ = tabHost_.getTabWidget();

        LayoutInflater inflater = LayoutInflater.from(this);
        View tabItemView = null;

        //首页
        tabItemView = inflater.inflate(R.layout.tab_shopping_cart, null);
        // The home label is colored as selected here because tab 0 is already current after the
        // first addTab. The later setCurrentTab(0) therefore causes no change, and onTabChanged
        // never colors it.
        tabItemView = inflater.inflate(R.layout.tab_home, null);
        mTabHome = (TextView) tabItemView.findViewById(R.id.tab_home);
        mTabHome.setTextColor(Color.parseColor("#ff5a1e"));
        // The order of these addTab calls fixes the indexes 0 to 4. The switch in onTabChanged and
        // the cart index 2 used below depend on that order.
        tabHost_.addTab(tabHost_
                .newTabSpec("home")
                .setIndicator(tabItemView)
                .setContent(new Intent(this, HomeActivity.class)));

        //分类
        tabItemView = inflater.inflate(R.layout.tab_classify, null);
        mTabClassify = (TextView) tabItemView.findViewById(R.id.tab_classify);
        tabHost_.addTab(tabHost_
                .newTabSpec("classify")
                .setIndicator(tabItemView)
                .setContent(new Intent(this, ClassifyActivity.class)));

        //购物车
        tabItemView = inflater.inflate(R.layout.tab_shopping_cart, null);
        mTabShoppingCart = (TextView) tabItemView.findViewById(R.id.tab_shopping_cart);
        tabHost_.addTab(tabHost_
                .newTabSpec("cart")
                .setIndicator(tabItemView)
                .setContent(new Intent(this, ShoppingCartActivity.class)));
        //展示
        tabItemView = inflater.inflate(R.layout.tab_more, null);
        mTabMember = (TextView) tabItemView.findViewById(R.id.tab_member);
        tabHost_.addTab(tabHost_
                .newTabSpec("more")
                .setIndicator(tabItemView)
                .setContent(new Intent(this,ShowActivity.class)));
        //个人中心
        tabItemView = inflater.inflate(R.layout.tab_acount, null);
        mTabAccount = (TextView) tabItemView.findViewById(R.id.tab_account);
        tabHost_.addTab(tabHost_
                .newTabSpec("space")
                .setIndicator(tabItemView)
                .setContent(new Intent(this,TabOfMyInformationActivity.class)));

        // Reduces the host's bottom padding by 5 pixels.
        tabHost_.setPadding(tabHost_.getPaddingLeft(), tabHost_.getPaddingTop(),
                tabHost_.getPaddingRight(), tabHost_.getPaddingBottom() - 5);

        // The listener is set after all tabs are added, so the initial selection made during
        // addTab never reaches onTabChanged.
        tabHost_.setOnTabChangedListener(this);

        // The callback always returns false.
        handler_ = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                boolean flag = false;
                switch (msg.what) {
                    case CHANGE_TAB:
                        // arg1 is the tab index. The switch goes through onTabChanged, which
                        // updates the stored indexes and the label colors.
                        tabHost_.setCurrentTab(msg.arg1);
                        break;
                    case HandlerCode.GET_COMMON_PARAMENTER_SUCC:
                        ResultBaseBean sucResultBaseBean = (ResultBaseBean) msg.obj;
                        // The response data is parsed into a CommonParameterBean. If the result is
                        // null, nothing is stored and no version check runs.
                        CommonParameterBean commonParameterBean = (CommonParameterBean) GsonUtil.getObject(sucResultBaseBean.getData(), CommonParameterBean.class);
                        if (commonParameterBean != null) {
                            CommonParamsDBUtils db = new CommonParamsDBUtils(TabsActivity.this);
                            // Writes the received parameters to the local database through
                            // CommonParamsDBUtils.
                            db.comunityCreateUpdate(false, commonParameterBean);
                            //客服电话存一份
                            PreferencesManager.getInstance().putString("kefu_number", commonParameterBean.getKefu_number());
                            int versionCurrentCode = UserUtil.getAppVersionCode(TabsActivity.this);
                            String versionServiceName = commonParameterBean.getAnd_version();
                            double versionService = 0.0;
                            if (!StringUtil.isNullOrEmpty(versionServiceName)) {
                                try {
                                    versionService = new Double(versionServiceName);
                                } catch (NumberFormatException e) {
                                    versionService = 0.0;
                                }
                            }
                            // The integer version code is compared with the server's and_version
                            // read as a double. For example, code 12 against "13" gives 13.0, so
                            // the dialog shows. A null or empty value leaves 0.0, so no dialog
                            // appears. Non-numeric text also leaves 0.0.
                            if (versionCurrentCode < versionService) {

                                TabsActivity.this.hintDialog(TabsActivity.this, commonParameterBean.getAnd_version_desc(), commonParameterBean.getAnd_url());
                            }
                        }

                        break;
                }
                return flag;
            }
        });

        // Replaces the default click on the cart tab. A logged-out user is sent to login and the
        // tab stays unchanged. For a logged-in user, the indexes are updated before
        // setCurrentTab(2), so onTabChanged finds the index unchanged and keeps the lastTabIndex_
        // set here. For example, tapping the cart from tab 1 gives last 1 and current 2.
        tabWidget_.getChildTabViewAt(2).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (UserUtil.isLogin(TabsActivity.this)) {
                    lastTabIndex_ = currentTabIndex_;
                    currentTabIndex_ = 2;
                    tabHost_.setCurrentTab(2);
                } else {
                    UserUtil.jumpToLogin(TabsActivity.this);
                }

            }
        });
        // On first creation, a pending index_ such as 3 opens that tab and is cleared. Otherwise
        // home opens.
        if (index_ > 0) {
            tabHost_.setCurrentTab(index_);
            index_ = 0;
        } else {
            tabHost_.setCurrentTab(0);
        }

        // Runs after handler_ is created, because getParams_2 passes handler_ as the target for
        // the response.
        initService();
    }


    @Override
    public void onTabChanged(String tabId) {

        // lastTabIndex_ moves only on a real change. For example, moving from 1 to 3 sets last to
        // 1 and current to 3. A repeat of index 3 leaves last alone.
        int newTabIndex = tabHost_.getCurrentTab();
        if (newTabIndex != currentTabIndex_) {
            lastTabIndex_ = currentTabIndex_;
        }
        currentTabIndex_ = newTabIndex;
        // Each case highlights the label of the selected index and greys the other four. This
        // follows the addTab order: home, classify, cart, more, account.
        switch (currentTabIndex_) {
            case 0:
                mTabHome.setTextColor(Color.parseColor("#ff5a1e"));
                mTabClassify.setTextColor(Color.parseColor("#999999"));
                mTabShoppingCart.setTextColor(Color.parseColor("#999999"));
                mTabMember.setTextColor(Color.parseColor("#999999"));
                mTabAccount.setTextColor(Color.parseColor("#999999"));
                break;
            case 1:
                mTabHome.setTextColor(Color.parseColor("#999999"));
                mTabClassify.setTextColor(Color.parseColor("#ff5a1e"));
                mTabShoppingCart.setTextColor(Color.parseColor("#999999"));
                mTabMember.setTextColor(Color.parseColor("#999999"));
                mTabAccount.setTextColor(Color.parseColor("#999999"));
                break;
            case 2:
                mTabHome.setTextColor(Color.parseColor("#999999"));
                mTabClassify.setTextColor(Color.parseColor("#999999"));
                mTabShoppingCart.setTextColor(Color.parseColor("#ff5a1e"));
                mTabMember.setTextColor(Color.parseColor("#999999"));
                mTabAccount.setTextColor(Color.parseColor("#999999"));
                break;
            case 3:
                mTabHome.setTextColor(Color.parseColor("#999999"));
                mTabClassify.setTextColor(Color.parseColor("#999999"));
                mTabShoppingCart.setTextColor(Color.parseColor("#999999"));
                mTabMember.setTextColor(Color.parseColor("#ff5a1e"));
                mTabAccount.setTextColor(Color.parseColor("#999999"));
                break;
            case 4:
                mTabHome.setTextColor(Color.parseColor("#999999"));
                mTabClassify.setTextColor(Color.parseColor("#999999"));
                mTabShoppingCart.setTextColor(Color.parseColor("#999999"));
                mTabMember.setTextColor(Color.parseColor("#999999"));
                mTabAccount.setTextColor(Color.parseColor("#ff5a1e"));
                break;

        }
        LogUtil.showLog(TAG, tabId);
        LogUtil.showLog(TAG, "currentTab index:" + currentTabIndex_);
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference so senders stop posting to this destroyed activity.
        handler_ = null;
        LogUtil.showPrint(" tables Ondestroy");
        super.onDestroy();
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Handles an index_ set while this activity already exists. For example, index_ 2 switches
        // to the cart on resume and resets to 0. This goes through setCurrentTab directly, not
        // through the cart tab's click listener.
        if (tabHost_ != null && index_ > 0) {
            tabHost_.setCurrentTab(index_);
            index_ = 0;
        }
    }

    private void initService() {
        LogUtil.showPrint(" initService ");
        // Allows the update check on any network, not only Wi-Fi, and then starts it.
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.update(this);
        // Calls UserUtil.inintJiPush and then requests the common parameters.
        UserUtil.inintJiPush(this);
        getParams_2();
    }

    private void getParams_2() {
        // Tells the request which message codes to send back to handler_. Success arrives as
        // GET_COMMON_PARAMENTER_SUCC with a ResultBaseBean in obj. The fail code has no case in
        // the handler's switch, so it ends in return false.
        Map<String, Integer> param = new HashMap<String, Integer>();
        param.put("succ_code", HandlerCode.GET_COMMON_PARAMENTER_SUCC);
        param.put("fail_code", HandlerCode.GET_COMMON_PARAMENTER_FAIL);
        ConsoleApi.consoleProt(handler_, this, 0, param, null, URLS.GET_PARAM);
    }




    /**
     * Writes the bitmap as a JPEG at quality 100 to the given path, creating the file first if it
     * does not exist. An IOException from creating or writing the file passes to the caller.
     */
    public void saveFile(Bitmap bm, String fileName) throws IOException {
        File myCaptureFile = new File(fileName);
        if (myCaptureFile.exists())
            myCaptureFile.deleteOnExit();
        if (!myCaptureFile.exists())
            myCaptureFile.createNewFile();
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        bos.flush();
        bos.close();
    }

    /**
     * Shows the update prompt using the dialog_hint layout. The title shows the server's version
     * description. The left button only dismisses. The right button dismisses and opens the
     * download address with an ACTION_VIEW intent.
     */
    public void hintDialog(final Context context,String title, final String download) {
        final AlertDialog dlg = new AlertDialog.Builder(context).create();
        // The dialog is shown before the content is set because AlertDialog installs its own
        // layout when first shown, which would replace content set earlier.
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
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // The download string is parsed as given. Whichever installed app handles the view
                // intent for that URI opens it.
                Uri content_url = Uri.parse(download);
                intent.setData(content_url);
                context.startActivity(intent);
            }
        });
    }

}
