/*
 * Shows a paged, pull-to-refresh list of the logged-in user's saved addresses, either shopping
 * addresses (type_ 2) or takeout addresses (type_ 1). When the hosting activity was opened with
 * isBack, it also lets the user pick one address to return. onCreateView reads the type from the
 * arguments, the user from the local database and, for a takeout pick, the delivery range and
 * coordinates from the activity intent; onResume then requests page 1. getData posts the request
 * with code 40 or 41, and handleMsg matches the reply by msg.arg1, replacing the list on page 1
 * and appending on later pages. Picking a row puts the address into the activity's intent, sets
 * result 11 or 12, marks it default on the server if it was not, and finishes the activity.
 */
package com.cz.xfqc.activity.account.address;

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
import com.cz.xfqc.activity.account.address.adapter.ShopAddressAdapter;
import com.cz.xfqc.activity.account.address.adapter.TakeoutAddressAdapter;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.addr.AddressBean;
import com.cz.xfqc.bean.addr.AddressBeanResp;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.UserUtil;
import com.cz.xfqc.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressFragment extends BaseFragment implements XListView.IXListViewListener {

    private XListView listview;
    private TextView list_no_data_tv;
    private ImageView list_no_data_imv;
    private View list_no_data_lay;
    private static Map<String, String> mapData;
    private TakeoutAddressAdapter takeoutadapter;
    private ShopAddressAdapter shopadapter;
    private Context context;
    private View layoutView;
    private int type_;
    private List<AddressBean> list_shop = new ArrayList<AddressBean>();
    private List<AddressBean> list_takeout = new ArrayList<AddressBean>();// 外卖地址列表
    private int cureentPage_ = 1;
    private String totalCount_ = "";
    private int totalPageCount_;// 当前最大页码
    private UserBean user;
    private String latitude;// 定位得到的纬度坐标
    private String longitude;// 定位得到的经度坐标
    private double send_scope;
    Intent intent;
    Boolean isBack_;

    /**
     * The type is set on the field and also saved in the arguments bundle, which onCreateView
     * reads back, so it survives the fragment being recreated by the system.
     */
    public static AddressFragment newInstance(int type, Map<String, String> data) {
        AddressFragment fragment = new AddressFragment();
        fragment.setType_(type);
        Bundle args = new Bundle();
        args.putInt("type_", type);
        fragment.setArguments(args);
        return fragment;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public int getType_() {
        return type_;
    }

    public void setType_(int type_) {
        this.type_ = type_;
    }

    // 检查购物地址
    public void checkAddr(AddressBean bean) {
        // The address goes into the activity's own launching intent with result code 11. If it is
        // not yet the default (is_def 0), a request with isDef 1 and type 1 is sent under request
        // code 0, which neither branch of handleMsg matches. The activity finishes at once without
        // waiting for that reply.
        Bundle b = new Bundle();
        b.putSerializable("addr", bean);
        intent.putExtras(b);
        getActivity().setResult(11, intent);
        if (bean.getIs_def() == 0) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("userId", user.getId() + "");
            map.put("isDef", "1");
            map.put("type", "1");
            map.put("id", bean.getId() + "");
            ConsoleApi.consoleProt(handler, context, 0, map, null, URLS.USER_ADD_ADDRESS);
        }
        getActivity().finish();

    }

    // 检查外卖地址
    public void checkAddress(AddressBean bean) {
        // A takeout pick is accepted only when the address distance is within send_scope. For
        // example, with send_scope 3.0 a distance of 2.5 returns the address with result 12, while
        // 3.5 only shows a toast and keeps the screen open. send_scope stays 0 unless the fragment
        // was opened with isBack and type_ 1.
        if (send_scope >= bean.getDistance()) {
            Bundle b = new Bundle();
            b.putSerializable("addr", bean);
            intent.putExtras(b);
            getActivity().setResult(12, intent);

            if (bean.getIs_def() == 0) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("userId", user.getId() + "");
                map.put("isDef", "1");
                map.put("type", "2");
                map.put("id", bean.getId() + "");
                ConsoleApi.consoleProt(handler, context, 0, map, null, URLS.USER_ADD_ADDRESS);
            }
            getActivity().finish();
        } else {
            this.showToastMsg("该收货地址不在配送范围内");
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // context holds the activity in which this instance created its view.
        context = getActivity();
        if (getArguments() != null) {
            // The arguments override the field set by newInstance, and the current field value is
            // the fallback when the key is absent.
            type_ = getArguments().getInt("type_", type_);
        }
        layoutView = inflater.inflate(R.layout.addr_fragment_address_list, container, false);
        showProgressDialog();
        user = new UserDBUtils(context).getDbUserData();
        intent = getActivity().getIntent();
        // isBack decides whether tapping a row returns that address to the caller or does nothing.
        isBack_ = intent.getBooleanExtra("isBack", false);
        // Delivery range and location are read only for a takeout list in pick mode; latitude and
        // longitude later go into the list request as lat and lot.
        if (isBack_ && type_ == 1) {
            send_scope = intent.getDoubleExtra("send_scope", 0);
            latitude = intent.getStringExtra("latitude");
            longitude = intent.getStringExtra("longitude");
        }
        findViews(layoutView);
        list_shop = new ArrayList<AddressBean>();
        list_takeout = new ArrayList<AddressBean>();
        // The takeout adapter receives send_scope and isBack_ at construction, so these must be
        // read before this line; rows reach both adapters later through setData in handleMsg.
        takeoutadapter = new TakeoutAddressAdapter(context, send_scope, isBack_);
        shopadapter = new ShopAddressAdapter(context);
        setListeners();
        return layoutView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 every time the fragment resumes.
        cureentPage_ = 1;
        getData();
    }

    private void getData() {
        // When not logged in, the user is sent to login and no request is made.
        if (!UserUtil.isLogin(getActivity())) {
            UserUtil.jumpToLogin(getActivity());
        } else {
            // The user is re-read on every load, so a login completed since onCreateView is picked
            // up.
            user = new UserDBUtils(context).getDbUserData();
            // type_ 2 (shopping) is requested as address type "1" under code 40, and type_ 1
            // (takeout) as type "2" under code 41 with the location. handleMsg tells the replies
            // apart by comparing msg.arg1 with these codes.
            if (type_ == 2) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("userId", user.getId() + "");
                map.put("type", "1");
                map.put("type", "1");
                map.put("pageNo", cureentPage_ + "");
                ConsoleApi.consoleProt(handler, context, 40, map, null, URLS.USER_ADDRESS_LIST);
            } else if (type_ == 1) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("userId", user.getId() + "");
                map.put("type", "2");
                map.put("pageNo", cureentPage_ + "");
                // When no location was passed, the lat and lot keys are still put, with null
                // values.
                map.put("lat", latitude != null ? latitude : null);
                map.put("lot", longitude != null ? longitude : null);
                ConsoleApi.consoleProt(handler, context, 41, map, null, URLS.USER_ADDRESS_LIST);
            }

        }
    }

    private void setListeners() {
        listview.setPullRefreshEnable(true);
        // Load-more starts off; handleMsg turns it on once a reply reports more pages than the
        // current one.
        listview.setPullLoadEnable(false);
        listview.setXListViewListener(this);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // A click selects only when the activity's "type" extra agrees with type_ (1 with
                // shopping, 0 with takeout). Rows are read at position - 1, so adapter position 1
                // maps to the first address.
                int postion = getActivity().getIntent().getIntExtra("type", 0);
                if (isBack_) {
                    if (list_shop != null && type_ == 2 && postion == 1)
                        checkAddr(list_shop.get(position - 1));
                }
                if (isBack_) {
                    if (list_takeout != null && type_ == 1 && postion == 0)
                        checkAddress(list_takeout.get(position - 1));
                }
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
        list_no_data_lay = (RelativeLayout) view.findViewById(R.id.list_no_data_lay);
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
        // The page is advanced before the request; on failure handleMsg steps it back.
        cureentPage_++;
        getData();

    }

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            case HandlerCode.SUCCESS:

                if (msg.arg1 == 40) {
                    // The adapter is attached only on the first reply and is chosen by request
                    // code, so the list view keeps whichever adapter it got first.
                    if (listview.getAdapter() == null)
                        listview.setAdapter(shopadapter);
                    dismissProgressDialog();
                    listview.stopRefresh();
                    listview.stopLoadMore();
                    ResultBaseBean result = (ResultBaseBean) msg.obj;
                    AddressBeanResp resp = (AddressBeanResp) GsonUtil.getObject(result.getData(), AddressBeanResp.class);

                    // A non-empty page replaces the rows on page 1 and appends on later pages. For
                    // example, 10 rows on page 1 and then 10 on page 2 give 20 rows.
                    if (resp.getData() != null && resp.getData().size() != 0) {
                        if (type_ == 2) {
                            if (cureentPage_ == 1 && resp.getData().size() > 0) {
                                list_shop.clear();
                                list_shop.addAll(resp.getData());
                                shopadapter.setData(list_shop);
                                shopadapter.notifyDataSetChanged();
                            }
                            if (cureentPage_ > 1 && resp.getData().size() > 0) {
                                list_shop.addAll(resp.getData());
                                shopadapter.setData(list_shop);
                                shopadapter.notifyDataSetChanged();
                            }
                        }
                        listview.setVisibility(View.VISIBLE);
                        list_no_data_lay.setVisibility(View.GONE);
                    } else {
                        // An empty reply shows the empty state only on page 1; an empty later page
                        // leaves the rows already shown.
                        if (cureentPage_ == 1) {
                            listview.setVisibility(View.GONE);
                            list_no_data_lay.setVisibility(View.VISIBLE);
                            list_no_data_tv.setText("尚无购物收货地址");
                        }
                    }
                    totalCount_ = resp.getTotal_count() + "";
                    totalPageCount_ = resp.getTotal_page_count();

                    // With total_page_count 3, pages 1 and 2 keep load-more on and page 3 turns it
                    // off; a count of 0 turns it off at once.
                    if (cureentPage_ >= totalPageCount_) {
                        listview.setPullLoadEnable(false);
                    } else {
                        listview.setPullLoadEnable(true);
                    }
                } else if (msg.arg1 == 41) {

                    if (listview.getAdapter() == null)
                        listview.setAdapter(takeoutadapter);
                    dismissProgressDialog();
                    listview.stopRefresh();
                    listview.stopLoadMore();
                    ResultBaseBean result = (ResultBaseBean) msg.obj;
                    AddressBeanResp resp_ = (AddressBeanResp) GsonUtil.getObject(result.getData(), AddressBeanResp.class);

                    if (resp_.getData() != null && resp_.getData().size() != 0) {
                        if (type_ == 1) {
                            if (cureentPage_ == 1 && resp_.getData().size() > 0) {
                                list_takeout.clear();
                                list_takeout.addAll(resp_.getData());
                                takeoutadapter.setData(list_takeout);
                                takeoutadapter.notifyDataSetChanged();
                            }
                            if (cureentPage_ > 1 && resp_.getData().size() > 0) {
                                list_takeout.addAll(resp_.getData());
                                takeoutadapter.setData(list_takeout);
                                takeoutadapter.notifyDataSetChanged();
                            }
                        }
                        listview.setVisibility(View.VISIBLE);
                        list_no_data_lay.setVisibility(View.GONE);
                    } else {
                        if (cureentPage_ == 1) {
                            listview.setVisibility(View.GONE);
                            list_no_data_lay.setVisibility(View.VISIBLE);
                            list_no_data_tv.setText("尚无外卖收货地址");
                        }
                    }
                    totalCount_ = resp_.getTotal_count() + "";
                    totalPageCount_ = resp_.getTotal_page_count();

                    if (cureentPage_ >= totalPageCount_) {
                        listview.setPullLoadEnable(false);
                    } else {
                        listview.setPullLoadEnable(true);
                    }
                }
                break;
            case HandlerCode.FAIL:
                if (msg.arg1 == 40) {
                    dismissProgressDialog();
                    listview.stopRefresh();
                    listview.stopLoadMore();
                    // A failed page 1 clears the list and shows the empty state. A failed later
                    // page undoes the increment from onLoadMore, so the next load-more asks for
                    // the same page again.
                    if (cureentPage_ == 1) {
                        list_shop.clear();
                        shopadapter.setData(list_shop);
                        shopadapter.notifyDataSetChanged();
                        listview.setVisibility(View.GONE);
                        list_no_data_lay.setVisibility(View.VISIBLE);
                        list_no_data_tv.setText("尚无购物收货地址");
                    } else {
                        cureentPage_--;
                    }
                } else if (msg.arg1 == 41) {
                    dismissProgressDialog();
                    listview.stopRefresh();
                    listview.stopLoadMore();
                    if (cureentPage_ == 1) {
                        list_takeout.clear();
                        takeoutadapter.setData(list_takeout);
                        takeoutadapter.notifyDataSetChanged();
                        listview.setVisibility(View.GONE);
                        list_no_data_lay.setVisibility(View.VISIBLE);
                        list_no_data_tv.setText("尚无外卖收货地址");
                    } else {
                        cureentPage_--;
                    }
                }
                break;
        }
    }
}
