/*
 * Shows a two-pane category browser: a left list of top-level categories, fetched with parentId
 * "0", and a right pull-to-refresh list of sub-categories for whichever top-level entry is
 * checked. Both requests go through ConsoleApi with the same success and failure codes, and
 * handleMsg tells the replies apart by msg.arg1. A preselected id in AppApplication.cid is applied
 * on resume and again when the top-level list arrives. onPause resets that id to -4444. typeId
 * carries the checked parent id from the left-list selection into the sub-category request.
 */
package com.cz.xfqc.activity.good;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.cz.xfqc.AppApplication;
import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.activity.good.adapter.CategoryAdapter;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.Category;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.ImageUtil;
import com.cz.xfqc.widget.MyTitleView;
import com.cz.xfqc.widget.XListView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassifyActivity extends BaseActivity implements MyTitleView.LeftBtnListener, XListView.IXListViewListener {
    private Context context;
    ListView lv_suggest_list;
    ListAdapter adapter;
    XListView lv_myposts;
    /**
     * Top-level categories for the left pane. After adapter.setData this is the same list object
     * the adapter reads, so checked flags set by setCheckedOrder show up on the next
     * notifyDataSetChanged.
     */
    private List<Category> list;
    private String typeName;
    /**
     * Id of the checked top-level category, as a string. It stays null until one is chosen, and
     * handleMsg uses that null to fall back to the first entry.
     */
    private String typeId;
    /**
     * Sub-categories shown in the right pane. It is replaced on every successful sub-category
     * reply.
     */
    private List<Category> goodslist;
    private CategoryAdapter showAdapter;
    private MyTitleView top_title;
    private View lay_search;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.good_activity_classify);
        context = this;
        adapter = new ListAdapter(context);
        showAdapter = new CategoryAdapter(context);
        list = new ArrayList<Category>();
        goodslist = new ArrayList<Category>();
        findViews();
        setListeners();
        lv_suggest_list.setAdapter(adapter);
        lv_myposts.setAdapter(showAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the top level only while nothing is loaded. On the first resume the list is
        // still empty here, so the preselection below finds nothing and handleMsg does it once the
        // reply arrives.
        if (list == null || list.size() == 0) {
            this.showProgressDialog();
            this.getAllSecondCategry();
        }
        if (list != null) {
            // -4444 and 0 mean no category was preselected
            if (AppApplication.cid == -4444 || AppApplication.cid == 0) {
            } else {
                // Scans every entry, so with duplicate ids the last match wins. -1 means cid is
                // not in the loaded list, and then nothing changes.
                int toSelect = -1;
                for (int i = 0; i < list.size(); i++) {
                    Category re = list.get(i);
                    if (re.getId() == AppApplication.cid) {
                        toSelect = i;
                    }
                }
                if (toSelect >= 0) {
                    setCheckedOrder(toSelect);
                    adapter.notifyDataSetChanged();
                    lv_suggest_list.setSelection(toSelect);
                    typeName = list.get(toSelect).getName();
                    typeId = list.get(toSelect).getId() + "";
                    getAllThirdCategry();
                }
            }
        }
    }


    @Override
    public void onBackPressed() {
        exitBy2Click();
    }

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            case HandlerCode.GET_GOODS_CATAGARE_SUCC:
                lv_myposts.stopRefresh();
                dismissProgressDialog();
                // arg1 0: top-level categories, otherwise sub-categories
                if (msg.arg1 == 0) {
                    List<Category> temp = GsonUtil.getCategoryList(((ResultBaseBean) msg.obj).getData());
                    // An empty or unparsable reply keeps the previous left list and selection.
                    if (temp != null && temp.size() > 0) {
                        list = temp;
                        adapter.setData(list);
                        adapter.notifyDataSetChanged();
                        if (AppApplication.cid == -4444 || AppApplication.cid == 0) {
                        } else {
                            int toSelect = -1;
                            for (int i = 0; i < list.size(); i++) {
                                Category re = list.get(i);
                                if (re.getId() == AppApplication.cid) {
                                    toSelect = i;
                                }
                            }
                            if (toSelect >= 0) {
                                setCheckedOrder(toSelect);
                                adapter.notifyDataSetChanged();
                                typeName = list.get(toSelect).getName();
                                typeId = list.get(toSelect).getId() + "";
                                lv_suggest_list.setSelection(toSelect);
                                getAllThirdCategry();
                            }
                        }
                        // When no category has been selected yet, the first entry is chosen and
                        // its sub-categories are requested. When cid matched above, typeId is
                        // already set and this block does nothing.
                        if (AppApplication.cid == -4444 || AppApplication.cid == 0 || typeId == null) {
                            if (typeId == null) {
                                typeId = list.get(0).getId() + "";
                                typeName = list.get(0).getName() + "";
                                getAllThirdCategry();
                                setCheckedOrder(0);
                                adapter.notifyDataSetChanged();
                            }
                        }

                    }
                } else {
                    // Sub-categories always replace the right-hand list, so an empty parent
                    // shows an empty list.
                    List<Category> temp = GsonUtil.getCategoryList(((ResultBaseBean) msg.obj).getData());
                    // A null parse result becomes an empty list, so setData always receives a
                    // non-null list.
                    if (temp == null) {
                        temp = new ArrayList<Category>();
                    }
                    goodslist = temp;
                    showAdapter.setData(goodslist);
                    showAdapter.notifyDataSetChanged();
                }
                break;
            // On failure the dialog and refresh header are closed; the current lists stay as they were.
            case HandlerCode.GET_GOODS_CATAGARE_FAIL:
                lv_myposts.stopRefresh();
                dismissProgressDialog();
                break;
            default:
                break;
        }

    }

    /**
     * Requests categories with parentId "0" and categoryType "1". The third argument to
     * consoleProt is 0 here and 1 in getAllThirdCategry, matching the arg1 values handleMsg
     * branches on. No progress dialog is shown here; onResume shows one before calling this.
     */
    public void getAllSecondCategry() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("parentId", "0");
        map.put("categoryType", "1");
        map.put("succ_code", HandlerCode.GET_GOODS_CATAGARE_SUCC);
        map.put("fail_code", HandlerCode.GET_GOODS_CATAGARE_FAIL);
        ConsoleApi.consoleProt(handler, context, 0, map, null, URLS.GET_GOOD_CATEGORY);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Resets cid to the "none preselected" value, so a later resume skips the preselection
        // unless cid is set again.
        AppApplication.cid = -4444;
    }

    /**
     * Requests the sub-categories of typeId with categoryType "2" and shows the progress dialog.
     * It is called on a left-list click, on a pull-to-refresh and after a preselection, and each
     * path sets typeId first.
     */
    public void getAllThirdCategry() {
        this.showProgressDialog();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("parentId", "" + typeId);
        map.put("categoryType", "2");
        map.put("succ_code", HandlerCode.GET_GOODS_CATAGARE_SUCC);
        map.put("fail_code", HandlerCode.GET_GOODS_CATAGARE_FAIL);
        ConsoleApi.consoleProt(handler, context, 1, map, null, URLS.GET_GOOD_CATEGORY);
    }

    /**
     * Checks the entry at position and unchecks all others. For a position outside the list, every
     * entry ends up unchecked. Callers follow this with adapter.notifyDataSetChanged so the
     * selected images are redrawn.
     */
    public void setCheckedOrder(int position) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                Category re = list.get(i);
                if (i == position) {
                    re.setChecked(true);
                } else {
                    re.setChecked(false);
                }
                list.set(i, re);
            }
        }
    }

    @Override
    protected void findViews() {
        lv_suggest_list = (ListView) findViewById(R.id.lv_suggest_list);
        lv_myposts = (XListView) findViewById(R.id.lv_myposts);
        top_title = (MyTitleView) findViewById(R.id.top_title);
        top_title.setVisibility(View.GONE);
        top_title.setTitle("分类");
        top_title.setLeftButtonVisibility(View.GONE);
        top_title.setRightButtonVisibility(View.GONE);
        lay_search = findViewById(R.id.lay_search);
    }

    @Override
    protected void setListeners() {
        // Pull-to-refresh reloads the current sub-categories; load-more is disabled, so onLoadMore
        // is never needed.
        lv_myposts.setPullRefreshEnable(true);
        lv_myposts.setPullLoadEnable(false);
        lv_myposts.setXListViewListener(this);
        lv_suggest_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Order matters: typeId must be updated before getAllThirdCategry reads it for the
                // request.
                setCheckedOrder(position);
                adapter.notifyDataSetChanged();
                typeName = list.get(position).getName();
                typeId = list.get(position).getId() + "";
                getAllThirdCategry();
            }
        });
        lay_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToPage(SearchActivity.class);
            }
        });
    }

    @Override
    public void onLeftBtnClick() {
        this.finish();
    }


    @Override
    public void onRefresh() {
        // Refetches sub-categories for the current typeId. Both the success and failure branches
        // of handleMsg call stopRefresh, so the header always closes.
        getAllThirdCategry();
    }


    @Override
    public void onLoadMore() {
    }


    /**
     * Adapter for the left pane that draws each category as a single image, with a different image
     * when the category is checked.
     */
    class ListAdapter extends BaseAdapter {
        private LayoutInflater li;
        private Context context;
        private List<Category> data;

        public ListAdapter(Context context) {
            this.context = context;
            this.li = LayoutInflater.from(context);
            data = new ArrayList<Category>();
        }

        /**
         * A null list is ignored, so the previous data and count stay. A non-null list is kept by
         * reference rather than copied into this adapter.
         */
        public void setData(List<Category> list) {
            if (list != null) {
                this.data = list;
            }
        }

        public int getCount() {
            return data.size();
        }

        public Object getItem(int position) {
            return data.get(position);
        }

        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        public View getView(int position, View convertView, ViewGroup father) {
            ViewHolder holder;
            // A new row is inflated only when there is no recycled view. Recycled rows reuse the
            // ViewHolder stored in the tag, which avoids repeated findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = li.inflate(R.layout.good_cate_item_left, null);
                holder.iv_img = (SimpleDraweeView) convertView.findViewById(R.id.iv_img);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Category tag = data.get(position);
            // Checked rows use image_selected and the others image_select. defalut_goods is passed
            // to ImageUtil.show as the fallback drawable.
            if (tag.isChecked()) {
                ImageUtil.show(holder.iv_img,tag.getImage_selected(),R.drawable.defalut_goods);
            } else {
                ImageUtil.show(holder.iv_img,tag.getImage_select(),R.drawable.defalut_goods);
            }
            return convertView;
        }
    }

    /**
     * Caches the row's image view for the recycling in getView.
     */
    class ViewHolder {
        SimpleDraweeView iv_img;
    }
}
