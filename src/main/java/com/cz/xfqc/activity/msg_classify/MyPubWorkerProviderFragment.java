/*
 * Displays the stored user's own posts from URLS.JOB_GET_JOB_NEED_LIST in a pull-to-refresh
 * XListView, ten rows a page, and supports deleting them. getData sends the page request through
 * ConsoleApi with the fragment's handler, and handleMsg receives both list replies (arg1 86) and
 * delete replies (arg1 87) on that same handler. cureentPage_ is shared state: onRefresh sets it
 * to 1, onLoadMore adds one, and the reply handler decides from it whether to replace or append
 * rows and whether load-more stays enabled. A TO_DELETE message carrying a bean starts a delete,
 * and a successful delete reloads from page 1.
 */
package com.cz.xfqc.activity.msg_classify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseFragment;
import com.cz.xfqc.adapter.msg_classify.SeekWorkerSwapAdapter;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.CommunityBean;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.msg_classify.SeekWorkerBean;
import com.cz.xfqc.bean.msg_classify.SeekWorkerFreshBean;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.CommunityDBUtils;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我发布的求工人
 */
public class MyPubWorkerProviderFragment extends BaseFragment implements XListView.IXListViewListener {
    private CommunityBean community;
    private UserBean user;

    private String type_;//标识从哪进入
    private View layoutView;

    private Context context;
    private XListView listview;
    private SeekWorkerSwapAdapter adapter;

    private static Map<String, String> mapData;

    private List<SeekWorkerBean> list; //全部数据
    private SeekWorkerBean temOrder;


    /**
     * 请求分页的当前页
     */
    private int cureentPage_ = 1;
    /**
     * 请求的列表的总条数
     */
    private String totalCount_ = "";
    /**
     * 请求的总页数
     */
    private int totalPageCount_;


    /**
     * Shown instead of listview when the first page is empty or fails; any reply with rows hides
     * it again.
     */
    private View list_no_data_lay;
    private ImageView list_no_data_imv;
    private TextView list_no_data_tv;

    public static MyPubWorkerProviderFragment newInstance(String type, Map<String,
            String> params) {
        MyPubWorkerProviderFragment fragment = new MyPubWorkerProviderFragment();
        fragment.setType_(type);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public String getType_() {
        return type_;
    }

    public void setType_(String type_) {
        this.type_ = type_;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = getActivity();
        layoutView = inflater.inflate(R.layout.mc_fragment_serviceorder, container, false);

        // Closed in handleMsg by either a SUCCESS or a FAIL reply.
        showProgressDialog();

        user = new UserDBUtils(context).getDbUserData();
        community = new CommunityDBUtils(context).getDbCommunityData();

        // findViews has to come first, because setListeners works on listview and
        // list_no_data_imv.
        findViews(layoutView);
        setListeners();

        // Must exist before the first request, as each list reply clears or extends it and passes
        // it to the adapter with setData.
        list = new ArrayList<>();
        adapter = new SeekWorkerSwapAdapter(getActivity(), handler);
        adapter.setData(list);
        listview.setAdapter(adapter);

        getData();
        return layoutView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume. On first display, this comes after the
        // request already sent from onCreateView.
        onRefresh();
    }

    //获取提交后的个人发帖
    private void getData() {
        // The user is fetched from the database per request; if getDbUserData returns null, getId
        // throws here.
        UserBean user = new UserDBUtils(getActivity()).getDbUserData();
        new CommunityDBUtils(getActivity()).getDbCommunityData();
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", "" + user.getId() + "");
        map.put("orderType", "2");
        // pageNo is taken from cureentPage_, which the caller has already set; pageSize is always
        // 10.
        map.put("pageNo", cureentPage_ + "");
        map.put("pageSize", "10");
        // handleMsg recognises replies to this request by arg1 86.
        ConsoleApi.consoleProt(handler, context, 86, map, null,
                URLS.JOB_GET_JOB_NEED_LIST);
    }


    private void setListeners() {
        listview.setPullRefreshEnable(true);
        // Load-more begins disabled and is enabled only when a list reply reports pages beyond
        // cureentPage_.
        listview.setPullLoadEnable(false);
        listview.setXListViewListener(this);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
                Intent intent = new Intent(context, WorkerProvideDetailActivity.class);
                // One is taken off the clicked position before indexing list, so position 1 opens
                // list.get(0); that row's id goes to WorkerProvideDetailActivity as the extra
                // "id".
                intent.putExtra("id", list.get(position - 1).getId() + "");
                startActivity(intent);
            }
        });

        list_no_data_imv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the no-data image requests page 1 again.
                onRefresh();
            }
        });
    }

    protected void findViews(View view) {
        listview = (XListView) view.findViewById(R.id.lv_myposts);
        list_no_data_lay = (RelativeLayout) view.findViewById(R.id.list_no_data_lay);
        // Both children are searched for within list_no_data_lay, so it has to be found before
        // them.
        list_no_data_imv = (ImageView) list_no_data_lay.findViewById(R.id.list_no_data_imv);
        list_no_data_tv = (TextView) list_no_data_lay.findViewById(R.id.list_no_data_tv);
    }

    @Override
    public void onRefresh() {
        cureentPage_ = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // The counter moves forward before the request; a FAIL reply for 86 moves it back.
        cureentPage_ += 1;
        getData();
    }


    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {

            case HandlerCode.TO_DELETE://删除按钮
            {
                // Casting a null obj yields null without an exception, so the null check that
                // follows is what protects bean.getId().
                SeekWorkerBean bean = (SeekWorkerBean) msg.obj;
                if (msg.obj != null) {
                    showProgressDialog();
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("id", "" + bean.getId());
                    // Replies to this delete request come back with arg1 87.
                    ConsoleApi.consoleProt(handler, context, 87, map, null,
                            URLS.JOB_NEED_DELETE);
                }
            }
            break;

            //success
            case HandlerCode.SUCCESS: {
                dismissProgressDialog();
                if (msg.arg1 == 86) {

                    // One reply may finish either a pull-to-refresh or a load-more, so both
                    // indicators are stopped.
                    listview.stopRefresh();
                    listview.stopLoadMore();

                    ResultBaseBean resultBaseBean = (ResultBaseBean) msg.obj;
                    SeekWorkerFreshBean allData = (SeekWorkerFreshBean) GsonUtil.getObject(resultBaseBean.getData(), SeekWorkerFreshBean.class);

                    if (allData.getData() != null && allData.getData().size() != 0) {

                        // Page 1 replaces the rows and later pages append: 10 rows from page 1
                        // followed by 6 from page 2 leave 16 in list.
                        if (cureentPage_ == 1 && allData.getData().size() > 0) {
                            list.clear();
                            list.addAll(allData.getData());
                            adapter.setData(list);
                            adapter.notifyDataSetChanged();
                        }
                        if (cureentPage_ > 1 && allData.getData().size() > 0) {
                            list.addAll(allData.getData());
                            adapter.setData(list);
                            adapter.notifyDataSetChanged();
                        }
                        listview.setVisibility(View.VISIBLE);
                        list_no_data_lay.setVisibility(View.GONE);
                    } else {
                        // An empty later page keeps the current rows and view visibility.
                        if (cureentPage_ == 1) {
                            listview.setVisibility(View.GONE);
                            list_no_data_lay.setVisibility(View.VISIBLE);
                            list_no_data_tv.setText("尚无发布");
                        }
                    }

                    totalCount_ = allData.getTotal_count() + "";
                    totalPageCount_ = allData.getTotal_page_count();
                    // With a total page count of 4, pages 1 to 3 leave load-more on and page 4
                    // turns it off; a count of 0 disables it on page 1.
                    if (cureentPage_ >= totalPageCount_) {
                        listview.setPullLoadEnable(false);
                    } else {
                        listview.setPullLoadEnable(true);
                    }

                } else if (msg.arg1 == 87) {
                    if (msg.obj != null) {
                        showToastMsg("删除成功！");
                    }
                    // Reloads from page 1 so the rows come from a new list reply after the delete.
                    onRefresh();
                }
            }
            break;
            //failure
            case HandlerCode.FAIL: {
                dismissProgressDialog();
                // Only list replies touch the page counter and rows; delete failures below just
                // report a message.
                if (msg.arg1 == 86) {
                    listview.stopRefresh();
                    listview.stopLoadMore();
                    // A failed first page clears the list and shows the no-data layout. A failed
                    // later page keeps the rows already shown and steps the page counter back.
                    if (cureentPage_ == 1) {
                        list.clear();
                        adapter.setData(list);
                        adapter.notifyDataSetChanged();
                        listview.setVisibility(View.GONE);
                        list_no_data_lay.setVisibility(View.VISIBLE);
                        list_no_data_tv.setText("尚无发布");
                    } else {
                        cureentPage_ -= 1;
                    }
                } else if (msg.arg1 == 87) {
                    if (msg.obj != null) {
                        // The failure text in obj is shown as a toast and the list stays as it
                        // was.
                        showToastMsg(msg.obj.toString());
                    }
                }
            }
            break;
        }
    }

}
