/*
 * Shows the counties of one city, fetched from the server by the city id passed in the intent and
 * grouped under pinyin first-letter headers, and ends the whole province, city and county picker
 * once a choice is made. onStart shows the progress dialog and sends the request. handleMsg parses
 * and sorts the reply, publishes it to AppApplication, and builds ListAdapter, which fills the
 * letter index for the side bar. A row tap saves areaId and areaName; in multi-select mode,
 * checkbox clicks post CHANGE_SEND_AREA messages that handleMsg turns into nameList and idList
 * updates, which the save button stores. Both paths finish this activity, Region_City_Activity and
 * Region_Sheng_Activity through AppManager.
 */
package com.cz.xfqc.activity.account.address;

import android.content.Context;
import android.os.Bundle;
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

/**
 *
 * 选择县区
 */
public class Region_Xian_Activity extends BaseActivity implements View.OnClickListener{

	private String TAG = "Region_Xian_ListActivity";
	private ListView personList;
	private HashMap<String, Integer> alphaIndexer;// 存放存在的汉语拼音首字母和与之对应的列表位置
	private String[] sections;
	private BaseAdapter adapter;
	private OverlayThread overlayThread;
	private Context context;
	private List<RegionBean> allRegionBean_lists;// 存放地区列表
	private ImageView im_title_left;
	private TextView tv_title_shequ;
	/**
	 * Replaced in onCreate by the "type" extra; null means no save button and no change to
	 * checkbox visibility.
	 */
	private String type = "0"; // 0单选， 1 多选
	private MyLetterListView letterListView;
	ListAdapter.TopViewHolder topViewHolder;

	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case HandlerCode.SUCCESS:
			dismissProgressDialog();
			ResultBaseBean result = (ResultBaseBean) msg.obj;
			allRegionBean_lists = GsonUtil.getRegionList(result.getData());
			if (allRegionBean_lists != null) {
				allRegionBean_lists = getRegionPinYin(allRegionBean_lists);
				Collections.sort(allRegionBean_lists, comparator);
				// The same sorted list object is stored in AppApplication.allRegionBean_lists, so
				// readers there see this city's counties in display order.
				AppApplication.allRegionBean_lists = allRegionBean_lists;
				setAdapter(allRegionBean_lists);
			}
			break;
		case HandlerCode.FAIL:
			dismissProgressDialog();
			showToastMsg(msg.obj.toString());
			break;
		case HandlerCode.CHANGE_SEND_AREA:
			RegionBean tag = (RegionBean) msg.obj;
			// nameList and idList are created in onCreate, before any checkbox can post. A second
			// click removes the county again.
			tag.toggleIn(nameList, idList);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Intent extras read in onCreate: city holds the "region_name" extra and doubles as the title,
	 * and cityId is sent as fatherId in the request.
	 */
	private String cityId;
	private String provinceId;
	private TextView tv_title_baocun;
	private String province;
	private String city;
	/**
	 * Ticked county names and ids, kept in step by toggleIn; idList also sets each checkbox's
	 * checked state when a row is bound.
	 */
	List<String> nameList;
	List<String> idList;

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so the title is set and the county list is requested again each
		// time; context is assigned first because getSchoolLists passes it on.
		context = this;
		showProgressDialog();
		hotRegionBeanInit();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_citylist);
		showProgressDialog();

		// Missing extras come back as null; a null type means single selection with no save
		// button.
		cityId = getIntent().getStringExtra("cityId");
		provinceId = getIntent().getStringExtra("provinceId");
		province = getIntent().getStringExtra("province");
		city = getIntent().getStringExtra("region_name");
		type = getIntent().getStringExtra("type");
		LogUtil.showLog("cityId:", cityId);
		nameList = new ArrayList<String>();
		idList = new ArrayList<String>();

		findViews();
		setListeners();
		initOverlay();
	}

	protected void findViews() {
		im_title_left = (ImageView) findViewById(R.id.im_title_left);
		tv_title_shequ = (TextView) findViewById(R.id.tv_title_shequ);
		tv_title_baocun = (TextView) findViewById(R.id.tv_title_baocun);
		personList = (ListView) findViewById(R.id.list_view);

		// Writes the lists' toString forms under area_nameList and area_idList, then closes all
		// three picker screens rather than only this one.
		if (type != null) {
			tv_title_baocun.setVisibility(View.VISIBLE);
			tv_title_baocun.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					PreferencesManager manager = PreferencesManager
							.getInstance();
					manager.putString("area_nameList", "" + nameList);
					manager.putString("area_idList", "" + idList);

					Log.i("area_nameList", nameList + "---------");
					Log.i("area_idList", idList + "---------");
					AppManager.getAppManager().finishActivity(
							Region_Xian_Activity.class);
					AppManager.getAppManager().finishActivity(
							Region_City_Activity.class);
					AppManager.getAppManager().finishActivity(
							Region_Sheng_Activity.class);
				}
			});
		}

		letterListView = (MyLetterListView) findViewById(R.id.MyLetterListView01);
	}

	protected void setListeners() {
		im_title_left.setOnClickListener(this);
		letterListView
				.setOnTouchingLetterChangedListener(new LetterListViewListener());
		personList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bun = new Bundle();
				RegionBean bean = (RegionBean) parent.getAdapter().getItem(
						position);
				PreferencesManager manager = PreferencesManager.getInstance();
				// The county is saved before the chain of screens is closed, so whatever remains
				// can read areaId and areaName from PreferencesManager.
				manager.putString("areaId", bean.getRegionID());
				manager.putString("areaName", bean.getRegionName());
				LogUtil.showPrint("areaName" + bean.getRegionName());
				LogUtil.showPrint(
						"areaName-------------->"
								+ manager.getString("areaName", "未存入"));
				LogUtil.showPrint(
						"areaId-------------->"
								+ manager.getString("areaId", "未存入"));

				AppManager.getAppManager().finishActivity(
						Region_Xian_Activity.class);
				AppManager
						.getAppManager()
						.finishActivity(
								Region_City_Activity.class);
				AppManager.getAppManager().finishActivity(
						Region_Sheng_Activity.class);
			}
		});
	}
	

	public void hotRegionBeanInit() {
		// Publishes the city name to AppApplication.check_city_ and shows it as the title; with a
		// null region_name extra no request is sent and the list stays empty.
		AppApplication.check_city_ = city;
		tv_title_shequ.setText(AppApplication.check_city_);
		if (city != null) {
			getSchoolLists("3", cityId);
		}
	}

	/**
	 *
	 * @param list
	 * @return void 设置列表适配器
	 */
	private void setAdapter(List<RegionBean> list) {
		// Unlike on the province screen, no handler is passed in; the adapter's checkbox clicks
		// use the activity's handler field directly.
		adapter = new ListAdapter(this, list, type);
		personList.setAdapter(adapter);
	}

	private class LetterListViewListener implements
			MyLetterListView.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(final String s) {
			// Same jump as on the province screen: only letters present in alphaIndexer move the
			// list, and each touch replaces the pending 1500 ms overlayThread post.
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
		private String type = "0";

		public ListAdapter(Context context, List<RegionBean> list, String type) {
			inflater = LayoutInflater.from(context);
			this.list = list;
			this.type = type;
			// Each new adapter replaces the activity's alphaIndexer and sections and records the
			// first row of each letter run, e.g. sorted pinyins anning, baiyun, beibei give A→0,
			// B→1.
			alphaIndexer = new HashMap<String, Integer>();
			sections = new String[list.size()];

			for (int i = 0; i < list.size(); i++) {
				// 当前汉语拼音首字母是否存在
				String currentStr = getAlpha(list.get(i).getPinyi());
				// 上一个汉语拼音首字母
				String previewStr = (i - 1) >= 0 ? getAlpha(list.get(i - 1)
						.getPinyi()) : " ";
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
			} else {
				return 0;
			}
		}

		@Override
		public int getViewTypeCount() {
			return VIEW_TYPE;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_item, null);
				holder = new ViewHolder();
				holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.divide = (TextView) convertView.findViewById(R.id.divide);
				holder.cb_send_area_ssx = (CheckBox) convertView
						.findViewById(R.id.cb_send_area_ssx);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final RegionBean tag = list.get(position);
			holder.name.setText(list.get(position).getRegionName());
			String currentStr = getAlpha(list.get(position).getPinyi());
			String previewStr = (position - 1) >= 0 ? getAlpha(list.get(
					position - 1).getPinyi()) : " ";
			// 判断显示
			holder.alpha.setVisibility(View.GONE);
			if (!previewStr.equals(currentStr)) {
				holder.alpha.setVisibility(View.VISIBLE);
				if ((currentStr.equals("#"))) {
					currentStr = "县区";
				}
				holder.divide.setVisibility(View.VISIBLE);
				holder.alpha.setText(currentStr);
			} else {
				holder.alpha.setVisibility(View.GONE);
				holder.divide.setVisibility(View.VISIBLE);
			}

			// Checkbox visibility is set on every bind because rows are reused; when type is null
			// it is not touched.
			if (type != null) {
				if (type.equals("1")) {
					holder.cb_send_area_ssx.setVisibility(View.VISIBLE);
				} else {
					holder.cb_send_area_ssx.setVisibility(View.GONE);
				}
			}
			// The checked state comes from idList on each bind, and a click only posts the bean;
			// the CHANGE_SEND_AREA case in handleMsg does the toggle.
			holder.cb_send_area_ssx.setChecked(idList.contains(tag.getRegionID()));
			holder.cb_send_area_ssx.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					Message msg = handler.obtainMessage(HandlerCode.CHANGE_SEND_AREA);
					msg.obj = tag;
					msg.sendToTarget();
				}
			});
			return convertView;
		}

		private class ViewHolder {
			public TextView alpha;
			public TextView name;
			public TextView divide;
			public CheckBox cb_send_area_ssx;

		}

		private class ShViewHolder {
			EditText editText;
		}

		private class TopViewHolder {
			TextView alpha;
			TextView name;
		}

	}

	/**
	 * Orders by the first pinyin character only; ties return 0, so Collections.sort keeps them in
	 * the order received.
	 */
	Comparator comparator = new Comparator<RegionBean>() {

		@Override
		public int compare(RegionBean c1, RegionBean c2) {
			int flag = c1.getPinyi().substring(0, 1)
					.compareTo(c2.getPinyi().substring(0, 1));

			if (flag == 0) {
				return c1.getPinyi().substring(0, 1)
						.compareTo(c2.getPinyi().substring(0, 1));
			} else {
				return flag;
			}
		}
	};

	/**
	 *
	 * @param str
	 * @return String 获取中文的首字母
	 */
	private String getAlpha(String str) {
		String sortKey;
		// Same keys as on the province screen: "-" gives "&", blank gives "#", a leading ASCII
		// letter gives the upper-case letter ("changan" → "C"), and anything else gives "#".
		if (str.equals("-")) {
			sortKey = "&";
		} else if (str == null) {
			sortKey = "#";
		} else if (str.trim().length() == 0) {
			sortKey = "#";
		} else {
			char firstLetter = str.trim().substring(0, 1).charAt(0);
			Pattern pattern = Pattern.compile("^[A-Za-z]+$");
			if (pattern.matcher(firstLetter + "").matches()) {
				// 如果是字母，大写，小写占一个字母位
				sortKey = (firstLetter + "").toUpperCase();
			} else {
				sortKey = "#";
			}
		}
		return sortKey;
	}

	private void getSchoolLists(String type, String pid) {
		// Sends type "3" with the city's id as fatherId; the reply reaches handleMsg through the
		// handler.
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", type);
		params.put("fatherId", pid);
		ConsoleApi.consoleProt(handler, context, 0, params, null, URLS.GET_AREA);
	}
	@Override
	public void onClick(View v) {
		// Only the title's back arrow is handled; it closes this screen alone, without saving.
		switch (v.getId()) {
		case R.id.im_title_left:
			finish();
			break;
		}
	}
}
