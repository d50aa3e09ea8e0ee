/*
 * Confirms that a repair request (type 1) or community interaction (type 2) was submitted,
 * choosing title and texts from the "type" intent extra, and offers to call the property phone
 * number passed as the "phone" extra. The call button and the title's right button open the same
 * confirmation dialog with that number, while the back-home button and the title's left button
 * close the screen.
 */
package com.cz.xfqc.activity.wuye_repair;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.util.Util;
import com.cz.xfqc.widget.MyTitleView;

public class WuyeRepairsSuccActivity extends BaseActivity implements
		MyTitleView.RightBtnListener,MyTitleView.LeftBtnListener,View.OnClickListener {
	
	private MyTitleView mMyTitleView;
	private Context context;
	private TextView tv_succ;
	private TextView tv_tishi;
	private Button btn_back_home;
	private Button btn_call_wuye;
	private String phone;
	private int type;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wuye_activity_repairs_succ);
		context=this;
		phone=getIntent().getStringExtra("phone");
		// Defaults to 0, for which findViews sets no title or texts; it must be read before
		// findViews because the text choice depends on it.
		type=getIntent().getIntExtra("type", 0);
		findViews();
		setListeners();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void handleMsg(Message msg) {
		int msgID = msg.what;
		switch (msgID) {
		default:
			break;
		}
	}
	
	
	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView)findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightButtonVisibility(View.VISIBLE);
		// The right title button is shown with a dial icon and acts the same as the call button.
		mMyTitleView.setRightBtnListener(this);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setRightBackGround(R.drawable.top_dial);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		tv_succ=(TextView)findViewById(R.id.tv_succ);tv_tishi=(TextView)findViewById(R.id.tv_tishi);
		if(type==1){
			mMyTitleView.setTitle("物业报修成功");
			tv_succ.setText("报修提交成功");
			tv_tishi.setText("恭喜您,您的报修提交成功,请耐心等待我们的服务人员与您联络处理您的报修事宜,如您的报修情况较为紧急,请直接拨打物业电话进行处理。");
		}else if(type==2){
			mMyTitleView.setTitle("小区互动成功");
			tv_succ.setText("小区互动提交成功");
			tv_tishi.setText("恭喜您,您的小区互动提交成功,请耐心等待我们的服务人员与您联络处理您的小区互动事宜,如您的小区互动情况较为紧急,请直接拨打物业电话进行处理。");
		}
		btn_back_home=(Button)findViewById(R.id.btn_back_home);
		btn_call_wuye=(Button)findViewById(R.id.btn_call_wuye);
	}
	
	@Override
	protected void setListeners() {
		btn_back_home.setOnClickListener(this);btn_call_wuye.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back_home:
			finish();
			break;
		case R.id.btn_call_wuye:
			// Util.dialPhoneDialog receives the number from the starting intent together with the
			// confirmation prompt.
			Util.dialPhoneDialog(context,phone,"您确定要拨打小区物业电话吗？");
			break;
		}
	}
	@Override
	public void onRightBtnClick() {
		// Same dialog as the call button, so both entry points dial the same number.
		Util.dialPhoneDialog(context,phone,"您确定要拨打小区物业电话吗？");
	}
	@Override
	public void onLeftBtnClick() {
		finish();
	}
}
