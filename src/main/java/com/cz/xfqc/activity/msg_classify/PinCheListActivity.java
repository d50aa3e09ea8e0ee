/*
 * Lists carpool postings page by page, with category and sort filters. getData sends the current
 * filters and page number under request code 73. handleMsg replaces the list for page 1 and
 * appends for later pages, and it toggles the empty layout and load-more. Pull-to-refresh and each
 * resume go back to page 1, load-more advances pageNo, and a failed later page steps it back.
 * Filter choices arrive from the pop-ups through the static handler_, which sets jobId or type and
 * reloads page 1.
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
import com.cz.xfqc.adapter.msg_classify.PinCheAdapter;
import com.cz.xfqc.alipay.Constant;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.Category;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.msg_classify.PincheBean;
import com.cz.xfqc.bean.msg_classify.PincheFreshBean;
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
 * @Description:顺风车列表
 */
public class PinCheListActivity extends BaseActivity implements View.OnClickListener,MyTitleView.LeftBtnListener, MyTitleView.RightBtnListener,XListView.IXListViewListener {

    MyTitleView mMyTitleView;

    private Context mContext;
    private LinearLayout mParentLay; //总的布局
	private LinearLayout mSeekJobLay;//最顶部的筛选按钮的布局
	private ImageView mCategoryImv; //分类的图标
	private TextView mCategoryTxt; //分类的文本
	private ImageView mCategoryArrowImv; //分类箭头
	private LinearLayout mSeekJobOrderLay; //排序布局
	private ImageView mOrderImv; //排序图标
	private TextView mOrderTxt; //排序文本
	private ImageView mOrderArrow; //排序箭头
    private XListView mJobList; //列表
    private RelativeLayout mListNoDataLay; //无数据布局
    private ImageView mNoDataImv; //无数据图标

    private String userId;
    private CategoryPop categoryPop; //分类的pop
    private CategoryOrderPop pop;
    private List<Category> listBean = new ArrayList<>();
    /**
     * This is static so the category and order pops can post selections here. Each onCreate
     * replaces it and its own onDestroy clears it, so it points at the most recently created list screen.
     */
    public static  Handler handler_; //分类与排序条目点击通用
    private Handler selectionHandler;

    private PinCheAdapter adapter;
    private List<PincheBean> data = new ArrayList<>();
    /**
     * 1-based page of the latest request; onLoadMore raises it before requesting, and a failed
     * later page lowers it again.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Selected category id as text; when empty, the userType parameter is left out of the request.
     */
    private String jobId = "";
    private String keyword = "";
    /**
     * Sort id sent as orderType; it starts at "1", the id of 默认排序 (default order) in showOrderPop.
     */
    private String type="1";
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mc_activity_pinche_list);
        mContext = this;
		findViews();
		setListeners();
        adapter = new PinCheAdapter(mContext);
        handler_ = selectionHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1030: //点击分类条目
                        // Category id 0 clears the filter and any other id is stored as text;
                        // msg.obj must be an Integer, or this cast throws.
                        int id = (Integer) msg.obj;
                        if (id == 0) {
                            jobId = "";
						} else {
							jobId = msg.obj.toString();
						}
                        // Going back to page 1 makes the reply replace the list instead of being
                        // appended to it.
                        pageNo = 1;
                        getData();
                        break;
                    case 10026: //点击排序条目
                        // The string form of the selected sort object is sent as orderType on the
                        // next request.
                        type = msg.obj.toString();
                        pageNo = 1;
                        getData();
                        break;
                }
            }
        };
	}

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reloads page 1 with the current filters, which replaces the list.
        pageNo = 1;
        getData();
    }

    @Override
    protected void onDestroy() {
        // The static handler is cleared only if it still points at this screen's handler, so a
        // newer list screen keeps its own.
        if (handler_ == selectionHandler) {
            handler_ = null;
        }
        super.onDestroy();
    }

    private void getData(){
        Map<String,Object> map=new HashMap<String,Object>();
        map.put("orderType", type);
        if (!StringUtil.isNullOrEmpty(jobId)) {
            map.put("userType", jobId);
        }
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        // handleMsg matches this 73 against msg.arg1, so the two values must stay equal.
        ConsoleApi.consoleProt(handler, context, 73, map, null, URLS.GET_PINCHE_LIST);
        showProgressDialog();
    }

    @Override
    protected void handleMsg(Message msg) {
        // A null payload stops both the refresh and the load-more spinners, whichever request it
        // answers.
        if (msg.obj == null) {
            showToastMsg("暂无数据");
            dismissProgressDialog();
            mJobList.stopLoadMore();
            mJobList.stopRefresh();
        } else {
            switch (msg.what) {
                case HandlerCode.SUCCESS:
                    dismissProgressDialog();
                    switch (msg.arg1) {
                        case 73:
                            mJobList.setVisibility(View.VISIBLE);
                            mListNoDataLay.setVisibility(View.GONE);
                            mJobList.stopLoadMore();
                            mJobList.stopRefresh();
                            ResultBaseBean result = (ResultBaseBean)msg.obj;
                            PincheFreshBean list=(PincheFreshBean)GsonUtil.getObject(result.getData(), PincheFreshBean.class);

                            // For a non-empty page, page 1 clears data first so that refreshes and
                            // filter changes replace the list, while later pages append; the
                            // adapter is attached only once.
                            if(list.getData()!=null && list.getData().size()>0){
                                List<PincheBean> joblist= list.getData();
                                if (pageNo == 1) {
                                    data.clear();

                                }
                                data.addAll(joblist);
                                adapter.setData(data);
                                if (mJobList.getAdapter() == null) {
                                    mJobList.setAdapter(adapter);
                                }

                                adapter.notifyDataSetChanged();

                            }else{
                                // An empty page 1 swaps the list for the no-data layout; an empty
                                // later page leaves the list as it is.
                                if(pageNo==1){
                                    mJobList.setVisibility(View.GONE);
                                    mListNoDataLay.setVisibility(View.VISIBLE);
                                }
                            }

                            // Load-more stays on only while pageNo is below the total page count;
                            // for example page 2 of 3 enables it and page 3 of 3 disables it.
                            if (pageNo >= list.getTotal_page_count()) {
                                mJobList.setPullLoadEnable(false);
                            } else {
                                mJobList.setPullLoadEnable(true);
                            }
                            break;
                    }
                    break;
                case HandlerCode.FAIL:
                    dismissProgressDialog();
                    switch (msg.arg1) {
                        case 73:
                            // A failed first page shows the no-data layout; a failed later page
                            // undoes onLoadMore's increment, so the next attempt asks for the same
                            // page.
                            if(pageNo==1){
                                mJobList.setVisibility(View.GONE);
                                mListNoDataLay.setVisibility(View.VISIBLE);
                            } else {
                                pageNo = pageNo - 1;
                            }
                            mJobList.stopLoadMore();
                            mJobList.stopRefresh();
                            break;
                    }
                    break;
            }
        }
    }

	@Override
	protected void findViews() {
        mMyTitleView=(MyTitleView)findViewById(R.id.top_title);
        mMyTitleView.setVisibility(View.VISIBLE);
        mMyTitleView.setLeftBtnListener(this);
        mMyTitleView.setTitle("拼车");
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
        // Load-more starts off; handleMsg turns it on once the server reports more pages.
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
            case R.id.list_no_data_imv: //没有数据时
                // Tapping the no-data image retries with the current page number and filters.
                getData();
                break;
			case R.id.job_category_lay: //分类
				changeTopUI("category");
                // The category pop is created on the first tap and reused after that.
                if (categoryPop == null) {
                    categoryPop = new CategoryPop(mContext, Constant.PinChe);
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
	 * Colours the tapped tab blue (#25b6ed) and the other one grey (#999999); any other tab name
	 * changes nothing.
	 */
	private void changeTopUI(String tab) {
		if ("category".equals(tab)) {
            mCategoryImv.setImageResource(R.drawable.category_click_img);
            mCategoryTxt.setTextColor(Color.parseColor("#25b6ed"));
            mCategoryArrowImv.setImageResource(R.drawable.category_order_arrow_click_img);

            mOrderImv.setImageResource(R.drawable.order_img);
            mOrderTxt.setTextColor(Color.parseColor("#999999"));
            mOrderArrow.setImageResource(R.drawable.category_order_arrow_img);
		} else if("order".equals(tab)){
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
    /**
     *排序pop
     */
    private void showOrderPop() {
        // The four sort options, ids 1 to 4, are built once; later calls reuse this list but
        // create a new pop each time.
        if (listBean.size() == 0) {
            Category defaultOrder = new Category();
            defaultOrder.setId(1);
            defaultOrder.setName("默认排序");
            listBean.add(defaultOrder);
            Category time = new Category();
            time.setId(2);
            time.setName("发布时间");
            listBean.add(time);
            Category priceHigh = new Category();
            priceHigh.setId(3);
            priceHigh.setName("价格最高");
            listBean.add(priceHigh);
            Category priceLow = new Category();
            priceLow.setId(4);
            priceLow.setName("价格最低");
            listBean.add(priceLow);

        }
        pop = new CategoryOrderPop(this, listBean, Constant.PinChe);
        pop.showAsDropDown(mSeekJobOrderLay, 5, 0);
        pop.setOutsideTouchable(true);
        pop.update();
    }
	
	@Override
	public void onRightBtnClick() {
        // Posting requires a login; without one, the login screen opens instead of
        // PinCheTypeActivity.
        if (UserUtil.isLogin(PinCheListActivity.this)) {
            jumpToPage(PinCheTypeActivity.class);
        }else {
            UserUtil.jumpToLogin(PinCheListActivity.this);
        }
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

    @Override
    public void onRefresh() {
        // A refresh always restarts from page 1, so the reply replaces the list.
        pageNo = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // pageNo is raised before the request, and handleMsg lowers it again if the request fails.
        pageNo = pageNo + 1;
        getData();
    }

}
