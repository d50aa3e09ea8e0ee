/*
 * Shows a single-choice list for one of eight kinds of option, chosen by the integer extra
 * "type1": job category, education, expected salary, work years, area, carpool type, car type or
 * second-hand category. onCreate reads the extra before findViews and getData, because both use it
 * to set the title, and getData also uses it to pick which list URL to request. Every request is
 * tagged 75. handleMsg parses the reply into Category objects, gives them to the adapter and only
 * then attaches the adapter to the ListView. Any other type1 value, including the default 0, sends
 * no request and leaves the list empty.
 */
package com.cz.xfqc.activity.msg_classify;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.adapter.msg_classify.SaveJobTypeAdapter;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.Category;
import com.cz.xfqc.bean.CommunityBean;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.db.CommunityDBUtils;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.widget.MyTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分类   学历 工作类型
 */
public class JobTypeActivity extends BaseActivity implements MyTitleView.LeftBtnListener{

	private MyTitleView mMyTitleView;
	private ListView mJobTypeList;
	private Context mContext;
	private int type1;
	private List<Category> list = new ArrayList<Category>();
	private SaveJobTypeAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mc_activity_job_type);
		mContext = this;
		// Defaults to 0 when the extra is absent. That matches no branch in getData or findViews,
		// so the title stays "类别" and nothing is loaded.
		type1 = getIntent().getIntExtra("type1", 0);
		findViews();
		setListeners();
		// The adapter gets the selection type and the launching intent along with the list. It is
		// built empty here and filled in handleMsg.
		adapter = new SaveJobTypeAdapter(this, list, type1, getIntent());
		getData();
	}

	private void getData() {
		// Each branch sets the title again and requests its own list under the same tag 75, so
		// handleMsg treats every kind alike.
		if (type1 == 1) {// 类别
			mMyTitleView.setTitle("类别");
			// Only this branch shows the progress dialog. The others still call
			// dismissProgressDialog in handleMsg when their reply comes.
			showProgressDialog();
			ConsoleApi.consoleProt(handler, mContext, 75, null, null, URLS.JOB_GET_JOB_CATEGORY_LIST);
		} else if (type1 == 2) {// 学历
			mMyTitleView.setTitle("学历");
			ConsoleApi.consoleProt(handler, mContext, 75, null, null, URLS.JOB_GET_JOB_EDU_LIST);
		} else if (type1 == 3) {// 期望薪资
			mMyTitleView.setTitle("期望薪资");
			ConsoleApi.consoleProt(handler, mContext, 75, null, null, URLS.JOB_GET_JOB_SALARY_lIST);
		} else if (type1 == 4) {// 工作年限
			mMyTitleView.setTitle("工作年限");
			ConsoleApi.consoleProt(handler, mContext, 75, null, null, URLS.JOB_GET_JOB_YEARS_lIST);
		} else if (type1 == 5) {// 区域
			mMyTitleView.setTitle("选择区域");
			// Areas are requested as children of the province saved with the stored community:
			// type "2" with fatherId set to that province id.
			CommunityBean communityBean = new CommunityDBUtils(mContext).getDbCommunityData();
			Map<String, String> param = new HashMap<String, String>();
			param.put("type", "2");
			param.put("fatherId", communityBean.getProvince_id() + "");
			ConsoleApi.consoleProt(handler, mContext, 75, param, null, URLS.GET_AREA);
		} else if (type1 == 6) {
			mMyTitleView.setTitle("选择拼车类型");
			new CommunityDBUtils(mContext).getDbCommunityData();
			ConsoleApi.consoleProt(handler, context, 75, null, null, URLS.PIN_CHE_GET_TYPE_LIST);
		} else if (type1 == 7) {
			mMyTitleView.setTitle("选择车型");
			ConsoleApi.consoleProt(handler, context, 75, null, null, URLS.PIN_CHE_GET_CAR_TYPE_LIST);
		} else if (type1 == 8) {
			mMyTitleView.setTitle("选择类别");
			ConsoleApi.consoleProt(handler, context, 75, null, null, URLS.ER_SHOU_TYPE_LIST);
		}
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case HandlerCode.SUCCESS:
			dismissProgressDialog();
			if (msg.arg1 == 75) {
				ResultBaseBean resultBaseBean = (ResultBaseBean) msg.obj;
				// The parsed list replaces the field rather than being appended to it, so a later
				// reply shows only the newest items.
				list = GsonUtil.getCategoryList(resultBaseBean.getData());
				adapter.setData(list);
				// The adapter is attached only here, so the ListView has no adapter until a
				// successful reply tagged 75.
				mJobTypeList.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
			break;
		case HandlerCode.FAIL:
			dismissProgressDialog();
			if (msg.arg1 == 75) {
				// A failure is toasted only when the reply carries a message object.
				if (msg.obj != null) {
					Toast.makeText(mContext, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				}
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
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		mJobTypeList = (ListView) findViewById(R.id.job_type_list);
		if (type1 == 1) {// 类别
			mMyTitleView.setTitle("类别");
		} else if (type1 == 2) {// 学历
			mMyTitleView.setTitle("学历");
		} else if (type1 == 3) {// 期望薪资
			mMyTitleView.setTitle("期望薪资");
		} else if (type1 == 4) {// 工作年限
			mMyTitleView.setTitle("工作年限");
		} else if (type1 == 5) {// 区域
			mMyTitleView.setTitle("选择区域");
		} else if (type1 == 6) {
			mMyTitleView.setTitle("选择拼车类型");
		} else if (type1 == 7) {
			mMyTitleView.setTitle("选择车型");
		}else if (type1 == 8) {
			mMyTitleView.setTitle("选择类别");
		}

	}

	@Override
	protected void setListeners() {

	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

}
