/*
 * Shows a paged, pull-to-refresh list of ShowBean posts of one type and routes every row, popup
 * and network result through a single message handler. onCreateView reads the stored user and
 * community, builds the adapter and requests page 1 via getData. ConsoleApi replies arrive in
 * handleMsg, which replaces or appends rows, toggles the empty-state layout and enables load-more
 * while pages remain. Row actions from the adapter and popups also come back as handler messages
 * that start operate, report, share or delete flows. The fields cureentPage_ and temOrder are
 * shared state across these calls, and type_ must be set before the first load.
 */
package com.cz.xfqc.activity.show;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.activity.BaseFragment;
import com.cz.xfqc.activity.good.order.GoodsCommentActivity;
import com.cz.xfqc.activity.show.adapter.ShowAdapter;
import com.cz.xfqc.activity.show.pop.JubaoPopupWindow;
import com.cz.xfqc.activity.show.pop.OperatePopupWindow;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.CommonParameterBean;
import com.cz.xfqc.bean.CommunityBean;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.ShowBean;
import com.cz.xfqc.bean.ShowsListResp;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.CommonParamsDBUtils;
import com.cz.xfqc.db.CommunityDBUtils;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.util.UserUtil;
import com.cz.xfqc.widget.XListView;

import fm.jc.jcvideoplayer.JCVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShowFragment extends BaseFragment implements XListView.IXListViewListener {

    private static Map<String, String> mapData = null;
    private Context context;
    private View layoutView;
    private XListView listview;
    /**
     * Rows shown by the adapter: a page-1 success replaces them, a later-page success appends to
     * them, and a page-1 failure empties them.
     */
    private List<ShowBean> list;
    private ShowAdapter adapter;
    /**
     * One-based page number sent as pageNo; onRefresh resets it to 1, onLoadMore raises it before
     * the request, and a failed later page lowers it again.
     */
    private int cureentPage_ = 1;
    private String totalCount_ = "";
    /**
     * Page total from the last successful response; load-more stays enabled only while
     * cureentPage_ is below it.
     */
    private int totalPageCount_;
    private UserBean user;
    private CommunityBean community;
    private String order_type;
    private ImageView list_no_data_imv;
    private TextView list_no_data_tv;
    private View list_no_data_lay;
    OperatePopupWindow pop;
    JubaoPopupWindow jubaoPop;
    /**
     * Post targeted by the latest row or popup message; the TO_OPR_SHOW request reads it, and the
     * 7155 branch opens the comment screen with it and then clears it.
     */
    private ShowBean temOrder;
    /**
     * Sent as "type" in every list request, so a null value reaches the server if newInstance or
     * state restore has not set it.
     */
    private String type_;


    public ShowFragment() {

    }

    /**
     * The type goes into a plain field rather than fragment arguments, so after the system
     * re-creates the fragment it is only recovered through onSaveInstanceState and
     * onViewStateRestored.
     */
    public static ShowFragment newInstance(String status) {
        ShowFragment fragment = new ShowFragment();
        fragment.setType_(status);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getType_() {
        return type_;
    }

    public void setType_(String type_) {
        this.type_ = type_;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        layoutView = inflater.inflate(R.layout.good_fragment_comon_list, container, false);
        showProgressDialog();
        user = new UserDBUtils(context).getDbUserData();
        community = new CommunityDBUtils(context).getDbCommunityData();
        findViews(layoutView);
        setListeners();
        list = new ArrayList<ShowBean>();
        // The adapter receives this fragment's handler, so row actions such as TO_MORE, TO_REPORT
        // and TO_SHARE come back into handleMsg.
        adapter = new ShowAdapter(context, handler, 1, 0);
        listview.setAdapter(adapter);
        getData();
        return layoutView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible always reloads from page 1, once onCreateView has run (it loads the
        // first time). Becoming hidden only redraws the current rows.
        if (isVisibleToUser && layoutView != null) {
            onRefresh();
        } else {
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStop() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any video started from a row when the fragment leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a fragment whose user-visible hint is set reloads page 1 on resume, so hidden pages
        // in the same pager do not refetch.
        if (getUserVisibleHint())
            onRefresh();
    }

    /**
     * Re-binds the current rows; before onCreateView the adapter is null and this does nothing.
     */
    public void notifyData() {
        if (adapter != null) {
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the list query from userId (only when logged in), pageNo and type_, then sends it
     * with request code 20. The reply is handled by the SUCCESS and FAIL branches of handleMsg.
     */
    private void getData() {
        UserBean user = new UserDBUtils(getActivity()).getDbUserData();
        new CommunityDBUtils(getActivity())
                .getDbCommunityData();
        Map<String, String> map = new HashMap<String, String>();
        if (UserUtil.isLogin(getActivity())) {
            map.put("userId", "" + user.getId());
        }
        map.put("pageNo", "" + cureentPage_);
        map.put("type", type_);
        ConsoleApi.consoleProt(handler, context,
                20, map, null,
                URLS.GET_SHOW_LIST);

    }

    private void setListeners() {
        listview.setPullRefreshEnable(true);
        // Load-more starts off and is switched on only after a response reports more pages than
        // the current one.
        listview.setPullLoadEnable(false);
        listview.setXListViewListener(this);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

            }
        });
        // Tapping the empty-state image retries from page 1.
        list_no_data_imv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
    }

    protected void findViews(View view) {
        listview = (XListView) view.findViewById(R.id.lv_myposts);
        // The image and text are looked up inside the empty-state layout, not the whole view.
        list_no_data_lay = (RelativeLayout) view.findViewById(R.id.list_no_data_lay);
        list_no_data_imv = (ImageView) list_no_data_lay.findViewById(R.id.list_no_data_imv);
        list_no_data_tv = (TextView) list_no_data_lay.findViewById(R.id.list_no_data_tv);
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the next SUCCESS replace the rows instead of appending.
        cureentPage_ = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request. If it fails, FAIL lowers it, so a failed pull
        // from page 2 asks for page 3 and then leaves the counter back at 2.
        cureentPage_++;
        getData();
    }

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {


            // Both pull indicators are stopped whether the request was a refresh or a load-more.
            // The result's data string is then parsed into ShowsListResp.
            case HandlerCode.SUCCESS:
                dismissProgressDialog();
                listview.stopRefresh();
                listview.stopLoadMore();
                ResultBaseBean result = (ResultBaseBean) msg.obj;
                ShowsListResp resp = (ShowsListResp) GsonUtil.getObject(result.getData(), ShowsListResp.class);
                // An empty page shows the empty state only on page 1. An empty later page keeps
                // the existing rows and does not lower cureentPage_.
                if (resp.getData() == null || resp.getData().size() == 0) {
                    if (cureentPage_ == 1) {
                        listview.setVisibility(View.GONE);
                        list_no_data_lay.setVisibility(View.VISIBLE);
                        list_no_data_tv.setText("尚无该类型的朋友圈");
                    }
                } else {
                    // Page 1 replaces the rows. Any later page is appended after the rows already
                    // loaded.
                    if (cureentPage_ == 1
                            && resp.getData().size() > 0) {
                        list.clear();
                        list.addAll(resp.getData());
                        adapter.setData(list);
                        adapter.notifyDataSetChanged();
                    }

                    if (cureentPage_ > 1
                            && resp.getData().size() > 0) {
                        list.addAll(resp.getData());
                        adapter.setData(list);
                        adapter.notifyDataSetChanged();
                    }
                    listview.setVisibility(View.VISIBLE);
                    list_no_data_lay.setVisibility(View.GONE);
                }
                totalCount_ = resp.getTotal_count() + "";
                totalPageCount_ = resp.getTotal_page_count();
                // With a total of 3 pages, page 2 keeps load-more on and page 3 turns it off. A
                // total of 0 also turns it off on page 1.
                if (cureentPage_ >= totalPageCount_) {
                    listview.setPullLoadEnable(false);
                } else
                    listview.setPullLoadEnable(true);
                break;

            // A failed page-1 load clears the rows and shows the empty state. A failed later page
            // only undoes the page increment, so the rows already shown stay.
            case HandlerCode.FAIL:
                dismissProgressDialog();
                listview.stopRefresh();
                listview.stopLoadMore();
                if (cureentPage_ == 1) {
                    list.clear();
                    adapter.setData(list);
                    adapter.notifyDataSetChanged();
                    listview.setVisibility(View.GONE);
                    list_no_data_lay.setVisibility(View.VISIBLE);
                    list_no_data_tv.setText("尚无该类型的朋友圈");
                } else {
                    cureentPage_--;
                }
                break;

            // Shows the activity's progress dialog and remembers the post, which the 7155 and 7156
            // branches later use and dismiss.
            case 8013:
                ((BaseActivity) getActivity()).showProgressDialog();
                ShowBean order = (ShowBean) msg.obj;
                if (order != null) {
                    temOrder = order;
                }
                break;
            case HandlerCode.REPORT_FAIL:
                if (msg.obj != null)
                    showToastMsg(msg.obj.toString());
                break;
            // 举报结果
            case HandlerCode.REPORT_SUCC:
                // Shows the server description, then closes the report popup if one was opened.
                ResultBaseBean obj = (ResultBaseBean) msg.obj;
                if (obj != null) {
                    showToastMsg(obj.getDesc());
                }
                if (jubaoPop != null)
                    jubaoPop.dismiss();
                break;

            case HandlerCode.POST_OPERATE_SUCC:
                obj = (ResultBaseBean) msg.obj;
                break;


            // After a delete, the operate popup is closed and page 1 is reloaded so the removed
            // post drops out of the list.
            case HandlerCode.DELETE_SUCC: {
                ResultBaseBean oprResult = (ResultBaseBean) msg.obj;
                if (oprResult != null) {
                    showToastMsg(oprResult.getDesc());
                }
                if (pop != null)
                    pop.dismiss();
                onRefresh();
                break;
            }
            case HandlerCode.DELETE_FAIL:
                if (msg.obj != null)
                    showToastMsg(msg.obj.toString());
                break;

            // 操作成功后，若有待评价的订单则跳转评价页，否则刷新
            case 7155: {
                ((BaseActivity) getActivity()).dismissProgressDialog();
                // msg.obj must be non-null here, because toString is called on it without a check.
                showToastMsg(msg.obj.toString());
                if (temOrder != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("order", temOrder);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    intent.setClass(getActivity(), GoodsCommentActivity.class);
                    startActivity(intent);
                    // Clearing temOrder makes a later 7155 without a new 8013 refresh the list
                    // instead of reopening the comment screen.
                    temOrder = null;
                    break;
                }
                onRefresh();
                break;
            }
            case 7156:
                ((BaseActivity) getActivity()).dismissProgressDialog();
                showToastMsg(msg.obj.toString());
                break;

            // msg.arg1 serves as both the oprType parameter and the request code. userId stays
            // null when logged out, and the map also carries POST_OPERATE_SUCC and
            // POST_OPERATE_FAIL as succ_code and fail_code.
            case HandlerCode.TO_OPR_SHOW:
                temOrder = (ShowBean) msg.obj;
                String userId = null;
                if (UserUtil.isLogin(context)) {
                    UserBean user = new UserDBUtils(context).getDbUserData();
                    userId = user.getId() + "";
                }
                Map map = new HashMap<>();
                map.put("userId", userId);
                map.put("targetId", temOrder.getId() + "");
                map.put("targetUserId", temOrder.getUser_id() + "");
                map.put("oprType", msg.arg1 + "");
                map.put("type", "1");
                map.put("succ_code", HandlerCode.POST_OPERATE_SUCC);
                map.put("fail_code", HandlerCode.POST_OPERATE_FAIL);
                ConsoleApi.consoleProt(handler, context,
                        msg.arg1, map, null,
                        URLS.SHOW_OPR);
                break;

            // 弹出操作菜单，自己发布的内容使用另一种样式
            case HandlerCode.TO_MORE:
                // A post counts as the user's own only when logged in and its user_id equals the
                // stored user's id, giving style 2. Otherwise style 1 is used. The popup is
                // anchored at the bottom centre of layout1.
                temOrder = (ShowBean) msg.obj;
                boolean sameUser = false;
                if (UserUtil.isLogin(context)) {
                    UserBean user = new UserDBUtils(context).getDbUserData();
                    if (temOrder.getUser_id() == user.getId()) {
                        sameUser = true;
                    }
                }
                pop = new OperatePopupWindow(context, handler, temOrder, sameUser ? 2 : 1);
                pop.showAtLocation((View) layoutView.findViewById(R.id.layout1),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                break;
            //举报
            case HandlerCode.TO_REPORT:
                // The report popup receives the handler and the targeted post, and it is anchored
                // the same way as the operate popup.
                temOrder = (ShowBean) msg.obj;
                jubaoPop = new JubaoPopupWindow(context, handler, temOrder);
                jubaoPop.showAtLocation((View) layoutView.findViewById(R.id.layout1),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            //分享
            case HandlerCode.TO_SHARE:
                // With common parameters stored, the post's content and image are used and fall
                // back to the app's share content and image when null, while the URL is always the
                // app URL. Without them only content is set. initConfig runs after these fields
                // are filled, then shareDefault opens from layout1.
                ShowBean bean_ = (ShowBean) msg.obj;
                BaseActivity base = (BaseActivity) getActivity();
                base.setTemShow(bean_);
                CommonParameterBean contentBean_ = new CommonParamsDBUtils(context).getDbCommunityData();
                if (contentBean_ != null) {
                    base.content = null == bean_.getContent() ? contentBean_.getApk_content() : bean_.getContent();
                    base.url = contentBean_.getApk_url();
                    base.bitmap = null == bean_.getImage_url() ? contentBean_.getApk_img() : bean_.getImage_url();
                } else {
                    base.content = bean_.getContent();
                }
                base.initConfig();
                base.shareDefault(layoutView.findViewById(R.id.layout1));
                break;
        }

    }

    /**
     * Sends the post id and the type as both the request code and the "type" parameter, with 7117
     * and 7118 as succ_code and fail_code, while the activity's progress dialog is shown.
     */
    public void deleteOrder(ShowBean order, int type) {
        ((BaseActivity) getActivity()).showProgressDialog();
        Map map = new HashMap<>();
        map.put("id", order.getId());
        map.put("type", type + "");
        map.put("succ_code", 7117);
        map.put("fail_code", 7118);
        ConsoleApi.consoleProt(handler, context,
                type, map, null,
                URLS.ORDER_OPR);
    }

    /**
     * Type 4 opens the dialer with the stored service number, if one exists, and places no call.
     * Every other type calls deleteOrder. The dialog closes after either choice.
     */
    public void showRecivDialog(final ShowBean order, String title, final int type) {

        final AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
        dlg.show();
        Window window = dlg.getWindow();
        // The layout is set after dlg.show(), so it replaces the content that AlertDialog installs
        // when it is first shown.
        window.setContentView(R.layout.dialog_delete_order);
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
                if (type == 4) {
                    CommonParameterBean content = new CommonParamsDBUtils(context).getDbCommunityData();
                    if (content != null && content.getKefu_number() != null) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                                + content.getKefu_number()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                } else {
                    deleteOrder(order, type);
                }
                dlg.dismiss();
            }
        });
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The type is saved only when non-empty, so a blank type is not restored.
        if (!StringUtil.isNullOrEmpty(type_)) {
            outState.putString("type", type_);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        // This runs after onCreateView, whose getData used whatever type_ held then. When a saved
        // type exists it is reassigned and page 1 is requested again with it.
        if (null != savedInstanceState) {
            String type = savedInstanceState.getString("type");
            if (!StringUtil.isNullOrEmpty(type)) {
                type_ = type;
                onRefresh();
            }
        }
        super.onViewStateRestored(savedInstanceState);
    }
}
