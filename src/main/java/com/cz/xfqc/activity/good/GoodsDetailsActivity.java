/*
 * Shows one product's detail page: it reads the product id from the launching intent, requests the
 * product and its comments, and fills in the name, prices, image carousel, three web-view tabs,
 * comments and a carousel of related products. Each request carries its own success and fail
 * codes, and replies come back as messages that handleMsg routes to setData, showWhat,
 * setGoodsComment or setLikedList. The parsed product is kept in goods_ and shared with a bottom
 * fragment, which gets the id when created and the full bean once it arrives. Two radio groups,
 * one over the top scroll area and one for the bottom area, are kept in step so the same tab is
 * always selected in both.
 */
package com.cz.xfqc.activity.good;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.TabsActivity;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.activity.good.adapter.GroupGoodlistCanTuanAdapter;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.CommonParameterBean;
import com.cz.xfqc.bean.CommunityBean;
import com.cz.xfqc.bean.GoodPersonBean;
import com.cz.xfqc.bean.GoodsBean;
import com.cz.xfqc.bean.GoodsComment;
import com.cz.xfqc.bean.GoodsCommentListResp;
import com.cz.xfqc.bean.GoodsImgBean;
import com.cz.xfqc.bean.GoodsListResp;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.db.CommonParamsDBUtils;
import com.cz.xfqc.db.CommunityDBUtils;
import com.cz.xfqc.util.GsonUtil;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity for the product detail screen, handling clicks on the title icons, the share icon, the
 * cart icon and the comment block itself.
 */
public class GoodsDetailsActivity extends BaseActivity implements View.OnClickListener {

	Context context;
	ImageView iv_title_left;
	ImageView iv_title_right;
	ImageView iv_gouwuche;
	ImageView iv_goodsshare;
	ViewPager vp;
    TabPageIndicator indicator;
    FlowIndicator flowIndicator_;
	ViewPager downvp;
	FlowIndicator downflowIndicator;
    TabPageIndicator downIndicator;
	TextView tv_goodsname;
	TextView tv_price;
	TextView tv_oldprice;
	TextView tv_oldprice_index;
	TextView tv_name;
	LinearLayout lay_all_diss;
	LinearLayout ll_more_discuss;
	TextView tv_discusscount;
	TextView tv_sales;
	LinearLayout ll_discuss;
	LinearLayout ll_details;

	TextView tv_peiliao;
	TextView tv_shiyongfangfa;
	TextView tv_menchaima;
	TextView tv_pinpai;
	TextView tv_chandi;
	TextView tv_baozhuangguige;
	TextView tv_baozhiqi;
	TextView tv_cunchutiaojian;
	TextView tv_shengchanbiaozhunhao;


	LinearLayout lay_name;
	LinearLayout lay_peiliao;
	LinearLayout lay_shiyongfangfa;
	LinearLayout lay_menchaima;
	LinearLayout lay_pinpai;
	LinearLayout lay_chandi;
	LinearLayout lay_baozhuang;
	LinearLayout lay_baozhiqi;
	LinearLayout lay_cunchutiaojian;
	LinearLayout lay_shengchanbiaozhun;
	
	RadioGroup rg_goods;
	RadioButton rb_details;
	RadioButton rb_parameters;
	RadioButton rb_aftersale;
	private View goods_detail_line;
	private View goods_parameter_line;
	private View goods_aftersale_line;
	private View lay_cainixihuan;
	private RelativeLayout rl_top;
	private ScrollViewContainer scrollViewContainer;
	private MyScrollView scroll_bottom;
	private ScrollView scroll_top;
	RelativeLayout good_detail;
	
	RadioGroup rg_goods_bottom;
	RadioButton rb_details_bottom;
	RadioButton rb_parameters_bottom;
	RadioButton rb_aftersale_bottom;
	
	GoodImgViewPage scrooll_;
	GoodsBeanViewPage scroollLike_;
	private FrameLayout goods_img_lay;

	private WebView web_lay;
	private WebView lay_good_stander;
	private WebView tv_goods_shouhoufuwu;
	private Display currDisplay;
	/**
	 * Screen width in pixels, read in onCreate and used to size the image pager, the group-buy
	 * list and the related-goods pager.
	 */
	public int displayWidth;
	/**
	 * Set from the collect-status replies in handleMsg.
	 */
	private boolean isCollect = false;
	private GoodDetailBottomFragment bottomFragment;

    /**
     * Last product parsed from a successful detail reply; null until the first one arrives, so
     * share and comment clicks are ignored before then.
     */
    private GoodsBean goods_;
	private View lay_goods_detail_tuan_tishi1;
	private View lay_goods_detail_tuan_tishi2;
	private View lay_goods_detail_tuan_tishi3;
	private ListView order_gooddetail_qu_can_tuan;
	private GroupGoodlistCanTuanAdapter adapter_cantuan;
	private List<GoodPersonBean> list = new ArrayList<GoodPersonBean>();
	/**
	 * Image beans split from the product's image string; rebuilt on every setGoodsImgViewPager
	 * call.
	 */
	private List<GoodsImgBean> goodsImg;
	/**
	 * Product id taken from the intent extra "id"; it is sent with the detail and comment requests
	 * and passed to the bottom fragment.
	 */
	private String gooodId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.good_activity_goodsdetails);
		context=this;
		findViews();
		setListeners();
		// Must run before the fragment is built below, because it fills gooodId, which newInstance
		// receives.
		getGoodsInfo();
		currDisplay=getWindowManager().getDefaultDisplay();
		displayWidth=currDisplay.getWidth();
		// Checking both groups starts both on the details tab; the top group's listener also calls
		// setChecked(0) to show the matching web view.
		rg_goods.check(R.id.rb_details);
		rg_goods_bottom.check(R.id.rb_details_bottom);
		
		bottomFragment=GoodDetailBottomFragment.newInstance(gooodId);//goodId传
		FragmentTransaction productTransaction2=getSupportFragmentManager().beginTransaction();
		productTransaction2.replace(R.id.rl_bottom, bottomFragment).commitAllowingStateLoss();
		CommunityDBUtils communityDBUtils=new CommunityDBUtils(context);
		CommunityBean communityBeans=communityDBUtils.getDbCommunityData();
		// Gives the fragment this activity's handler so it can post messages that handleMsg
		// receives, such as the share code.
		bottomFragment.setActivityHanlder_(handler);
		
	}

@Override
protected void onNewIntent(Intent intent) {
	super.onNewIntent(intent);
	// Replacing the stored intent matters because onResume calls getGoodsInfo, which reads the id
	// from getIntent again.
	setIntent(intent);
	gooodId = intent.getStringExtra("id");
	getInfo();	
}

	
	@Override
	protected void findViews() {

		iv_title_left=(ImageView) findViewById(R.id.iv_title_left);
		iv_title_right=(ImageView) findViewById(R.id.iv_title_right);
		iv_gouwuche=(ImageView) findViewById(R.id.iv_gouwuche);
		iv_goodsshare=(ImageView) findViewById(R.id.iv_goodsshare);
		
		vp=(ViewPager) findViewById(R.id.vp);
		downvp=(ViewPager) findViewById(R.id.downvp);
		flowIndicator_ = (FlowIndicator) findViewById(R.id.flowIndicator);//图片指示器
		downflowIndicator = (FlowIndicator) findViewById(R.id.downflowIndicator);//图片指示器
		
		tv_goodsname=(TextView) findViewById(R.id.tv_goodsname);
		tv_price=(TextView) findViewById(R.id.tv_price);
		tv_oldprice=(TextView) findViewById(R.id.tv_oldprice);
		tv_oldprice_index=(TextView) findViewById(R.id.tv_oldprice_index);
		lay_all_diss=(LinearLayout) findViewById(R.id.lay_all_diss);
		ll_more_discuss=(LinearLayout) findViewById(R.id.ll_more_discuss);
		tv_discusscount=(TextView) findViewById(R.id.tv_discusscount);
		tv_sales=(TextView) findViewById(R.id.tv_sales);
		ll_discuss=(LinearLayout) findViewById(R.id.ll_discuss);
		ll_details=(LinearLayout) findViewById(R.id.ll_details);
		
		rg_goods=(RadioGroup) findViewById(R.id.rg_goods);
		rb_details=(RadioButton) findViewById(R.id.rb_details);
		rb_parameters=(RadioButton) findViewById(R.id.rb_parameters);
		rb_aftersale=(RadioButton) findViewById(R.id.rb_aftersale);
		
		goods_detail_line=findViewById(R.id.goods_detail_line);
		goods_parameter_line=findViewById(R.id.goods_parameters_line);
		goods_aftersale_line=findViewById(R.id.goods_aftersale_line);
		lay_cainixihuan = findViewById(R.id.lay_cainixihuan);
		rg_goods_bottom=(RadioGroup) findViewById(R.id.rg_goods_bottom);
		rb_details_bottom=(RadioButton) findViewById(R.id.rb_details_bottom);
		rb_parameters_bottom=(RadioButton) findViewById(R.id.rb_parameters_bottom);
		rb_aftersale_bottom=(RadioButton) findViewById(R.id.rb_aftersale_bottom);
		
        indicator = (TabPageIndicator)findViewById(R.id.indicator);
		goods_img_lay=(FrameLayout) findViewById(R.id.goods_img_lay);
		rl_top=(RelativeLayout) findViewById(R.id.rl_top);
		scrollViewContainer=(ScrollViewContainer) findViewById(R.id.scroll_container);
		scroll_bottom=(MyScrollView) findViewById(R.id.scroll_bottom);
		scroll_top = (ScrollView) findViewById(R.id.scroll_top);
		good_detail=(RelativeLayout) findViewById(R.id.good_detail);

		//商详内容
		web_lay=(WebView) findViewById(R.id.web_lay);
		lay_good_stander=(WebView) findViewById(R.id.lay_good_stander);
		tv_goods_shouhoufuwu=(WebView) findViewById(R.id.tv_goods_shouhoufuwu);
		
		lay_goods_detail_tuan_tishi1 = (LinearLayout) findViewById(R.id.lay_goods_detail_tuan_tishi1);
		lay_goods_detail_tuan_tishi2 = (LinearLayout) findViewById(R.id.lay_goods_detail_tuan_tishi2);
		lay_goods_detail_tuan_tishi3 = (LinearLayout) findViewById(R.id.lay_goods_detail_tuan_tishi3);
		order_gooddetail_qu_can_tuan = (ListView) findViewById(R.id.order_gooddetail_qu_can_tuan);
		
	}
	
	/**
	 * 判断物品类型，以告知拼团，团购，普通，显示不同的界面
	 */
	public void showWhat(){
		
//		1：普通商品；2：拼团商品；3：团购商品
		int order_type=goods_.getType();
		if(order_type==2){
			iv_gouwuche.setVisibility(View.GONE);
			
			//拼团
			lay_goods_detail_tuan_tishi1.setVisibility(View.VISIBLE);	
			lay_goods_detail_tuan_tishi2.setVisibility(View.VISIBLE);
			lay_goods_detail_tuan_tishi3.setVisibility(View.VISIBLE);
			order_gooddetail_qu_can_tuan.setVisibility(View.VISIBLE);
			// A new adapter is built on every call, since each detail reply may carry a different
			// people list.
			adapter_cantuan = new GroupGoodlistCanTuanAdapter(GoodsDetailsActivity.this,findViewById(R.id.good_detail),handler);
			order_gooddetail_qu_can_tuan
					.setAdapter(adapter_cantuan);//adapter本身
			adapter_cantuan.setGoods_(goods_);
			if(goods_.getGood_person_beans()!=null){
			adapter_cantuan.setData(goods_.getGood_person_beans());
			adapter_cantuan.notifyDataSetChanged();
			LinearLayout.LayoutParams params_=(LinearLayout.LayoutParams) order_gooddetail_qu_can_tuan.getLayoutParams();
			params_.width=displayWidth;
			// The list is given a fixed height of 80 dp per person so it fits inside the outer
			// scroll view without scrolling on its own; for example 3 people give a height of 240
			// dp converted to pixels.
			params_.height=goods_.getGood_person_beans().size()*dip2px(context, 80);
			order_gooddetail_qu_can_tuan.setLayoutParams(params_);
			}
		}else if(order_type==3){
			iv_gouwuche.setVisibility(View.GONE);
			
			//团购
			lay_goods_detail_tuan_tishi1.setVisibility(View.GONE);	
			lay_goods_detail_tuan_tishi2.setVisibility(View.GONE);
			lay_goods_detail_tuan_tishi3.setVisibility(View.GONE);
			order_gooddetail_qu_can_tuan.setVisibility(View.GONE);
		}else{
			iv_gouwuche.setVisibility(View.VISIBLE);
			lay_goods_detail_tuan_tishi1.setVisibility(View.GONE);	
			lay_goods_detail_tuan_tishi2.setVisibility(View.GONE);
			lay_goods_detail_tuan_tishi3.setVisibility(View.GONE);
			order_gooddetail_qu_can_tuan.setVisibility(View.GONE);
			
		}
		
	}
	@Override
	protected void handleMsg(Message msg) {
		
	
		// Each request in this class sends its own succ_code and fail_code, and the reply arrives
		// here with msg.obj holding a ResultBaseBean whose data field is parsed with Gson.
		switch (msg.what) {
		case HandlerCode.GET_GOODS_INFO_SUCC://请求详情成功
			dismissProgressDialog();
			ResultBaseBean result_2=(ResultBaseBean) msg.obj;
			GoodsBean goods=(GoodsBean) GsonUtil.getObject(result_2.getData(), GoodsBean.class);
			//获取相关数据成功
			if(goods!=null){
				goods_=goods;
				setData();
				// The fragment gets the bean here as well as inside setData, so it holds the
				// product even before showWhat runs.
				bottomFragment.setGood(goods);
				showWhat();
			}
			break;
		case HandlerCode.GET_GOODS_INFO_FAIL://请求详情失败
			dismissProgressDialog();
			if(gooodId!=null){
			}
			break;
		case HandlerCode.GET_GOODS_LIST_SUCC://获取相关列表
			ResultBaseBean result =(ResultBaseBean) msg.obj;
			GoodsListResp resp=(GoodsListResp) GsonUtil.getObject(result.getData(), GoodsListResp.class);
			if(resp!=null){
				// The related block is shown only when more than one product comes back; with a
				// single product, or none, it stays hidden.
				if(resp.getData()!=null&&resp.getData().size()>1){
					lay_cainixihuan.setVisibility(View.VISIBLE);
					setLikedList(resp.getData());
				}else{
					lay_cainixihuan.setVisibility(View.GONE);
				}
			}
			break;
		case HandlerCode.GET_GOODS_LIST_FAIL:
			lay_cainixihuan.setVisibility(View.GONE);
			break;
		case HandlerCode.GET_GOODS_IS_COLLECT_SUCC://商品收藏成功
			dismissProgressDialog();
			isCollect = true;
			break;
		case HandlerCode.GET_GOODS_IS_COLLECT_FAIL://商品收藏失败
			isCollect = false;
			dismissProgressDialog();
			break;
		case HandlerCode.GET_GOODS_COMMENT_SUCC: //获取商品评论列表
			dismissProgressDialog();
			ResultBaseBean results = (ResultBaseBean) msg.obj;
			GoodsCommentListResp noticeResp = (GoodsCommentListResp) GsonUtil.getObject(
					results.getData(), GoodsCommentListResp.class);
			if (noticeResp != null && noticeResp.getData() != null
					&& noticeResp.getData().size() != 0) {
				setGoodsComment(noticeResp.getData());
				lay_all_diss.setVisibility(View.VISIBLE);
				// Two or more comments show the link to the full list; one comment is shown
				// without it.
				if(noticeResp.getData().size()>=2){
					ll_more_discuss.setVisibility(View.VISIBLE);
				}else{
					ll_more_discuss.setVisibility(View.GONE);
				}
		
			}else{
				ll_more_discuss.setVisibility(View.GONE);
				lay_all_diss.setVisibility(View.GONE);
			}
			break;
		case HandlerCode.GET_GOODS_COMMENT_FAIL: //获取商品评论列表失败
				dismissProgressDialog();
				ll_more_discuss.setVisibility(View.GONE);
				lay_all_diss.setVisibility(View.GONE);
				break;
		case HandlerCode.TO_SHARE://分享
			if(goods_!=null){
				CommonParamsDBUtils communityDBUtils = new CommonParamsDBUtils(context);
				CommonParameterBean contentBean=communityDBUtils.getDbCommunityData();
				if(contentBean!=null){
				// The product's own name and icon are preferred, and the stored common parameters
				// supply the text and image when these are null; the link comes from the stored
				// parameters.
				content = goods_.getName()!=null?goods_.getName():contentBean.getApk_content();
				url = contentBean.getApk_url();
				bitmap=goods_.getIcon()!=null?goods_.getIcon():contentBean.getApk_img();
				}else{
				// Without stored parameters only the text is set, and the link and image keep
				// whatever values they last held.
				content = goods_.getName();
				}
			initConfig();
			shareDefault(findViewById(R.id.good_detail));
		}
			break;
		
		default:
			break;
		}
		
	
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses both carousels while the screen is hidden; onResume restarts them.
		if(scrooll_!=null){
				scrooll_.pause();
		}
		if(scroollLike_!=null){
			scroollLike_.pause();
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(scrooll_!=null){
			scrooll_.restart();
		}
		if(scroollLike_!=null){
			scroollLike_.restart();
		}
		if(bottomFragment!=null){
			// Asks the fragment to refresh the collect state each time the screen comes back.
			bottomFragment.isGoodCollect();
		}
		// Requests the product and comments again on every resume, so returning from another
		// screen shows fresh data.
		getGoodsInfo();
	}
	

	@Override
	protected void setListeners() {
		iv_title_left.setOnClickListener(this);
		iv_gouwuche.setOnClickListener(this);
		iv_title_right.setOnClickListener(this);
		iv_goodsshare.setOnClickListener(this);
		ll_more_discuss.setOnClickListener(this);
		ll_discuss.setOnClickListener(this);
		// Selecting a top tab paints it red with the underline drawable, paints the other two grey
		// on white, mirrors the choice to the bottom group, then shows the matching web view.
		rg_goods.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup arg0, int checkid) {
				ColorStateList colorStateList_red=getResources().getColorStateList(R.color.top_red);
				ColorStateList colorStateList_black=getResources().getColorStateList(R.color.text_gray);
				
				if(R.id.rb_details == checkid){
					rb_details.setTextColor(colorStateList_red);
					rb_parameters.setTextColor(colorStateList_black);
					rb_aftersale.setTextColor(colorStateList_black);
					
					rb_details.setBackgroundResource(R.drawable.goods_detail_red_line);
					rb_parameters.setBackgroundResource(R.color.white);
					rb_aftersale.setBackgroundResource(R.color.white);
					// The isChecked test stops the two groups from calling each other's listeners
					// back and forth without end: the mirrored change finds the other button
					// already checked and stops there.
					if(!rb_details_bottom.isChecked())
					rb_details_bottom.setChecked(true);
					LogUtil.showPrint("cheeck 0");
					setChecked(0);
				}else if(R.id.rb_parameters == checkid){
					rb_details.setTextColor(colorStateList_black);
					rb_parameters.setTextColor(colorStateList_red);
					rb_aftersale.setTextColor(colorStateList_black);
					
					rb_parameters.setBackgroundResource(R.drawable.goods_detail_red_line);
					rb_details.setBackgroundResource(R.color.white);
					rb_aftersale.setBackgroundResource(R.color.white);
					if(!rb_parameters_bottom.isChecked())
						rb_parameters_bottom.setChecked(true);
					LogUtil.showPrint("cheeck 1");
					setChecked(1);
				}else{
					rb_details.setTextColor(colorStateList_black);
					rb_parameters.setTextColor(colorStateList_black);
					rb_aftersale.setTextColor(colorStateList_red);
					
					rb_aftersale.setBackgroundResource(R.drawable.goods_detail_red_line);
					rb_details.setBackgroundResource(R.color.white);
					rb_parameters.setBackgroundResource(R.color.white);
					if(!rb_aftersale_bottom.isChecked())
						rb_aftersale_bottom.setChecked(true);
					LogUtil.showPrint("cheeck 2");
					setChecked(2);
				}
			}
		});
		// The bottom group only restyles itself and mirrors the choice to the top group; the top
		// group's listener then calls setChecked, so the web view changes from either group.
		rg_goods_bottom.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkid) {
				ColorStateList colorStateList_red=getResources().getColorStateList(R.color.top_red);
				ColorStateList colorStateList_black=getResources().getColorStateList(R.color.text_gray);
				
				if(R.id.rb_details_bottom == checkid){
					rb_details_bottom.setTextColor(colorStateList_red);
					rb_parameters_bottom.setTextColor(colorStateList_black);
					rb_aftersale_bottom.setTextColor(colorStateList_black);
					
					rb_details_bottom.setBackgroundResource(R.drawable.goods_detail_red_line);
					rb_parameters_bottom.setBackgroundResource(R.color.white);
					rb_aftersale_bottom.setBackgroundResource(R.color.white);
					if(!rb_details.isChecked())
					rb_details.setChecked(true);
				}else if(R.id.rb_parameters_bottom == checkid){
					rb_details_bottom.setTextColor(colorStateList_black);
					rb_parameters_bottom.setTextColor(colorStateList_red);
					rb_aftersale_bottom.setTextColor(colorStateList_black);
					
					rb_parameters_bottom.setBackgroundResource(R.drawable.goods_detail_red_line);
					rb_details_bottom.setBackgroundResource(R.color.white);
					rb_aftersale_bottom.setBackgroundResource(R.color.white);
					if(!rb_parameters.isChecked())
					rb_parameters.setChecked(true);
				}else{
					rb_details_bottom.setTextColor(colorStateList_black);
					rb_parameters_bottom.setTextColor(colorStateList_black);
					rb_aftersale_bottom.setTextColor(colorStateList_red);
					
					rb_aftersale_bottom.setBackgroundResource(R.drawable.goods_detail_red_line);
					rb_details_bottom.setBackgroundResource(R.color.white);
					rb_parameters_bottom.setBackgroundResource(R.color.white);
					if(!rb_aftersale.isChecked())
					rb_aftersale.setChecked(true);
				}
			}
		});
		
		// When the container snaps to its upper part the top bar shows and the bottom tab bar
		// hides; when it snaps to the lower part this is reversed.
		scrollViewContainer.setOnChangedScrollListener(new ScrollViewContainer.OnChangedScrollListener() {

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
				LogUtil.showPrint("scrollY:"+scrollY);
				if(scrollY<=0){
					rg_goods_bottom.setVisibility(View.GONE);
					rg_goods.setVisibility(View.VISIBLE);
				}else{
					rg_goods.setVisibility(View.GONE);
					rg_goods_bottom.setVisibility(View.VISIBLE);
				}
			}
		});
scroll_top=(ScrollView) findViewById(R.id.scroll_top);
		
	}
	
	/**
	 * Shows one of the three web views: 0 for the detail page, 1 for the specification HTML, 2 for
	 * the after-sale page; any other index changes nothing.
	 */
	public void setChecked(int index){
		switch (index) {
		//网页内容
		case 0: 
			web_lay.setVisibility(View.VISIBLE);
			lay_good_stander.setVisibility(View.GONE);
			tv_goods_shouhoufuwu.setVisibility(View.GONE);
			break;
		//规格
		case 1:
			web_lay.setVisibility(View.GONE);
			lay_good_stander.setVisibility(View.VISIBLE);
			tv_goods_shouhoufuwu.setVisibility(View.GONE);
			break;
		//售后服务
		case 2:
			web_lay.setVisibility(View.GONE);
			lay_good_stander.setVisibility(View.GONE);
			tv_goods_shouhoufuwu.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}
	
	/**
	 * 从商品列表页面传来goods_id
	 */
	public void getGoodsInfo(){
		 // Nothing is requested when the intent has no "id" extra, leaving the page empty.
		 gooodId = getIntent().getStringExtra("id");
		if(gooodId!=null){
		getInfo();
		}
	}
	
	/**
	 * Sends the detail request and then the comment request for the current gooodId; both replies
	 * come back to handleMsg.
	 */
	public void getInfo(){
		/**
		 * 获取商品详情（列表）
		 */
		Map map=new HashMap<>();
		map.put("id", ""+gooodId);
		map.put("succ_code", HandlerCode.GET_GOODS_INFO_SUCC);
		map.put("fail_code", HandlerCode.GET_GOODS_INFO_FAIL);
		// The codes put in the map are how the reply finds its case in handleMsg.
		ConsoleApi.consoleProt(handler, context, 0, map, null, URLS.GET_GOOD_INFO);	
		getGoodsCommentList();
	}
	
	public void getGoodsCommentList() {
		
		Map map=new HashMap<>();
		map.put("id", ""+gooodId);
		map.put("succ_code", HandlerCode.GET_GOODS_COMMENT_SUCC);
		map.put("fail_code", HandlerCode.GET_GOODS_COMMENT_FAIL);
		ConsoleApi.consoleProt(handler, context, 0, map, null, URLS.GET_GOODS_COMMENT_LIST);
		
	}
	
	public void setData(){//设置商品数据
		// Fills every part of the page from goods_; nothing happens while it is still null.
		if(goods_!=null){
			tv_goodsname.setText(goods_.getName()!=null?goods_.getName():"");
			tv_price.setText(goods_.getNow_price()!=null?"￥"+goods_.getNow_price():"");
			if(goods_.getOld_price() == null){
				tv_oldprice.setVisibility(View.GONE);
				tv_oldprice_index.setVisibility(View.GONE);
			}else{
				tv_oldprice.setVisibility(View.VISIBLE);
				tv_oldprice_index.setVisibility(View.VISIBLE);
				tv_oldprice.setText(goods_.getOld_price()!=null? "￥"+ goods_.getOld_price() : "");
				// The strike-through flag is ORed into the paint's current flags so other flags
				// stay set.
				tv_oldprice.getPaint().setFlags(tv_oldprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			}
			// A null comment count shows as 0.
			tv_discusscount.setText(goods_.getCommit_number()!=null?"商品评论("+goods_.getCommit_number()+")":"商品评论(0)");
			tv_sales.setText(goods_.getSell_number()+"人购买");
			
		//设置商品头部图片
		setGoodsImgViewPager();
			
		// The related-goods request needs the product's type and categories, so it can only be
		// sent after goods_ is set.
		getLikeList();
		
			// The viewport meta and the img rule make the specification HTML fit the screen width,
			// with each image stretched to full width on its own line.
			String head = "<head>" +
					"<meta name='viewport' content='width=device-width,initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no'/>" +
					"<meta http-equiv='content-type' content='text/html; charset=UTF-8'>"+
			        "<meta charset='utf-8'>"+
			        "<meta name='apple-mobile-web-app-capable' content='yes'>"+
			        "<meta name='apple-touch-fullscreen' content='yes'>"+
			        "<meta name='apple-mobile-web-app-status-bar-style' content='black'>"+
			        "<meta name='format-detection' content='telephone=no'>"+
			        "<meta name='format-detection' content='address=no'>"+
			        "<style type='text/css'>img{display: block;margin: 10px 0;data-height:435; width: 100%;}</style>" +
					"</head>";
			// Setting a WebViewClient keeps page navigation inside this WebView instead of handing
			// links to an outside browser.
			web_lay.setWebViewClient(new WebViewClient());
			web_lay.loadUrl(goods_.getTemplate());
			
			lay_good_stander.setWebViewClient(new WebViewClient());
	        // The specification arrives as an HTML fragment, so it is wrapped with the head above
	        // and loaded as data, while the detail template is loaded as a URL.
	        lay_good_stander.loadDataWithBaseURL(null, head + goods_.getProduct_param(), "text/html", "utf-8", null);
			
			tv_goods_shouhoufuwu.setWebViewClient(new WebViewClient());
			// The after-sale tab always shows the same fixed page, whatever the product.
			tv_goods_shouhoufuwu.loadUrl(URLS.URL_JIAO_YI_AN_QUAN);
			
			
			bottomFragment.setGood(goods_);
		}
	}

	public void setGoodsImgViewPager(){

	    goodsImg = new ArrayList<GoodsImgBean>();
	// The image string is split on semicolons and empty entries are skipped; for example
	// "a.jpg;;b.jpg" gives two images.
	if(!StringUtil.isNullOrEmpty(goods_.getImages())){
		String[] temList=goods_.getImages().split(";");
		for(String url:temList){
			if(!StringUtil.isNullOrEmpty(url))
			goodsImg.add(new GoodsImgBean(url));
		}
	}
	
			if(goodsImg.size()>0){
			// Height is three quarters of the width; a width of 1080 px gives an 810 px tall
			// pager.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(displayWidth, (int)(displayWidth*0.75));
			vp.setLayoutParams(params);
			flowIndicator_.setCount(goodsImg.size());
			// The old carousel helper is paused before it is replaced, so a fresh reply does not
			// leave a second one running.
			if(scrooll_ != null){
				scrooll_.pause();
			}
			scrooll_ = new GoodImgViewPage(vp, goodsImg, this);
			scrooll_.init();

            indicator = new TabPageIndicator(this);
            indicator.setViewPager(vp);
            // Keeps the dot indicator on the page that was just selected.
            indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    flowIndicator_.setSeletion(position);
                    vp.setCurrentItem(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
			goods_img_lay.setVisibility(View.VISIBLE);
			}else{
				// With no usable images the whole image area is hidden.
				goods_img_lay.setVisibility(View.GONE);
			}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_goodsshare:
			if(goods_!=null){
				CommonParamsDBUtils communityDBUtils = new CommonParamsDBUtils(context);
				CommonParameterBean contentBean=communityDBUtils.getDbCommunityData();
				if(contentBean!=null){
					content = goods_.getName()!=null?goods_.getName():contentBean.getApk_content();
					bitmap=goods_.getIcon()!=null?goods_.getIcon():contentBean.getApk_img();
					}else{
					content = goods_.getName();
					}
				// The shared link is built from the share prefix and the product id; the text and
				// image use the same fallback rule as the share message in handleMsg.
				url = URLS.GOOD_SHARE+goods_.getId();
				initConfig();
				shareDefault(findViewById(R.id.good_detail));
			}
			break;
		case R.id.ll_discuss:
			if(goods_!=null){
			// The comment list screen receives the id, the comment count and the whole bean.
			Bundle b=new Bundle();
			b.putString("id", goods_.getId());
			b.putString("num", goods_.getCommit_number());
			b.putSerializable("bean", goods_);
			jumpToPage(GoodsCommentListActivity.class, b,false);
			}
			break;
		case R.id.iv_title_left:
			finish();
			break;
		case R.id.iv_gouwuche:
			// Users who are not logged in are sent to login and the cart tab is not opened.
			if(!UserUtil.isLogin(this)){
				UserUtil.jumpToLogin(this);
				return;
			}
			Bundle bundle=new Bundle();
			bundle.putInt("index_", 2);
			jumpToPage(TabsActivity.class, bundle, false);
			// The static index is also set so that TabsActivity shows its third tab, index 2.
			TabsActivity.index_=2;
			break;
		default:
			break;
		}
	}

	public void getLikeList() {
		// Asks for the first page of up to 10 products with the same type and categories; cityId
		// is added only when a community is stored locally.
		Map map = new HashMap<>();
		CommunityDBUtils communityDBUtils=new CommunityDBUtils(this);
		CommunityBean com1=communityDBUtils.getDbCommunityData();
		if(com1!=null)
		map.put("cityId",""+com1.getCity_id());
		map.put("type", ""+goods_.getType());
		map.put("fatherCategoryId", goods_.getFather_category_id());
		map.put("categoryId", goods_.getCategory_id());
		map.put("pageNo", "1");
		map.put("pageSize", "10");
		map.put("orderType", "1");
		map.put("succ_code", HandlerCode.GET_GOODS_LIST_SUCC);
		map.put("fail_code", HandlerCode.GET_GOODS_LIST_FAIL);
		
		// The reply comes back as GET_GOODS_LIST_SUCC or GET_GOODS_LIST_FAIL and sets the
		// visibility of the related block.
		ConsoleApi.consoleProt(handler, context, 2, map, null, URLS.GET_GOOD_List);
	}

	public void setLikedList(List<GoodsBean> goodsBeans){
		// Each page holds two products, so the page count rounds up: 5 products give 2 + 1 = 3
		// dots, 4 products give 2.
		int size=0;
		if(goodsBeans.size()%2==1){
			size=(goodsBeans.size()/2)+1;
		}else{
			size=(goodsBeans.size()/2);
		}
		downflowIndicator.setCount(size);
		if(scroollLike_ != null){
			scroollLike_.pause();
		}
		scroollLike_ = new GoodsBeanViewPage(downvp, goodsBeans, this,findViewById(R.id.good_detail));
		scroollLike_.init();
		// The height is a quarter-width image area, using integer half-width times 0.75, plus 120
		// dp; for a 1080 px screen that is 405 px plus 120 dp in pixels.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(displayWidth, (int)(displayWidth/2*0.75)+UIUtil.dip2px(this,120));//设置宽高
		downvp.setLayoutParams(params);
		//下拉ViewPager
        downIndicator = new TabPageIndicator(this);
        downIndicator.setViewPager(downvp);
        downIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the lower dot indicator on the selected related-goods page.
                downflowIndicator.setSeletion(position);
                downvp.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
	}
	
	public void setGoodsComment(List<GoodsComment> list) {
		LayoutInflater inflater = LayoutInflater.from(this);
		// Clears earlier rows so a repeated reply, such as the one after onResume, does not stack
		// duplicates.
		lay_all_diss.removeAllViewsInLayout();
		for (int i = 0; i < list.size(); i++) {

			GoodsComment bean = list.get(i);
			View convertView = inflater.inflate(R.layout.good_item_goods_comment, null);
			
			TextView tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			TextView tv_time = (TextView) convertView
					.findViewById(R.id.tv_time);
			TextView tv_comment_content = (TextView) convertView
					.findViewById(R.id.tv_comment_content);

			tv_name.setText(bean.getUser_name()!=null?bean.getUser_name():"");
			tv_time.setText(bean.getCreate_time()!=null?bean.getCreate_time():"");
			tv_comment_content.setText(bean.getContent()!=null?bean.getContent():"");

			// Each row gets a divider added above it, so two comments add four views.
			View divider = inflater.inflate(R.layout.common_divider, null);
			lay_all_diss.addView(divider);
			lay_all_diss.addView(convertView);
			// 最多显示两条评论
			if (i == 1) {
				break;
			}
		}
	}
	
}
