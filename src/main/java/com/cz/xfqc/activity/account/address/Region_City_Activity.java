/*
 * Lets the user choose a city or district under a province picked on the previous screen. The
 * province id and name come from the launching intent, and the child regions are fetched from the
 * server. The regions are sorted by the first letter of their pinyin and shown with letter section
 * headers and a side letter bar that jumps to a section. Tapping a row stores cityId and cityName
 * in preferences and closes this screen and Region_Sheng_Activity. With a type extra a save button
 * appears; with type "1" rows show checkboxes whose clicks, routed through the handler, toggle
 * entries in nameList and idList, and saving writes both lists to preferences.
 */
package com.cz.xfqc.activity.account.address;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cz.xfqc.AppApplication;
import com.cz.xfqc.AppManager;
import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.PreferencesManager;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.RegionBean;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.LogUtil;
import com.cz.xfqc.widget.MyLetterListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class Region_City_Activity extends BaseActivity implements View.OnClickListener {
	private String TAG = "Region_Xian_ListActivity";
	private MyLetterListView letterListView;
	private ListView personList;
	private BaseAdapter adapter;
	/**
	 * Maps a section letter to the index of its first row. It is filled by the ListAdapter
	 * constructor and read by the letter bar listener.
	 */
	private HashMap<String, Integer> alphaIndexer;
	private String[] sections;
	private OverlayThread overlayThread;
	private Context context;
	private String type;
	private ImageView im_title_left;
	private TextView tv_title_shequ, tv_title_baocun;
	private String area;
	private int home_type;
	String pid;
	String province;
	/**
	 * Created once in onCreate, so checkbox selections survive the reload that onStart triggers;
	 * every row's checked state is derived from idList.
	 */
	List<String> nameList;
	List<String> idList;

	private List<RegionBean> allRegionBean_lists;

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
			case HandlerCode.SUCCESS:
				dismissProgressDialog();
				// A successful reply is parsed, given pinyin, sorted by first letter and shown
				// through a new adapter; when the parse yields null, the previous list stays on
				// screen.
				allRegionBean_lists = GsonUtil.getRegionList(((ResultBaseBean) msg.obj).getData());
				if (allRegionBean_lists != null) {
					allRegionBean_lists = getRegionPinYin(allRegionBean_lists);
					Collections.sort(allRegionBean_lists, comparator);
					setAdapter(allRegionBean_lists);
				}
				Log.i("allRegionBean_lists", String.valueOf(allRegionBean_lists));
				break;
			case HandlerCode.FAIL:
				dismissProgressDialog();
				showToastMsg(msg.obj.toString());
				break;
			// Sent by a row's checkbox. Each click toggles the row's name and id, kept at
			// matching indexes.
			case HandlerCode.CHANGE_SEND_AREA:
				RegionBean tag = (RegionBean) msg.obj;
				tag.toggleIn(nameList, idList);
				break;

		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		// context must be set before the request below, because getSchoolLists passes it to
		// ConsoleApi; the regions are fetched again each time the activity starts.
		context = this;
		showProgressDialog();
		hotRegionBeanInit();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_citylist);
		showProgressDialog();
		home_type = getIntent().getIntExtra("home_type", 0);
		area = getIntent().getStringExtra("area");
		type = getIntent().getStringExtra("type");
		nameList = new ArrayList<String>();
		idList = new ArrayList<String>();
		findViews();
		setListeners();

		initOverlay();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void findViews() {
		im_title_left = (ImageView) findViewById(R.id.im_title_left);
		tv_title_shequ = (TextView) findViewById(R.id.tv_title_shequ);
		tv_title_baocun = (TextView) findViewById(R.id.tv_title_baocun);
		personList = (ListView) findViewById(R.id.list_view);
		tv_title_shequ.setText("选择区域");

		// The save button appears only when a type extra was passed. Each list is stored in its
		// toString form, so names ["X","Y"] are saved as "[X, Y]".
		if (type != null) {
			tv_title_baocun.setVisibility(View.VISIBLE);
			tv_title_baocun.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					PreferencesManager manager = PreferencesManager.getInstance();
					manager.putString("city_nameList", nameList + "");
					manager.putString("city_idList", idList + "");
					Log.i("city_nameList", nameList + "---------");
					Log.i("city_idList", idList + "---------");
					AppManager.getAppManager().finishActivity(Region_City_Activity.class);
					AppManager.getAppManager().finishActivity(Region_Sheng_Activity.class);
				}
			});
		}

		letterListView = (MyLetterListView) findViewById(R.id.MyLetterListView01);

	}

	@Override
	protected void setListeners() {
		letterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
		im_title_left.setOnClickListener(this);
		personList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
				RegionBean areaBean;
				PreferencesManager manager = PreferencesManager.getInstance();
				Bundle bundle = new Bundle();
				// The tapped region overwrites cityId and cityName, then both the province screen
				// and this one close.
				areaBean = (RegionBean) adapter.getAdapter().getItem(position);
				manager.putString("cityId", areaBean.getRegionID());
				manager.putString("cityName", areaBean.getRegionName());
				AppManager.getAppManager().finishActivity(Region_Sheng_Activity.class);
				finish();
			}
		});
	}


	public void hotRegionBeanInit() {

		// Requires the launching intent to carry extras; the request is sent only when region_name
		// is present.
		pid = getIntent().getExtras().getString("pid");
		province = getIntent().getExtras().getString("region_name");
		LogUtil.showLog("pid", pid);
		// The province name is stored in a static field of AppApplication and replaces the "选择区域"
		// title.
		AppApplication.check_sheng_ = province;
		tv_title_shequ.setText(AppApplication.check_sheng_);
		if (province != null)
			getSchoolLists("2", pid);
	}

	/**
	 * a-z排序
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	Comparator comparator = new Comparator<RegionBean>() {
		@Override
		public int compare(RegionBean o1, RegionBean o2) {
			// Only the first pinyin character is compared, so each pinyin needs at least one
			// character. Regions sharing a letter keep their order from the reply, because
			// Collections.sort is stable.
			String str1 = o1.getPinyi().substring(0, 1);
			String str2 = o2.getPinyi().substring(0, 1);
			int falg = str1.compareTo(str2);
			if (falg == 0) {
				return str1.compareTo(str2);
			} else {
				return falg;
			}
		}
	};

	private void setAdapter(List<RegionBean> list) {

		// Every reply builds a new adapter, whose constructor rebuilds alphaIndexer and sections.
		adapter = new ListAdapter(this, list, type, handler);
		personList.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	private class LetterListViewListener implements MyLetterListView.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(final String s) {
			// Letters without a section are ignored; otherwise the list jumps to the first row of
			// that letter.
			if (alphaIndexer != null && alphaIndexer.get(s) != null) {
				int position = alphaIndexer.get(s);
				personList.setSelection(position);

				handler.removeCallbacks(overlayThread);
				handler.postDelayed(overlayThread, 1500);
			}
		}

	}

	private void initOverlay() {
	}

	private class OverlayThread implements Runnable {

		@Override
		public void run() {
		}

	}

	public class ListAdapter extends BaseAdapter {
		final int VIEW_TYPE = 3;
		private LayoutInflater inflater;
		private List<RegionBean> list;
		private String type;
		private Handler handler;

		public ListAdapter(Context context, List<RegionBean> list, String type, Handler handler) {
			this.inflater = LayoutInflater.from(context);
			this.list = list;
			this.type = type;
			this.handler = handler;
			alphaIndexer = new HashMap<String, Integer>();
			sections = new String[list.size()];

			// Records the index of each row whose letter differs from the row before. For example,
			// letters A, A, B give A→0 and B→2, with sections[0]="A", sections[2]="B" and
			// sections[1] left null.
			for (int i = 0; i < list.size(); i++) {
				// 当前汉语拼音首字母
				String currentStr = getAlpha(list.get(i).getPinyi());
				// 上一个汉语拼音首字母，如果不存在为" "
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
			// Position 0 gets view type 2, position 1 gets type 1 and all others get 0, which
			// stays within the three types reported by getViewTypeCount.
			return position == 0 ? 2 : position == 1 ? 1 : 0;
		}

		@Override
		public int getViewTypeCount() {
			return VIEW_TYPE;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_item, null);
				holder = new ViewHolder();
				holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.divide = (TextView) convertView.findViewById(R.id.divide);
				holder.cb_send_area_ssx = (CheckBox) convertView.findViewById(R.id.cb_send_area_ssx);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final RegionBean tag = list.get(position);
			holder.name.setText(list.get(position).getRegionName());
			String currentStr = getAlpha(list.get(position).getPinyi());
			// 上一个汉语拼音首字母，如果不存在为" "
			String previewStr = (position - 1) >= 0 ? getAlpha(list.get(position - 1).getPinyi()) : " ";
			// The letter header shows on the first row of each letter group and the divider on the
			// rest; the "#" group is labelled "市".
			if (!previewStr.equals(currentStr)) {
				holder.alpha.setVisibility(View.VISIBLE);
				currentStr = currentStr.equals("#") ? "市" : currentStr;
				holder.divide.setVisibility(View.GONE);
				holder.alpha.setText(currentStr);
			} else {
				holder.alpha.setVisibility(View.GONE);
				holder.divide.setVisibility(View.VISIBLE);
			}
			// Checkbox visibility is changed only when type is non-null: "1" shows it and any
			// other value hides it.
			if (type != null) {
				if (type.equals("1")) {
					holder.cb_send_area_ssx.setVisibility(View.VISIBLE);
				} else {
					holder.cb_send_area_ssx.setVisibility(View.GONE);
				}
			}
			// The checked state is re-derived from idList on each bind because recycled rows keep
			// their old state. The click listener is replaced on each bind, so it always sends the
			// current row's bean.
			holder.cb_send_area_ssx.setChecked(idList.contains(tag.getRegionID()));

			holder.cb_send_area_ssx.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Message msg = handler.obtainMessage(HandlerCode.CHANGE_SEND_AREA);
					msg.obj = tag;
					msg.sendToTarget();
				}
			});
			return convertView;
		}

		private class TopViewHolder {
			TextView alpha;
			TextView name;
		}

		private class ViewHolder {
			TextView alpha;
			TextView divide;
			TextView name;
			CheckBox cb_send_area_ssx;
		}

		@SuppressWarnings("unused")
		private class ShViewHolder {
			EditText editText;
		}
	}

	ListAdapter.TopViewHolder topViewHolder;

	/**
	 * Returns "&" for "-", and "#" for a blank string or one that does not start with a letter.
	 * Otherwise it returns the uppercase first letter after trimming: "beijing" gives "B", "
	 * shanghai" gives "S" and "1abc" gives "#".
	 */
	private String getAlpha(String str) {
		String sortStr = "";
		if (str.equals("-")) {
			sortStr = "&";
			return sortStr;
		} else {
			if (str == null) {
				sortStr = "#";
				return sortStr;
			} else {
				if (str.trim().length() == 0) {
					sortStr = "#";
					return sortStr;
				} else {
					char c = str.trim().substring(0, 1).charAt(0);
					// 正则表达式，判断首字母是否是英文字母
					Pattern pattern = Pattern.compile("^[A-Za-z]+$");
					if (pattern.matcher(c + "").matches()) {
						sortStr = (c + "").toUpperCase();
					} else {
						sortStr = "#";
					}
					return sortStr;
				}
			}
		}
	}

	private void getSchoolLists(String type, String pid) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", type);
		map.put("fatherId", pid);
		// Uses request code 0; handleMsg handles success and failure without checking the code.
		ConsoleApi.consoleProt(handler, context, 0, map, null, URLS.GET_AREA);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.im_title_left:
				finish();
				break;

		}
	}
}
