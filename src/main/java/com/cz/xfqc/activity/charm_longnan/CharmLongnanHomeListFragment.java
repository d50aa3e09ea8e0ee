/*
 * Shows one category's items as a paged pull-to-refresh list, with a banner image header sized to
 * the screen width. The category id and image come from the factory method and are kept in the
 * fragment arguments. Each load sends the category and page number through ConsoleApi under
 * request code 11. handleMsg receives the reply and either replaces or appends rows, or shows an
 * empty-state panel. The current page counter is shared: onRefresh and onLoadMore change it before
 * requesting, and handleMsg reads it when the reply arrives to decide between replacing and
 * appending.
 */
package com.cz.xfqc.activity.charm_longnan;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.PreferencesManager;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseFragment;
import com.cz.xfqc.adapter.CharmLongnanAdapter;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.CharmLongnanBean;
import com.cz.xfqc.bean.CharmLongnanBeanResp;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.ImageUtil;
import com.cz.xfqc.widget.XListView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own XListView listener, so pull-down calls onRefresh and pull-up calls onLoadMore.
 */
public class CharmLongnanHomeListFragment extends BaseFragment implements XListView.IXListViewListener {
    private XListView listview;
    private CharmLongnanAdapter adapter;
    private List<CharmLongnanBean> list;
    private Activity context;
    private UserBean user;
    private LayoutInflater li;
    private Display currDisplay;// 显示器
    private int displayWidth;// 屏幕宽度
    private View list_no_data_lay;
    private ImageView list_no_data_imv;
    private TextView list_no_data_tv;
    View layoutView;
    /**
     * One-based page number that is sent as pageNo; 1 means the next reply replaces the list, and
     * anything higher means it appends.
     */
    private int cureentPage_ = 1;
    /**
     * Total page count reported by the server, used to decide whether pull-up loading stays
     * enabled.
     */
    private int totalPageCount_;
    private String totalCount_ = "";
    private int item_type;
    /**
     * Category id sent as categoryId with every request.
     */
    private int id;
    private String cityId = "1";

    /**
     * Stores type and image both on the instance and in the arguments, so the values survive when
     * the system recreates the fragment.
     */
    public static CharmLongnanHomeListFragment newInstance(int type, String image) {
        CharmLongnanHomeListFragment fragment = new CharmLongnanHomeListFragment();
        fragment.setType_(type);
        fragment.setImage(image);
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("image", image);
        fragment.setArguments(args);
        return fragment;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setType_(int type) {
        id = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        context = getActivity();
        if (getArguments() != null) {
            // Falls back to the field value when the argument key is absent.
            id = getArguments().getInt("type", id);
            image = getArguments().getString("image", image);
        }
        li = LayoutInflater.from(context);
        layoutView = inflater.inflate(R.layout.charm_fragment_home_xlistview, container, false);
        user = new UserDBUtils(context).getDbUserData();
        currDisplay = context.getWindowManager().getDefaultDisplay();//获取屏幕当前分辨率
        displayWidth = currDisplay.getWidth();
        cityId = PreferencesManager.getInstance().getString("city_home_id", "41");

        // findViews must run after li and displayWidth are set, because it inflates the header and
        // sizes it with them; setListeners then needs the views that findViews found.
        findViews(layoutView);
        setListeners();

        // The list exists before getData so that handleMsg can clear it or add to it.
        list = new ArrayList<>();
        adapter = new CharmLongnanAdapter(context);
        listview.setAdapter(adapter);
        getData();

        return layoutView;
    }

    /**
     * Refreshes when the fragment becomes visible with nothing loaded; the layoutView check skips
     * calls that arrive before onCreateView has built the views.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && layoutView != null) {
            if (list == null || list.size() == 0) {
                onRefresh();
            }
        }
    }

    /**
     * Reloads the user and refreshes on resume only when the page is visible and still empty.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {//当前用户可见时
            if (list == null || list.size() == 0) {
                user = new UserDBUtils(context).getDbUserData();
                onRefresh();
            }
        }

    }

    View headerView;
    SimpleDraweeView iv_pic;
    String image;

    /**
     * Shows the progress dialog and posts categoryId and pageNo under code 11; the reply arrives
     * in handleMsg with arg1 equal to 11.
     */
    private void getData() {
        showProgressDialog();
        Map<String, String> map = new HashMap<String, String>();
        map.put("categoryId", id + "");
        map.put("pageNo", cureentPage_ + "");
        ConsoleApi.consoleProt(handler, context, 11, map, null, URLS.CHARM_GET_LIST);
    }

    protected void setListeners() {
        listview.setPullRefreshEnable(true);
        // Pull-up loading starts disabled; handleMsg turns it on only when more pages remain.
        listview.setPullLoadEnable(false);
        listview.setXListViewListener(this);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        // Tapping the empty-state image retries from page one.
        list_no_data_imv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
    }

    protected void findViews(View layoutView) {
        listview = (XListView) layoutView.findViewById(R.id.xlistview);
        headerView = li.inflate(R.layout.charm_item_home_list_header, null);//头部
        iv_pic = headerView.findViewById(R.id.iv_pic);
        // Banner height is width times 127/320 in integer math; for example, a 1080-pixel width
        // gives 137160/320, which is 428.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(displayWidth, displayWidth * 127 / 320);
        iv_pic.setLayoutParams(layoutParams);
        listview.addHeaderView(headerView);

        // The empty-state panel sits inside the header, so it appears above the rows even when the
        // adapter has none.
        list_no_data_lay = (RelativeLayout) headerView.findViewById(R.id.list_no_data_lay);
        list_no_data_imv = (ImageView) list_no_data_lay.findViewById(R.id.list_no_data_imv);
        list_no_data_tv = (TextView) list_no_data_lay.findViewById(R.id.list_no_data_tv);

        // Loads the banner with a default drawable as the placeholder.
        ImageUtil.show(iv_pic, image, R.drawable.defalut_goods);
    }

    @Override
    public void onRefresh() {
        // Resetting to page one makes the next reply replace the list instead of appending to it.
        cureentPage_ = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // Increments before requesting, so the request asks for the next page.
        cureentPage_++;
        getData();
    }

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            case HandlerCode.SUCCESS:
                dismissProgressDialog();
                listview.stopRefresh();
                listview.stopLoadMore();
                dismissProgressDialog();
                // Only replies tagged with code 11 from getData are handled here.
                if (msg.arg1 == 11) {
                    ResultBaseBean result = (ResultBaseBean) msg.obj;
                    CharmLongnanBeanResp resp = (CharmLongnanBeanResp) GsonUtil.getObject(result.getData(), CharmLongnanBeanResp.class);
                    // A non-empty page 1 replaces the rows and a non-empty later page appends
                    // them. An empty later page leaves the shown rows unchanged.
                    if (resp.getData() != null && resp.getData().size() > 0) {
                        if (cureentPage_ == 1 && resp.getData().size() > 0) {
                            list.clear();
                            list.addAll(resp.getData());
                            adapter.setData(list);
                            adapter.notifyDataSetChanged();
                        }
                        if (cureentPage_ > 1 && resp.getData().size() > 0) {
                            list.addAll(resp.getData());
                            adapter.setData(list);
                            adapter.notifyDataSetChanged();
                        }
                        list_no_data_lay.setVisibility(View.GONE);
                    } else {
                        // Only an empty first page clears the list and shows the empty-state text.
                        if (cureentPage_ == 1) {
                            list.clear();
                            adapter.setData(list);
                            adapter.notifyDataSetChanged();
                            list_no_data_lay.setVisibility(View.VISIBLE);
                            list_no_data_tv.setText("尚无视频介绍陇南");
                        }
                    }
                    totalCount_ = resp.getTotal_count() + "";
                    totalPageCount_ = resp.getTotal_page_count();
                    // For example, with page 3 of 3, or with a total of 0, load-more is disabled;
                    // with page 1 of 3 it is enabled.
                    if (cureentPage_ >= totalPageCount_) {
                        listview.setPullLoadEnable(false);
                    } else {
                        listview.setPullLoadEnable(true);
                    }

                }
                break;
            case HandlerCode.FAIL:
                if (msg.arg1 == 11) {
                    dismissProgressDialog();
                    listview.stopRefresh();
                    listview.stopLoadMore();
                    // A failed later page keeps the rows already shown; only a failed first page
                    // clears them and shows the empty state.
                    if (cureentPage_ == 1) {
                        list.clear();
                        adapter.setData(list);
                        adapter.notifyDataSetChanged();
                        list_no_data_lay.setVisibility(View.VISIBLE);
                        list_no_data_tv.setText("尚无视频介绍陇南");
                    }
                }
                break;
            default:

                break;
        }
    }

}
