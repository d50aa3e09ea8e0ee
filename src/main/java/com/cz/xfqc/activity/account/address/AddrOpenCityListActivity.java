/*
 * Lets the user pick a city and then a district from region lists fetched from the server, and
 * passes the chosen district on to the community list. getData starts at level "1" under the
 * cityId from the intent. Each reply is run through getRegionPinYin, sorted by first pinyin letter
 * and wrapped in a new ListAdapter, whose constructor rebuilds alphaIndexer so the letter bar can
 * jump to each letter's first row. The type field records the current level: a tap at level "1"
 * loads that region's children as level "2", and a tap at level "2" opens
 * AddrCommunityListActivity.
 */
package com.cz.xfqc.activity.account.address;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.RegionBean;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.widget.MyLetterListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class AddrOpenCityListActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView im_title_left;
	private ListView personList;
	private MyLetterListView letterListView;
	private List<RegionBean> homeRegionBean_lists;
	private List<RegionBean> seachRegionBean_lists;
	private Context context;
	private TextView tv_title_shequ;
	private String type;
	private final String TAG = "CommunityListActivity";
	private String temCity_;
	/**
	 * Read from the intent. "1" is what the bind-community screen sends, and it turns the
	 * forwarded type into "4" instead of "2".
	 */
	private String status = "";

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.addr_activity_citylist);
		showProgressDialog();
		context = this;
		overlayThread = new OverlayThread();
		status = getIntent().getStringExtra("status");
		findViews();
		setListeners();
		getData();

	}

	private void getData() {
		showProgressDialog();
		type = getIntent().getStringExtra("type");
		// With no type extra, the screen starts at level "1" and uses cityId as the parent id; the
		// fixed title then overwrites the district name.
		if (StringUtil.isNullOrEmpty(type)) {
			String city = getIntent().getStringExtra("district");
			String cityId = getIntent().getStringExtra("cityId");
			tv_title_shequ.setText(city);
			type = "1";
			tv_title_shequ.setText("选择城市");
			getArea("1", cityId);
		}
	}

	/**
	 * No succ_code or fail_code goes into this map. The HandlerCode.SUCCESS case in handleMsg is
	 * the one that reads a region list from a reply.
	 */
	public void getArea(String type, String fatherId) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("type", type);
		paramsMap.put("fatherId", fatherId);
		ConsoleApi.consoleProt(handler, context, 0, paramsMap, null,
				URLS.GET_AREA);
	}

	/**
	 * Unlike getArea, this passes its own success and failure codes, so its reply lands in the
	 * GETALL_OPENCITY cases and fills seachRegionBean_lists.
	 */
	public void getAllOpenCity() {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("succ_code", HandlerCode.GETALL_OPENCITY_SUCC);
		paramsMap.put("fail_code", HandlerCode.GETALL_OPENCITY_FAIL);
		ConsoleApi.consoleProt(handler, context, 0, paramsMap, null,
				URLS.GETALL_OPENCITY);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.im_title_left:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void handleMsg(Message msg) {
		// Dismissing before the switch means every reply ends the spinner, including codes that no
		// case handles.
		dismissProgressDialog();
		switch (msg.what) {
		case 7032:
			dismissProgressDialog();
			showToastMsg(msg.obj.toString());
			break;
		// 获取地域
		case HandlerCode.SUCCESS:
			dismissProgressDialog();
			homeRegionBean_lists = GsonUtil.getRegionList(((ResultBaseBean) msg.obj).getData());
			if (homeRegionBean_lists != null) {
				// The list is replaced by the result of getRegionPinYin before sorting, because
				// both the comparator and the adapter read getPinyi on each item.
				homeRegionBean_lists = getRegionPinYin(homeRegionBean_lists);
				Collections.sort(homeRegionBean_lists, comparator);
				setAdapter(homeRegionBean_lists);
			}
			break;
		case HandlerCode.GETALL_OPENCITY_SUCC:
			dismissProgressDialog();
			seachRegionBean_lists = GsonUtil.getRegionList(((ResultBaseBean) msg.obj).getData());
			if (seachRegionBean_lists != null) {
				seachRegionBean_lists = getRegionPinYin(seachRegionBean_lists);
				Collections.sort(seachRegionBean_lists, comparator);
				setAdapter(seachRegionBean_lists);
			}
			break;
		// After the toast, this case falls through into default, which does nothing.
		case HandlerCode.GETALL_OPENCITY_FAIL:
			dismissProgressDialog();
			showToastMsg(msg.obj.toString());
		default:
			break;
		}
	}

	/**
	 * Orders regions by the first character of getPinyi only, compared by char code, so lowercase
	 * initials sort after all uppercase ones. Collections.sort is stable, so regions that share an
	 * initial keep the order the server sent: "beijing" and "baoding" stay as received.
	 */
	Comparator comparator = new Comparator<RegionBean>() {
		@Override
		public int compare(RegionBean lhs, RegionBean rhs) {
			String a = lhs.getPinyi().substring(0, 1);
			String b = rhs.getPinyi().substring(0, 1);
			int flag = a.compareTo(b);
			if (flag == 0) {
				return a.compareTo(b);
			} else {
				return flag;
			}
		}
	};

	/**
	 * Resets the letter index and the home list, then reattaches whichever adapter is current.
	 * setAdapter does its own reset through the ListAdapter constructor.
	 */
	public void setData() {
		alphaIndexer = new HashMap<String, Integer>();
		homeRegionBean_lists = new ArrayList<RegionBean>();
		personList.setAdapter(adapter);
	}

	protected void findViews() {
		im_title_left = (ImageView) findViewById(R.id.im_title_left);
		tv_title_shequ = (TextView) findViewById(R.id.tv_title_shequ);
		personList = (ListView) findViewById(R.id.list_view);
		letterListView = (MyLetterListView) findViewById(R.id.MyLetterListView01);
		String flag_ = getIntent().getStringExtra("guid");
		// Any non-null guid extra hides the back arrow.
		if (flag_ != null) {
			im_title_left.setVisibility(View.GONE);
		}
	}

	protected void setListeners() {
		im_title_left.setOnClickListener(this);
		/**
		 * 按字母分类.
		 */
		letterListView
				.setOnTouchingLetterChangedListener(new LetterListViewListener());
		personList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				RegionBean bean = (RegionBean) arg0.getAdapter().getItem(arg2);
				// type is the current level. At "1", the tapped region becomes the title and its
				// children load as level "2". At "2", the tapped region's id and name go to the
				// community list, with type "4" when status is "1" and "2" otherwise.
				if ("1".equals(type)) {
					tv_title_shequ.setText(bean.getRegionName());
					type = "2";
					showProgressDialog();
					getArea("2",bean.getRegionID());
				} else if ("2".equals(type)) {
					Bundle b = new Bundle();
					b.putString("id", bean.getRegionID());
					b.putString("area", bean.getRegionName());
					if ("1".equals(status)) {
						b.putString("type", "4");
					} else {
						b.putString("type", "2");
					}
					jumpToPage(AddrCommunityListActivity.class, b, true);
				}
			}
		});
	}

	private void setAdapter(List<RegionBean> list) {
		// A new adapter per reply rebuilds alphaIndexer and sections from the new list, so the
		// letter bar matches the rows shown.
		adapter = new ListAdapter(this, list);
		personList.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	private void initOverlay() {

	}

	private class LetterListViewListener implements
			MyLetterListView.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(final String s) {

			// Letters with no entry in alphaIndexer are ignored. Removing overlayThread before
			// reposting it keeps only one delayed run pending, however many letters are touched.
			if (alphaIndexer != null && alphaIndexer.get(s) != null) {
				int position = alphaIndexer.get(s);
				personList.setSelection(position);
				handler.removeCallbacks(overlayThread);
				// 延迟1.5秒后执行overlayThread
				handler.postDelayed(overlayThread, 1500);
			}
		}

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

		public ListAdapter(Context context, List<RegionBean> list) {
			this.inflater = LayoutInflater.from(context);
			this.list = list;
			// Each letter maps to the index of the row where it first differs from the row before,
			// and sections has one slot per row, filled only at those rows. For pinyin anqing,
			// beijing, baoding this gives A to 0 and B to 1, with sections[2] left null. If a
			// letter reappears after another letter, put keeps the later index.
			alphaIndexer = new HashMap<String, Integer>();
			sections = new String[list.size()];
			for (int index = 0; index < list.size(); index++) {
				// 当前汉语拼音首字母
				String currentStr = getAlpha(list.get(index).getPinyi());
				// 上一个汉语拼音首字母，如果不存在为" "
				String previewStr = (index - 1) >= 0 ? getAlpha(list.get(index - 1).getPinyi()) : " ";

				if (!previewStr.equals(currentStr)) {
					String name = getAlpha(list.get(index).getPinyi());
					alphaIndexer.put(name, index);
					sections[index] = name;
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
			// Row 0, row 1 and every later row report types 2, 1 and 0, within the three types
			// declared, so ListView recycles a view only into a row of the same type.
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_item, null);
				holder = new ViewHolder();
				holder.alpha = (TextView) convertView.findViewById((R.id.alpha));
				holder.name = (TextView) convertView.findViewById((R.id.name));
				holder.divide = (TextView) convertView.findViewById((R.id.divide));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();

			}
			// 设置名称
			holder.name.setText(list.get(position).getName());
			// 当前拼音首字母
			String currentStr = getAlpha(list.get(position).getPinyi());

			// 上一个拼音首字母，如果不存在为" "
			String previewStr = (position - 1) >= 0 ? getAlpha(list.get(position - 1).getPinyi()) : " ";
			// The first row of each letter run shows the letter header and hides the divider;
			// other rows show the divider instead. The "#" group, for blank or non-letter pinyin,
			// gets the header 热门.
			if (!previewStr.equals(currentStr)) {
				holder.alpha.setVisibility(View.VISIBLE);
				if (currentStr.equals("#"))
					currentStr = "热门";
				holder.divide.setVisibility(View.GONE);
				holder.alpha.setText(currentStr);

			} else {
				holder.alpha.setVisibility(View.GONE);
				holder.divide.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

		private class TopViewHolder {
			TextView alpha;
			TextView name;
		}

		private class ShViewHolder {
			EditText editText;

		}

		private class ViewHolder {
			TextView alpha;
			TextView name;
			TextView divide;
		}
	}

	private HashMap<String, Integer> alphaIndexer;
	private String[] sections;
	private OverlayThread overlayThread;
	private ListAdapter adapter;
	private View header_;
	ListAdapter.TopViewHolder topViewHolder;

	// 获得汉语拼音首字母
	private String getAlpha(String str) {
		// Null or blank input gives "#", exactly "-" gives "&", a leading letter after trimming
		// gives that letter uppercased, and anything else gives "#". For example, " liu" yields
		// "L".
		String sortStr = "";
		if (str == null) {
			sortStr = "#";
		} else if (str.equals("-")) {
			sortStr = "&";
		} else if (str.trim().length() == 0) {
			sortStr = "#";
		} else {
			char c = str.trim().substring(0, 1).charAt(0);
			// 正则表达式，判断首字母是否是英文字母
			Pattern pattern = Pattern.compile("^[A-Za-z]+$");
			if (pattern.matcher(c + "").matches()) {
				sortStr = (c + "").toUpperCase();
			} else {
				sortStr = "#";
			}
		}
		return sortStr;
	}

	public void checkCity(final String name) {

		String self = getIntent().getStringExtra("self");
		if (self == null) {
			finish();
		} else {
			finish();
		}
	}
}
