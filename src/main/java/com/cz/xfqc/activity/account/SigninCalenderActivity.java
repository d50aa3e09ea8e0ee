/*
 * Shows a month calendar of the logged-in user's sign-ins and lets them sign in for today.
 * onCreate formats today as yyyy-MM-dd, takes the year and month from it, and requests that
 * month's records with code 10002. handleMsg marks each returned day on the SignCalendar and greys
 * out the sign button if today is among them. The sign button posts code 10003; success marks
 * today locally, and failure re-enables the button and reloads the month. The arrow buttons move
 * the calendar only when DateUtil.getMonthSpace returns a positive value, and the calendar's
 * date-change callback keeps year_/month_ in step and reloads.
 */
package com.cz.xfqc.activity.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.JifenBean;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.DateUtil;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.UserUtil;
import com.cz.xfqc.widget.MyTitleView;
import com.cz.xfqc.widget.SignCalendar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SigninCalenderActivity extends BaseActivity{
	private Context context;

	private MyTitleView mMyTitleView;
	private SignCalendar calendar;
	private TextView tv_month;
	private TextView tv_sign_in_count;
	private Button btn_left;
	private Button btn_right;
	private Button btn_sign;
	private Display currDisplay;
	private int displayWidth;

	/**
	 * Today as yyyy-MM-dd, set once in onCreate; hasMarked and the local mark after signing both
	 * use this form.
	 */
	private String date;
	/**
	 * The shown year and month, with the month unpadded (1 to 12); the arrow handlers build their
	 * dates from these.
	 */
	private int year_;
	private int month_;

	private UserBean user;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signin_calender);
		context = this;
		currDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
		displayWidth = currDisplay.getWidth();

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());//获取当前时间
		date= formatter.format(curDate);

		// Characters 0-3 of the yyyy-MM-dd text are the year and 5-6 the month, so a zero-padded
		// month such as "03" parses to 3.
		year_ = Integer.parseInt(date.substring(0, 4));
		month_ = Integer.parseInt(date.substring(5, 7));

		findViews();
		setListeners();
		getdata(year_+"",month_+"");
		tv_month.setText(year_+"年"+month_+"月");
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the user on every resume; the left-arrow handler reads this field's create time.
		user=new UserDBUtils(context).getDbUserData();
	}


	private void getdata(String year,String month){
		// Without a login this only opens the login screen, and no request is sent.
		if(!UserUtil.isLogin(context)){
			UserUtil.jumpToLogin(context);
		}else {
			user=new UserDBUtils(context).getDbUserData();
			Map<String,String> map = new HashMap<String,String>();
			map.put("userId", user.getId()+"");
			map.put("year", year);
			map.put("month", month);
			map.put("type", "1");
			ConsoleApi.consoleProt(handler,context,10002,map,null, URLS.USER_SIGN_IN_LIST);
		}
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
			case HandlerCode.FAIL:
				dismissProgressDialog();
				// A failed sign-in (10003) re-enables the button and reloads the month to resync
				// the marks. A failed month load (10002) is ignored, so the calendar keeps
				// whatever it showed.
				if(msg.arg1==10003){
					btn_sign.setEnabled(true);
					showToastMsg(msg.obj.toString());
					getdata(year_+"",month_+"");
				}else if(msg.arg1==10002){

				}
				break;
			case HandlerCode.SUCCESS:
				dismissProgressDialog();
				if (msg.arg1 == 10002) {
					ResultBaseBean result = (ResultBaseBean) msg.obj;
					List<JifenBean> resp=GsonUtil.getJifenBeanList(result.getData()) ;
					if(resp!= null && resp.size()> 0){
						List<String> list = new ArrayList<String>();
						for(int i = 0; i< resp.size(); i++) {
							// Records with no create time are skipped. The first 10 characters
							// keep the yyyy-MM-dd part, matching the form of date that hasMarked
							// is later given.
							if(resp.get(i).getCreate_time() != null)
							list.add(resp.get(i).getCreate_time().substring(0, 10));
						}
						calendar.setCalendarDaysBgColor(list,R.drawable.sc_sign_in);
						calendar.addMarks(list, 0);

						// Runs only after the marks are added, and only when the reply held
						// records, so an empty month leaves the button enabled.
						if(calendar.hasMarked(date)){
							btn_sign.setText("已签到");
							btn_sign.setBackgroundResource(R.drawable.shape_crile_gray);
							btn_sign.setEnabled(false);
						}
					}
				}else if (msg.arg1 == 10003) {
					ResultBaseBean result = (ResultBaseBean) msg.obj;
					// A successful sign-in marks today from the local date rather than reloading
					// the month.
					List<String> list = new ArrayList<String>();
					list.add(date);
					calendar.setCalendarDaysBgColor(list,R.drawable.sc_sign_in);
					calendar.addMarks(list, 0);
					btn_sign.setText("已签到");
					btn_sign.setBackgroundResource(R.drawable.shape_crile_gray);
					btn_sign.setEnabled(false);
					showToastMsg(result.getDesc());
				}
				break;
		}
	}
	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("签到");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		mMyTitleView.setLeftBtnListener(new MyTitleView.LeftBtnListener() {

			@Override
			public void onLeftBtnClick() {
				finish();
			}
		});
		//左选
		btn_left = (Button) findViewById(R.id.btn_left);
		//右选
		btn_right = (Button) findViewById(R.id.btn_right);
		tv_month = (TextView) findViewById(R.id.tv_month);
		tv_sign_in_count = (TextView) findViewById(R.id.tv_sign_in_count);

		calendar = (SignCalendar) findViewById(R.id.sc_main);
		btn_sign = (Button) findViewById(R.id.btn_sign);

		//------------设置日历控件显示的大小------start------------
		int with = displayWidth-dip2px(context, 16*2);
		// The calendar spans the screen width minus 32dp (16dp each side), with height at 3/4 of
		// that, split into 7 columns and 6 rows. For example, a 1080px screen at density 3 loses
		// 96px, giving 984 by 738 and cells of 140 by 123.
		int heigh = with*3/4;
		calendar.setWith(with/7);
		calendar.setHeigh(heigh/6);
		LinearLayout.LayoutParams listParams = (LinearLayout.LayoutParams) calendar.getLayoutParams();
		listParams.width = with;
		listParams.height = heigh;
		calendar.setLayoutParams(listParams);
		//------------设置日历控件显示的大小------end------------
	}

	@Override
	protected void setListeners() {
		btn_sign.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// hasMarked reflects only the last loaded marks, so a press before the month loads
				// still sends the request.
				if(calendar.hasMarked(date))
					showToastMsg("今日已签到");
				else{
					if(!UserUtil.isLogin(context)){
						UserUtil.jumpToLogin(context);
					}else {
						user=new UserDBUtils(context).getDbUserData();
						Map<String,String> map = new HashMap<String,String>();
						map.put("userId", user.getId()+"");
						// The button is disabled while request 10003 is pending; today is marked
						// when its reply arrives.
						ConsoleApi.consoleProt(handler,context,10003,map,null, URLS.USER_SIGN_IN);
						btn_sign.setEnabled(false);
					}
				}
			}
		});

		calendar.setOnCalendarDateChangedListener(new SignCalendar.OnCalendarDateChangedListener() {
			@Override
			public void onCalendarDateChanged(int year, int month) {
				System.out.println("------year----------->" + year);
				System.out.println("------month----------->" + month);
				// These stay in step with the calendar so the next arrow press computes from the
				// month now shown.
				year_ = year;
				month_ = month;
				getdata(year+"",month+"");
				tv_month.setText(year+"年"+month+"月");
			}
		});

		calendar.setOnCalendarClickListener(new SignCalendar.OnCalendarClickListener() {
			@Override
			public void onCalendarClick(int row, int col, String dateFormat) {
				System.out.println("------row----------->" + row);
				System.out.println("------col----------->" + col);
				System.out.println("------dateFormat----------->" + dateFormat);
			}
		});

		//上一月
		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				int num=0;
				try {
					// Months below 10 are zero-padded to build a yyyy-MM-01 string; month_ 3
					// becomes "-03-01".
					if(month_<10){
						num= DateUtil.getMonthSpace(user.getCreate_time().substring(0,10), year_+"-0"+month_+"-01");
					}else{
						num= DateUtil.getMonthSpace(user.getCreate_time().substring(0,10), year_+"-"+month_+"-01");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(num>0){
					calendar.lastMonth();
				}
			}
		});
		//下一月
		btn_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				int num=0;
				try {
					if(month_<10){
						// Going forward compares the first of the shown month with today.
						num= DateUtil.getMonthSpace(year_+"-0"+month_+"-01",date);
					}else{
						num= DateUtil.getMonthSpace(year_+"-"+month_+"-01",date);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(num>0){
					calendar.nextMonth();
				}
			}
		});
	}
}
