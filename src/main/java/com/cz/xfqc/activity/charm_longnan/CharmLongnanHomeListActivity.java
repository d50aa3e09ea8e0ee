/*
 * Shows content categories as swipeable tabs, each page being a CharmLongnanHomeListFragment built
 * from one category's id and url. onCreate sets up the title bar and at once requests the category
 * list as request 10. On success, handleMsg parses the list, builds one fragment per category,
 * installs the pager adapter and attaches the tab strip. The adapter takes page titles from the
 * shared lists_ field, so lists_ and the fragment list must stay in the same order and length. A
 * page listener on the strip keeps currentPosition equal to the selected tab.
 */
package com.cz.xfqc.activity.charm_longnan;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.Category;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.LogUtil;
import com.cz.xfqc.widget.MyTitleView;
import com.cz.xfqc.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CharmLongnanHomeListActivity extends BaseActivity implements MyTitleView.LeftBtnListener, View.OnClickListener{

    private MyTitleView mMyTitleView;
    Context context;
    private List<Category> lists_;
    private List<Fragment> listFragments_;
    private PagerSlidingTabStrip tabs;

    private ViewPager pager;
    /**
     * Index of the selected tab; updated by the page listener and otherwise only logged.
     */
    private int currentPosition;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.charm_activity_home_list);
        context = this;
        findViews();
        setListeners();
        getData();
    }

    /**
     * Sends an empty parameter map; the response is recognised by request code 10.
     */
    private void getData(){
        showProgressDialog();
        Map<String,String> tempHttpParam=new HashMap<String,String>();
        ConsoleApi.consoleProt(handler, context,
                10, tempHttpParam,
                null, URLS.CHARM_GET_CATEGORY_LIST);
    }

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            case HandlerCode.SUCCESS:
                dismissProgressDialog();
                if (msg.arg1 == 10) {
                    ResultBaseBean result = (ResultBaseBean) msg.obj;
                    // If parsing gives null or an empty list, no adapter is set and the screen
                    // shows no tabs.
                    lists_ = GsonUtil.getCategoryList(result.getData());
                    if (lists_ != null && lists_.size() > 0) {
                        listFragments_ = new ArrayList<Fragment>();
                        for (int i=0;i<lists_.size();i++) {
                            // Fragments are built in category order, so fragment i and
                            // lists_.get(i) describe the same category, which getPageTitle relies
                            // on.
                            listFragments_.add(CharmLongnanHomeListFragment.newInstance(lists_.get(i).getId(),lists_.get(i).getUrl()));
                        }
                        LogUtil.showPrint("cur:" + currentPosition + ",list:" + lists_.size() + ",fr:" + listFragments_.size());
                        pager.setAdapter(new CharmLongnanHomeListActivity.MyFragmentPagerAdapter(getSupportFragmentManager(), listFragments_));

                        tabs.setViewPager(pager);

                        // Keeps every page loaded: with 5 categories the limit is 4, so all other
                        // pages stay alive; with a single category the limit is 0, which ViewPager
                        // raises to its minimum of 1.
                        pager.setOffscreenPageLimit(lists_.size()-1);
                        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            public void onPageScrolled(int arg0, float arg1, int arg2) {
                            }
                            public void onPageSelected(int arg0) {
                                // Only records the selected index; scroll callbacks do nothing.
                                currentPosition = arg0;
                            }
                            public void onPageScrollStateChanged(int arg0) {
                            }
                        });
                    }
                }

                break;
            case HandlerCode.FAIL:
                // A failed request only hides the dialog, with no message and no retry.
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
        mMyTitleView.setLeftBtnListener(this);
        mMyTitleView.setTitle("魅力陇南");
        mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
        mMyTitleView.setLeftBackGround(R.drawable.back_left2);
        mMyTitleView.setRightButtonVisibility(View.GONE);

        tabs = (PagerSlidingTabStrip)findViewById(R.id.tabs);

        pager = (ViewPager) findViewById(R.id.pager);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
    }


    /**
     * Serves prebuilt fragments from the list passed in; FragmentPagerAdapter keeps added
     * fragments in the FragmentManager, so getItem runs only the first time a position is created.
     */
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter{
        List<Fragment> listFrags;
        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the outer lists_, with an empty string when a category has no name.
            return lists_.get(position).getName()!=null?lists_.get(position).getName():"";
        }
        public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> listFragments_) {
            super(fm);
            this.listFrags=listFragments_;
        }
        @Override
        public int getCount() {
            // The page count follows the fragment list, which has one entry per category.
            return listFrags.size();
        }
        @Override
        public Fragment getItem(int position) {
            LogUtil.showPrint("getItem:"+position);
            return listFrags.get(position);
        }
    }

}
