/*
 * Builds a three-page swipe screen of ShowFragment instances, created with the arguments "1", "2"
 * and "3", shown in a ViewPager with a TabPageIndicator and mirrored by three TopView tabs.
 * setOnPageSelect sets the tabs' checked states to match a page index. It is called from the
 * indicator's page listener, from tab clicks, and once at startup with the "type" intent extra.
 * The title bar's left button opens MyShowActivity with the stored user's details, and its right
 * button opens PublishActivity. Both buttons first send a logged-out user to login.
 */
package com.cz.xfqc.activity.show;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.cz.xfqc.R;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.LogUtil;
import com.cz.xfqc.util.UserUtil;
import com.cz.xfqc.widget.MyTitleView;
import com.cz.xfqc.widget.TopView;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

public class ShowActivity extends BaseActivity implements
        MyTitleView.LeftBtnListener, MyTitleView.RightBtnListener,
        View.OnClickListener {
    private MyTitleView mMyTitleView;
    ViewPager viewpager;
    private LinearLayout linearLayout1;
    private TopView ll_zonghe, ll_daifukuan, ll_daifahuo;

    /**
     * Page index requested through the "type" intent extra; it is read once in onCreate and
     * defaults to 0.
     */
    private int position;
    Fragment frag0, frag1, frag2;
    Context context;
    TabPageIndicator indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_activity);
        findViews();
        setListeners();
        context = this;
        // The list is filled before the adapter is built, and its order fixes the page indexes 0,
        // 1 and 2.
        fragmentList = new ArrayList<Fragment>();
        frag0 = ShowFragment.newInstance("1");
        frag1 = ShowFragment.newInstance("2");
        frag2 = ShowFragment.newInstance("3");
        fragmentList.add(frag0);
        fragmentList.add(frag1);
        fragmentList.add(frag2);
        viewpager.setAdapter(new MyFragmentPagerAdapter(
                getSupportFragmentManager(), fragmentList));
        position = getIntent().getIntExtra("type", 0);

        // With three pages, a limit of 2 keeps both other pages alive from any page, so switching
        // tabs does not rebuild a fragment's view.
        viewpager.setOffscreenPageLimit(2);
        // TabPageIndicator.setViewPager needs the pager's adapter already set, so this call must
        // follow setAdapter.
        indicator.setViewPager(viewpager);
        // The listener goes on the indicator rather than the pager, because the indicator takes
        // over the pager's page-change callback and forwards events.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                setOnPageSelect(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // Values 0 to 4 pass through, so type=2 checks the third tab and shows the third page; any
        // other value, such as 7 or -1, falls back to 0.
        if (position <= 4 && position >= 0) {
            setOnPageSelect(position);
            viewpager.setCurrentItem(position);
        } else {
            setOnPageSelect(0);
            viewpager.setCurrentItem(0);
        }

    }

    private ArrayList<Fragment> fragmentList;

    /**
     * Serves fragments from a fixed list; getCount is the list size, which is 3 here.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        ArrayList<Fragment> list;

        public MyFragmentPagerAdapter(FragmentManager fm,
                                      ArrayList<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Fragment getItem(int arg0) {
            LogUtil.showPrint("getItem:" + arg0);
            return list.get(arg0);
        }

    }

    /**
     * Indexes 0 to 2 check exactly one tab and clear the other two. Indexes 3 and 4 clear all
     * three, and any other value leaves the states unchanged.
     */
    public void setOnPageSelect(int position) {
        switch (position) {
            case 0:
                ll_zonghe.setChecked(true);
                ll_daifukuan.setChecked(false);
                ll_daifahuo.setChecked(false);
                break;
            case 1:
                ll_zonghe.setChecked(false);
                ll_daifukuan.setChecked(true);
                ll_daifahuo.setChecked(false);
                break;
            case 2:
                ll_zonghe.setChecked(false);
                ll_daifukuan.setChecked(false);
                ll_daifahuo.setChecked(true);
                break;
            case 3:
                ll_zonghe.setChecked(false);
                ll_daifukuan.setChecked(false);
                ll_daifahuo.setChecked(false);
                break;
            case 4:
                ll_zonghe.setChecked(false);
                ll_daifukuan.setChecked(false);
                ll_daifahuo.setChecked(false);
                break;
        }
    }

    @Override
    protected void handleMsg(Message msg) {

    }

    @Override
    protected void findViews() {
        // The title bar gets image buttons on both sides and an empty title; this activity handles
        // both button callbacks.
        mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
        mMyTitleView.setVisibility(View.VISIBLE);
        mMyTitleView.setLeftBtnListener(this);
        mMyTitleView.setTitle("");
        mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
        mMyTitleView.setLeftBackGround(R.drawable.user_show);
        mMyTitleView.setRightButtonVisibility(View.VISIBLE);
        mMyTitleView.setRightBackGround(R.drawable.iv_show_pub);
        mMyTitleView.setRightBtnListener(ShowActivity.this);
        mMyTitleView.setLeftBtnListener(this);
        viewpager = (ViewPager) findViewById(R.id.pvr_user_pager);
        linearLayout1 = (LinearLayout) findViewById(R.id.linearLayout1);
        ll_zonghe = (TopView) findViewById(R.id.ll_zonghe);
        ll_daifukuan = (TopView) findViewById(R.id.ll_daifukuan);
        ll_daifahuo = (TopView) findViewById(R.id.ll_daifahuo);
        ll_zonghe.setText("文字");
        ll_daifukuan.setText("图片");
        ll_daifahuo.setText("视频");
        ll_zonghe.init(R.color.white, R.color.white, R.color.white, R.color.main);
        ll_daifukuan.init(R.color.white, R.color.white, R.color.white, R.color.main);
        ll_daifahuo.init(R.color.white, R.color.white, R.color.white, R.color.main);
        // The first tab is checked up front so it looks selected even before onCreate calls
        // setOnPageSelect.
        ll_zonghe.setChecked(true);
        indicator= (TabPageIndicator) findViewById(R.id.indicator);
    }

    @Override
    protected void setListeners() {
        ll_zonghe.setOnClickListener(this);
        ll_daifukuan.setOnClickListener(this);
        ll_daifahuo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case updates the tab states and then moves the pager to the same index. Only the
        // three TopView ids get this listener in setListeners; ll_daipingjia and ll_yiwancheng map
        // to indexes 3 and 4.
        switch (v.getId()) {
            case R.id.ll_daifukuan:
                setOnPageSelect(1);
                viewpager.setCurrentItem(1);
                break;
            case R.id.ll_daifahuo:
                setOnPageSelect(2);
                viewpager.setCurrentItem(2);
                break;
            case R.id.ll_daipingjia:
                setOnPageSelect(3);
                viewpager.setCurrentItem(3);
                break;
            case R.id.ll_zonghe:
                setOnPageSelect(0);
                viewpager.setCurrentItem(0);
                break;
            case R.id.ll_yiwancheng:
                setOnPageSelect(4);
                viewpager.setCurrentItem(4);
                break;
        }
    }

    @Override
    public void onRightBtnClick() {
        // Publishing requires a logged-in user; otherwise control goes to the login flow instead.
        if (UserUtil.isLogin(context)) {
            jumpToPage(PublishActivity.class, null, false);
        } else {
            UserUtil.jumpToLogin(context);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onLeftBtnClick() {
        if (UserUtil.isLogin(context)) {
            // The user comes from the local database, and string concatenation turns the id and
            // phone into the Strings that MyShowActivity receives in the Bundle.
            UserBean user = new UserDBUtils(this).getDbUserData();
            Bundle b = new Bundle();
            b.putString("name", user.getName());
            b.putString("user_id", user.getId() + "");
            b.putString("phone", user.getPhone() + "");
            jumpToPage(MyShowActivity.class, b, false);
        } else {
            UserUtil.jumpToLogin(context);
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses go to the inherited exitBy2Click instead of the default back handling.
        exitBy2Click();
    }

}
