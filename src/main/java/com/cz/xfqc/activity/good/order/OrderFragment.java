/*
 * Shows one paged list of the user's orders for a given order type and status, and carries out the
 * per-order actions that reach it as handler messages. getData builds a request from the stored
 * user id, cureentPage_, order_type and type_ and passes it to ConsoleApi. The reply comes back
 * through the shared handler into handleMsg. There, page 1 replaces the list, later pages are
 * appended, and pull-to-load is turned on or off from the total page count. TO_CONSLE_ORDER
 * messages lead to showRecivDialog, which on confirm either calls deleteOrder or opens the dialer.
 * temOrder holds the order in hand so a confirmed receipt can pass it on to GoodsCommentActivity.
 */
package com.cz.xfqc.activity.good.order;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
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
import com.cz.xfqc.activity.good.adapter.OrderAdapter;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.CommonParameterBean;
import com.cz.xfqc.bean.CommunityBean;
import com.cz.xfqc.bean.OrderBean;
import com.cz.xfqc.bean.OrderBeanListResp;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.CommonParamsDBUtils;
import com.cz.xfqc.db.CommunityDBUtils;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the XListView listener so pull-down runs onRefresh and pull-up runs onLoadMore.
 */
public class OrderFragment extends BaseFragment implements XListView.IXListViewListener
{
    private XListView                listview;
    private OrderAdapter             adapter;
    private List<OrderBean>          list;
    /**
     * Order the current dialog or request is about; set by TO_CONSLE_ORDER and TO_REQUIE_RECIVER,
     * and cleared once GoodsCommentActivity has been started with it.
     */
    private OrderBean                temOrder;
    private UserBean                 user;
    private CommunityBean            community;
    /**
     * Total pages from the last successful reply; compared with cureentPage_ to decide whether
     * load-more stays enabled.
     */
    private int                      totalPageCount_        = 0;
    /**
     * 1-based page sent as pageNo: reset to 1 on refresh, raised by one on load-more, and lowered
     * again when a later page fails.
     */
    private int                      cureentPage_           = 1;
    private String                   totalCount_            = "";
    private Context                  context;
    private View                     layoutView;
    private static Map<String, String> mapData;
    /**
     * Sent as the "type" parameter of the list request.
     */
    private String                   order_type;
    /**
     * Sent as the "status" parameter of the list request.
     */
    private String                   type_;
    /** no data show */
    private View                    list_no_data_lay;
    private ImageView               list_no_data_imv;
    private TextView                list_no_data_tv;

    /**
     * 创建订单列表Fragment
     *
     * @param type
     *            订单状态
     * @param order_type
     *            订单类型
     * @return Fragment
     */
    public static OrderFragment newInstance(String type, String order_type)
    {
        // The values are set both on the fields and in the arguments; onCreateView reads the
        // arguments back, so they survive the system recreating the fragment, which keeps only its
        // arguments.
        OrderFragment fragment = new OrderFragment();
        fragment.setType_(type);
        fragment.setOrder_type(order_type);
        Bundle args = new Bundle();
        args.putString("type_", type);
        args.putString("order_type", order_type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }


    public String getOrder_type()
    {
        return order_type;
    }

    public void setOrder_type(String order_type)
    {
        this.order_type = order_type;
    }


    public String getType_()
    {
        return type_;
    }

    public void setType_(String type_)
    {
        this.type_ = type_;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        context = getActivity();
        if (getArguments() != null)
        {
            type_ = getArguments().getString("type_");
            order_type = getArguments().getString("order_type");
        }
        layoutView = inflater.inflate(R.layout.good_fragment_comon_list, container, false);
        // Shown before the first load; dismissed by either the list success or the list failure
        // case in handleMsg.
        showProgressDialog();
        user = new UserDBUtils(context).getDbUserData();
        community = new CommunityDBUtils(context).getDbCommunityData();
        findViews(layoutView);
        setListeners();
        list = new ArrayList<OrderBean>();
        // The adapter receives this fragment's handler, and messages sent on it arrive in
        // handleMsg.
        adapter = new OrderAdapter(context, handler);
        listview.setAdapter(adapter);
        // First request, for page 1, because cureentPage_ starts at 1.
        getData();
        return layoutView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before onCreateView; the adapter check skips the refresh until views
        // exist, and onCreateView's own getData covers that first display. Each later return to
        // this tab reloads from page 1.
        if (isVisibleToUser && adapter != null)
        {

            onRefresh();
        }
    }

    private void getData()
    {
        // Reads the stored user and community again on every call rather than using the fields set
        // in onCreateView.
        UserBean user = new UserDBUtils(getActivity()).getDbUserData();
        CommunityBean community = new CommunityDBUtils(getActivity()).getDbCommunityData();
        Map map = new HashMap();
        map.put("userId", "" + user.getId());
        map.put("pageNo", "" + cureentPage_);
        map.put("type",  order_type);
        map.put("status",   "" + type_);
        // These are the msg.what values handleMsg switches on for this request's outcome.
        map.put("succ_code", HandlerCode.ORDER_LIST_GET_SUCC);
        map.put("fail_code", HandlerCode.ORDER_LIST_GET_FAIL);
        ConsoleApi.consoleProt(handler, context, 20, map, null, URLS.GET_USER_ORDER_LIST);
    }

    private void setListeners()
    {
        // Load-more starts off; handleMsg enables it only while cureentPage_ is below the total
        // page count.
        listview.setPullRefreshEnable(true);
        listview.setPullLoadEnable(false);
        listview.setXListViewListener(this);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id)
            {
            }
        });
        // Tapping the empty-state image retries from page 1.
        list_no_data_imv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onRefresh();
            }
        });
    }

    protected void findViews(View view)
    {
        listview = (XListView) view.findViewById(R.id.lv_myposts);
        list_no_data_lay = (RelativeLayout) view.findViewById(R.id.list_no_data_lay);
        // Both empty-state views are looked up inside list_no_data_lay, which is shown in place of
        // the list when there are no orders.
        list_no_data_imv = (ImageView) list_no_data_lay.findViewById(R.id.list_no_data_imv);
        //  no data show
        list_no_data_tv = (TextView) list_no_data_lay.findViewById(R.id.list_no_data_tv);
    }


    @Override
    public void onRefresh()
    {
        // Back to page 1 so the reply replaces the list instead of being appended.
        cureentPage_ = 1;
        getData();
    }

    @Override
    public void onLoadMore()
    {

        // If this page fails, the failure case steps cureentPage_ back, so the next pull asks for
        // the same page again.
        cureentPage_ = cureentPage_ + 1;
        getData();
    }

    @Override
    protected void handleMsg(Message msg)
    {
        ResultBaseBean result = null;
        switch (msg.what)
        {
        case HandlerCode.ORDER_LIST_GET_SUCC:
            dismissProgressDialog();
            // Both indicators are stopped, because either a refresh or a load-more may have
            // started this request.
            listview.stopRefresh();
            listview.stopLoadMore();
            result = (ResultBaseBean) msg.obj;
            OrderBeanListResp resp = (OrderBeanListResp) GsonUtil.getObject(result.getData(),
                    OrderBeanListResp.class);
            // An empty page 1 swaps in the empty-state view. An empty later page leaves the list
            // as it is.
            if (resp.getData() == null || resp.getData().size() == 0) 
            {
                if (cureentPage_ == 1)
                {
                    listview.setVisibility(View.GONE);
                    list_no_data_lay.setVisibility(View.VISIBLE);
                    //  no data
                    list_no_data_tv.setText("尚无该类型的订单");
                }
            }
            else
            {
                // Page 1 clears before adding, so a refresh does not duplicate rows. For example,
                // 10 rows shown and a refresh returning 10 rows still shows 10.
                if (cureentPage_ == 1 && resp.getData().size() > 0)
                {
                    list.clear();
                    list.addAll(resp.getData());
                    adapter.setData(list);
                    adapter.notifyDataSetChanged();
                }
                // A later page appends. For example, 10 rows plus a page 2 of 10 rows gives 20.
                if (cureentPage_ > 1 && resp.getData().size() > 0)
                {
                    list.addAll(resp.getData());
                    adapter.setData(list);
                    adapter.notifyDataSetChanged();
                }
                listview.setVisibility(View.VISIBLE);
                list_no_data_lay.setVisibility(View.GONE);
            }
            totalCount_ = "" + resp.getTotal_count();
            totalPageCount_ = resp.getTotal_page_count();
            // Example: with total_page_count 3, pages 1 and 2 keep load-more on and page 3 turns
            // it off; a total of 0 on page 1 also turns it off, since 1 >= 0.
            if (cureentPage_ >= totalPageCount_)
            {
                listview.setPullLoadEnable(false);
            }
            else
            {
                listview.setPullLoadEnable(true);
            }

            break;
        case HandlerCode.ORDER_LIST_GET_FAIL:
            dismissProgressDialog();
            listview.stopRefresh();
            listview.stopLoadMore();
            // A failed page 1 empties the list and shows the empty state. A failed later page
            // rolls the counter back, for example from 3 to 2, and the loaded rows stay.
            if (cureentPage_ == 1)
            {
                list.clear();
                adapter.setData(list);
                adapter.notifyDataSetChanged();
                listview.setVisibility(View.GONE);
                list_no_data_lay.setVisibility(View.VISIBLE);
                //  no data
                list_no_data_tv.setText("尚无该类型的订单");
            }
            else
            {
                cureentPage_ = cureentPage_ - 1;
            }
            break;
        // Result of an order action sent by deleteOrder. Per the action codes used in
        // TO_CONSLE_ORDER, arg1 2 is confirm receipt: it opens the comment screen for temOrder,
        // and any other action reloads from page 1.
        case HandlerCode.ORDER_CONSLE_SUCC:
            ((BaseActivity) getActivity()).dismissProgressDialog();
            ResultBaseBean resul = (ResultBaseBean) msg.obj;
            if (resul != null)
            {
                showToastMsg(resul.getDesc());
            }
            if (msg.arg1 == 2)
            {
                //  确认收货
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("order", temOrder);
                Intent intent2 = new Intent();
                intent2.putExtras(bundle2);
                intent2.setClass(getActivity(), GoodsCommentActivity.class);
                startActivity(intent2);
                temOrder = null;
            }
            else
            {
                //  refresh order list
                onRefresh();
            }

            break;
        case HandlerCode.ORDER_CONSLE_FAIL:
            ((BaseActivity) getActivity()).dismissProgressDialog();
            showToastMsg(msg.obj.toString());
            // Rebinds the rows after a failed action, as a cancelled dialog does.
            adapter.notifyDataSetChanged();
            break;

        case HandlerCode.ORDER_QUEREN_SHOUHUO_SUCC:
            ((BaseActivity) getActivity()).dismissProgressDialog();
            showToastMsg(msg.obj.toString());
            // Opens the comment screen if an order was remembered via TO_REQUIE_RECIVER; otherwise
            // only reloads the list.
            if (temOrder != null)
            {
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("order", temOrder);
                Intent intent2 = new Intent();
                intent2.putExtras(bundle2);
                intent2.setClass(getActivity(), GoodsCommentActivity.class);
                startActivity(intent2);
                temOrder = null;
            }
            else
            {
                onRefresh();
            }
            break;
        case HandlerCode.ORDER_QUEREN_SHOUHUO_FAIL:
            ((BaseActivity) getActivity()).dismissProgressDialog();
            showToastMsg(msg.obj.toString());
            break;
        // Keeps the order in temOrder and asks for confirmation with the text matching arg1. A
        // null order or an arg1 outside 1..4 shows no dialog.
        case HandlerCode.TO_CONSLE_ORDER:

            temOrder = (OrderBean) msg.obj;
            if (temOrder != null)
            {
                if (msg.arg1 == 1) // 1取消订单 2确认收货 3申请退款 4拨打客服电话
                {
                    showRecivDialog(temOrder, "确定要取消订单吗？", msg.arg1);
                }
                else if (msg.arg1 == 2)
                {
                    showRecivDialog(temOrder, "确定要确认收货吗？", msg.arg1);
                }
                else if (msg.arg1 == 3)
                {
                    showRecivDialog(temOrder, "确定要申请退款吗？", msg.arg1);
                }
                else if (msg.arg1 == 4)
                {
                    showRecivDialog(temOrder, "是否拨打客服电话？", msg.arg1);
                }
            }
            break;
        // Shows progress and remembers the order so a later ORDER_QUEREN_SHOUHUO_SUCC can open its
        // comment screen; the matching dismiss is in the ORDER_QUEREN_SHOUHUO cases.
        case HandlerCode.TO_REQUIE_RECIVER:
            ((BaseActivity) getActivity()).showProgressDialog();
            OrderBean order1 = (OrderBean) msg.obj;
            if (order1 != null)
            {
                temOrder = order1;
            }
            break;
        default:
            break;
        }
    }

    /**
     * Sends any confirmed action code 1..3, not only deletion: type goes both into the "type"
     * parameter and as the third argument to consoleProt. The host must be a BaseActivity; its
     * progress dialog is dismissed in the ORDER_CONSLE cases.
     */
    public void deleteOrder(OrderBean order, int type)
    {
        ((BaseActivity) getActivity()).showProgressDialog();
        UserBean user = new UserDBUtils(context).getDbUserData(); //用户信息
        Map map = new HashMap();
        map.put("userId", "" + user.getId());
        map.put("id", order.getId());
        map.put("type", "" + type);
        map.put("succ_code", HandlerCode.ORDER_CONSLE_SUCC);
        map.put("fail_code", HandlerCode.ORDER_CONSLE_FAIL);
        ConsoleApi.consoleProt(handler, context, type, map, null, URLS.ORDER_OPR);
    }

    public void showRecivDialog(final OrderBean order, String title, final int type)
    {
        // The custom layout is set only after show(), because AlertDialog builds its own content
        // when first shown and would replace a layout set earlier.
        final AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
        // Closing without confirming binds the rows again, which makes the row's disabled button
        // (取消订单) clickable again.
        dlg.setOnCancelListener(new DialogInterface.OnCancelListener()
        {
            @Override
            public void onCancel(DialogInterface dialog)
            {
                adapter.notifyDataSetChanged();
            }
        });
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_delete_order);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        tv_title.setText(title);
        Button left = (Button) window.findViewById(R.id.btn_left);
        Button right = (Button) window.findViewById(R.id.btn_right);

        left.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // cancel(), unlike dismiss(), fires the cancel listener above.
                dlg.cancel();
            }
        });
        right.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Action 4 opens the dialer with the stored service number filled in. ACTION_DIAL
                // places no call itself. If no number is stored, nothing opens, but the dialog
                // still closes.
                if (type == 4)
                {
                    //  拨打电话
                    CommonParameterBean content = new CommonParamsDBUtils(context).getDbCommunityData();
                    if (content != null)
                    {
                        if (content.getKefu_number() != null)
                        {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                                    + content.getKefu_number()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }
                }
                else
                {
                    deleteOrder(order, type);
                }
                // dismiss() rather than cancel(), so a confirmed action does not also fire the
                // cancel listener.
                dlg.dismiss();
            }
        });
    }

}
