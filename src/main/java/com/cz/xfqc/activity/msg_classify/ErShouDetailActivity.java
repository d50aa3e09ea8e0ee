/*
 * Shows the detail page of one second-hand item, fetched by the id in the launching intent with
 * request code 79. onResume re-reads the stored user and calls getData on every return to the
 * screen. handleMsg parses the reply into an ErshouBean, and setData fills the fields and rebuilds
 * the image pager from it. The dial, report and edit actions all read that bean and do nothing
 * until it exists. The edit button shows only for the user who posted the item.
 */
package com.cz.xfqc.activity.msg_classify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.GoodsImgBean;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.msg_classify.ErshouBean;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.DialPhoneUtil;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.widget.FlowIndicator;
import com.cz.xfqc.widget.GoodImgViewPage;
import com.cz.xfqc.widget.MyTitleView;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ErShouDetailActivity extends BaseActivity implements MyTitleView.LeftBtnListener,MyTitleView.RightBtnListener,View.OnClickListener{
	private Context mContext; 
	private ImageView mPhoneImv;
	private TextView mJobType,mPrice,mPublishTime,
	mContactName,
	mPhoneNum,mGoodsDetail,tv_leibie,tv_addr,tv_current_num,tv_total_num;
	/**
	 * Item id, read from the intent extra "id" and sent as the only request parameter.
	 */
	private String id;
	private Button mReportBtn;
	private RelativeLayout mSupplyLay;
	private LinearLayout mImgLay;
	private String[] mImgList;
	MyTitleView mMyTitleView;
	 ViewPager vp;
	 private FrameLayout goods_img_lay;
	 FlowIndicator flowIndicator_;
	 TabPageIndicator indicator;
	 private List<GoodsImgBean> goodsImg;
	private Display currDisplay;
	 
	/**
	 * Screen width in pixels, taken once in onCreate to size the image pager.
	 */
	private int displayWidth;
	private UserBean user;
	View lay_phone;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mc_activity_ershou_detail);
		mContext=this;
		// getExtras() is used without a null check, so callers must supply the "id" extra.
		id=getIntent().getExtras().getString("id");
		//用户信息
		user = new UserDBUtils(mContext).getDbUserData();
		// The inflater field is declared further down the class; field order does not matter for
		// this assignment.
		inflater = LayoutInflater.from(mContext);
		findViews();
		setListeners();
		currDisplay = ((Activity)mContext).getWindowManager().getDefaultDisplay();
		displayWidth = currDisplay.getWidth();//获取屏幕当前分辨率
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// The user is read again on every resume, not just in onCreate, so the ownership check in
		// setData follows the current login.
		user = new UserDBUtils(mContext).getDbUserData();
		// Loading here refreshes the item after returning from the edit or report screens.
		getData();
	}


	private void getData() {		
		// Opens the progress dialog that handleMsg closes.
		showProgressDialog();
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", id);
		// 79: request code of the second-hand item detail query
		ConsoleApi.consoleProt(handler, context, 79, map, null, URLS.ER_SHOU_GET);
	}


	private String mIsCollect="false";
	private String mCollectState="false";
	/**
	 * The last parsed item. It is null until the first successful reply and is replaced on each
	 * reload.
	 */
	private ErshouBean bean;
	private LayoutInflater inflater;
	@Override
	protected void handleMsg(Message msg) {
		// An empty reply is handled before msg.what is checked, so the cases below can use msg.obj
		// directly.
		if(msg.obj==null){
			dismissProgressDialog();
			showToastMsg("未获取到数据");
		}else{
			switch (msg.what) {
			case HandlerCode.SUCCESS://请求成功
				dismissProgressDialog();
				// arg1 holds the request code given to consoleProt, so only the reply to the query
				// in getData is parsed.
				if(msg.arg1==79){
					ResultBaseBean res=(ResultBaseBean) msg.obj;
					bean=(ErshouBean) GsonUtil.getObject(res.getData(),ErshouBean.class);
					// A null parse result leaves the earlier bean and the screen content
					// untouched.
					if(bean!=null){
						setData();
					}
				}
				break;
			case HandlerCode.FAIL://请求失败
				// In this branch the dialog is closed only when the failure belongs to request 79.
				if(msg.arg1==79){
					showToastMsg(msg.obj.toString());
					dismissProgressDialog();
				}
				break;
			default:
				break;
			}
		}
	}
	private void setData() {
		// The "修改" button appears only when a stored user's id matches the item's user id;
		// otherwise it stays hidden.
		if(user != null && bean.getUser_id() == user.getId()){
			mMyTitleView.setRightButtonVisibility(View.VISIBLE);
		}else{
			mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
		}
		// Title, phone, contacts, description and type name fall back to "" when null. Price,
		// creation time and area name are passed as they come.
		setTextData(mJobType,bean.getTitle()!=null?bean.getTitle():"");
		setTextData(mPrice,bean.getPrice());
		setTextData(mPublishTime, bean.getCreate_time().trim());
		setTextData(mPhoneNum,bean.getPhone()!=null?bean.getPhone():"");
		setTextData(mContactName,bean.getContacts()!=null?bean.getContacts():"");
		setTextData(mGoodsDetail,bean.getDescr()!=null?bean.getDescr():"");
		
		setTextData(tv_leibie,bean.getType_name()!=null?bean.getType_name():"");
		setTextData(tv_addr,bean.getArea_name());
		
		mScanCount.setText("已有"+bean.getPreview_count() +"人浏览");
		setGoodsImgViewPager();
	}
	 /**
	  * Gathers the non-empty image1..image5 URLs in order, dropping blanks: with image2 and image5
	  * set, the list has 2 entries and the total label reads "2". Every call builds a new list,
	  * pager helper and indicator, replacing those from the previous load.
	  */
	 public void setGoodsImgViewPager() {
			goodsImg=new ArrayList<GoodsImgBean>();
			if(!StringUtil.isNullOrEmpty(bean.getImage1())){
				goodsImg.add(new GoodsImgBean(bean.getImage1()));
			}
			if(!StringUtil.isNullOrEmpty(bean.getImage2())){
				goodsImg.add(new GoodsImgBean(bean.getImage2()));
			}
			if(!StringUtil.isNullOrEmpty(bean.getImage3())){
				goodsImg.add(new GoodsImgBean(bean.getImage3()));
			}
			if(!StringUtil.isNullOrEmpty(bean.getImage4())){
				goodsImg.add(new GoodsImgBean(bean.getImage4()));
			}
			if(!StringUtil.isNullOrEmpty(bean.getImage5())){
				goodsImg.add(new GoodsImgBean(bean.getImage5()));
			}
		 
			tv_total_num.setText(""+goodsImg.size());
	        if(goodsImg.size()>0){
	        	 // The pager is screen width by three quarters of it; for example, 720 px gives
	        	 // 720 x 540.
	        	 FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(displayWidth, displayWidth*3/4);
	        	 vp.setLayoutParams(params);
	        	 flowIndicator_.setCount(goodsImg.size());
	        	 GoodImgViewPage scrooll=new GoodImgViewPage(vp, goodsImg, this);
	    		 scrooll.init();
	    		 indicator = new TabPageIndicator(this); 
	    		 indicator.setViewPager(vp);
	    		 indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

	    		     @Override
	    		     public void onPageSelected(int position) { 
	    		    	 flowIndicator_.setSeletion(position);
	    		    	 tv_current_num.setText(""+(position + 1));  
	    		     }

						@Override
						public void onPageScrollStateChanged(int arg0) {
						}

						@Override
						public void onPageScrolled(int arg0, float arg1, int arg2) {
						} 
	    		  
	    		 });
	    		 goods_img_lay.setVisibility(View.VISIBLE);
	        }else{
	        	// With no images, the image frame is taken out of the layout entirely.
	        	goods_img_lay.setVisibility(View.GONE);
	        }
	 }
	
    private TextView mScanCount;
	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView)findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("详情");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		// Hidden until setData confirms that the current user owns the item.
		mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
		// The right button's size is switched to wrap content so the "修改" text fits. The cast
		// expects a RelativeLayout parent.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mMyTitleView.iv_right.getLayoutParams();
		params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
		params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		mMyTitleView.iv_right.setLayoutParams(params);
		mMyTitleView.iv_right.setText("修改");
		mMyTitleView.setRightBtnListener(this);
		
		mSupplyLay=(RelativeLayout) findViewById(R.id.supply_demand_lay);
		vp = (ViewPager) findViewById(R.id.vp);
		tv_current_num=(TextView) findViewById(R.id.tv_current_num);
		tv_total_num=(TextView) findViewById(R.id.tv_total_num);
		 flowIndicator_=(FlowIndicator) findViewById(R.id.flowIndicator);
		goods_img_lay=(FrameLayout) findViewById(R.id.goods_img_lay);	
		mJobType=(TextView) findViewById(R.id.job_type);
		mPrice=(TextView) findViewById(R.id.job_price);
		mPublishTime=(TextView) findViewById(R.id.job_publish_time);
		mScanCount=(TextView) findViewById(R.id.job_scan_count);
		mGoodsDetail=(TextView) findViewById(R.id.goods_detail);
		mReportBtn=(Button) findViewById(R.id.report_btn);
		mContactName=(TextView) findViewById(R.id.contact_name);
		mPhoneNum=(TextView) findViewById(R.id.contacts_phone);
		mPhoneImv=(ImageView) findViewById(R.id.phone_imv);
		mImgLay=(LinearLayout) findViewById(R.id.img_lay);
		tv_leibie=(TextView) findViewById(R.id.tv_leibie);	
		tv_addr=(TextView) findViewById(R.id.tv_addr);	
		lay_phone=findViewById(R.id.lay_phone);	
	}

	@Override
	protected void setListeners() {
		lay_phone.setOnClickListener(this);
		mReportBtn.setOnClickListener(this);
		mPhoneImv.setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The phone row and the phone icon share one dial action. It asks for confirmation and is
		// skipped without an item or a number.
		case R.id.lay_phone://拨打电话
		case R.id.phone_imv:
			if(bean!=null && !StringUtil.isNullOrEmpty(bean.getPhone())){
				DialPhoneUtil.dial(context,bean.getPhone(),"确认要拨打电话？");
			}
			break;
		case R.id.report_btn://举报
			if(bean!=null){
				Intent intent=new Intent(mContext,ReportActivity.class);
				// The report screen receives the id stored in the bean.
				intent.putExtra("id", bean.getId());
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onRightBtnClick() {
		if(bean!=null){
			Bundle b=new Bundle();
			// The whole item is passed under "bean" so the publish screen opens filled in for
			// editing.
			b.putSerializable("bean", bean);
			jumpToPage(ErshouPublishActivity.class, b, false);
		}
	}


	@Override
	public void onLeftBtnClick() {
		// The title bar's back button closes this screen.
		finish();
	}
}
