/*
 * Hosts the refund and after-sales order list. It builds one ReturnOrderFragment for the goods
 * type from the intent, places it in a ViewPager with a tab indicator, and keeps the two header
 * tab icons in step with the selected page. The starting page comes from the "type" extra, with
 * any value outside 0..1 falling back to 0. Header taps and page changes both run through
 * setOnPageSelect to update the icons.
 */
package com.cz.xfqc.activity.good.order;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.cz.xfqc.R;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.util.LogUtil;
import com.cz.xfqc.widget.MyTitleView;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

// 退款售后订单列表
public class OrderReturnActivity extends BaseActivity implements MyTitleView.LeftBtnListener,
        MyTitleView.RightBtnListener, View.OnClickListener
{


    private MyTitleView                mMyTitleView;
    Context                            context;
    private ArrayList<Fragment>        fragmentList;
    private int                        good_type;
    private int                        position;
    private View                       lay_order, lay_return_order;
    private ImageView                  iv_return_order, iv_order;
    Fragment                           frag1;
    ViewPager viewpager;
    TabPageIndicator                   indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.good_activity_order_list);
        // findViews runs first because setListeners and the pager setup below use the views it
        // finds.
        findViews();
        setListeners();
        good_type = getIntent().getIntExtra("good_type", 0);
        context = this;
        fragmentList = new ArrayList<Fragment>();
        // Passes the intent's good_type and null as the second argument.
        frag1 = ReturnOrderFragment.newInstance(good_type, null);
        fragmentList.add(frag1);
        viewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        position = getIntent().getIntExtra("type", 0);
        // Keeps one page on each side of the current one alive.
        viewpager.setOffscreenPageLimit(1);

        // The indicator is attached only after the pager has its adapter.
        indicator.setViewPager(viewpager);
        // The listener is given to the indicator rather than the pager: setViewPager makes the
        // indicator the pager's listener, and it forwards page events on.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {

            @Override
            public void onPageSelected(int position)
            {
                setOnPageSelect(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2)
            {
            }

            @Override
            public void onPageScrollStateChanged(int arg0)
            {
            }
        });
        // Example: type 1 selects page 1 and updates the icons for it; type 5 or -1 falls back to
        // page 0.
        if (position <= 1 && position >= 0)
        {
            setOnPageSelect(position);
            viewpager.setCurrentItem(position);
        }
        else
        {
            setOnPageSelect(0);
            viewpager.setCurrentItem(0);
        }
    }

    /**
     * Serves fragments from the list built in onCreate. FragmentPagerAdapter calls getItem only
     * when the FragmentManager holds no fragment for that position yet.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter
    {
        ArrayList<Fragment> list;

        public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list)
        {
            super(fm);
            this.list = list;
        }

        @Override
        public int getCount()
        {
            return list.size();
        }

        @Override
        public Fragment getItem(int position)
        {
            LogUtil.showPrint("getItem:" + position);
            return list.get(position);
        }
    }

    /**
     * Case 0 shows the order icon pressed and resets the return icon; case 1 only resets the order
     * icon; any other value changes nothing.
     */
    public void setOnPageSelect(int item)
    {
        switch (item)
        {
        case 0:
            iv_order.setImageResource(R.drawable.order_press);
            iv_return_order.setImageResource(R.drawable.my_return_order);
            break;
        case 1:
            iv_order.setImageResource(R.drawable.order);
            break;

        default:
            break;
        }
    }


    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        // Header taps pick the page and update the icons together, the same as a swipe through
        // onPageSelected.
        case R.id.lay_order:
            setOnPageSelect(0);
            viewpager.setCurrentItem(0);
            break;

        case R.id.lay_return_order:
            setOnPageSelect(1);
            viewpager.setCurrentItem(1);
            break;
        }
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
        switch (msg.what)
        {
        default:
            break;
        }
    }

    @Override
    protected void findViews()
    {
        mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
        mMyTitleView.setVisibility(View.VISIBLE);
        mMyTitleView.setLeftBtnListener(this);
        mMyTitleView.setTitle("退款售后");
        mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
        mMyTitleView.setLeftBackGround(R.drawable.back_left2);
        mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
        mMyTitleView.setRightBtnListener(this);
        mMyTitleView.setLeftBtnListener(this);
        viewpager = (ViewPager) findViewById(R.id.pvr_user_pager);

        lay_order = findViewById(R.id.lay_order);
        lay_return_order = findViewById(R.id.lay_return_order);

        iv_order = (ImageView) findViewById(R.id.iv_order);
        iv_return_order = (ImageView) findViewById(R.id.iv_return_order);

        indicator = (TabPageIndicator) findViewById(R.id.indicator);
    }

    @Override
    protected void setListeners()
    {
        // Both header areas use this activity's onClick, which tells them apart by view id.
        lay_order.setOnClickListener(this);
        lay_return_order.setOnClickListener(this);
    }

}
