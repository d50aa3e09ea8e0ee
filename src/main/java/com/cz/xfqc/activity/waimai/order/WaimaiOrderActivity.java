/*
 * Shows the user's takeaway orders in a paged pull-to-refresh list and lets the user cancel an
 * order or confirm receipt. getData posts pageNo and userId to the order-list URL, and the reply
 * reaches handleMsg as SUCCESS or FAIL. handleMsg fills or appends the list according to
 * cureentPage_, toggles the empty-state view and enables load-more while pages remain. onRefresh
 * resets cureentPage_ to 1 and onLoadMore advances it before each request, so the reply handler
 * reads that shared field. An ORDER_CANCEL message opens showRecivDialog, deleteOrder posts the
 * chosen action, and ORDER_CONSLE_SUCC reloads page 1.
 */
package com.cz.xfqc.activity.waimai.order;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.activity.waimai.adapter.WaimaiOrderAdapter;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.WaimaiOrderBean;
import com.cz.xfqc.bean.WaimaiOrderListResp;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.UserUtil;
import com.cz.xfqc.widget.MyTitleView;
import com.cz.xfqc.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WaimaiOrderActivity extends BaseActivity implements XListView.IXListViewListener, MyTitleView.LeftBtnListener
{
    private MyTitleView mMyTitleView;

    private XListView listview;
    private WaimaiOrderAdapter adapter;
    private List<WaimaiOrderBean> list = new ArrayList<WaimaiOrderBean>();
    /**
     * Page being requested. It is set before getData and read when the reply arrives to decide
     * between replacing and appending; FAIL rolls it back after a failed load-more.
     */
    private int cureentPage_ = 1;
    private String totalCount_ = "";
    private int totalPageCount_;
    private String type;
    private View list_no_data_lay;
    private ImageView list_no_data_imv;
    private TextView list_no_data_tv;
    private String bigCategoryId;
    private String cId;
    private String keyword;
    private String fatherCa;
    private Context context;

    private Display currDisplay;
    public int displayWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        currDisplay = this.getWindowManager().getDefaultDisplay();// 获取屏幕当前分辨率
        displayWidth = currDisplay.getWidth();

        setContentView(R.layout.waimai_activity_order_list);
        context = this;
        cId = "";
        keyword = "";

        bigCategoryId = this.getIntent().getStringExtra("cateId");
        fatherCa = "";
        findViews();

        setListeners();
        onRefresh();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // onRefresh requests page 1, and getData then requests page 1 again. Both replies are
        // handled against whatever cureentPage_ holds when they arrive.
        onRefresh();
        getData();
    }

    private void getData()
    {
        String uid = "";
        // Without a login, uid stays empty and the request is still sent with an empty userId.
        if(UserUtil.isLogin(context))
        {
            UserBean user = new UserDBUtils(context).getDbUserData();
            uid = user.getId() + "";
        }

        Map map = new HashMap();
        map.put("pageNo", cureentPage_ + "");
        map.put("userId", uid);
        // Unlike deleteOrder, this map carries no succ_code or fail_code entries.
        ConsoleApi.consoleProt(handler, context, 2, map, null, URLS.GET_FOOD_ORDER_LIST);
    }

    @Override
    protected void handleMsg(Message msg)
    {
        switch (msg.what)
        {
        case HandlerCode.SUCCESS:

            dismissProgressDialog();
            listview.stopRefresh();
            listview.stopLoadMore();

            ResultBaseBean result = (ResultBaseBean) msg.obj;
            WaimaiOrderListResp resp = (WaimaiOrderListResp) GsonUtil.getObject(result.getData(), WaimaiOrderListResp.class);
            // An empty page beyond the first changes nothing in the list. On page 1 the list view
            // is hidden behind the empty-state view, but list is not cleared.
            if (resp.getData() == null || resp.getData().size() == 0)// 加载完
            {
                if (cureentPage_ == 1)
                {
                    listview.setVisibility(View.GONE);
                    list_no_data_lay.setVisibility(View.VISIBLE);
                    list_no_data_tv.setText("尚无外卖订单哦");
                }
            }
            else
            {
                // Page 1 replaces the contents and later pages append. The size checks always pass
                // in this branch.
                if (cureentPage_ == 1 && resp.getData().size() > 0)
                {
                    list.clear();
                    list.addAll(resp.getData());
                    adapter.setData(list);
                    adapter.notifyDataSetChanged();

                }
                if (cureentPage_ > 1 && resp.getData().size() > 0)
                {
                    list.addAll(resp.getData());
                    adapter.setData(list);
                    adapter.notifyDataSetChanged();
                }
                listview.setVisibility(View.VISIBLE);
                list_no_data_lay.setVisibility(View.GONE);

            }

            totalCount_ = resp.getTotal_count() + "";
            totalPageCount_ = resp.getTotal_page_count();

            // Example: with total_page_count 3, loading page 2 keeps load-more on and loading page
            // 3 turns it off. An empty first page with a total of 0 also turns it off, since 1 >=
            // 0.
            if (cureentPage_ >= totalPageCount_)
            {
                listview.setPullLoadEnable(false);

            }
            else
            {
                listview.setPullLoadEnable(true);
            }

            break;
        case HandlerCode.FAIL:
        	dismissProgressDialog();
        	listview.stopRefresh();
            listview.stopLoadMore();
            // list is created at declaration, so this branch depends only on the page. A failed
            // first page clears the rows and shows the empty state.
            if (cureentPage_ == 1 && list != null)
            {
                list.clear();
                adapter.setData(list);
                adapter.notifyDataSetChanged();
                listview.setVisibility(View.GONE);
                list_no_data_lay.setVisibility(View.VISIBLE);
                list_no_data_tv.setText("尚无外卖订单哦");

            }
            else if (cureentPage_ > 1)
            {
                // Undoes onLoadMore's increment. If page 3 fails, the value returns to 2 and the
                // next load-more asks for 3 again.
                cureentPage_ = cureentPage_ - 1;
            }
            break;
        case HandlerCode.ORDER_CONSLE_SUCC:

            // A successful cancel or confirmation reloads page 1 so the order's new state shows.
            // That reply's SUCCESS handling also dismisses the progress dialog deleteOrder opened.
            onRefresh();
            break;
        case HandlerCode.ORDER_CONSLE_FAIL:

        	dismissProgressDialog();
        	if(msg.obj!=null){
        		showToastMsg(msg.obj.toString());
        	}
            break;
        case HandlerCode.ORDER_CANCEL:

            // arg1 selects the action: 2 asks to cancel and 3 asks to confirm receipt. Other
            // values open no dialog. The same number later goes to deleteOrder as the operation
            // type.
            WaimaiOrderBean temOrder = (WaimaiOrderBean) msg.obj;
            if (msg.arg1 == 2)
                showRecivDialog(temOrder, "确定要取消订单吗？", msg.arg1);
            else if(msg.arg1 == 3)
                showRecivDialog(temOrder, "确定要确认收货吗？", msg.arg1);
            break;

        }

    }

    public void showRecivDialog(final WaimaiOrderBean order, String title, final int type)
    {

        // The dialog is shown before its window content is replaced, because AlertDialog installs
        // its own layout when first shown and would cover dialog_delete_order.
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        // 加载显示文件布局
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
                dlg.dismiss();
            }
        });

        right.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Only the right button acts, using the order and type captured when the dialog
                // was built.
                deleteOrder(order, type);
                dlg.dismiss();
            }
        });

    }

    public void deleteOrder(WaimaiOrderBean order, int type)
    {

        showProgressDialog();
        if (!UserUtil.isLogin(context))
        {
            // The progress dialog opened above is closed before the redirect to login, so it does
            // not stay on screen.
            dismissProgressDialog();
            UserUtil.jumpToLogin(context);
        }
        else
        {
            UserBean user = new UserDBUtils(WaimaiOrderActivity.this).getDbUserData();

            Map map = new HashMap();
            map.put("id", order.getId());
            map.put("type", type + "");
            map.put("userId", user.getId() + "");
            // succ_code and fail_code carry the message codes handleMsg handles for this
            // operation: ORDER_CONSLE_SUCC reloads the list and ORDER_CONSLE_FAIL shows any
            // message text.
            map.put("succ_code", HandlerCode.ORDER_CONSLE_SUCC);
            map.put("fail_code", HandlerCode.ORDER_CONSLE_FAIL);
            // type is sent both as the "type" field and as consoleProt's third argument.
            ConsoleApi.consoleProt(handler, context, type, map, null, URLS.GET_FOOD_ORDER_OPR);

        }

    }

    @Override
    protected void findViews()
    {
        mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
        mMyTitleView.setVisibility(View.VISIBLE);
        mMyTitleView.setTitle("外卖订单");
        mMyTitleView.setLeftBtnListener(this);
        mMyTitleView.setLeftBackGround(R.drawable.back_left2);
        mMyTitleView.setLeftButtonVisibility(View.VISIBLE);

        @SuppressWarnings("unused")
        AbsListView.LayoutParams imvlayoutpara = new AbsListView.LayoutParams(displayWidth, displayWidth * 236 / 750);
        listview = (XListView) findViewById(R.id.lv_myposts);
        // The adapter gets the same handler that handleMsg serves.
        adapter = new WaimaiOrderAdapter(this, handler);

        listview.setAdapter(adapter);
        list_no_data_lay = (RelativeLayout) findViewById(R.id.list_no_data_lay);
        list_no_data_imv = (ImageView) list_no_data_lay.findViewById(R.id.list_no_data_imv);
        list_no_data_tv = (TextView) list_no_data_lay.findViewById(R.id.list_no_data_tv);

    }

    @Override
    protected void setListeners()
    {
        listview.setPullRefreshEnable(true);
        // Load-more starts off; handleMsg turns it on once a reply shows that more pages remain.
        listview.setPullLoadEnable(false);
        listview.setXListViewListener(this);
        list_no_data_imv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Tapping the empty-state image retries page 1.
                onRefresh();

            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id)
            {

            }
        });

    }

    @Override
    public void onRefresh()
    {
        cureentPage_ = 1;
        getData();
    }

    @Override
    public void onLoadMore()
    {
        // The page advances before the request; the FAIL branch steps it back if the load does not
        // succeed.
        cureentPage_ = cureentPage_ + 1;
        getData();

    }

    @Override
    public void onLeftBtnClick()
    {
        this.finish();
    }

}
