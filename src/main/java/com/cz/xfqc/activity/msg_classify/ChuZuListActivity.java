/*
 * Shows a paged, pull-to-refresh list of house rental entries with area and sort filters, and
 * opens the publish screen from the title bar's right button. getData sends pageNo, pageSize,
 * orderType and an optional areaId under request code 95, and handleMsg merges each page into the
 * shared data list or shows the empty layout. pageNo is shared state: onResume, onRefresh and the
 * filter messages reset it to 1, onLoadMore raises it, and a failed later page lowers it again.
 * Filter changes arrive as messages on the public static handler_, which is held only while this
 * activity exists.
 */
package com.cz.xfqc.activity.msg_classify;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.adapter.msg_classify.ChuZuAdapter;
import com.cz.xfqc.alipay.Constant;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.Category;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.msg_classify.ChuZuBean;
import com.cz.xfqc.bean.msg_classify.ChuZuFreshBean;
import com.cz.xfqc.popwin.CategoryOrderPop;
import com.cz.xfqc.popwin.CategoryPop;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.util.UserUtil;
import com.cz.xfqc.widget.MyTitleView;
import com.cz.xfqc.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChuZuListActivity extends BaseActivity implements View.OnClickListener,
        MyTitleView.LeftBtnListener, MyTitleView.RightBtnListener, XListView.IXListViewListener {

    /**
     * Handles replies for request code 95 only; a reply with no payload shows a toast and stops
     * both list spinners, whatever the message kind.
     */
    @Override
    protected void handleMsg(Message msg) {
        if (msg.obj != null) {
            switch (msg.what) {
                case HandlerCode.SUCCESS:// 请求成功
                    dismissProgressDialog();
                    // 95 is the request code passed by getData, so other replies on this handler
                    // leave the list alone.
                    if (msg.arg1 == 95) {// 房屋列表请求
                        mJobList.setVisibility(View.VISIBLE);
                        mListNoDataLay.setVisibility(View.GONE);
                        mJobList.stopLoadMore();
                        mJobList.stopRefresh();
                        ResultBaseBean result = (ResultBaseBean) msg.obj;
                        ChuZuFreshBean chuZuFreshBean = (ChuZuFreshBean) GsonUtil.getObject(result.getData(), ChuZuFreshBean.class);
                        if (null != chuZuFreshBean.getData() && chuZuFreshBean.getData().size() > 0) {
                            List<ChuZuBean> joblist = chuZuFreshBean.getData();
                            // Page 1 replaces the list and later pages append. For example, after
                            // two full pages data holds 20 items, and a refresh brings it back to
                            // the first 10.
                            if (pageNo == 1) {
                                data.clear();
                            }
                            data.addAll(joblist);
                            adapter.setData(data);
                            // The adapter is attached only for the first page, so loading more
                            // items keeps the list's scroll position.
                            if (pageNo == 1) {
                                mJobList.setAdapter(adapter);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty later page keeps the rows already shown; only an empty
                            // first page switches to the no-data layout.
                            if (pageNo == 1) {
                                mJobList.setVisibility(View.GONE);
                                mListNoDataLay.setVisibility(View.VISIBLE);
                            }
                        }
                        // Load-more is turned off once the current page reaches the server's page
                        // count. For example, with 3 pages in total it stays on at pageNo 2 and
                        // turns off at pageNo 3.
                        if (pageNo >= chuZuFreshBean.getTotal_page_count()) {
                            mJobList.setPullLoadEnable(false);
                        } else {
                            mJobList.setPullLoadEnable(true);
                        }

                    }
                    break;
                case HandlerCode.FAIL:// 请求失败
                    dismissProgressDialog();
                    if (msg.arg1 == 95) {
                        if (pageNo == 1) {
                            mJobList.setVisibility(View.GONE);
                            mListNoDataLay.setVisibility(View.VISIBLE);
                        } else {
                            // onLoadMore raised pageNo before the request, so a failed later page
                            // undoes that step and the next pull asks for the same page again.
                            pageNo--;
                        }
                        mJobList.stopLoadMore();
                        mJobList.stopRefresh();
                    }
                    break;
            }
        } else {
            showToastMsg("暂无数据");
            dismissProgressDialog();
            mJobList.stopLoadMore();
            mJobList.stopRefresh();
        }

    }

    @Override
    protected void findViews() {
        mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
        mMyTitleView.setVisibility(View.VISIBLE);
        mMyTitleView.setLeftBtnListener(this);
        mMyTitleView.setTitle("房屋信息");
        mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
        mMyTitleView.setLeftBackGround(R.drawable.back_left2);
        mMyTitleView.setRightButtonVisibility(View.VISIBLE);
        mMyTitleView.setRightBackGround(R.drawable.white_add);
        mMyTitleView.setRightBtnListener(this);
        mParentLay = (LinearLayout) findViewById(R.id.seek_job_lay);
        mSeekJobLay = (LinearLayout) findViewById(R.id.job_category_lay);
        mCategoryImv = (ImageView) findViewById(R.id.category_imv);
        mCategoryTxt = (TextView) findViewById(R.id.category_txt);
        mCategoryArrowImv = (ImageView) findViewById(R.id.category_arrow_imv);
        mSeekJobOrderLay = (LinearLayout) findViewById(R.id.job_order_lay);
        mOrderImv = (ImageView) findViewById(R.id.order_imv);
        mOrderTxt = (TextView) findViewById(R.id.order_txt);
        mOrderArrow = (ImageView) findViewById(R.id.order_arrow_imv);
        mJobList = (XListView) findViewById(R.id.job_list);
        mListNoDataLay = (RelativeLayout) findViewById(R.id.list_no_data_lay);
        mNoDataImv = (ImageView) findViewById(R.id.list_no_data_imv);
    }

    @Override
    protected void setListeners() {
        mSeekJobLay.setOnClickListener(this);
        mSeekJobOrderLay.setOnClickListener(this);
        mNoDataImv.setOnClickListener(this);
        mJobList.setPullRefreshEnable(true);
        // Load-more stays off until a reply shows that more pages exist.
        mJobList.setPullLoadEnable(false);
        mJobList.setXListViewListener(this);
        mJobList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }


        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.list_no_data_imv:
                getData();
                break;
            case R.id.job_category_lay:
                changeTopUI("category");
                // The area picker is made once and reused; the sort picker is made again on each
                // tap.
                if (categoryPop == null) {
                    categoryPop = new CategoryPop(mContext, Constant.ChuZu);
                }
                categoryPop.showAsDropDown(mSeekJobLay, 0, 0);
                break;
            case R.id.job_order_lay:
                changeTopUI("order");
                showOrderPop();
                break;
        }
    }

    /**
     * Highlights whichever of the two filter tabs was tapped and greys out the other. Any other
     * tab value changes nothing.
     */
    private void changeTopUI(String tab) {
        if ("category".equals(tab)) {
            mCategoryImv.setImageResource(R.drawable.category_click_img);
            mCategoryTxt.setTextColor(Color.parseColor("#25b6ed"));
            mCategoryArrowImv.setImageResource(R.drawable.category_order_arrow_click_img);
            mOrderImv.setImageResource(R.drawable.order_img);
            mOrderTxt.setTextColor(Color.parseColor("#999999"));
            mOrderArrow.setImageResource(R.drawable.category_order_arrow_img);
        } else if ("order".equals(tab)) {
            mCategoryImv.setImageResource(R.drawable.category_img);
            mCategoryTxt.setTextColor(Color.parseColor("#999999"));
            mCategoryArrowImv.setImageResource(R.drawable.category_order_arrow_img);
            mOrderImv.setImageResource(R.drawable.order_img_checked);
            mOrderTxt.setTextColor(Color.parseColor("#25b6ed"));
            mOrderArrow.setImageResource(R.drawable.category_order_arrow_click_img);
        }

    }

    private void publishInfo() {
        if (!UserUtil.isLogin(mContext)) {
            UserUtil.jumpToLogin(mContext);
        }
    }

    MyTitleView mMyTitleView;
    private Context mContext;
    private LinearLayout mParentLay;
    private LinearLayout mSeekJobLay, mSeekJobOrderLay;
    private ImageView mCategoryImv, mCategoryArrowImv, mOrderImv, mOrderArrow;
    private TextView mCategoryTxt, mOrderTxt;
    private XListView mJobList;
    private RelativeLayout mListNoDataLay;
    private ImageView mNoDataImv;

    /**
     * Sort choices for the order picker. They are filled once, and their ids 1 to 4 match the
     * orderType values noted on type.
     */
    private List<Category> listBean = new ArrayList<Category>();
    private CategoryOrderPop pop;
    private CategoryPop categoryPop;

    private ChuZuAdapter adapter;


    private List<ChuZuBean> data = new ArrayList<ChuZuBean>();

    /**
     * Page index, starting at 1, sent with each request and compared with the server's total page
     * count.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    private String userId;


    private String areaId = "";

    private String keyword = "";

    private String type = "1";//1默认排序2=最新发布排序 3价格从高到低排序4价格从低到高排序

    /**
     * Static so that other code can post filter changes to the live list screen. Message 1030 sets
     * the area and 10026 sets the sort order.
     */
    public static Handler handler_;
    private Handler ownHandler;

    @Override
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mc_activity_chuzu_list);
        mContext = this;
        findViews();
        setListeners();
        adapter = new ChuZuAdapter(mContext);
        // ownHandler keeps this instance's handler, so onDestroy can tell whether handler_ still
        // points at it.
        handler_ = ownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1030:// 区域筛选
                        // msg.obj must be an Integer here. An id of 0 clears the area filter, and
                        // any other id becomes areaId as text, for example 7 becomes "7".
                        int id = (Integer) msg.obj;
                        if (id == 0) {
                            areaId = "";
                        } else {
                            areaId = msg.obj.toString();
                        }
                        // A new filter always starts again from the first page.
                        pageNo = 1;
                        getData();
                        break;
                    case 10026:// 排序方式
                        type = msg.obj.toString();
                        pageNo = 1;
                        getData();
                        break;


                    default:
                        break;
                }
            }
        };
    }


    /**
     * Reloads page 1 each time the screen comes back into view, for example after publishing, so
     * the list shows current entries.
     */
    @Override
    protected void onResume() {
        super.onResume();
        pageNo = 1;
        getData();
    }

    @Override
    protected void onDestroy() {
        // handler_ is cleared only if it still holds this instance's handler, so a newer
        // instance's handler stays in place.
        if (handler_ == ownHandler) {
            handler_ = null;
        }
        super.onDestroy();
    }

    private void getData() {
        showProgressDialog();
        Map<String, Object> map = new HashMap<String, Object>();
        // Without an area filter the areaId key is left out of the request.
        if (!StringUtil.isNullOrEmpty(areaId)) {
            map.put("areaId", areaId);
        }

        map.put("orderType", type);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        // The reply comes back under request code 95, the value handleMsg checks in msg.arg1.
        ConsoleApi.consoleProt(handler, context, 95, map, null, URLS.HOUSE_GET__LIST);
    }


    private void showOrderPop() {
        // Builds the four sort choices only on first use, so that repeated taps do not add
        // duplicates.
        if (listBean.size() == 0) {
            Category exp = new Category();
            exp.setId(1);
            exp.setName("默认排序");
            listBean.add(exp);
            exp = new Category();

            exp.setId(2);
            exp.setName("发布时间");
            listBean.add(exp);
            exp = new Category();

            exp.setId(3);
            exp.setName("价格最高");
            listBean.add(exp);
            exp = new Category();

            exp.setId(4);
            exp.setName("价格最低");
            listBean.add(exp);

        }
        // The popup gets the cached choices and the same category constant as the area picker.
        pop = new CategoryOrderPop(this, listBean, Constant.ChuZu);
        pop.showAsDropDown(mSeekJobOrderLay, 5, 0);
        pop.setOutsideTouchable(true);
        pop.update();
    }


    @Override
    public void onRefresh() {
        pageNo = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // Page number goes up before the fetch. The FAIL branch of handleMsg takes it back down if
        // the request fails.
        pageNo++;
        getData();
    }

    @Override
    public void onRightBtnClick() {
        if (UserUtil.isLogin(this)) {
            jumpToPage(ChuZuPublishActivity.class);
        } else {
            UserUtil.jumpToLogin(this);
        }
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

}
