/*
 * Shows the job-posting list for the user's stored city, loaded page by page, with a category
 * filter and a sort order. onResume, onRefresh, onLoadMore, the retry image and the static
 * handler_ all change pageNo or the filters and then call getData. getData sends the request with
 * request code 92. handleMsg then fills the shared data list, or shows the no-data layout, and
 * decides from the page count whether pull-to-load-more stays on. The right title button leads to
 * WorkerProvideCompanyActivity, but only for a logged-in user.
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
import com.cz.xfqc.adapter.msg_classify.SeekWorkerAdapter;
import com.cz.xfqc.alipay.Constant;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.Category;
import com.cz.xfqc.bean.CommunityBean;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.msg_classify.SeekWorkerBean;
import com.cz.xfqc.bean.msg_classify.SeekWorkerFreshBean;
import com.cz.xfqc.db.CommunityDBUtils;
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

/**
 * 招聘信息列表
 */
public class WorkerProvideListActivity extends BaseActivity implements
        MyTitleView.LeftBtnListener,
        MyTitleView.RightBtnListener,
        View.OnClickListener, XListView.IXListViewListener{

    MyTitleView mMyTitleView;
    private Context mContext;
    private LinearLayout mParentLay,mSeekWorkerLay,mSeekWorkerOrderLay;
    private ImageView mCategoryImv,mCategoryArrowImv,mOrderImv,mOrderArrow,mNoDataImv;
    private TextView mCategoryTxt,mOrderTxt;
    private XListView mSeekWorkerList;
    private RelativeLayout mListNoDataLay;

    private SeekWorkerAdapter adapter;
    private String userId;

    /**
     * Rows for the sort popup, filled once by showOrderPop and reused on later openings.
     */
    private List<Category> listBean = new ArrayList<Category>();
    /**
     * Every loaded row across pages; cleared only when a page-1 response has rows, then appended
     * to by each later page.
     */
    private List<SeekWorkerBean> data = new ArrayList<SeekWorkerBean>();
    /**
     * 1-based page index sent to the server; handleMsg reads it to tell a fresh load from an
     * appended page.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private String jobId = "";//职业类型ID
    private String keyword = "";
    private String type = "1";//排序筛选  1、默认排序 2、发布时间 3、价格最高 4、价格最低
    private CategoryPop categoryPop;
    private CategoryOrderPop pop;
    /**
     * Public and static, so any code holding the class can post a category or sort change to this
     * screen; onDestroy sets it to null.
     */
    public static Handler handler_;
    private Handler mScreenHandler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mc_activity_seek_worker_list);
        mContext = this;
        findViews();
        setListeners();
        adapter = new SeekWorkerAdapter(mContext);
        handler_ = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Both cases reset to page 1, so the new filter or order replaces the list instead
                // of adding to it.
                switch (msg.what){
                    case HandlerCode.CATEGORY_SEEK_WORKER:   //分类
                        // msg.obj must be an Integer for this cast; 0 clears the category filter,
                        // and any other id, such as 5, becomes jobId "5".
                        int id = (int)msg.obj;
                        if(id == 0){
                            jobId = "";
                        }else {
                            jobId = msg.obj.toString();
                        }
                        pageNo = 1;
                        getData();
                        break;
                    case HandlerCode.SEEK_WORKER_ORDER:   //排序
                        type = msg.obj.toString();
                        pageNo = 1;
                        getData();
                        break;
                }
            }
        };
        // Keeps this instance's own handler so onDestroy can tell whether handler_ still points to
        // it.
        mScreenHandler = handler_;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null argument drops every pending message and callback, so no filter change reaches
        // a destroyed screen.
        mScreenHandler.removeCallbacksAndMessages(null);
        // A newer instance may already have replaced handler_; clearing it only when it is still
        // ours keeps that newer handler working.
        if (handler_ == mScreenHandler) {
            handler_ = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on every return to this screen, reloading from page 1 with
        // the current filters.
        pageNo = 1;
        getData();
    }

    private void getData(){
        // The city comes from the locally stored community record on every call, so a city change
        // is picked up on the next load.
        CommunityBean community = new CommunityDBUtils(this).getDbCommunityData();

        Map<String,Object> params = new HashMap<>();
        // An empty jobId leaves the key out of the request entirely, which means no category
        // filter.
        if(!StringUtil.isNullOrEmpty(jobId))
            params.put("jobId",jobId);
        params.put("cityId",""+community.getCity_id());
        params.put("orderType",type);
        params.put("pageNo",pageNo);
        params.put("pageSize",pageSize);

        // The request code 92 comes back in msg.arg1, which is how handleMsg picks out this list's
        // responses.
        ConsoleApi.consoleProt(handler,context,92, params,null, URLS.JOB_GET_JOB_NEED_LIST);
        showProgressDialog();
    }

    @Override
    protected void handleMsg(Message msg) {
        // This check runs before the success and failure branches, so a message with no payload
        // shows the toast and stops the progress and pull indicators.
        if (msg.obj == null) {
            showToastMsg("暂无数据");
            dismissProgressDialog();
            mSeekWorkerList.stopLoadMore();
            mSeekWorkerList.stopRefresh();
            return;
        }
        switch (msg.what) {
            case HandlerCode.SUCCESS:  //请求数据成功
                dismissProgressDialog();
                if (msg.arg1 == 92) {
                    mSeekWorkerList.setVisibility(View.VISIBLE);
                    mListNoDataLay.setVisibility(View.GONE);
                    mSeekWorkerList.stopLoadMore();
                    mSeekWorkerList.stopRefresh();

                    ResultBaseBean result = (ResultBaseBean)msg.obj;
                    SeekWorkerFreshBean freshBean = (SeekWorkerFreshBean) GsonUtil.
                            getObject(result.getData(), SeekWorkerFreshBean.class);

                    List<SeekWorkerBean> workerlist = freshBean.getData();

                    if (workerlist != null && workerlist.size() > 0) {
                        // Only a first page replaces the old rows; later pages are appended to
                        // what is already shown.
                        if (pageNo == 1) {
                            data.clear();
                        }
                        data.addAll(workerlist);
                        adapter.setData(data);
                        // The adapter is attached again only on page 1; for later pages
                        // notifyDataSetChanged is enough to show the appended rows.
                        if (pageNo == 1)
                            mSeekWorkerList.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty later page keeps the rows already shown; only an empty first
                        // page switches to the no-data layout.
                        if ((workerlist == null || workerlist.size() == 0) && pageNo == 1) {
                            mSeekWorkerList.setVisibility(View.GONE);
                            mListNoDataLay.setVisibility(View.VISIBLE);
                        }
                    }

                    // Load-more stays on only while pages remain; with a total_page_count of 3,
                    // page 3 turns it off and pages 1 and 2 leave it on.
                    if (pageNo >= freshBean.getTotal_page_count()) {
                        mSeekWorkerList.setPullLoadEnable(false);
                    } else {
                        mSeekWorkerList.setPullLoadEnable(true);
                    }
                }
                break;

            case HandlerCode.FAIL://请求数据失败
                dismissProgressDialog();
                if (msg.arg1 == 92) {
                    if (pageNo == 1){
                        mSeekWorkerList.setVisibility(View.GONE);
                        mListNoDataLay.setVisibility(View.VISIBLE);
                    } else {
                        // Undoes the increment from onLoadMore, so the next pull asks for the same
                        // page again; for example, 3 falls back to 2 and the next pull requests 3.
                        pageNo--;
                    }
                    mSeekWorkerList.stopLoadMore();
                    mSeekWorkerList.stopRefresh();
                }
                break;
        }
    }

    @Override
    protected void findViews() {
        mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
        mMyTitleView.setVisibility(View.VISIBLE);
        mMyTitleView.setLeftBtnListener(this);
        mMyTitleView.setTitle("招聘");
        mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
        mMyTitleView.setLeftBackGround(R.drawable.back_left2);
        mMyTitleView.setRightButtonVisibility(View.VISIBLE);
        mMyTitleView.setRightBackGround(R.drawable.white_add);
        mMyTitleView.setRightBtnListener(this);

        mParentLay = (LinearLayout)findViewById(R.id.seek_worker_lay);
        mSeekWorkerLay = (LinearLayout)findViewById(R.id.seek_worker_category_lay);
        mCategoryImv = (ImageView)findViewById(R.id.category_imv);
        mCategoryTxt = (TextView)findViewById(R.id.category_txt);
        mCategoryArrowImv = (ImageView)findViewById(R.id.category_arrow_imv);
        mSeekWorkerOrderLay = (LinearLayout)findViewById(R.id.seek_worker_order_lay);
        mOrderImv = (ImageView)findViewById(R.id.order_imv);
        mOrderTxt = (TextView)findViewById(R.id.order_txt);
        mOrderArrow = (ImageView)findViewById(R.id.order_arrow_imv);
        mSeekWorkerList = (XListView)findViewById(R.id.seek_worker_list);
        mListNoDataLay = (RelativeLayout)findViewById(R.id.list_no_data_lay);
        mNoDataImv = (ImageView)findViewById(R.id.list_no_data_imv);
    }

    @Override
    protected void setListeners() {
        mSeekWorkerLay.setOnClickListener(this);
        mSeekWorkerOrderLay.setOnClickListener(this);
        mNoDataImv.setOnClickListener(this);

        mSeekWorkerList.setPullRefreshEnable(true);
        // Load-more starts off and is turned on by handleMsg only once the server reports more
        // than one page.
        mSeekWorkerList.setPullLoadEnable(false);
        mSeekWorkerList.setXListViewListener(this);
        mSeekWorkerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.list_no_data_imv: //无网络状态点击刷新事件
                // Retries with the current pageNo and filters, without resetting the page.
                getData();
                break;
            case R.id.seek_worker_category_lay: //分类筛选
                changeTopUI("category");
                // The category popup is built once and reused, so it keeps its state between
                // openings.
                if (categoryPop == null)
                    categoryPop = new CategoryPop(mContext, Constant.SeekWorkerType);
                categoryPop.showAsDropDown(mSeekWorkerLay, 0, 0);
                break;
            case R.id.seek_worker_order_lay: //排序筛选
                changeTopUI("order");
                showOrderPop();
                break;
        }
    }
    //改变UI
    private void changeTopUI(String tab){
        // Highlights the chosen tab in blue and greys out the other one; any other string leaves
        // both tabs unchanged.
        if("category".equals(tab)){
            mCategoryImv.setImageResource(R.drawable.category_click_img);
            mCategoryTxt.setTextColor(Color.parseColor("#25b6ed"));
            mCategoryArrowImv.setImageResource(R.drawable.category_order_arrow_click_img);

            mOrderImv.setImageResource(R.drawable.order_img);
            mOrderTxt.setTextColor(Color.parseColor("#999999"));
            mOrderArrow.setImageResource(R.drawable.category_order_arrow_img);
        }else if("order".equals(tab)){
            mCategoryImv.setImageResource(R.drawable.category_img);
            mCategoryTxt.setTextColor(Color.parseColor("#999999"));
            mCategoryArrowImv.setImageResource(R.drawable.category_order_arrow_img);

            mOrderImv.setImageResource(R.drawable.order_img_checked);
            mOrderTxt.setTextColor(Color.parseColor("#25b6ed"));
            mOrderArrow.setImageResource(R.drawable.category_order_arrow_click_img);
        }
    }
    //显示排序pop
    private void showOrderPop(){
        // Ids 1 to 4 are the same orderType values that getData sends, as listed in the comment on
        // the type field.
        if(listBean.size() == 0) {
            Category category = new Category();
            category.setId(1);
            category.setName("默认排序");
            listBean.add(category);

            category = new Category();
            category.setId(2);
            category.setName("发布时间");
            listBean.add(category);

            category = new Category();
            category.setId(3);
            category.setName("价格最高");
            listBean.add(category);

            category = new Category();
            category.setId(4);
            category.setName("价格最低");
            listBean.add(category);
        }
        // A new popup is built on every opening, but it shares the same listBean.
        pop = new CategoryOrderPop(this, listBean, Constant.SeekWorkerType);
        pop.showAsDropDown(mSeekWorkerOrderLay, 5, 0);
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
        // If this page fails, handleMsg lowers pageNo again.
        pageNo++;
        getData();
    }

    @Override
    public void onRightBtnClick() {
        // Logged-out users go to login instead of the company step of publishing.
        if(UserUtil.isLogin(this)){
            jumpToPage(WorkerProvideCompanyActivity.class);
        }else
            UserUtil.jumpToLogin(this);

    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }
}
