/*
 * Shows one product's detail page: onCreate reads the product id from the launching intent,
 * requests the product, its comments and its collect state, and embeds a bottom fragment built for
 * that id. Replies come back through handleMsg, which stores the product in goods_ and calls
 * setData to fill the texts, the image pager and three web views. setData then requests similar
 * products, and that reply fills a second pager. Two radio groups, one at the top and a copy shown
 * once the lower area is scrolled, keep each other's selection matched, and the top group's
 * listener picks which web view is visible. The share popup is given the same handler, and the
 * share message codes in handleMsg call the share methods.
 */
package com.cz.xfqc.activity.goods;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.activity.TabsActivity;
import com.cz.xfqc.api.GoodsApi;
import com.cz.xfqc.bean.CommunityBean;
import com.cz.xfqc.bean.ContentBean;
import com.cz.xfqc.bean.GoodsBean;
import com.cz.xfqc.bean.GoodsComment;
import com.cz.xfqc.bean.GoodsCommentListResp;
import com.cz.xfqc.bean.GoodsImgBean;
import com.cz.xfqc.bean.GoodsListResp;
import com.cz.xfqc.bean.UserBean;
import com.cz.xfqc.db.CommunityDBUtils;
import com.cz.xfqc.db.ShareDBUtils;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.popwin.SharePopupWindow;
import com.cz.xfqc.util.LogUtil;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.util.UIUtil;
import com.cz.xfqc.util.UserUtil;
import com.cz.xfqc.widget.FlowIndicator;
import com.cz.xfqc.widget.GoodImgViewPage;
import com.cz.xfqc.widget.GoodsBeanViewPage;
import com.cz.xfqc.widget.MyScrollView;
import com.cz.xfqc.widget.ScrollViewContainer;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情
 */
public class GoodsDetailsActivity extends BaseActivity implements
		View.OnClickListener {
	// 控件
	ImageView iv_title_left,iv_title_right, iv_gouwuche, iv_goodsshare;
	/**
	 * vp pages the product's own images and downvp pages the similar-product list; each is paired
	 * with the FlowIndicator on the next line, which marks the current page.
	 */
	ViewPager vp, downvp;
	FlowIndicator flowIndicator_, downflowIndicator;
	TextView tv_goodsname, tv_price, tv_oldprice, tv_oldprice_index,
			tv_discusscount;
	/**
	 * lay_all_diss receives the inflated comment rows, and ll_more_discuss is shown only when the
	 * comment reply holds two or more entries.
	 */
	LinearLayout lay_all_diss, ll_more_discuss, ll_discuss, ll_details,
			lay_name, lay_pinpai, lay_chandi, lay_menchaima, lay_shengchanbiaozhun,
			lay_baozhuang, lay_peiliao, lay_shiyongfangfa, lay_baozhiqi,
			lay_cunchutiaojian;
	/**
	 * rg_goods is the top tab group and rg_goods_bottom is its copy; their listeners keep the
	 * checked buttons matched.
	 */
	RadioGroup rg_goods, rg_goods_bottom;
	RadioButton rb_details, rb_parameters, rb_aftersale;
	RadioButton rb_details_bottom, rb_parameters_bottom, rb_aftersale_bottom;
	TabPageIndicator indicator, downIndicator;
	TextView tv_menchaima, tv_chandi, tv_pinpai, tv_name, tv_baozhuangguige,
			tv_peiliao, tv_shiyongfangfa, tv_baozhiqi, tv_cunchutiaojian,
			tv_shengchanbiaozhunhao;
	SharePopupWindow sharePop;
	/**
	 * Each web view is loaded with the shared HTML header plus one product field; setChecked shows
	 * one of them at a time.
	 */
	private WebView web_lay,lay_good_stander,tv_goods_shouhoufuwu;
	private MyScrollView scroll_bottom;
	private ScrollView scroll_top;
	private Display currDisplay;
	public int displayWidth;
	RelativeLayout good_detail;

	/**
	 * Created in onCreate with the product id; it receives the loaded product through setGood and
	 * rechecks the collect state in onResume.
	 */
	private GoodDetailBottomFragment bottomFragment;
	private ScrollViewContainer scrollViewContainer;
	private RelativeLayout rl_top;
	/**
	 * Read from the intent's "id" extra in getGoodsInfo; while it is null, no product, comment or
	 * collect requests are sent.
	 */
	private String gooodId;
	/**
	 * Set only when a 7043 reply carries a non-null product; read by setData, by the share text in
	 * handleMsg and by the comment click.
	 */
	private GoodsBean goods_;
	private FrameLayout goods_img_lay;
	private View goods_detail_line;
	private View goods_parameter_line;
	private View goods_aftersale_line;

	/**
	 * Rebuilt from scratch on every setGoodsImgViewPager call.
	 */
	private List<GoodsImgBean> goodsImg;
	Context context;
	/**
	 * Set to true by message 7051 and to false by message 7052.
	 */
	private boolean isCollect = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goodsdetails);
		context = this;
		findViews();
		setListeners();
		// getGoodsInfo assigns gooodId, so it must run before isGoodCollect and
		// GoodDetailBottomFragment.newInstance, which both read it.
		getGoodsInfo();
		isGoodCollect();
		currDisplay = this.getWindowManager().getDefaultDisplay();
		// The screen width in pixels is used later to size both pagers.
		displayWidth = currDisplay.getWidth();
		// Checking rb_details fires the top listener, which also checks the bottom copy and shows
		// web_lay, so the next line finds its button already checked.
		rg_goods.check(R.id.rb_details);
		rg_goods_bottom.check(R.id.rb_details_bottom);
		bottomFragment = GoodDetailBottomFragment.newInstance(gooodId);
		FragmentTransaction productTransaction = getSupportFragmentManager()
				.beginTransaction();
		// commitAllowingStateLoss lets the transaction commit even after the activity state has
		// been saved, accepting that it may be lost on restore.
		productTransaction.replace(R.id.rl_bottom, bottomFragment).commitAllowingStateLoss();
		
		CommunityDBUtils comDb = new CommunityDBUtils(context);
		CommunityBean comm = comDb.getDbCommunityData();
	}

	@Override
	protected void findViews() {
		// Every widget field is bound here, and setListeners relies on that because it
		// dereferences these fields.
		iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		iv_title_right = (ImageView) findViewById(R.id.iv_title_right);
		iv_gouwuche = (ImageView) findViewById(R.id.iv_gouwuche);
		iv_goodsshare = (ImageView) findViewById(R.id.iv_goodsshare);
		vp = (ViewPager) findViewById(R.id.vp);
		downvp = (ViewPager) findViewById(R.id.downvp);
		flowIndicator_ = (FlowIndicator) findViewById(R.id.flowIndicator);
		downflowIndicator = (FlowIndicator) findViewById(R.id.downflowIndicator);
		tv_goodsname = (TextView) findViewById(R.id.tv_goodsname);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_oldprice = (TextView) findViewById(R.id.tv_oldprice);
		tv_oldprice_index = (TextView) findViewById(R.id.tv_oldprice_index);
		lay_all_diss = (LinearLayout) findViewById(R.id.lay_all_diss);
		ll_more_discuss = (LinearLayout) findViewById(R.id.ll_more_discuss);
		tv_discusscount = (TextView) findViewById(R.id.tv_discusscount);
		ll_discuss = (LinearLayout) findViewById(R.id.ll_discuss);
		ll_details = (LinearLayout) findViewById(R.id.ll_details);
		rg_goods = (RadioGroup) findViewById(R.id.rg_goods);
		rb_details = (RadioButton) findViewById(R.id.rb_details);
		rb_parameters = (RadioButton) findViewById(R.id.rb_parameters);
		rb_aftersale = (RadioButton) findViewById(R.id.rb_aftersale);
		goods_detail_line = findViewById(R.id.goods_detail_line);
		goods_parameter_line = findViewById(R.id.goods_parameters_line);
		goods_aftersale_line = findViewById(R.id.goods_aftersale_line);
		rg_goods_bottom = (RadioGroup) findViewById(R.id.rg_goods_bottom);
		rb_details_bottom = (RadioButton) findViewById(R.id.rb_details_bottom);
		rb_parameters_bottom = (RadioButton) findViewById(R.id.rb_parameters_bottom);
		rb_aftersale_bottom = (RadioButton) findViewById(R.id.rb_aftersale_bottom);
		indicator = (TabPageIndicator) findViewById(R.id.indicator);
		
		goods_img_lay = (FrameLayout) findViewById(R.id.goods_img_lay);
		rl_top = (RelativeLayout) findViewById(R.id.rl_top);
		
		scrollViewContainer = (ScrollViewContainer) findViewById(R.id.scroll_container);
		scroll_bottom = (MyScrollView) findViewById(R.id.scroll_bottom);
		scroll_top = (ScrollView) findViewById(R.id.scroll_top);
		good_detail = (RelativeLayout) findViewById(R.id.good_detail);
		web_lay = (WebView) findViewById(R.id.web_lay);
		lay_good_stander = (WebView) findViewById(R.id.lay_good_stander);
		tv_goods_shouhoufuwu = (WebView) findViewById(R.id.tv_goods_shouhoufuwu);
	}

	@Override
	protected void handleMsg(Message msg) {
		// 分享
		ShareDBUtils cd = new ShareDBUtils(context_);
		ContentBean mShareDbBean = cd.getDbContentData();
		if (null != mShareDbBean) {
			if(goods_!=null){
				// With a product loaded, its name is placed before the stored text (name "Tea" and
				// text "X" give "Tea,X"), and its icon replaces the stored image when present.
				mShareContent = goods_.getName()!=null?goods_.getName()+","+mShareDbBean.getApk_content():mShareDbBean.getApk_content();
				shareTargetUrl = mShareDbBean.getApk_url();
				sharaImgUrl = goods_.getIcon()!=null?goods_.getIcon():mShareDbBean.getApk_img();
			}else{
				mShareContent = mShareDbBean.getApk_content();
				shareTargetUrl = mShareDbBean.getApk_url();
				sharaImgUrl = mShareDbBean.getApk_img();
			}
		} else {
			// When no share data is stored, all three share values become empty strings.
			mShareContent = "";
			shareTargetUrl = "";
			sharaImgUrl = "";
		}
		switch (msg.what) {
		// 7043 carries a GoodsBean in msg.obj; a null object leaves the page as it was.
		case 7043:
			dismissProgressDialog();
			GoodsBean good = (GoodsBean) msg.obj;
			if (good != null) {
				goods_ = good;
				setData();
				bottomFragment.setGood(good);
			}
			break;
		case 7044:
			dismissProgressDialog();
			// 7044 reloads web_lay from a server URL with the product id as the "id" query
			// parameter, replacing the template HTML that setData loaded.
			if (gooodId != null) {
				web_lay.setWebViewClient(new WebViewClient());
				web_lay.loadUrl(URLS.GOODS_GET_DETEAIL + "?id=" + gooodId);
			}
			break;
		case 7045:
			// 7045 carries the similar-product list, and the pager is built only when that list
			// has at least one item.
			GoodsListResp likerBean = (GoodsListResp) msg.obj;
			if (likerBean != null && likerBean.getData() != null && 
					likerBean.getData().size() > 0) {
				setLikedList(likerBean.getData());
			}
			break;
		// 7051 and 7052 only record the collect state and close the dialog.
		case 7051:
			dismissProgressDialog();
			isCollect = true;
			break;
		case 7052:
			isCollect = false;
			dismissProgressDialog();
			break;
		case 7053:
			dismissProgressDialog();
			GoodsCommentListResp pullListResp = (GoodsCommentListResp) msg.obj;
			// With three comments, two rows are drawn and "more" is shown; with one, the row is
			// drawn and "more" is hidden; with none, the whole comment area is hidden.
			if (pullListResp != null && pullListResp.getData().size()!=0) {
				setGoodsComment(pullListResp.getData());
				if(pullListResp.getData().size()>=2){
					ll_more_discuss.setVisibility(View.VISIBLE);
				}else{
					ll_more_discuss.setVisibility(View.GONE);
				}
			} else {
				ll_more_discuss.setVisibility(View.GONE);
				lay_all_diss.setVisibility(View.GONE);
			}
			break;
		// 7054 hides the comment area entirely, the same as an empty list.
		case 7054:
			dismissProgressDialog();
			ll_more_discuss.setVisibility(View.GONE);
			lay_all_diss.setVisibility(View.GONE);
			break;
		// 8025 to 8029 each start one share method, using the share values computed above.
		case 8025:
			shareQQ();
			break;
		case 8026:
			shareXinlang();
			break;
		case 8027:
			shareWeiXin();
			break;
		case 8028:
			sharePenyou();
			break;
		case 8029:
			sharekongjian();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-runs the fragment's collect check each time the page returns to the foreground, so a
		// change made on another screen is picked up.
		if (bottomFragment != null) {
			bottomFragment.isGoodCollect();
		}
		
	}

	@Override
	protected void setListeners() {
		// 绑定监听事件
		iv_title_left.setOnClickListener(this);
		iv_gouwuche.setOnClickListener(this);
		iv_title_right.setOnClickListener(this);
		iv_goodsshare.setOnClickListener(this);
		ll_more_discuss.setOnClickListener(this);
		ll_discuss.setOnClickListener(this);
		// Restyles the top tabs (red text and underline on the chosen one, grey on white for the
		// rest), mirrors the choice to the bottom group and calls setChecked. It is the only
		// caller of setChecked, so bottom-group choices change the content by checking the
		// matching top button.
		rg_goods.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				ColorStateList csl = getResources().getColorStateList(
						R.color.top_red);
				ColorStateList csl_qianhui = getResources().getColorStateList(
						R.color.text_gray);

				if (R.id.rb_details == checkedId) {
					rb_details.setTextColor(csl);
					rb_parameters.setTextColor(csl_qianhui);
					rb_aftersale.setTextColor(csl_qianhui);
					rb_details.setBackgroundResource(R.drawable.goods_detail_red_line);
					rb_parameters.setBackgroundResource(R.color.white);
					rb_aftersale.setBackgroundResource(R.color.white);
					// The isChecked guard ends the mutual update: checking the bottom button runs
					// the bottom listener, which finds this top button already checked and stops
					// there.
					if(!rb_details_bottom.isChecked()){
						rb_details_bottom.setChecked(true);
					}
					LogUtil.showPrint("cheeck 0");
					setChecked(0);

				} else if (R.id.rb_parameters == checkedId) {
					rb_details.setTextColor(csl_qianhui);
					rb_parameters.setTextColor(csl);
					rb_aftersale.setTextColor(csl_qianhui);
					rb_parameters.setBackgroundResource(R.drawable.goods_detail_red_line);
					rb_details.setBackgroundResource(R.color.white);
					rb_aftersale.setBackgroundResource(R.color.white);
					if(!rb_parameters_bottom.isChecked()){
						rb_parameters_bottom.setChecked(true);
					}
					LogUtil.showPrint("cheeck 1");
					setChecked(1);
				} else {
					rb_details.setTextColor(csl_qianhui);
					rb_parameters.setTextColor(csl_qianhui);
					rb_aftersale.setTextColor(csl);
					rb_aftersale.setBackgroundResource(R.drawable.goods_detail_red_line);
					rb_details.setBackgroundResource(R.color.white);
					rb_parameters.setBackgroundResource(R.color.white);
					if(!rb_aftersale_bottom.isChecked()){
						rb_aftersale_bottom.setChecked(true);
					}
					LogUtil.showPrint("cheeck 2");
					setChecked(2);
				}
			}
		});
		
		// Restyles only the bottom tabs the same way and forwards the choice to the top group,
		// whose listener then switches the visible web view.
		rg_goods_bottom.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				ColorStateList csl = getResources().getColorStateList(
						R.color.top_red);
				ColorStateList csl_qianhui = getResources().getColorStateList(
						R.color.text_gray);
				if (R.id.rb_details_bottom == checkedId) {
					rb_details_bottom.setTextColor(csl);
					rb_parameters_bottom.setTextColor(csl_qianhui);
					rb_aftersale_bottom.setTextColor(csl_qianhui);
					rb_details_bottom.setBackgroundResource(R.drawable.goods_detail_red_line);
					rb_parameters_bottom.setBackgroundResource(R.color.white);
					rb_aftersale_bottom.setBackgroundResource(R.color.white);
					if(!rb_details.isChecked()){
						rb_details.setChecked(true);
					}
				} else if (R.id.rb_parameters_bottom == checkedId) {
					rb_details_bottom.setTextColor(csl_qianhui);
					rb_parameters_bottom.setTextColor(csl);
					rb_aftersale_bottom.setTextColor(csl_qianhui);
					rb_parameters_bottom.setBackgroundResource(R.drawable.goods_detail_red_line);
					rb_details_bottom.setBackgroundResource(R.color.white);
					rb_aftersale_bottom.setBackgroundResource(R.color.white);
					if(!rb_parameters.isChecked()){
						rb_parameters.setChecked(true);
					}
				} else {
					rb_details_bottom.setTextColor(csl_qianhui);
					rb_parameters_bottom.setTextColor(csl_qianhui);
					rb_aftersale_bottom.setTextColor(csl);
					rb_aftersale_bottom.setBackgroundResource(R.drawable.goods_detail_red_line);
					rb_details_bottom.setBackgroundResource(R.color.white);
					rb_parameters_bottom.setBackgroundResource(R.color.white);
					if(!rb_aftersale.isChecked()){
						rb_aftersale.setChecked(true);
					}
				}
				
			}
		});

		// When the container snaps to its top part, the title bar returns and the bottom tab copy
		// hides; when it snaps to its lower part, the reverse happens.
		scrollViewContainer
				.setOnChangedScrollListener(new ScrollViewContainer.OnChangedScrollListener() {

					@Override
					public void changedTop() {
						rl_top.setVisibility(View.VISIBLE);
						rg_goods_bottom.setVisibility(View.GONE);
					}

					@Override
					public void changedBottom() {
						rl_top.setVisibility(View.GONE);
						rg_goods_bottom.setVisibility(View.VISIBLE);
					}
				});
		scroll_bottom.setOnScrollListener(new MyScrollView.OnScrollListener() {
			
			@Override
			public void onScroll(int scrollY) {
				LogUtil.showPrint("scrollY:" + scrollY);
				if(scrollY<=0){
					rg_goods_bottom.setVisibility(View.GONE);
					rg_goods.setVisibility(View.VISIBLE);
					
				}else{
					rg_goods.setVisibility(View.GONE);
					rg_goods_bottom.setVisibility(View.VISIBLE);
					
				}
					
			}
		});
		scroll_top = (ScrollView) findViewById(R.id.scroll_top);
	}
	/**
	 * 
	 * <p>
	 * Description:根据checkID设置对应的layout隐藏和显示
	 * </p>
	 * 
	 * @param checkedId
	 */
	public void setChecked(int checkedId) {
		// Index 0 shows web_lay, 1 shows lay_good_stander and 2 shows tv_goods_shouhoufuwu; any
		// other value leaves all three unchanged.
		switch (checkedId) {
		case 0:
			web_lay.setVisibility(View.VISIBLE);
			lay_good_stander.setVisibility(View.GONE);
			tv_goods_shouhoufuwu.setVisibility(View.GONE);
			break;
		case 1:
			web_lay.setVisibility(View.GONE);
			lay_good_stander.setVisibility(View.VISIBLE);
			tv_goods_shouhoufuwu.setVisibility(View.GONE);
			break;
		case 2:
			web_lay.setVisibility(View.GONE);
			lay_good_stander.setVisibility(View.GONE);
			tv_goods_shouhoufuwu.setVisibility(View.VISIBLE);
			break;
		}
	}

	public void getGoodsInfo() {
		gooodId = getIntent().getStringExtra("id");
		if (gooodId != null) {
			// The dialog is closed in handleMsg when the product or comment reply arrives.
			showProgressDialog();
			GoodsApi.getGoodsInfo(handler, this, gooodId,
					URLS.URL_GET_GOODS_INFO);
			// Requests the first page of comments; the reply returns as 7053 on success or 7054
			// otherwise.
			GoodsApi.getGoodsCommentList(handler, this, gooodId, "1", "",
					URLS.GET_GOODS_COMMENT_LIST);
		}
	}
	/**
	 * 判断商品是否收藏
	 */
	public void isGoodCollect() {
		if (gooodId != null) {
			// Logged-out users send no request, so isCollect keeps its default of false.
			if (UserUtil.isLogin(this)) {
				UserDBUtils uDb = new UserDBUtils(this);
				UserBean user = uDb.getDbUserData();
				// The user's numeric id is turned into a string by appending it to "".
				GoodsApi.getIsGoodsCollect(handler, this, gooodId,
						user.getId() + "", URLS.GOODS_IS_COLLECT);
			}
		}
	}

	public void setData() {
		if (goods_ != null) {
			tv_goodsname.setText(goods_.getName() != null ? goods_.getName()
					: "");
			// The price gets a "￥" prefix, and a missing price leaves the view empty.
			tv_price.setText(goods_.getNow_price() != null ? "￥"
					+ goods_.getNow_price() : "");
			// A missing old price hides both the old price and its label; otherwise the old price
			// is shown with a strike-through.
			if (goods_.getOld_price() == null) {
				tv_oldprice.setVisibility(View.GONE);
				tv_oldprice_index.setVisibility(View.GONE);
			} else {
				tv_oldprice.setVisibility(View.VISIBLE);
				tv_oldprice_index.setVisibility(View.VISIBLE);
				tv_oldprice.setText(goods_.getOld_price() != null ? "￥"
						+ goods_.getOld_price() : "");
				// OR-ing in STRIKE_THRU_TEXT_FLAG keeps the paint's existing flags and adds the
				// line through the text.
				tv_oldprice.getPaint().setFlags(
						tv_oldprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			}
			// A missing comment count is shown as 0.
			tv_discusscount
					.setText(goods_.getCommit_number() != null ? "商品评论("
							+ goods_.getCommit_number() + ")" : "商品评论(0)");
			// Both the image pager and the similar-product request read goods_, so they run only
			// after a product has been stored.
			setGoodsImgViewPager();
			getLikeList();
			// The header pins the viewport to the device width, disables zooming and makes every
			// image full width, so the product HTML fits the screen.
			String header = "<head><meta name='viewport' content='width=device-width,initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no'/>"
					+ "<meta http-equiv='content-type' content='text/html; charset=UTF-8'>"
					+ "<meta charset='utf-8'>"
					+ "<meta name='apple-mobile-web-app-capable' content='yes'>"
					+ "<meta name='apple-touch-fullscreen' content='yes'>"
					+ "<meta name='apple-mobile-web-app-status-bar-style' content='black'>"
					+ "<meta name='format-detection' content='telephone=no'>"
					+ "<meta name='format-detection' content='address=no'>"
					+ "<style type='text/css'>img{display: block;margin: 10px 0;data-height:435; width: 100%;}</style></head>";

			web_lay.setWebViewClient(new WebViewClient());
			// With a null base URL, each web view renders the header followed by one product HTML
			// field: the template, the parameters or the service text.
			web_lay.loadDataWithBaseURL(null, (header + goods_.getTemplate()),
					"text/html", "utf-8", null);
			
			lay_good_stander.setWebViewClient(new WebViewClient());
			lay_good_stander.loadDataWithBaseURL(null, (header + goods_.getProduct_param()),
					"text/html", "utf-8", null);
			
			tv_goods_shouhoufuwu.setWebViewClient(new WebViewClient());
			tv_goods_shouhoufuwu.loadDataWithBaseURL(null, (header + goods_.getGood_service()),
					"text/html", "utf-8", null);
			
			bottomFragment.setGood(goods_);
		}

	}

	/**
	 * 
	 * <p>
	 * Description:设置商品显示图片
	 * </p>
	 * 
	 * void
	 */
	public void setGoodsImgViewPager() {
		// Image URLs are collected in order from image1 to image5, and empty ones are skipped, so
		// a product with only image1 and image3 gets two pages.
		goodsImg = new ArrayList<GoodsImgBean>();
		if (!StringUtil.isNullOrEmpty(goods_.getImage1())) {
			goodsImg.add(new GoodsImgBean(goods_.getImage1()));
		}
		if (!StringUtil.isNullOrEmpty(goods_.getImage2())) {
			goodsImg.add(new GoodsImgBean(goods_.getImage2()));
		}
		if (!StringUtil.isNullOrEmpty(goods_.getImage3())) {
			goodsImg.add(new GoodsImgBean(goods_.getImage3()));
		}
		if (!StringUtil.isNullOrEmpty(goods_.getImage4())) {
			goodsImg.add(new GoodsImgBean(goods_.getImage4()));
		}
		if (!StringUtil.isNullOrEmpty(goods_.getImage5())) {
			goodsImg.add(new GoodsImgBean(goods_.getImage5()));
		}
		if (goodsImg.size() > 0) {
			// The pager is the screen width wide and 50 px taller, for example 1080 by 1130 on a
			// 1080 px screen.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					displayWidth, displayWidth+50);
			vp.setLayoutParams(params);
			flowIndicator_.setCount(goodsImg.size());
			GoodImgViewPage scrooll = new GoodImgViewPage(vp, goodsImg, this);
			scrooll.init();
			// A new TabPageIndicator is created here only to attach the page-change listener that
			// moves flowIndicator_ to the selected page.
			indicator = new TabPageIndicator(this);
			indicator.setViewPager(vp);
			indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
						public void onPageScrollStateChanged(int state) {
						}

						public void onPageScrolled(int position, float positionOffset,
								int positionOffsetPixels) {

						}

						public void onPageSelected(int position) {
							flowIndicator_.setSeletion(position);
						}
					});
			goods_img_lay.setVisibility(View.VISIBLE);
		} else {
			// With no usable images, the whole image section is hidden.
			goods_img_lay.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_left:
			finish();
			break;
		case R.id.iv_gouwuche:// 购物车
			// The cart requires a login; a logged-out user is sent to the login screen instead.
			if(!UserUtil.isLogin(this)){
				UserUtil.jumpToLogin(this);
				return;
			}
			Bundle b = new Bundle();
			// The same index, 3, goes both into the bundle and into the static TabsActivity.index_
			// before the jump.
			b.putInt("index_", 3);
			jumpToPage(TabsActivity.class, b, false);
			TabsActivity.index_ = 3;
			break;
		case R.id.iv_goodsshare:// 分享
			// The popup receives the handler, so its share choices return through handleMsg.
			sharePop = new SharePopupWindow(context, handler, 0,null);
			sharePop.showAtLocation(good_detail, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.ll_discuss:// 商品评论
			// The tap does nothing until a product has loaded; after that it passes the id, the
			// comment count and the whole product bean.
			if (goods_ != null) {
				b = new Bundle();
				b.putString("id", goods_.getId());
				b.putString("num", goods_.getCommit_number());
				b.putSerializable("bean", goods_);
				jumpToPage(GoodsCommentListActivity.class, b, false);
			}
		}
	}

	/**
	 * 
	 * <p>
	 * Description:同类推荐商品的网络请求
	 * </p>
	 * 
	 * void
	 */
	public void getLikeList() {
		String cityId = "";
		CommunityDBUtils comDb = new CommunityDBUtils(this);
		CommunityBean comm = comDb.getDbCommunityData();
		if(comm!=null){
			cityId = comm.getArea_id()+"";
		}
		// Asks for products in the current product's category, with the city id of the stored
		// community or an empty string when none is stored; the reply returns as 7045.
		GoodsApi.getGoodsList(handler, this, goods_.getCategory_id() + "", "",
				"1", "1", "0", comm != null ? comm.getCity_id()+"" : "", URLS.GET_GOODS_LIST);
	}

	public void setLikedList(final List<GoodsBean> likes) {
		// The dot count is half the list size, rounded down by integer division: 5 items give 2
		// dots and 1 item gives 0.
		downflowIndicator.setCount(likes.size() / 2);
		GoodsBeanViewPage scrooll = new GoodsBeanViewPage(downvp, likes, this,findViewById(R.id.good_detail));
		scrooll.init();
		// The height is half the screen width plus 120 dp in pixels, for example 540 px plus the
		// converted 120 dp on a 1080 px screen.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				displayWidth, displayWidth / 2
						+ UIUtil.dip2px(this, 120.0F));
		downvp.setLayoutParams(params);
		// As with the image pager, this indicator exists only to move downflowIndicator to the
		// selected page.
		downIndicator = new TabPageIndicator(this);
		downIndicator.setViewPager(downvp);
		downIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					public void onPageScrollStateChanged(int state) {
					}

					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

					}

					public void onPageSelected(int position) {
						downflowIndicator.setSeletion(position);
					}
				});
	}

	public void setGoodsComment(List<GoodsComment> list) {
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		// Removes the previous rows first, so a repeated comment reply replaces the list instead
		// of adding to it.
		lay_all_diss.removeAllViewsInLayout();
		for (int i = 0; i < list.size(); i++) {
			GoodsComment bean = list.get(i);
			View cm = layoutInflater
					.inflate(R.layout.item_goods_comment, null);
			TextView tv_name = (TextView) cm.findViewById(R.id.tv_name);
			TextView tv_time = (TextView) cm.findViewById(R.id.tv_time);
			TextView tv_comment_content = (TextView) cm
					.findViewById(R.id.tv_comment_content);
			tv_name.setText(bean.getUser_name() != null ? bean.getUser_name()
					: "");
			tv_time.setText(bean.getCreate_time() != null ? bean
					.getCreate_time() : "");
			tv_comment_content.setText(bean.getContent() != null ? bean
					.getContent() : "");
			// A divider is added above each comment row.
			View diss = layoutInflater.inflate(R.layout.common_divider, null);
			lay_all_diss.addView(diss);
			lay_all_diss.addView(cm);
			// 最多显示两条评论
			if(i==1){
				// Breaking after index 1 caps the list at two rows and two dividers, so four child
				// views at most.
				break;
			}
		}
	}
}
