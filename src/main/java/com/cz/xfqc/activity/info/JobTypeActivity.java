/*
 * Shows one server-loaded list picker chosen by the "type1" extra: 1 job categories, 2 education,
 * 3 salary, 4 work years, 5 areas of the stored community's city. getData starts the request;
 * handleMsg receives the rows on message 1028 or an error text on 1029 and binds them to
 * SaveJobTypeAdapter. Tapping a row returns that CategoryOrderBean under "cate" with result code
 * equal to type1, so the caller knows which field it answers.
 */
package com.cz.xfqc.activity.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.adapter.SaveJobTypeAdapter;
import com.cz.xfqc.api.JobApi;
import com.cz.xfqc.bean.CategoryOrderBean;
import com.cz.xfqc.bean.CommunityBean;
import com.cz.xfqc.db.CommunityDBUtils;
import com.cz.xfqc.widget.MyTitleView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JobTypeActivity extends BaseActivity implements MyTitleView.LeftBtnListener {

	private MyTitleView mMyTitleView;
	private Context mContext;
	private ListView mJobTypeList;
	private List<CategoryOrderBean> list = new ArrayList<CategoryOrderBean>();
	private SaveJobTypeAdapter adapter;
	private int type;
	/**
	 * Selects the list and doubles as the result code; it is 0 when the extra is absent, and
	 * getData then requests nothing.
	 */
	private int type1;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_job_type);
		mContext = this;
		this.type = getIntent().getIntExtra("type", 0);
		// Both extras are read before findViews, whose title and adapter setup depend on type1.
		this.type1 = getIntent().getIntExtra("type1", 0);
		findViews();
		setListeners();
		getData();
	}

	private void getData() {
		if (type1 == 1) {
			mMyTitleView.setTitle("类别");
			// Types 1 to 4 send "1" and an empty second argument and differ only in URL; type 5
			// sends "3" with the city id from CommunityDBUtils.
			JobApi.getJobCategory(handler, mContext, 1 + "", "",
					URLS.JOB_GET_JOB_CATEGORY_LIST);
		} else if (type1 == 2) {
			mMyTitleView.setTitle("学历");
			JobApi.getJobCategory(handler, mContext, 1 + "", "",
					URLS.JOB_GET_JOB_EDU_LIST);
		} else if (type1 == 3) {
			mMyTitleView.setTitle("期望薪资");
			JobApi.getJobCategory(handler, mContext, 1 + "", "",
					URLS.JOB_GET_JOB_SALARY_lIST);
		} else if (type1 == 4) {
			mMyTitleView.setTitle("工作年限");
			JobApi.getJobCategory(handler, mContext, 1 + "", "",
					URLS.JOB_GET_JOB_YEARS_lIST);
		} else if (type1 == 5) {
			mMyTitleView.setTitle("选择区域");
			CommunityBean com = new CommunityDBUtils(mContext)
					.getDbCommunityData();
			JobApi.getJobCategory(handler, mContext, 3 + "", com.getCity_id()
					+ "", URLS.GET_AREA);
		}

	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 1028:
			// The list field itself is replaced, not only the adapter's data, because the item
			// click reads list.get(position); both must hold the same rows for a tap to return the
			// row shown.
			list = (List<CategoryOrderBean>) msg.obj;
			adapter.setData(list);
			mJobTypeList.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			break;
		case 1029:
			if (msg.obj != null) {
				Toast.makeText(mContext, msg.obj.toString(), Toast.LENGTH_SHORT)
						.show();
			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("类别");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_black);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		mJobTypeList = (ListView) findViewById(R.id.job_type_list);

		if (type1 == 1) {
			mMyTitleView.setTitle("类别");
		} else if (type1 == 2) {
			mMyTitleView.setTitle("学历");
		} else if (type1 == 3) {
			mMyTitleView.setTitle("期望薪资");
		} else if (type1 == 4) {
			mMyTitleView.setTitle("工作年限");
		} else if (type1 == 5) {
			mMyTitleView.setTitle("选择区域");
		}
		// Built with the still-empty list; rows arrive later through handleMsg.
		adapter = new SaveJobTypeAdapter(this, list, type1);

	}

	@Override
	protected void setListeners() {
		this.mJobTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				if (type == 1) {
					intent.setClass(mContext, FindJobPublishActivity.class);
				} else {
					intent.setClass(mContext, FindJobPublishActivity.class);
				}
				Bundle bund = new Bundle();
				// The bean is cast to Serializable to fit in the bundle, and
				// FindJobPublishActivity reads it back under the same "cate" key.
				bund.putSerializable("cate", (Serializable) list.get(position));
				intent.putExtras(bund);
				// Result code is type1, e.g. 3 for salary, which the caller's onActivityResult
				// uses to fill the salary field.
				setResult(type1, intent);
				finish();

			}
		});
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

}
