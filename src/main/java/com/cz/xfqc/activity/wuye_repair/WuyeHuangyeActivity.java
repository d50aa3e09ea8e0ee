/*
 * Lists the directory entries of the stored community below a header picture. onCreate loads the
 * community record for its id, phone and image URL, builds the title bar and a ListView whose
 * header holds the picture, attaches an empty adapter, and then requests the entries with request
 * code 52. handleMsg appends a successful, non-empty reply to list and pushes it into the adapter;
 * on failure it clears list so the screen shows no rows.
 */
package com.cz.xfqc.activity.wuye_repair;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.adapter.CommounityHuangyeAdapter;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.CommounityHuangyeBean;
import com.cz.xfqc.bean.CommunityBean;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.db.CommunityDBUtils;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.ImageUtil;
import com.cz.xfqc.widget.MyTitleView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WuyeHuangyeActivity extends BaseActivity implements MyTitleView.LeftBtnListener, View.OnClickListener {

    private Context context;
    private MyTitleView mMyTitleView;
    private Display currDisplay;

    /**
     * Width in pixels, used to size the header picture.
     */
    private int displayWidth;

    private SimpleDraweeView iv_pic;
    private CommunityBean communityBean;
    /**
     * All three stay null when no community record is stored; community_id then goes into the
     * request as null and image goes to ImageUtil.show as null.
     */
    private String phone, image, community_id;

    private ListView lv_huangye;
    private View headerView;
    private List<CommounityHuangyeBean> list;
    private CommounityHuangyeAdapter adapter;
    private RelativeLayout list_no_data_lay;
    private ImageView list_no_data_imv;
    private TextView list_no_data_tv;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);

        setContentView(R.layout.wuye_activity_commounity_huangye_list);
        context = this;

        currDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
        displayWidth = currDisplay.getWidth();

        communityBean = new CommunityDBUtils(context).getDbCommunityData();
        if (communityBean != null) {
            community_id = communityBean.getId() + "";
            phone = communityBean.getWuye_phone();
            image = communityBean.getImage_url();
        }

        // findViews needs image and displayWidth for the header, so it runs after the community
        // record is read; lv_huangye must exist before setAdapter below.
        findViews();
        setListeners();
        // list holds the loaded entries, and handleMsg hands it to the adapter through setData.
        list = new ArrayList<CommounityHuangyeBean>();
        adapter = new CommounityHuangyeAdapter(context);
        lv_huangye.setAdapter(adapter);

        getData();
    }

    private void getData() {
        showProgressDialog();
        Map<String, Object> map = new HashMap<String, Object>();
        // Request code 52 pairs this call with the matching branches in handleMsg.
        map.put("communityId", community_id);
        ConsoleApi.consoleProt(handler, context, 52, map, null, URLS.GET_COMMUNITY_HUANGYE_LIST);
    }

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            case HandlerCode.SUCCESS:
                if (msg.arg1 == 52) {
                    dismissProgressDialog();
                    ResultBaseBean res = (ResultBaseBean) msg.obj;
                    List<CommounityHuangyeBean> resp = GsonUtil.getCommounityHuangyeBeanList(res.getData());
                    // A null or empty reply leaves the adapter untouched, so the screen keeps
                    // whatever it showed before.
                    if (resp != null && resp.size() > 0) {
                        // Entries are appended to list rather than replacing it; getData runs only
                        // once, from onCreate, so list starts empty.
                        list.addAll(resp);
                        adapter.setData(list);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case HandlerCode.FAIL:
                if (msg.arg1 == 52) {
                    dismissProgressDialog();
                    // Clearing list and handing it back to the adapter leaves the list with no
                    // rows after a failed load.
                    list.clear();
                    adapter.setData(list);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected void findViews() {
        mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
        mMyTitleView.setVisibility(View.VISIBLE);
        mMyTitleView.setTitle("小区黄页");
        mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
        mMyTitleView.setRightButtonVisibility(View.GONE);
        mMyTitleView.setLeftBtnListener(this);
        mMyTitleView.setLeftBackGround(R.drawable.back_left2);

        lv_huangye = (ListView) findViewById(R.id.lv_huangye);
        // The list is disabled and not focusable, and no item click listener is set on it.
        lv_huangye.setEnabled(false);
        lv_huangye.setFocusable(false);
        // The header is inflated without a parent; its picture gets a height of width times 0.46,
        // e.g. 720 px wide gives 331 px.
        headerView = LayoutInflater.from(context).inflate(R.layout.charm_item_home_list_header, null);
        iv_pic = (SimpleDraweeView) headerView.findViewById(R.id.iv_pic);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(displayWidth,
                (int) (displayWidth * 0.46));
        iv_pic.setLayoutParams(params);
        ImageUtil.show(iv_pic, image, R.drawable.defalut_goods);
        // The header is added here, before setAdapter runs in onCreate; on older Android versions,
        // adding a header after setAdapter throws.
        lv_huangye.addHeaderView(headerView);

        // The empty-state views are looked up inside the header view, not in the activity layout.
        list_no_data_lay = (RelativeLayout) headerView.findViewById(R.id.list_no_data_lay);
        list_no_data_imv = (ImageView) list_no_data_lay.findViewById(R.id.list_no_data_imv);
        list_no_data_tv = (TextView) list_no_data_lay.findViewById(R.id.list_no_data_tv);
    }

    /**
     * No listeners are registered, so onClick below receives no events from this screen's own
     * views.
     */
    @Override
    protected void setListeners() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onLeftBtnClick() {
        // The back button closes the directory screen.
        finish();
    }
}
