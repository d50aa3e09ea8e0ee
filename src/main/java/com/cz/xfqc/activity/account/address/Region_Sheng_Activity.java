/*
 * Shows a province list fetched from the server, grouped under first-letter headers taken from
 * each region's pinyin, and lets the user either pick one province or tick several. onStart
 * requests the list, and handleMsg receives the reply, sorts it and builds ListAdapter. The
 * adapter's constructor also fills the letter-to-row index used by the side letter bar. Tapping a
 * row saves the province in PreferencesManager and opens Region_City_Activity with that choice.
 * Ticking a checkbox posts a CHANGE_SEND_AREA message that handleMsg uses to update nameList and
 * idList, which the save button then writes out.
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
 * 选择省
 */
public class Region_Sheng_Activity extends BaseActivity implements View.OnClickListener{
	private String TAG = "Region_Xian_ListActivity";
	private ListView personList;
	/**
	 * Replaced by each ListAdapter constructor and read by LetterListViewListener, so it always
	 * describes the list that was last given an adapter.
	 */
	private HashMap<String, Integer> alphaIndexer;// 存放存在的汉语拼音首字母和与之对应的列表位置
	private String[] sections;
	private BaseAdapter adapter;
	private OverlayThread overlayThread;
	private Context context;
	private List<RegionBean> allRegionBean_lists;
	private int home_type;
	private ImageView im_title_left;
	private TextView tv_title_shequ;
	private TextView tv_title_baocun;
	/**
	 * Overwritten in onCreate by the "type" extra, which can be null; null hides the save button
	 * and leaves checkbox visibility untouched in getView.
	 */
	private String type = "0"; // 0单选， 1 多选
	private MyLetterListView letterListView;
	private String area;
	private String city;
	/**
	 * Names and ids of ticked regions, kept in step by toggleIn; idList also decides each
	 * checkbox's checked state when rows are bound.
	 */
	List<String> nameList;
	List<String> idList;
	ListAdapter.TopViewHolder topViewHolder;

	protected void handleMsg(Message msg) {
		switch (msg.what) {
		// The data is parsed into RegionBeans, passed through getRegionPinYin and sorted before
		// the adapter is built, because both the letter index and the header rows assume rows with
		// the same first letter sit together.
		case HandlerCode.SUCCESS:
			dismissProgressDialog();
			ResultBaseBean result = (ResultBaseBean) msg.obj;
			allRegionBean_lists = GsonUtil.getRegionList(result.getData());
			// When parsing yields null the list is left as it was, although the progress dialog
			// has already been dismissed.
			if (allRegionBean_lists != null) {
				allRegionBean_lists = getRegionPinYin(allRegionBean_lists);
				Collections.sort(allRegionBean_lists, comparator);
				setAdapter(allRegionBean_lists);
				Log.i("allRegionBean_lists", allRegionBean_lists.toString());
			}
			break;
		case HandlerCode.FAIL:
			dismissProgressDialog();
			showToastMsg(msg.obj.toString());
			break;
		case HandlerCode.CHANGE_SEND_AREA:
			RegionBean tag = (RegionBean) msg.obj;
			// Each checkbox click toggles the region: it is added when absent and removed when
			// already stored.
			tag.toggleIn(nameList, idList);
			Log.i("nameList", nameList + "---------");
			Log.i("idList", idList + "---------");

			break;
		default:
			break;
		}
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so the list is requested and rebuilt each time the activity comes
		// back; context must be set before getSchoolLists passes it on.
		context = this;
		getSchoolLists("1", "");
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_citylist);
		showProgressDialog();
		// home_type defaults to 0; area, city and type are null when the caller omits them.
		home_type = getIntent().getIntExtra("home_type", 0);
		area = getIntent().getStringExtra("area");
		city = getIntent().getStringExtra("city");
		type = getIntent().getStringExtra("type");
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
		tv_title_shequ.setText("选择区域");
		// The save button exists only when a type extra was given; it stores each list in its
		// toString form, e.g. "[Hebei, Shanxi]", and closes this screen.
		if (type != null) {
			tv_title_baocun.setVisibility(View.VISIBLE);
			tv_title_baocun.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					PreferencesManager manager = PreferencesManager
							.getInstance();
					manager.putString("privace_nameList", "" + nameList);
					manager.putString("privace_idList", "" + idList);
					finish();
				}
			});
		}
		letterListView = (MyLetterListView) findViewById(R.id.MyLetterListView01);
	}

	protected void setListeners() {
		letterListView
				.setOnTouchingLetterChangedListener(new LetterListViewListener());
		im_title_left.setOnClickListener(this);
		
		personList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				PreferencesManager manager = PreferencesManager.getInstance();
				Bundle bun = new Bundle();
				RegionBean bean = (RegionBean) parent.getAdapter().getItem(
						position);
				// The choice is saved before the jump so later screens can read provinceId and
				// provinceName; only the exact string "true" in city or area forwards type "1" or
				// area "true" to the city list.
				manager.putString("provinceId", bean.getRegionID());
				manager.putString("provinceName", bean.getRegionName());
				bun.putString("region_name", bean.getRegionName());
				bun.putString("pid", bean.getRegionID());
				if (city != null) {
					if (city.equals("true")) {
						bun.putString("type", "1");

					}
				}
				if (area != null) {
					if (area.equals("true")) {
						bun.putString("area", "true");

					}
				}
				// home_type is always sent as 11, whatever value this screen received.
				bun.putInt("home_type", 11);
				LogUtil.showPrint(
						"provinceId-------------->"
								+ manager.getString("provinceId", "未存入"));
				LogUtil.showPrint(
						"provinceName-------------->"
								+ manager.getString("provinceName", "未存入"));
				// 切换到城市列表
				jumpToPage(Region_City_Activity.class, bun, false);
			}
		});
	}
	

	public void hotRegionBeanInit() {
		// Clears the index and the list, reattaches the current adapter and asks for the province
		// list again; the new data arrives through handleMsg.
		alphaIndexer = new HashMap<String, Integer>();
		allRegionBean_lists = new ArrayList<RegionBean>();
		personList.setAdapter(adapter);
		getSchoolLists("1", "");
	}

	/**
	 *
	 * @param list
	 * @return void 设置列表适配器
	 */
	private void setAdapter(List<RegionBean> list) {
		// A new adapter is built on each successful load, which also rebuilds alphaIndexer and
		// sections from this list.
		adapter = new ListAdapter(this, list, type, handler);
		personList.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	private class LetterListViewListener implements
			MyLetterListView.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(final String s) {
			// Letters with no row, and touches before the first load, are ignored. Otherwise the
			// list jumps to the first row of that letter, and any pending overlayThread run is
			// cancelled before a new one is scheduled 1500 ms later, so repeated touches leave
			// only one pending.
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
		private Handler handler;

		public ListAdapter(Context context, List<RegionBean> list, String type,
				Handler handler) {
			inflater = LayoutInflater.from(context);
			this.list = list;
			this.type = type;
			this.handler = handler;

			alphaIndexer = new HashMap<String, Integer>();
			sections = new String[list.size()];

			// A row starts a group when its key differs from the row before it. For sorted pinyins
			// anhui, beijing, baoding, chongqing the index becomes A→0, B→1, C→3, and sections
			// holds those letters at those positions with nulls elsewhere.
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

			// The header test repeats the constructor's rule, so headers appear at the indexed
			// rows; rows whose pinyin starts with no letter get the key "#", which is shown as
			// "省".
			final RegionBean tag = list.get(position);
			holder.name.setText(list.get(position).getRegionName());
			String currentStr = getAlpha(list.get(position).getPinyi());
			String previewStr = (position - 1) >= 0 ? getAlpha(list.get(
					position - 1).getPinyi()) : " ";
			// 判断显示
			if (!previewStr.equals(currentStr)) {
				holder.alpha.setVisibility(View.VISIBLE);
				if ((currentStr.equals("#"))) {
					currentStr = "省";
				}
				holder.divide.setVisibility(View.GONE);
				holder.alpha.setText(currentStr);
			} else {
				holder.alpha.setVisibility(View.GONE);
				holder.divide.setVisibility(View.VISIBLE);
			}

			// Recycled rows are reconfigured on every bind: checkbox visibility follows type, and
			// the checked state is recomputed from idList rather than kept in the view.
			if (type != null) {
				if (type.equals("1")) {
					holder.cb_send_area_ssx.setVisibility(View.VISIBLE);
				} else {
					holder.cb_send_area_ssx.setVisibility(View.GONE);
				}
			}
			holder.cb_send_area_ssx.setChecked(idList.contains(tag.getRegionID()));
			// The click does not edit the lists here; it sends the row's bean to the handler, and
			// the CHANGE_SEND_AREA case in handleMsg toggles it.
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
	 * Compares only the first character of each pinyin with String.compareTo, so rows sharing a
	 * first character compare equal and, because Collections.sort is stable, keep their server
	 * order; both branches give the same result.
	 */
	Comparator comparator = new Comparator<RegionBean>() {

		@Override
		public int compare(RegionBean c1, RegionBean c2) {
			// 按照拼音首字母的顺序进行排序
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
		// Maps a pinyin to its group key: "-" gives "&", an empty or blank string gives "#", a
		// leading ASCII letter gives that letter upper-cased (" beijing" → "B"), and any other
		// first character gives "#".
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

	/*
	 * 向服务端请求地区数据
	 */
	private void getSchoolLists(String type, String pid) {
		// Only the type parameter is sent, "1" here for provinces; the handler is passed so the
		// reply comes back to handleMsg.
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", type);
		ConsoleApi.consoleProt(handler, context, 0, params, null, URLS.GET_AREA);
	}
	
	
	
	/**
	 * Only the title's back arrow is handled; it closes this screen without saving.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.im_title_left:
			finish();
			break;
		}
	}
}
