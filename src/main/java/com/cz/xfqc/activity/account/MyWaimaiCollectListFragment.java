/*
 * Shows the signed-in user's collected entries as a paged list with pull-to-refresh, load-more and
 * per-item deletion. getData posts a list request with code 46 for the page in cureentPage_, and
 * the reply comes back through handleMsg as SUCCESS or FAIL, where msg.arg1 picks list (46) or
 * delete (48) handling. A TO_DELETE message carrying a CollectBean starts a delete request. A
 * successful delete calls onRefresh, which reloads from page 1. The list field, the adapter and
 * cureentPage_ are shared state that the handler replaces, appends to or rolls back.
 */
package com.cz.xfqc.activity.account;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseFragment;
import com.cz.xfqc.adapter.CollectWaimaiListSwipeAdapter;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.CoLLectBeanResp;
import com.cz.xfqc.bean.CollectBean;
import com.cz.xfqc.bean.CommunityBean;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.CommunityDBUtils;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.UserUtil;
import com.cz.xfqc.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyWaimaiCollectListFragment extends BaseFragment implements XListView.IXListViewListener {

    private XListView listview;
    ImageView iv_pic;
    private TextView list_no_data_tv;
    private View list_no_data_lay;
    private ImageView list_no_data_imv;

    private LayoutInflater li;
    private Activity context;
    View layoutView;
    private int type_;

    private CollectWaimaiListSwipeAdapter adapter;
    private List<CollectBean> list;
    private UserBean user;
    /**
     * One-based page sent as pageNo: onRefresh resets it to 1, onLoadMore raises it before the
     * request, and a failed later page steps it back.
     */
    private int cureentPage_ = 1;
    private String totalCount_ = "";
    private int totalPageCount_;

    private String cityId = "1";


    public static MyWaimaiCollectListFragment newInstance(int type) {
        MyWaimaiCollectListFragment fragment = new MyWaimaiCollectListFragment();
        fragment.setType_(type);
        return fragment;
    }

    public int getType_() {
        return type_;
    }

    public void setType_(int type_) {
        this.type_ = type_;
    }

    /**
     * The user is read before getData because the request needs user.getId(). The list and adapter
     * are built before the request so the reply has somewhere to write.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = getActivity();
        li = LayoutInflater.from(context);
        layoutView = inflater.inflate(R.layout.account_fragment_my_collect_list, container, false);
        user = new UserDBUtils(context).getDbUserData();
        findViews(layoutView);
        setListeners();
        list = new ArrayList<CollectBean>();
        // The adapter gets the handler that handleMsg serves, and TO_DELETE messages there carry a
        // CollectBean in msg.obj.
        adapter=new CollectWaimaiListSwipeAdapter(context,handler);
        listview.setAdapter(adapter);

        getData();

        return layoutView;
    }


    @Override
    public void onResume() {
        super.onResume();
        user = new UserDBUtils(context).getDbUserData();
        onRefresh();
    }

    /**
     * Builds the request from the stored community's city id, the user id, type "2" and the
     * current page. The reply arrives later in handleMsg, not as a return value.
     */
    private void getData() {
        showProgressDialog();
        if (!UserUtil.isLogin(context)) {
            context.finish();
        }

        Map<String, String> map = new HashMap<String, String>();
        CommunityBean com = new CommunityDBUtils(context).getDbCommunityData();
        map.put("cityId",""+com.getCity_id());
        map.put("userId", "" + user.getId());
        map.put("type", "2");
        map.put("pageNo", "" + cureentPage_);
        // The code 46 passed here is the value handleMsg compares with msg.arg1 to route list
        // replies.
        ConsoleApi.consoleProt(handler, context, 46, map, null, URLS.USER_COLLECT_LIST);

    }


    /**
     * Load-more starts disabled and is only switched on after a successful reply reports more
     * pages. Tapping the empty-state image retries from page 1.
     */
    protected void setListeners() {
        listview.setPullRefreshEnable(true);
        listview.setPullLoadEnable(false);
        listview.setXListViewListener(this);
        list_no_data_imv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
    }

    /**
     * 初始化
     */
    protected void findViews(View v) {
        listview = (XListView) v.findViewById(R.id.lv_myposts);
        list_no_data_lay = (RelativeLayout) v.findViewById(R.id.list_no_data_lay);
        list_no_data_imv = (ImageView) list_no_data_lay.findViewById(R.id.list_no_data_imv);
        list_no_data_tv = (TextView) list_no_data_lay.findViewById(R.id.list_no_data_tv);
    }


    @Override
    public void onRefresh() {
        cureentPage_ = 1;
        getData();
    }

    /**
     * The page is advanced first, so getData asks for the next page, and handleMsg undoes the step
     * if that request fails.
     */
    @Override
    public void onLoadMore() {
        cureentPage_++;
        getData();
    }


    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            case HandlerCode.FAIL:
                dismissProgressDialog();
                // The progress dialog is dismissed for every failure, and list-specific cleanup
                // follows only for code 46.
                if(msg.arg1==46){
                    listview.stopRefresh();
                    listview.stopLoadMore();
                    // A failed first page empties the list and swaps in the empty-state layout. A
                    // failed later page rolls back, for example from 3 to 2, so the next load-more
                    // asks for page 3 again.
                    if (cureentPage_ == 1) {
                        list.clear();
                        adapter.setData(list);
                        adapter.notifyDataSetChanged();
                        listview.setVisibility(View.GONE);
                        list_no_data_lay.setVisibility(View.VISIBLE);
                        list_no_data_tv.setText("尚未收藏外卖商家");
                    } else {
                        cureentPage_--;
                    }
                }else if(msg.arg1==48){
                    showToastMsg("删除收藏失败！");
                }
                break;
            case HandlerCode.SUCCESS:
                dismissProgressDialog();
                if(msg.arg1==46){
                    listview.stopRefresh();
                    listview.stopLoadMore();
                    ResultBaseBean bean = (ResultBaseBean) msg.obj;
                    CoLLectBeanResp shopResp = (CoLLectBeanResp) GsonUtil.getObject(bean.getData(), CoLLectBeanResp.class);
                    if (shopResp != null) {
                        if (shopResp.getData() != null && shopResp.getData().size() > 0) {
                            // Page 1 replaces the contents and makes the list visible again. Later
                            // pages append to what is already shown.
                            if (cureentPage_ == 1) {
                                if (shopResp.getData().size() > 0) {
                                    listview.setVisibility(View.VISIBLE);
                                    list_no_data_lay.setVisibility(View.GONE);
                                    list.clear();
                                    list.addAll(shopResp.getData());
                                    adapter.setData(list);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            if (cureentPage_ > 1) {
                                if (shopResp.getData().size() > 0) {
                                    list.addAll(shopResp.getData());
                                    adapter.setData(list);
                                    adapter.notifyDataSetChanged();
                                }
                            }

                        } else {
                            // An empty first page clears the items but leaves the list and
                            // empty-state visibility as they were.
                            if (cureentPage_ == 1) {
                                list.clear();
                                adapter.setData(list);
                                adapter.notifyDataSetChanged();
                            }
                        }

                        // Load-more stays on only while pages remain: with a total of 3, pages 1
                        // and 2 enable it, and page 3 disables it.
                        int totalPageCount_ = shopResp.getTotal_page_count();
                        if (cureentPage_ >= totalPageCount_) {//分页判断
                            listview.setPullLoadEnable(false);
                        } else {
                            listview.setPullLoadEnable(true);
                        }
                    }
                }else if(msg.arg1==48){
                    showToastMsg("删除收藏成功！");
                    // Reloading from page 1 drops the deleted entry and resets paging to match the
                    // server.
                    onRefresh();
                }
                break;
            case HandlerCode.TO_DELETE:
                // The delete request reuses type "2" with the entry's target id, and its reply
                // returns with code 48.
                CollectBean detele_bean=(CollectBean) msg.obj;
                if(detele_bean!=null){
                    Map<String, String> mmap = new HashMap<String, String>();
                    mmap.put("userId", "" +user.getId());
                    mmap.put("type", "2");
                    mmap.put("targetId",""+detele_bean.getTarget_id());
                    ConsoleApi.consoleProt(handler, context, 48, mmap, null, URLS.DETELE_USER_COLLECT);
                }
                break;
        }
    }
}
