/*
 * Shows the details of one carpool posting. Each time the screen resumes it requests that posting
 * by id. handleMsg parses the reply into a PincheBean, and setData then fills the text views and
 * the image pager from it. The id comes from the launching intent's extras, and the stored user is
 * read once in onCreate to decide whether the edit button appears. findViews must run before
 * setListeners and before any reply arrives, because both use the views it looks up. Phone taps,
 * report taps and the edit button all act on the last loaded bean and do nothing until one has
 * loaded.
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
import com.cz.xfqc.bean.msg_classify.PincheBean;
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

/**
 * 拼车详情
 */
public class PinCheDetailActivity extends BaseActivity implements MyTitleView.LeftBtnListener, MyTitleView.RightBtnListener,View.OnClickListener {

    MyTitleView mMyTitleView;
    ViewPager vp;
    FlowIndicator flowIndicator_;
    TabPageIndicator indicator;

    private Context mContext;
    private RelativeLayout mSupplyLay;
    private TextView mJobType;
    private TextView mPrice;
    private TextView mPublishTime;
    private TextView mGoodsDetail;
    private LinearLayout mImgLay;
    private TextView mPhoneNum;//电话号码
    private TextView mContactName;//名字
    private ImageView mPhoneImv; //电话
    private TextView mScanCount;//浏览数


    private String mIsCollect = "false";
    private String mCollectState = "false";
    private UserBean user;
    private LayoutInflater inflater;
    private String[] mImgList;
    private TextView tv_current_num;
    private FrameLayout goods_img_lay;

    private List<GoodsImgBean> goodsImg;
    private String id;
    private Display currDisplay;
    /**
     * Screen width in pixels, read once in onCreate; setGoodsImgViewPager sizes the pager from it.
     */
    private int displayWidth;
    private TextView job_start_time; //出发时间
    private TextView tv_tujing;//途径地
    private TextView tv_cheliang; //车辆类型
    private TextView tv_total_num;
    /**
     * Posting parsed from the latest successful reply; it stays null until then, which is why
     * every click handler checks it.
     */
    private PincheBean bean;
    View lay_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mc_activity_pinche_detail);
        mContext = this;
        // The launching intent must carry extras holding the posting id under "id", because
        // getExtras() returns null when no extras were put.
        id = getIntent().getExtras().getString("id");
        // The stored user is read only here, so a login or logout made elsewhere is not seen until
        // this activity is created again.
        user = new UserDBUtils(mContext).getDbUserData();
        inflater = LayoutInflater.from(mContext);
        findViews();
        setListeners();
        // mContext is this activity, so the cast holds; getWidth gives the pixel width at creation
        // time.
        currDisplay = ((Activity) mContext).getWindowManager().getDefaultDisplay();//获取屏幕
        displayWidth = currDisplay.getWidth();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means that returning from the edit screen shows the posting as
        // it is now.
        getData();
    }

    private void getData(){
        showProgressDialog();
        Map<String,Object> map=new HashMap<String,Object>();
        map.put("id",id);
        // handleMsg acts on a success only when msg.arg1 equals 74, the same number passed here,
        // so the two values must stay equal.
        ConsoleApi.consoleProt(handler, context, 74, map, null, URLS.GET_PINCHE_DETAILS);
    }

    @Override
    protected void handleMsg(Message msg) {
        // A null payload is treated as "no data" for any message code, and the dialog is closed
        // here because neither switch branch runs.
        if (msg.obj == null) {
            showToastMsg("未获取到数据");
            dismissProgressDialog();
        } else {
            switch (msg.what) {
                case HandlerCode.SUCCESS:
                    dismissProgressDialog();
                    if (msg.arg1==74) {
                        ResultBaseBean result=(ResultBaseBean)msg.obj;
                        // The reply's data is parsed again as a PincheBean; when that yields null,
                        // setData is skipped and the views keep what they showed before.
                        bean= (PincheBean) GsonUtil.getObject(result.getData(),PincheBean.class);
                        if (bean!=null){
                            setData();
                        }
                    }
                    break;
                case HandlerCode.FAIL:
                    // On failure the payload's string form is shown as the toast text.
                    showToastMsg(msg.obj.toString());
                    dismissProgressDialog();
                    break;
            }
        }
    }



    private void setData() {
        // The edit button shows only when a stored user exists and the posting's user id matches
        // that user's id.
        if(user!=null && bean.getUser_id()==user.getId()){
            mMyTitleView.setRightButtonVisibility(View.VISIBLE);
        }else{
            mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
        }

        String start="";
        if (bean.getStart_point()!=null) {
            start=bean.getStart_point();
        }

        String end="";
        if (bean.getEnd_point()!=null) {
            end=bean.getEnd_point();
        }

        // User type "2" is labelled 车主 (driver), and any other value, including null, is labelled
        // 乘客 (passenger); for example type "2", start A and end B give "(车主)A-B".
        String type="(乘客)";
        if ("2".equals(bean.getUser_type())) {
            type="(车主)";
        }

        setTextData(mJobType,type+start+"-"+end);
        setTextData(mPrice,bean.getMoney()+"元/人");
        setTextData(mPublishTime,bean.getCreate_time().trim());
        setTextData(mPhoneNum, bean.getPhone());
        setTextData(mContactName,bean.getContacts());
        setTextData(mGoodsDetail, bean.getDescr());
        // A missing departure time shows 电话沟通 (arrange by phone) instead.
        setTextData(job_start_time,bean.getDepart_time()!=null?bean.getDepart_time():"电话沟通");

        String way_place="";
        if (bean.getWay_place()!=null) {
            way_place=bean.getWay_place();
        }
        setTextData(tv_tujing,way_place);
        String chexing="";
        if (bean.getCar_type()!=null) {
            chexing=bean.getCar_type();
        }
        // The car type and the seat count are joined into one label; for example car type "SUV"
        // and empty_number 3 give "SUV (可搭乘3人)".
        String kongzuo=bean.getEmpty_number()+"";
        if (kongzuo!=null) {
            chexing=chexing+" (可搭乘"+kongzuo+"人)";
        }
        setTextData(tv_cheliang,chexing);
        mScanCount.setText("已有" + bean.getPreview_count() + "人浏览");
        // The pager is rebuilt on each load, so it follows the latest image fields.
        setGoodsImgViewPager();
    }

    /**
     * Collects the non-empty image1 to image5 in order. With none, the image frame is hidden.
     * Otherwise the pager is sized, the dot indicator gets the image count, and a page listener
     * keeps the selected dot and the counter in step.
     */
    public void setGoodsImgViewPager() {
        goodsImg = new ArrayList<GoodsImgBean>();
        if (!StringUtil.isNullOrEmpty(bean.getImage1())) {
            goodsImg.add(new GoodsImgBean(bean.getImage1()));
        }
        if (!StringUtil.isNullOrEmpty(bean.getImage2())) {
            goodsImg.add(new GoodsImgBean(bean.getImage2()));
        }
        if (!StringUtil.isNullOrEmpty(bean.getImage3())) {
            goodsImg.add(new GoodsImgBean(bean.getImage3()));
        }
        if (!StringUtil.isNullOrEmpty(bean.getImage4())) {
            goodsImg.add(new GoodsImgBean(bean.getImage4()));
        }
        if (!StringUtil.isNullOrEmpty(bean.getImage5())) {
            goodsImg.add(new GoodsImgBean(bean.getImage5()));
        }
        // The total is set even when it is zero, although the frame is hidden in that case.
        tv_total_num.setText("" + goodsImg.size());
        if (goodsImg.size() > 0) {
            // The height is three quarters of the width, so a 1080-pixel-wide screen gives a 1080
            // by 810 pager.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(displayWidth, displayWidth * 3 / 4);
            vp.setLayoutParams(params);
            flowIndicator_.setCount(goodsImg.size());
            GoodImgViewPage scrooll = new GoodImgViewPage(vp, goodsImg, PinCheDetailActivity.this);
            scrooll.init();
            // This indicator binds to vp and relays page changes to the listener below; this
            // method does not add it to the layout.
            indicator = new TabPageIndicator(PinCheDetailActivity.this);
            indicator.setViewPager(vp);
            indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int arg0) {

                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageSelected(int position) {
                    flowIndicator_.setSeletion(position);
                    // position is 0-based, so the first page shows "1".
                    tv_current_num.setText("" + (position + 1));
                }
            });
            goods_img_lay.setVisibility(View.VISIBLE);
        } else {
            goods_img_lay.setVisibility(View.GONE);
        }
    }



    @Override
    protected void findViews() {
        mMyTitleView=(MyTitleView)findViewById(R.id.top_title);
        mMyTitleView.setVisibility(View.VISIBLE);
        mMyTitleView.setLeftBtnListener(this);
        mMyTitleView.setTitle("详情");
        mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
        mMyTitleView.setLeftBackGround(R.drawable.back_left2);
        mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
        // The right button is switched to wrap content so that its text 修改 (edit) fits; it stays
        // invisible until setData finds that the viewer owns the posting.
        RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) mMyTitleView.iv_right.getLayoutParams();
        params.width= RelativeLayout.LayoutParams.WRAP_CONTENT;
        params.height= RelativeLayout.LayoutParams.WRAP_CONTENT;
        mMyTitleView.iv_right.setLayoutParams(params);
        mMyTitleView.iv_right.setText("修改");
        mMyTitleView.setRightBtnListener(this);
        mSupplyLay = (RelativeLayout) findViewById(R.id.supply_demand_lay);
        vp = (ViewPager)findViewById(R.id.vp);
        tv_current_num=(TextView)findViewById(R.id.tv_current_num);
        tv_total_num=(TextView)findViewById(R.id.tv_total_num);
        flowIndicator_=(FlowIndicator)findViewById(R.id.flowIndicator);
        goods_img_lay=(FrameLayout)findViewById(R.id.goods_img_lay);
        mJobType=(TextView) findViewById(R.id.job_type);
        mPublishTime=(TextView) findViewById(R.id.job_publish_time);
        mScanCount=(TextView) findViewById(R.id.job_scan_count);
        job_start_time=(TextView) findViewById(R.id.job_start_time);
        tv_tujing=(TextView) findViewById(R.id.tv_tujing);
        mPrice=(TextView) findViewById(R.id.job_price);
        mGoodsDetail=(TextView) findViewById(R.id.goods_detail);
        tv_cheliang=(TextView) findViewById(R.id.tv_cheliang);
        mContactName=(TextView) findViewById(R.id.contact_name);
        mPhoneNum=(TextView) findViewById(R.id.contacts_phone);
        mPhoneImv=(ImageView) findViewById(R.id.phone_imv);
        mImgLay=(LinearLayout) findViewById(R.id.img_lay);
        lay_phone=findViewById(R.id.lay_phone);
    }

    @Override
    protected void setListeners() {
        // lay_phone and phone_imv share the dial path in onClick; report_btn is looked up here
        // because it has no field.
        lay_phone.setOnClickListener(this);
        mPhoneImv.setOnClickListener(this);
        findViewById(R.id.report_btn).setOnClickListener(this);
    }
    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()){
            case R.id.lay_phone:
            case R.id.phone_imv:
                // Dialing goes through a confirmation prompt and is skipped when nothing has
                // loaded or the phone number is empty.
                if (bean != null && !StringUtil.isNullOrEmpty(bean.getPhone())) {
                    DialPhoneUtil.dial(context, bean.getPhone(), "确认要拨打电话？");
                }
                break;
            case R.id.report_btn:
                if(bean!=null){
                    Intent intent=new Intent(mContext, ReportActivity.class);
                    // ReportActivity receives the posting's id under "id".
                    intent.putExtra("id", bean.getId());
                    startActivity(intent);
                }
                break;

        }
    }

    @Override
    public void onRightBtnClick() {
        if(bean!=null){
            Bundle bundle=new Bundle();
            // The whole bean is passed serialized under "bean", so the publish screen starts from
            // the current values.
            bundle.putSerializable("bean", bean);
            jumpToPage(PinChePublishActivity.class,bundle,false);
        }
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }
}
