/*
 * Shows one job-seeker posting whose id arrives in the launching Intent under "id". Each onResume
 * asks JobApi for the detail and passes it the inherited handler. handleMsg stores the returned
 * SeekJobBean in seekJobBean and hands it to setData, which fills the text views and shows the
 * edit button only to the posting's owner. The stored bean is what the phone icon dials and what
 * the edit button forwards, so both do nothing until a reply has arrived.
 */
package com.cz.xfqc.activity.info;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.api.JobApi;
import com.cz.xfqc.bean.SeekJobBean;
import com.cz.xfqc.bean.UserBean;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.popwin.SharePopupWindow;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.widget.MyTitleView;

/**
 * 求职信息详情
 * @ClassName: FindJobDetailActivity
 */
public class FindJobDetailActivity extends BaseActivity implements MyTitleView.LeftBtnListener,MyTitleView.RightBtnListener,View.OnClickListener {
	MyTitleView mMyTitleView;
	private Context mContext;
	private RelativeLayout mSeekLay;
	private TextView mJobType;//求职信息类型
	private TextView mPublishTime;//发布时间
	private TextView mScanNum;//浏览人数
	private TextView mSalary;//薪资
	private TextView mSalaryIndex;//薪资标准
	private TextView mExpectPosition;//期望职位
	private TextView mWorkerInfo;//工人信息
	private TextView mSelfAbstract;//自我评价
	private TextView mContactsName;//联系人
	private TextView mPhoneNum;//联系电话
	private ImageView mPhoneImv;//电话图标
	private SeekJobBean seekJobBean;
	private String mIsCollect="false";//是否收藏
	private String mCollectState="false";//收藏状态
	private String id;
	private SharePopupWindow sharePop;
	private UserBean user;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seek_job_detail);
		mContext=this;
		// Posting id set by FindJobListActivity from the tapped row; it is the only key sent with
		// the detail request.
		id=this.getIntent().getStringExtra("id");
		user=new UserDBUtils(mContext).getDbUserData();
		findViews();
		setListeners();
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume, not just in onCreate, makes the page show server state again
		// each time it returns to the foreground, for example after the edit screen closes.
		getData();
	}

	private void getData() {
		JobApi.getSeekJobDetail(handler, mContext, id, URLS.JOB_GET_JOB_FIND);
	}

	/**
	 * Null obj is handled before the switch, so every case below may dereference msg.obj; a null
	 * reply only toasts and leaves the views as they were.
	 */
	protected void handleMsg(Message msg) {
		if (msg.obj == null) {
			showToastMsg("未获取到数据");
		} else {
			switch (msg.what) {
			// This reply carries the detail bean; keeping it in the field is what lets onClick and
			// onRightBtnClick use it later.
			case 1036:
				seekJobBean = (SeekJobBean) msg.obj;
				if (seekJobBean != null) {
					setData(seekJobBean);
				}
				break;
			// Error reply: the object's text is shown as a toast.
			case 1037:
				showToastMsg(msg.obj.toString());
			default:
				break;

			} 
		} 
	}


	private void setData(SeekJobBean bean) {
		user=new UserDBUtils(mContext).getDbUserData();
		// The edit ("修改") button starts INVISIBLE in findViews and becomes visible only when a
		// logged-in user's id equals the posting's user_id; the user is re-read here so a login
		// made after onCreate counts.
		if(user!=null && seekJobBean.getUser_id()==user.getId()){
			mMyTitleView.setRightButtonVisibility(View.VISIBLE);
		}else{
			mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
		}
		// Each null field becomes an empty string, so a missing value clears that view instead of
		// leaving the layout's placeholder.
		mJobType.setText(bean.getJob_name() != null ? bean.getJob_name() : "");
		mPublishTime.setText(bean.getCreate_time() != null ? bean.getCreate_time() : "");
		mSalary.setText(bean.getExpect_salary() != null ?bean.getExpect_salary() : "");
		mSelfAbstract.setText(bean.getSelf_assessment()!=null?bean.getSelf_assessment():"");
		mContactsName.setText(bean.getName()!=null?bean.getName():"");
		mPhoneNum.setText(bean.getPhone()!=null?bean.getPhone():"");
		if(!StringUtil.isNullOrEmpty(bean.getPreview_count()+"")){
			mScanNum.setText("已有"+bean.getPreview_count()+"人浏览");
		}
		if (!StringUtil.isNullOrEmpty(bean.getExpect_job())) {
			mExpectPosition.setText("期望职位 : " + bean.getExpect_job());
		}

		if (!StringUtil.isNullOrEmpty(bean.getName())) {
			mWorkerInfo.setText(bean.getName());
		}
		// Gender is appended after the name. For example, name "Li", gender false, edu_bg "B" and
		// work_years "3" with no birthday give "Li 男  B  3".
		mWorkerInfo.append(bean.getGender() ? " 女" : " 男");//性别
		if (!StringUtil.isNullOrEmpty(bean.getBirthday())) {
			mWorkerInfo.append("  " + bean.getBirthday());
		}
		if (!StringUtil.isNullOrEmpty(bean.getEdu_bg())) {
			mWorkerInfo.append("  " + bean.getEdu_bg());
		}
		if (!StringUtil.isNullOrEmpty(bean.getWork_years())) {
			mWorkerInfo.append("  " + bean.getWork_years());
		}
	}

	
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("详情");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_black);
		mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
		mMyTitleView.iv_right.setText("修改");
		mMyTitleView.setRightBtnListener(this);
		mSeekLay = (RelativeLayout) findViewById(R.id.seek_worker_detail_lay);
		mJobType = (TextView) findViewById(R.id.job_type);
		mPublishTime = (TextView) findViewById(R.id.job_publish_time);
		mScanNum = (TextView) findViewById(R.id.job_scan_count);
		mSalary = (TextView) findViewById(R.id.job_salary);
		mSalaryIndex = (TextView) findViewById(R.id.job_salary_index);
		mExpectPosition = (TextView) findViewById(R.id.expect_position);
		mWorkerInfo = (TextView) findViewById(R.id.worker_info);
		mSelfAbstract = (TextView) findViewById(R.id.self_abstract);
		mContactsName = (TextView) findViewById(R.id.contacts_name);
		mPhoneNum = (TextView) findViewById(R.id.contacts_phone);
		mPhoneImv = (ImageView) findViewById(R.id.phone_imv);
	}

	protected void setListeners() {
		mPhoneImv.setOnClickListener(this);
	}


	public void onClick(View v) {
		switch (v.getId()) {
	        case R.id.phone_imv:
	        	// Without a loaded bean or a phone number the tap is ignored.
	        	if(seekJobBean!=null && !StringUtil.isNullOrEmpty(seekJobBean.getPhone())){
	        		// ACTION_CALL places the call directly instead of opening the dialer, so it
	        		// depends on the app holding the call-phone permission.
	        		Intent intent_phone=new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+seekJobBean.getPhone()));
					startActivity(intent_phone);
	        	}
	        	break;
	        case R.id.left_imv:
	        	finish();
	        	break;
	    }
	}

	private void share() {
		
	}

	private void changeCollectState() {
		
	}
	

	public void onRightBtnClick() {
		// Passes the whole bean as a Serializable under "bean" so FindJobPublishActivity opens
		// with this posting; nothing happens before the detail has loaded.
		if(seekJobBean!=null){
			Bundle b=new Bundle();
			b.putSerializable("bean", seekJobBean);
			jumpToPage(FindJobPublishActivity.class,b,false);
		}
		
	}

	public void onLeftBtnClick() {
		finish();
	}
	
	
}
