/*
 * Lists rental entries page by page in a pull-to-refresh list, with category and sort tabs above
 * it and a publish button in the title bar. getData sends pageNo, a fixed page size of 10 and the
 * current jobId and type filters to JobApi. Replies arrive in handleMsg, which fills or appends to
 * data, toggles the no-data layout and decides whether load-more stays available. The filters are
 * changed from outside through the static handler_, whose messages reset paging and reload.
 * handler_ is shared by every instance of this activity, so each instance keeps its own handler in
 * mOwnHandler and clears the static field only when it still points there.
 */
package com.cz.xfqc.activity.info;

import android.content.Context;
import android.content.Intent;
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

import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.adapter.ChuZuAdapter;
import com.cz.xfqc.alipay.Constant;
import com.cz.xfqc.api.JobApi;
import com.cz.xfqc.bean.CategoryOrderBean;
import com.cz.xfqc.bean.ChuZuBean;
import com.cz.xfqc.bean.ChuZuFreshBean;
import com.cz.xfqc.popwin.CategoryOrderPop;
import com.cz.xfqc.popwin.CategoryPop;
import com.cz.xfqc.util.UserUtil;
import com.cz.xfqc.widget.MyTitleView;
import com.cz.xfqc.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class ChuZuListActivity extends BaseActivity implements View.OnClickListener, MyTitleView.LeftBtnListener,
        MyTitleView.RightBtnListener, XListView.IXListViewListener {
    private Context mContext;
    private LinearLayout mParentLay;
    private LinearLayout mSeekJobLay;
    private ImageView mCategoryImv;
    private TextView mCategoryTxt;
    private ImageView mCategoryArrowImv;
    private LinearLayout mSeekJobOrderLay;
    private ImageView mOrderImv;
    private TextView mOrderTxt;
    private ImageView mOrderArrow;
    private XListView mJobList;
    private RelativeLayout mListNoDataLay;
    private ImageView mNoDataImv;
    /**
     * Sort options for the order popup; filled once on first use and reused after that.
     */
    private List<CategoryOrderBean> listBean = new ArrayList<CategoryOrderBean>();
    private CategoryPop categoryPop;
    private ChuZuAdapter adapter;
    private String userId;
    private CategoryOrderPop pop;
    /**
     * Rows shown by the adapter; the same list object is handed to the adapter on every update.
     */
    private List<ChuZuBean> data = new ArrayList<ChuZuBean>();
    /**
     * Current page, 1-based. onLoadMore increments it before the request, and a failed reply on a
     * later page steps it back.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Category filter sent with each request; empty means no category, and message 1030 sets it.
     */
    private String jobId = "";
    private String keyword = "";
    /**
     * Second filter sent with each request, replaced with the text of message 10026.
     */
    private String type = "1";
    /**
     * Static so code outside this activity can post filter messages without holding the instance.
     * It is set in each onCreate and cleared in onDestroy.
     */
    public static Handler handler_;
    private Handler mOwnHandler;
    MyTitleView mMyTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chuzu_list);
        mContext = this;
        findViews();
        setListeners();
        adapter = new ChuZuAdapter(mContext);
        adapter.setData(data);
        mJobList.setAdapter(adapter);
        // The Handler binds to the thread it is created on, here the main thread, so its messages
        // touch the same fields as handleMsg without extra locking.
        handler_ = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1030:
                        // Message 1030 must carry an Integer, and any other obj type throws here.
                        // 0 clears the category; any other value is kept as its decimal text, so 7
                        // becomes "7".
                        int id = (Integer) msg.obj;
                        if (id == 0) {
                            jobId = "";
                        } else {
                            jobId = msg.obj.toString();
                        }
                        // A filter change always reloads from page 1, so the new result replaces
                        // the old rows.
                        pageNo = 1;
                        getData();
                        break;
                    case 10026:
                        type = msg.obj.toString();
                        pageNo = 1;
                        getData();
                        break;
                    default:
                        break;
                }
            }
        };
        mOwnHandler = handler_;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paging restarts at 1, so the reloaded first page replaces the rows.
        pageNo = 1;
        getData();
    }

    @Override
    protected void onDestroy() {
        // Clear the static field only if a newer instance has not already replaced it; otherwise
        // that instance would lose its handler.
        if (handler_ == mOwnHandler) {
            handler_ = null;
        }
        // Drops any queued filter messages so none reach getData after this activity is gone.
        mOwnHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void getData() {
        // pageNo and pageSize go out as decimal strings, so page 2 of size 10 is sent as "2" and
        // "10"; keyword stays empty in this class.
        JobApi.getChuZuList(handler, mContext, pageNo + "", pageSize + "", userId, jobId, type, keyword, URLS.HOUSE_GET__LIST);
        showProgressDialog();
    }

    @Override
    protected void handleMsg(Message msg) {
        // A message with a null obj stops here with a toast, whatever its what, and stops the progress
        // and pull indicators.
        if (msg.obj == null) {
            showToastMsg("暂无数据");
            dismissProgressDialog();
            mJobList.stopLoadMore();
            mJobList.stopRefresh();
        } else {
            switch (msg.what) {
                case 1032:
                    dismissProgressDialog();
                    mJobList.setVisibility(View.VISIBLE);
                    mListNoDataLay.setVisibility(View.GONE);
                    mJobList.stopLoadMore();
                    mJobList.stopRefresh();
                    ChuZuFreshBean list = (ChuZuFreshBean) msg.obj;
                    // An empty page after page 1 adds nothing and keeps the existing rows.
                    if (list.getData() != null && list.getData().size() > 0) {
                        List<ChuZuBean> joblist = list.getData();
                        // Page 1 replaces and later pages append: 10 rows plus a second page of 4
                        // gives 14.
                        if (pageNo == 1) {
                            data.clear();
                        }
                        data.addAll(joblist);
                        adapter.setData(data);
                        adapter.notifyDataSetChanged();
                    } else {
                        if (pageNo == 1) {
                            mJobList.setVisibility(View.GONE);
                            mListNoDataLay.setVisibility(View.VISIBLE);

                        }

                    }
                    // Load-more stays on only while more pages remain. With total_page_count 3,
                    // pages 1 and 2 enable it and page 3 turns it off; a total of 0 turns it off
                    // even on page 1.
                    if (pageNo >= list.getTotal_page_count()) {
                        mJobList.setPullLoadEnable(false);
                    } else {
                        mJobList.setPullLoadEnable(true);
                    }
                    break;
                case 1033:
                    showToastMsg(msg.obj.toString());
                    dismissProgressDialog();
                    if (pageNo == 1) {
                        mJobList.setVisibility(View.GONE);
                        mListNoDataLay.setVisibility(View.VISIBLE);
                    } else {
                        // Undoes the increment from onLoadMore so the next pull asks for the same
                        // page again; a failed page 3 leaves pageNo at 2.
                        pageNo--;
                    }

                    mJobList.stopLoadMore();
                    mJobList.stopRefresh();
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    protected void findViews() {
        mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
        mMyTitleView.setVisibility(View.VISIBLE);
        mMyTitleView.setLeftBtnListener(this);
        mMyTitleView.setTitle("房屋信息");
        mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
        mMyTitleView.setLeftBackGround(R.drawable.top_left_black);
        mMyTitleView.setRightButtonVisibility(View.VISIBLE);
        mMyTitleView.setRightBackGround(R.drawable.publish);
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
        mJobList.setPullLoadEnable(false);
        mJobList.setXListViewListener(this);
        mJobList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(mContext, ChuzuDetailActivity.class);
                // the list's header view takes position 0
                intent.putExtra("id", data.get(position - 1).getId() + "");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.job_category_lay:
                changeTopUI("category");
                // The category popup is created on first use and reused on later taps.
                if (categoryPop == null) {
                    categoryPop = new CategoryPop(mContext, Constant.ChuZu);
                }
                categoryPop.showAsDropDown(mSeekJobLay, 0, 0);
                break;
            case R.id.job_order_lay:
                changeTopUI("order");
                showOrderPop();
                break;
            case R.id.left_imv:
                finish();
                break;
            case R.id.list_no_data_imv:
                // Reloads with the current pageNo. handleMsg shows the no-data layout only while
                // pageNo is 1, so this normally refetches the first page.
                getData();
                break;
            default:
                break;
        }
    }

    /**
     * Highlights the chosen tab in blue and greys the other one; any other tab name leaves both
     * untouched.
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

    private void showOrderPop() {

        // The size check keeps the four options from being added again each time, while the popup
        // itself is rebuilt on every call.
        if (listBean.size() == 0) {
            CategoryOrderBean bean1 = new CategoryOrderBean();
            bean1.setId(1);
            bean1.setName("默认排序");
            listBean.add(bean1);
            new CategoryOrderBean();
            CategoryOrderBean bean2 = new CategoryOrderBean();
            bean2.setId(2);
            bean2.setName("发布时间");
            listBean.add(bean2);
            new CategoryOrderBean();
            CategoryOrderBean bean3 = new CategoryOrderBean();
            bean3.setId(3);
            bean3.setName("价格最高");
            listBean.add(bean3);
            new CategoryOrderBean();
            CategoryOrderBean bean4 = new CategoryOrderBean();
            bean4.setId(4);
            bean4.setName("价格最低");
            listBean.add(bean4);
        }
        pop = new CategoryOrderPop(this, listBean, Constant.ChuZu);
        pop.showAsDropDown(mSeekJobOrderLay, 5, 0);
        pop.setOutsideTouchable(true);
        pop.update();
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes the reply replace the rows and sets load-more again from the
        // returned page count.
        pageNo = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        pageNo++;
        getData();
    }

    @Override
    public void onRightBtnClick() {
        // Publishing needs a logged-in user; otherwise the login screen opens instead.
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
