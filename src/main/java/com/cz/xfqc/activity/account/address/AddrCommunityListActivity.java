/*
 * Shows a list of residential communities for one area, or for a keyword search within a city,
 * grouped under initial-letter headers, with a side letter bar for jumping to a group. The intent
 * extra "type" picks the mode, and getData starts the first request. Each ConsoleApi request
 * carries its own success and failure codes, and the result comes back through handleMsg. That
 * method parses the result, sorts it by pinyin and rebuilds the adapter. Tapping a community
 * either binds it to the logged-in user (type 4), ending in a result dialog, or sends it to
 * HomeActivity's handler and closes.
 */
package com.cz.xfqc.activity.account.address;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cz.xfqc.AppManager;
import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.HomeActivity;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.CommunityBean;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.LocationUtil;
import com.cz.xfqc.util.LogUtil;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.widget.MyLetterListView;
import com.cz.xfqc.widget.MyLetterListView.OnTouchingLetterChangedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class AddrCommunityListActivity extends BaseActivity implements OnClickListener {

	private final String TAG = "CommunityListActivity";

	private String comm = "";

	private ListView personList;

	private BaseAdapter adapter;

	/**
	 * Maps a section letter to the position of the first item with that letter. Each new
	 * ListAdapter replaces it, and LetterListViewListener reads it to scroll.
	 */
	private HashMap<String, Integer> alphaIndexer;

	/**
	 * Sized to the current list; only positions that start a new letter get an entry, and the
	 * others stay null.
	 */
	private String[] sections;

	/**
	 * Reposted to the handler 1500 ms after each letter touch, with any pending copy removed first
	 * so only the latest post is waiting.
	 */
	private OverlayThread overlayThread;

	private MyLetterListView letterListView;

	private Context context;

	private ImageView im_title_left;

	private TextView tv_title_shequ;

	private EditText et_sousuo;

	private TextView iv_sousuo;

	/**
	 * All read from intent extras in onCreate. id is the area id sent by getComByAreaId, and
	 * cityId may be filled in later by the search fallback.
	 */
	private String cityId, id, type, district, area;

	private String temCity_;

	List<CommunityBean> allRegions;

	// list_item_head(第一个) view holder
	ListAdapter.TopViewHolder topViewHolder;

	/**
	 * The list currently shown after an area load or keyword search; it also supplies a city id
	 * for searches when none was passed in.
	 */
	private List<CommunityBean> seachCommunityBean_lists;

	/**
	 * Set to an empty list by setData, and sorted and shown when a SUCCESS message arrives.
	 */
	private List<CommunityBean> homeCommunityBean_lists;

	UserBean user;

	// 列表头布局和所显示的布局
	private View header_;

	LinearLayout ll_title, ll_shequ, ll_shequlist, ll_bangding;
	
	TextView tv_shequ;
	ImageView iv_rank;
	private String com_2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Extras are read before findViews and getData because getData branches on type. Views
		// must be found before listeners are set or getData touches them. handleMsg dismisses the
		// progress dialog once a result arrives.
		setContentView(R.layout.addr_activity_shequ_list);
		context = this;
		overlayThread = new OverlayThread();
		id = getIntent().getStringExtra("id");
		cityId = getIntent().getStringExtra("cityId");
		district = getIntent().getStringExtra("district");
		area = getIntent().getStringExtra("area");
		com_2 = getIntent().getStringExtra("com");
		type = getIntent().getStringExtra("type");
		showProgressDialog();
		findViews();
		setListeners();

		getData();

	}

	/**
	 * Types 1, 2 and 4 hide the header rows, title the page with district or area, and load the
	 * area's communities. Type 3 with a logged-in user instead loads the user's bound communities
	 * first, and handleMsg then chains the area load; without a user it behaves like the other
	 * types. Any other type sends no request.
	 */
	private void getData() {
		user = new UserDBUtils(context).getDbUserData();
		if ("1".equals(type)) {
			ll_shequ.setVisibility(View.GONE);
			ll_bangding.setVisibility(View.GONE);
			tv_title_shequ.setText(district);
			getComByAreaId();
		} else if ("2".equals(type)) {
			ll_shequ.setVisibility(View.GONE);
			ll_bangding.setVisibility(View.GONE);
			tv_title_shequ.setText(area);
			getComByAreaId();
		} else if ("3".equals(type)) {

			tv_title_shequ.setText(com_2);
			if (user != null) {
				ll_shequ.setVisibility(View.VISIBLE);
				getAllCom();
			} else {
				ll_shequ.setVisibility(View.GONE);
				ll_bangding.setVisibility(View.GONE);
				getComByAreaId();
			}
		}else if ("4".equals(type)) {
			ll_shequ.setVisibility(View.GONE);
			ll_bangding.setVisibility(View.GONE);
			tv_title_shequ.setText(area);
			getComByAreaId();
		}
	}

	/**
	 * 获取全部小区
	 */
	public void getAllCom() {
		Map<String, Object> param = new HashMap<String, Object>();
		// Needs a non-null user, which getData checks before calling this. The succ_code and
		// fail_code entries decide which msg.what the handler receives.
		param.put("userId", "" + user.getId());
		param.put("succ_code", HandlerCode.GET_ALLCOM_SUCC);// 成功
		param.put("fail_code", HandlerCode.GET_ALLCOM_FAIL);// 失败
		ConsoleApi.consoleProt(handler, context, 0, param, null, URLS.GET_ALLCOM);
	}

	/**
	 * 获取当前区下的小区信息
	 */
	public void getComByAreaId() {
		Map<String, Object> param = new HashMap<String, Object>();
		// String concatenation turns a null id into the text "null" rather than failing.
		param.put("areaId", "" + id);
		param.put("succ_code", HandlerCode.GETCOM_BYAREA_SUCC);// 成功
		param.put("fail_code", HandlerCode.GETCOM_BYAREA_FAIL);// 失败
		ConsoleApi.consoleProt(handler, context, 0, param, null, URLS.GETCOM_BYAREAID);
	}

	/**
	 * 获取小区信息
	 */
	public void getComByCity(String keyWord, String cityId) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("keyWord", "" + keyWord);
		param.put("cityId", "" + cityId);
		param.put("succ_code", HandlerCode.GETCOM_BYCITY_SUCC);// 成功
		param.put("fail_code", HandlerCode.GETCOM_BYCITY_FAIL);// 失败
		ConsoleApi.consoleProt(handler, context, 0, param, null, URLS.GETCOM_BYCITY);
	}

	/**
	 * 绑定小区
	 */
	public void saveUserCom(String communityId, String userId) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("userId", "" + userId);
		param.put("communityId", "" + communityId);
		param.put("succ_code", HandlerCode.SAVEUSER_COM_SUCC);// 成功
		param.put("fail_code", HandlerCode.SAVEUSER_COM_FAIL);// 失败
		ConsoleApi.consoleProt(handler, context, 0, param, null, URLS.SAVEUSER_COM);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Back closes only this screen; the title row reopens the city list and closes this one.
		case R.id.im_title_left:
			finish();
			break;
		case R.id.ll_title:
			jumpToPage(AddrOpenCityListActivity.class);
			finish();
			break;
		case R.id.iv_sousuo:
			String name = et_sousuo.getText().toString();
			if (StringUtil.isNullOrEmpty(name)) {
				showToastMsg("请输入所要查询的小区");
			} else {
				// Without a cityId from the intent, the first bound community's city is used, then
				// the first listed community's. The second check runs only if the first left it
				// null; if both lists are empty, "null" is sent.
				if (cityId == null && allRegions != null && allRegions.size() > 0) {
					cityId = allRegions.get(0).getCity_id() + "";
				}
				if (cityId == null && seachCommunityBean_lists != null && seachCommunityBean_lists.size() > 0) {
					cityId = seachCommunityBean_lists.get(0).getCity_id() + "";
				}
				getComByCity(name, cityId);
			}

			break;
		}
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		// Reuses the list already held, sorting and showing it without parsing anything new.
		case HandlerCode.SEARCH_REGION_SUCCESS:
		{
			dismissProgressDialog();
			if (seachCommunityBean_lists != null && seachCommunityBean_lists.size() > 0) {
				Collections.sort(seachCommunityBean_lists, comparator);
				setAdapter(seachCommunityBean_lists);
			}

			break;
		}
		case HandlerCode.GETCOM_BYAREA_SUCC:// 根据区域id获得全部小区
			dismissProgressDialog();
			// Pinyin must be filled in before sorting, because the comparator reads the first
			// character of each item's pinyin. An empty pinyin would make that substring call
			// throw.
			seachCommunityBean_lists = GsonUtil.getCommunityList(((ResultBaseBean) msg.obj).getData());
			if (seachCommunityBean_lists != null) {
				seachCommunityBean_lists = getCommunityPinYin(seachCommunityBean_lists);
				Collections.sort(seachCommunityBean_lists, comparator);
				setAdapter(seachCommunityBean_lists);
			}

			break;
		case HandlerCode.GETCOM_BYAREA_FAIL:// 根据区域id获得全部小区
			dismissProgressDialog();
			// On failure, msg.obj carries the text that is shown to the user.
			showToastMsg(msg.obj.toString());
			break;
		case HandlerCode.GETCOM_BYCITY_SUCC:// 按关键字搜索城市下的小区
			dismissProgressDialog();
			seachCommunityBean_lists = GsonUtil.getCommunityList(((ResultBaseBean) msg.obj).getData());
			if (seachCommunityBean_lists != null) {
				seachCommunityBean_lists = getCommunityPinYin(seachCommunityBean_lists);
				Collections.sort(seachCommunityBean_lists, comparator);
				setAdapter(seachCommunityBean_lists);
			}
			break;
		case HandlerCode.GETCOM_BYCITY_FAIL:// 按关键字搜索城市下的小区
			dismissProgressDialog();
			showToastMsg(msg.obj.toString());
			break;
		case HandlerCode.GET_ALLCOM_SUCC:// 查询用户绑定的所有小区
			dismissProgressDialog();
			// Builds one row per bound community into the header's list. Every row shows its
			// separator line except the last. Whether or not anything was bound, the area list is
			// requested afterwards.
			allRegions = GsonUtil.getCommunityList(((ResultBaseBean) msg.obj).getData());
			if (allRegions != null && allRegions.size() > 0) {
				ll_bangding.setVisibility(View.GONE);
				LayoutInflater inflater = getLayoutInflater();
				for (int i = 0; i < allRegions.size(); i++) {
					View layout = inflater.inflate(R.layout.addr_item_city_list, null);
					View cate_lay = layout.findViewById(R.id.ll_list);
					View line = layout.findViewById(R.id.line);
					line.setVisibility(View.VISIBLE);
					TextView cateName = (TextView) layout.findViewById(R.id.tv_three_list);
					cateName.setText(allRegions.get(i).getCommunity_name());
					if (i == allRegions.size() - 1) {
						line.setVisibility(View.INVISIBLE);
					}

					// A fresh final local per pass lets each row's click listener capture its own
					// community.
					final CommunityBean community = allRegions.get(i);
					cate_lay.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// If the home screen's handler is null, the tap does nothing and this
							// screen stays open.
							if (HomeActivity.homeHandler_ != null) {
								Message msg = HomeActivity.homeHandler_.obtainMessage(HandlerCode.COMMUNITY_CHOSE);
								msg.obj = community;
								msg.sendToTarget();
								finish();
							}
						}
					});
					ll_shequlist.addView(layout);
				}
			}
			getComByAreaId();

			break;
		case HandlerCode.GET_ALLCOM_FAIL:// 查询用户绑定的所有小区
			dismissProgressDialog();
			// With no bound communities available, the "bind a community" entry is shown and the
			// area list still loads.
			ll_bangding.setVisibility(View.VISIBLE);
			getComByAreaId();
			break;
		case HandlerCode.SAVEUSER_COM_SUCC:// 绑定位置成功
			dismissProgressDialog();
			showToastMsg(msg.obj.toString());
			// An exception while building the dialog is dropped, so message handling carries on;
			// the toast has already reported the result.
			try{
			showDialog();
			}catch(Exception e){
				
			}
			break;
		case HandlerCode.SAVEUSER_COM_FAIL:// 绑定位置失败
			dismissProgressDialog();
			showToastMsg(msg.obj.toString());
			showDialogfail();
			break;

		case HandlerCode.SUCCESS:
			dismissProgressDialog();
			if (homeCommunityBean_lists != null) {
				Collections.sort(homeCommunityBean_lists, comparator);
				setAdapter(homeCommunityBean_lists);
			}
			break;
		}
	}

	private void showDialogfail() {
		// The dialog is shown before its window's content is replaced, so the custom layout sits
		// inside a window that already exists. "Choose again" just closes the dialog so another
		// item can be picked. "Back" also closes the city list screen through AppManager, and then
		// this one.
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_hint);
		TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
		Button ok = (Button) window.findViewById(R.id.btn_right);
		tv_title.setText("绑定失败！请不要重复绑定哦~");
		ok.setText("再次选择");
		ok.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dlg.cancel();
			}
		});
		Button cancel = (Button) window.findViewById(R.id.btn_left);
		cancel.setText("返回");
		cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dlg.cancel();
				AppManager.getAppManager().finishActivity(AddrOpenCityListActivity.class);
				finish();
			}
		});
	}

	private void showDialog() {
		// Its only button closes both the city list screen and this one, so the user leaves the
		// bind flow after success.
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_one_btn_hint);
		TextView tv_title = (TextView) window.findViewById(R.id.tv_hint_text);
		Button ok = (Button) window.findViewById(R.id.btn_confirm);
		ok.setText("返回");
		tv_title.setText("恭喜您绑定成功");
		ok.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				AppManager.getAppManager().finishActivity(AddrOpenCityListActivity.class);
				finish();
			}
		});

	}

	/**
	 * Resets the letter index and the home list to empty, then reattaches whatever adapter is
	 * current.
	 */
	public void setData() {
		alphaIndexer = new HashMap<String, Integer>();
		homeCommunityBean_lists = new ArrayList<CommunityBean>();
		personList.setAdapter(adapter);

	}

	@Override
	protected void findViews() {

		// The header layout is inflated on its own, so the bound-community rows and the bind entry
		// are looked up in header_ rather than in the content view.
		header_ = getLayoutInflater().inflate(R.layout.addr_activity_shequ_listheader, null);

		im_title_left = (ImageView) findViewById(R.id.im_title_left);
		iv_sousuo = (TextView) findViewById(R.id.iv_sousuo);
		tv_title_shequ = (TextView) findViewById(R.id.tv_title_shequ);
		personList = (ListView) findViewById(R.id.list_view);
		ll_title = (LinearLayout) findViewById(R.id.ll_title);
		et_sousuo = (EditText) findViewById(R.id.et_sousuo);

		ll_shequ = (LinearLayout) header_.findViewById(R.id.ll_shequ);
		ll_shequlist = (LinearLayout) header_.findViewById(R.id.ll_shequlist);
		ll_bangding = (LinearLayout) header_.findViewById(R.id.ll_bangding);
		tv_shequ = (TextView) header_.findViewById(R.id.tv_shequ);
		iv_rank = (ImageView) header_.findViewById(R.id.iv_rank);

		letterListView = (MyLetterListView) findViewById(R.id.MyLetterListView01);

		// Any "guid" extra hides the back arrow; the title row and item taps remain the ways to
		// leave.
		String flag_ = getIntent().getStringExtra("guid");
		if (flag_ != null) {
			im_title_left.setVisibility(View.GONE);
		}
	}

	@Override
	protected void setListeners() {
		im_title_left.setOnClickListener(this);
		iv_sousuo.setOnClickListener(this);
		ll_title.setOnClickListener(this);

		ll_bangding.setOnClickListener(new OnClickListener() { // 绑定小区

			@Override
			public void onClick(View v) {
				jumpToPage(AddrMyCommunityActivity.class);// 小区管理界面
				finish();
			}
		});

		letterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
		personList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The item comes from the adapter, so it matches whichever list is currently
				// shown. In type 4, user must be non-null, because its id is sent with the bind
				// request.
				CommunityBean bean = (CommunityBean) parent.getAdapter().getItem(position);

				if ("4".equals(type)) {
					saveUserCom(bean.getId() + "", user.getId() + "");
				} else {
					if (HomeActivity.homeHandler_ != null) {
						Message msg = HomeActivity.homeHandler_.obtainMessage(HandlerCode.COMMUNITY_CHOSE);
						msg.obj = bean;
						msg.sendToTarget();
						finish();
					}
				}

			}
		});

	}

	private class LetterListViewListener implements OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(final String s) {
			// Letters with no matching item are ignored.
			if (alphaIndexer != null && alphaIndexer.get(s) != null) {
				int position = alphaIndexer.get(s);
				personList.setSelection(position);
				handler.removeCallbacks(overlayThread);
				handler.postDelayed(overlayThread, 1500);
			}
		}

	}

	private class OverlayThread implements Runnable {

		@Override
		public void run() {
		}

	}

	@Override
	public void getBaiduLocationResult() {
		locationInfo_ = LocationUtil.getLocationInfo(baiDuLocationListener, this, lm);
		if (locationInfo_ != null) {
			String la = locationInfo_.getLatitude();
			String lo = locationInfo_.getLongitude();

			locationInfo_.getCity();
			LogUtil.showLog(TAG, "latitude---------------------------" + la + "longitude----------------------------" + lo);
		}

	}

	private void setAdapter(List<CommunityBean> list) {
		adapter = new ListAdapter(this, list);
		personList.setAdapter(adapter);

	}

	private void initOverlay() {
	}

	/**
	 * Maps a pinyin string to its section key. For example, null gives "#", "-" gives "&", "  "
	 * gives "#", " beijing" gives "B", and text starting with a digit or a Chinese character gives
	 * "#".
	 */
	private String getAlpha(String str) {
		String alpha = "";
		if (str == null) {
			return "#";
		}
		if (str.equals("-")) {
			return "&";
		}
		if (str.trim().length() == 0) {
			return "#";
		}
		char c = str.trim().substring(0, 1).charAt(0);

		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		if (pattern.matcher(c + "").matches()) {
			alpha = (c + "").toUpperCase();
		} else {
			alpha = "#";
		}
		return alpha;

	}

	public class ListAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<CommunityBean> list;
		final int VIEW_TYPE = 3;

		private class TopViewHolder {
			public TextView alpha;
			TextView name;
		}

		public ListAdapter(Context context, List<CommunityBean> list) {
			inflater = LayoutInflater.from(context);
			this.list = list;

			// Rebuilds the activity's alphaIndexer from this list. For pinyin "anhui", "aomen",
			// "beijing" it gives {A=0, B=2} and sections [A, null, B]. Position 0 is always
			// recorded, because the " " placeholder never equals a getAlpha result.
			alphaIndexer = new HashMap<String, Integer>();
			sections = new String[list.size()];
			for (int i = 0; i < list.size(); i++) {

				String currentStr = getAlpha(list.get(i).getPinyi());
				String previewStr = (i - 1) >= 0 ? getAlpha(list.get(i - 1).getPinyi()) : " ";
				if (!previewStr.equals(currentStr)) {
					String name = getAlpha(list.get(i).getPinyi());
					alphaIndexer.put(name, i);
					sections[i] = name;
				}
			}

		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getItemViewType(int position) {
			if (position == 0) {
				return 2;
			} else if (position == 1) {
				return 1;
			}
			return 0;
		}

		@Override
		public int getViewTypeCount() {
			return VIEW_TYPE;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder;

			// Rows are inflated once and then recycled, with their views cached in the tag.
			if (convertView == null) {

				convertView = inflater.inflate(R.layout.list_item, null);
				holder = new ViewHolder();
				holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.divide = (TextView) convertView.findViewById(R.id.divide);
				convertView.setTag(holder);

			} else {

				holder = (ViewHolder) convertView.getTag();
			}

			holder.name.setText(list.get(position).getCommunity_name());

			String currentStr = getAlpha(list.get(position).getPinyi());
			String previewStr = (position - 1) >= 0 ? getAlpha(list.get(position - 1).getPinyi()) : " ";
			// A header appears only where the letter differs from the previous row, and then the
			// divider is hidden. The "#" group is labelled with the hot-items text instead.
			if (!previewStr.equals(currentStr)) {
				holder.alpha.setVisibility(View.VISIBLE);
				if (currentStr.equals("#")) {
					currentStr = "热门";
				}
				holder.divide.setVisibility(View.GONE);
				holder.alpha.setText(currentStr);
			} else {
				holder.alpha.setVisibility(View.GONE);
				holder.divide.setVisibility(View.VISIBLE);
			}

			return convertView;
		}

		private class ViewHolder {
			TextView alpha;
			TextView divide;
			TextView name;
			TextView send;
		}

		private class ShViewHolder {
			EditText editText;
		}

	}

	public void checkCity(String name) {
		String self = getIntent().getStringExtra("self");
		if (self == null) {
			finish();
		} else {
			finish();
		}
	}

	/**
	 * Orders items only by the first character of pinyin, compared as raw chars, so "B" sorts
	 * before "a". Collections.sort is stable, so items sharing a first letter keep their server
	 * order. Every item's pinyin must be non-empty.
	 */
	Comparator comparator = new Comparator<CommunityBean>() {
		@Override
		public int compare(CommunityBean lhs, CommunityBean rhs) {
			String a = lhs.getPinyi().substring(0, 1);
			String b = rhs.getPinyi().substring(0, 1);
			int flag;
			flag = a.compareTo(b);
			if (flag == 0) {
				flag = a.compareTo(b);
			}
			return flag;

		}
	};

}
