/*
 * Search entry screen with two modes, goods (type 0) and shops (type 1), switched by the two title
 * tabs and started from the "type" extra. Each mode shows its own saved keyword history, read from
 * SearchHisDBUtils into a grid. Submitting a non-empty keyword stores it under the current mode,
 * refreshes the grid, then opens GoodSearchResultActivity for goods or FoodShopListActivity for
 * shops. Tapping a history entry routes by the type stored with that entry, not by the current
 * tab.
 */
package com.cz.xfqc.activity.good;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.activity.waimai.FoodShopListActivity;
import com.cz.xfqc.bean.SearchHisBean;
import com.cz.xfqc.db.SearchHisDBUtils;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.widget.CenterTopView;
import com.cz.xfqc.widget.MyTitleView;
import com.cz.xfqc.widget.MyTitleViewTop;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SearchActivity extends BaseActivity implements
		MyTitleView.LeftBtnListener {

	private Context context;
	private String cId;
	private MyTitleViewTop mMyTitleView;
	private EditText et_sousuo;
	private TextView im_title_right;
	private GridView gv_search;
	private SearchKeyWordAdapter keyWordAdapter;
	private LinearLayout lay_his;
	private String keyword;
	CenterTopView topView1, topView2;
	private TextView tv_his;

	private List<SearchHisBean> searchKeyWords = new ArrayList<SearchHisBean>();
	/**
	 * The initial 1 is replaced in onCreate by the "type" extra, which falls back to 0 when
	 * absent.
	 */
	int type = 1;// 搜索类型：商品传0,商家传1

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_search);

		// A missing or empty "id" extra is normalised to the empty string.
		cId = getIntent().getStringExtra("id");
		if (StringUtil.isNullOrEmpty(cId)) {
			cId = "";
		}
		type = getIntent().getIntExtra("type",0);
		// findViews must run before setChecked, which uses the tabs, the input box and the grid;
		// setChecked must run before onResume, which reuses the adapter it creates.
		findViews();
		setChecked(type);
		setListeners();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// History is read again on each resume, so entries saved while this screen was hidden
		// appear.
		searchKeyWords = new SearchHisDBUtils(this).getSearchHisList(type);
		if (searchKeyWords != null) {
			keyWordAdapter.setData(searchKeyWords);
			keyWordAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void handleMsg(Message msg) {
	}

	@Override
	protected void findViews() {
		
		mMyTitleView = (MyTitleViewTop) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		// The tab views are kept in fields for setChecked to toggle.
		topView1=mMyTitleView.top_view1;
		topView2=mMyTitleView.top_view2;
		mMyTitleView.top_view1.setText("商品");
		mMyTitleView.top_view2.setText("商家");
		mMyTitleView.setTop_view1Listener(new MyTitleViewTop.Top_view1Listener() {
			public void onTop_view1Click() {
				type = 0;
				setChecked(type);
			}
		});
		mMyTitleView.setTop_view2Listener(new MyTitleViewTop.Top_view2Listener() {
			public void onTop_view2Click() {
				type = 1;
				setChecked(type);
			}
		});
		mMyTitleView.settop_leftListener(new MyTitleViewTop.Top_leftListener() {
			public void onTop_LeftClick() {
				finish();
			}
		});
		
		et_sousuo = (EditText) findViewById(R.id.et_sousuo);
		im_title_right = (TextView) findViewById(R.id.im_title_right);
		gv_search = (GridView) findViewById(R.id.gv_hot_word);
		tv_his = (TextView) findViewById(R.id.tv_his);
		lay_his = (LinearLayout) findViewById(R.id.lay_his);

	}

	/**
	 * 选择模块导航栏
	 * @param pos 0 商品 1商家
	 */
	public void setChecked(int pos) {
		// For goods mode (0) the second tab is marked checked and the first unchecked; any other
		// value takes the shop branch.
		if (pos == 0) {
			topView1.setChecked(false);
			topView2.setChecked(true);
			
			et_sousuo.setHint("快来搜索您想要的宝贝");
		} else {
			topView1.setChecked(true);
			topView2.setChecked(false);
			
			et_sousuo.setHint("快来搜索感兴趣的商家");
		}
		// A new adapter is created and set on each mode switch, so keyWordAdapter always refers to
		// the grid's current adapter, which onResume and the search button update.
		keyWordAdapter = new SearchKeyWordAdapter(context);
		gv_search.setAdapter(keyWordAdapter);
		searchKeyWords = new SearchHisDBUtils(this).getSearchHisList(pos);
		if (searchKeyWords != null) {
			keyWordAdapter.setData(searchKeyWords);
			keyWordAdapter.notifyDataSetChanged();
		}
	}



	@Override
	protected void setListeners() {
		im_title_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				keyword = et_sousuo.getText().toString();
				if (!StringUtil.isNullOrEmpty(keyword)) {
					SearchHisBean bean = new SearchHisBean();
					bean.setKey_word(keyword);
					// The save time is stored in epoch milliseconds.
					bean.setTime(new Date().getTime());
					bean.setType(type);
					// The keyword is saved first and the history then read again, so the grid
					// includes the new entry before the next screen opens.
					new SearchHisDBUtils(SearchActivity.this).insertHis(bean);
					searchKeyWords = new SearchHisDBUtils(SearchActivity.this)
							.getSearchHisList(type);
					if (searchKeyWords != null) {
						keyWordAdapter.setData(searchKeyWords);
						keyWordAdapter.notifyDataSetChanged();
					}
					if (type == 0) {
						Intent intent = new Intent(context,
								GoodSearchResultActivity.class);
						intent.putExtra("key", keyword);
						startActivity(intent);
					} else { // 搜索商家
						// 跳转至外卖页面
						Bundle b = new Bundle();
						// Shop searches pass type 1 and the keyword in a Bundle to
						// FoodShopListActivity; goods searches pass only the keyword to
						// GoodSearchResultActivity.
						b.putInt("type", 1);
						b.putString("key", keyword);
					
						jumpToPage(FoodShopListActivity.class, b, false);
					}

				}
			}
		});

		gv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The tapped position indexes searchKeyWords, the same list last given to the
				// adapter; routing follows that entry's stored type.
				if (searchKeyWords.get(position).getType() == 0) {
					keyword = searchKeyWords.get(position).getKey_word();
					Intent intent = new Intent(context,
							GoodSearchResultActivity.class);
					intent.putExtra("key", keyword);
					startActivity(intent);

				} else {
					// 跳转至外卖页面
					keyword = searchKeyWords.get(position).getKey_word();
					Bundle b = new Bundle();
					b.putInt("type", 1);
					b.putString("key", keyword);
				
					jumpToPage(FoodShopListActivity.class, b, false);

				}

			}

		});

	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

}
