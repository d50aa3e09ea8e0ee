/*
 * Shows one rental listing fetched by the "id" extra. onCreate binds views and reads the screen
 * width, then calls getData, which requests the listing and shows a progress dialog. handleMsg
 * receives the reply and, on 1036, stores the ChuZuBean and fills the page through setData, which
 * also builds the photo pager from the listing's five image fields. The right title button appears
 * only for the listing's owner and opens ChuZuPublishActivity with the bean for editing. The other
 * buttons call the contact number or open ReportActivity.
 */
package com.cz.xfqc.activity.info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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

import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.api.JobApi;
import com.cz.xfqc.bean.ChuZuBean;
import com.cz.xfqc.bean.GoodsImgBean;
import com.cz.xfqc.bean.UserBean;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.popwin.SharePopupWindow;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.widget.FlowIndicator;
import com.cz.xfqc.widget.GoodImgViewPage;
import com.cz.xfqc.widget.MyTitleView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ChuzuDetailActivity extends BaseActivity implements
		MyTitleView.LeftBtnListener, MyTitleView.RightBtnListener,
		View.OnClickListener {
	ViewPager vp;
	TabPageIndicator indicator;
	FlowIndicator flowIndicator_;
	private TextView mJobType;
	private TextView mPrice;
	private TextView mPublishTime;
	private TextView mScanCount;
	private TextView mGoodsDetail;
	private TextView mContactName, tv_current_num, tv_total_num;
	private TextView mPhoneNum;
	private ImageView mPhoneImv;
	private LinearLayout mImgLay;
	private RelativeLayout mSupplyLay;
	private Button mReportBtn;
	private Context mContext;
	private ImageLoader imagLoader;
	private String[] mImgList;
	private FrameLayout goods_img_lay;
	DisplayImageOptions options;
	private List<GoodsImgBean> goodsImg;
	private LayoutInflater inflater;

	private SharePopupWindow sharePop;
	MyTitleView mMyTitleView;
	private Display currDisplay;
	private int displayWidth;
	private TextView tv_house_type, tv_areage, tv_qu, tv_addr;
	View lay_phone;
	private String id;
	private UserBean user;
	/**
	 * Null until the detail arrives; the click handlers check it, so taps before loading do
	 * nothing.
	 */
	private ChuZuBean bean;
	private String mIsCollect = "false";
	private String mCollectState = "false";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chuzu_detail);
		mContext = this;
		// getExtras is used without a null check, so the activity must be started with extras
		// holding "id".
		id = this.getIntent().getExtras().getString("id");
		user = new UserDBUtils(mContext).getDbUserData();
		inflater = LayoutInflater.from(mContext);

		findViews();
		setListeners();
		// The width is read before getData, so setGoodsImgViewPager can size the pager once the
		// data arrives.
		currDisplay = ((Activity) mContext).getWindowManager()
				.getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
		getData();
	}

	private void getData() {
		JobApi.getChuzuDetail(handler, mContext, id, URLS.HOUSE_GET);
		showProgressDialog();
	}

	@Override
	protected void handleMsg(Message msg) {
		// A null payload counts as a failure for any message code and is handled before the
		// switch, so both cases below run only with msg.obj set.
		if (msg.obj == null) {
			showToastMsg("未获取到数据");
			dismissProgressDialog();
			return;
		}
		switch (msg.what) {
		// 1036 carries the listing itself; 1037 carries an error text.
		case 1036:
			dismissProgressDialog();
			bean = (ChuZuBean) msg.obj;
			if (bean != null) {
				setData();
			}
			break;
		case 1037:
			showToastMsg(msg.obj.toString());
			dismissProgressDialog();
			break;
		}
	}

	private void setData() {
		// The right button shows only when a stored user exists and its id equals the listing's
		// user_id.
		if (user != null && bean.getUser_id() == user.getId()) {
			mMyTitleView.setRightButtonVisibility(View.VISIBLE);
		} else {
			mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
		}
		setTextData(mJobType, bean.getTittle());
		setTextData(mPrice, bean.getRent());
		// The create time is trimmed without a null check, so the listing must carry one.
		setTextData(mPublishTime, (bean.getCreate_time()).trim());
		setTextData(mPhoneNum, bean.getPhone());
		setTextData(mContactName, bean.getContacts());
		setTextData(mGoodsDetail, bean.getDescr());
		setTextData(mGoodsDetail, bean.getDescr());
		setTextData(tv_house_type, bean.getHouse_type());
		setTextData(tv_areage, bean.getAcreage());
		setTextData(tv_qu, bean.getCommunity());
		setTextData(tv_addr, bean.getArea_name());
		mScanCount.setText("已有" + bean.getPreview_count() + "人浏览");

		imagLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.defalut_goods)
				.showImageForEmptyUri(R.drawable.defalut_goods)
				.showImageOnFail(R.drawable.defalut_goods).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(false)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).build();
		setGoodsImgViewPager();

	}

	/**
	 * Non-empty image fields are collected in order, so gaps close up: images 1, 3 and 5 give a
	 * three-page pager. tv_total_num shows that count, and with no images the whole image frame is
	 * hidden.
	 */
	public void setGoodsImgViewPager() {
		goodsImg = new ArrayList<GoodsImgBean>();
		if (!StringUtil.isNullOrEmpty(bean.getImage1()))
			goodsImg.add(new GoodsImgBean(bean.getImage1()));
		if (!StringUtil.isNullOrEmpty(bean.getImage2()))
			goodsImg.add(new GoodsImgBean(bean.getImage2()));
		if (!StringUtil.isNullOrEmpty(bean.getImage3()))
			goodsImg.add(new GoodsImgBean(bean.getImage3()));
		if (!StringUtil.isNullOrEmpty(bean.getImage4()))
			goodsImg.add(new GoodsImgBean(bean.getImage4()));
		if (!StringUtil.isNullOrEmpty(bean.getImage5()))
			goodsImg.add(new GoodsImgBean(bean.getImage5()));

		tv_total_num.setText(goodsImg.size() + "");
		if (goodsImg.size() > 0) {
			// The pager is full width with a 4:3 ratio; integer division gives width 1080 a height
			// of 810.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					displayWidth, displayWidth * 3 / 4);
			vp.setLayoutParams(params);
			flowIndicator_.setCount(goodsImg.size());
			GoodImgViewPage scrooll = new GoodImgViewPage(vp, goodsImg, this);
			scrooll.init();
			// The TabPageIndicator is not added to any layout here; it is used only to attach the
			// page-change listener to vp.
			indicator = new TabPageIndicator(this);
			indicator.setViewPager(vp);
			indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int arg0) {
					// Pages are 0-based, so the counter adds one and the first page shows 1.
					flowIndicator_.setSeletion(arg0);
					tv_current_num.setText((arg0 + 1) + "");
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				@Override
				public void onPageScrollStateChanged(int arg0) {

				}
			});
			goods_img_lay.setVisibility(View.VISIBLE);
		} else {
			goods_img_lay.setVisibility(View.GONE);
		}
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("详情");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_black);
		mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
		// The right button is relabelled and wired here but stays hidden until setData finds that
		// the viewer owns the listing.
		mMyTitleView.iv_right.setText("修改");
		mMyTitleView.setRightBtnListener(this);

		mSupplyLay = (RelativeLayout) findViewById(R.id.supply_demand_lay);
		vp = (ViewPager) findViewById(R.id.vp);
		tv_current_num = (TextView) findViewById(R.id.tv_current_num);
		tv_total_num = (TextView) findViewById(R.id.tv_total_num);
		flowIndicator_ = (FlowIndicator) findViewById(R.id.flowIndicator);
		goods_img_lay = (FrameLayout) findViewById(R.id.goods_img_lay);
		mJobType = (TextView) findViewById(R.id.job_type);
		mPrice = (TextView) findViewById(R.id.job_price);
		mPublishTime = (TextView) findViewById(R.id.job_publish_time);
		mScanCount = (TextView) findViewById(R.id.job_scan_count);
		mGoodsDetail = (TextView) findViewById(R.id.goods_detail);
		mReportBtn = (Button) findViewById(R.id.report_btn);
		mContactName = (TextView) findViewById(R.id.contact_name);
		mPhoneNum = (TextView) findViewById(R.id.contacts_phone);
		mPhoneImv = (ImageView) findViewById(R.id.phone_imv);
		mImgLay = (LinearLayout) findViewById(R.id.img_lay);
		tv_house_type = (TextView) findViewById(R.id.tv_house_type);
		tv_areage = (TextView) findViewById(R.id.tv_areage);
		tv_qu = (TextView) findViewById(R.id.tv_qu);
		tv_addr = (TextView) findViewById(R.id.tv_addr);
		lay_phone = findViewById(R.id.lay_phone);
	}

	@Override
	protected void setListeners() {
		lay_phone.setOnClickListener(this);
		mReportBtn.setOnClickListener(this);
		mPhoneImv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// The phone row and the phone icon both dial directly with ACTION_CALL, which on Android
		// needs the CALL_PHONE permission; nothing happens before the listing loads or when it has
		// no phone.
		case R.id.lay_phone:
		case R.id.phone_imv:
			if (bean != null && !StringUtil.isNullOrEmpty(bean.getPhone())) {
				intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
						+ bean.getPhone()));
				startActivity(intent);
			}
			break;
		case R.id.report_btn:
			if (bean != null) {
				intent = new Intent(mContext, ReportActivity.class);
				// Passes the listing's id under "id" to the report screen.
				intent.putExtra("id", bean.getId());
				startActivity(intent);
			}
			break;
		case R.id.left_imv:
			finish();
			break;
		}
	}

	@Override
	public void onRightBtnClick() {
		// ChuZuPublishActivity uses the "bean" extra to fill its form and send the existing id;
		// after a successful save it finishes instead of showing the success page.
		if (bean != null) {
			Bundle b = new Bundle();
			b.putSerializable("bean", bean);
			jumpToPage(ChuZuPublishActivity.class, b, false);
		}
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}
}
