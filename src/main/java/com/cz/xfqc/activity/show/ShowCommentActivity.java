/*
 * Collects a comment on a post and submits it to the server. The right title button checks that
 * the text is not empty and builds a form map. It then calls ConsoleApi with the activity's
 * handler. handleMsg then handles SUCCESS messages carrying a ResultBaseBean and FAIL messages,
 * showing a toast either way. The "type" extra decides whether a result is set before the screen
 * closes.
 */
package com.cz.xfqc.activity.show;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.util.UserUtil;
import com.cz.xfqc.widget.MyTitleView;

import java.util.HashMap;
import java.util.Map;

public class ShowCommentActivity extends BaseActivity implements
		MyTitleView.LeftBtnListener, MyTitleView.RightBtnListener {
	private MyTitleView mMyTitleView;
	private Context context;
    EditText et_comment;
    /**
     * type is read in onCreate, while id is read only when the comment is submitted.
     */
    private String type,id;
    private UserBean user;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.show_activity_showcomment);
		context = this;
        type = getIntent().getStringExtra("type");
		findViews();
		setListeners();
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case HandlerCode.SUCCESS:
			ResultBaseBean reult = (ResultBaseBean) msg.obj;
			showToastMsg(reult.getDesc().toString());
            // The button is re-enabled on both success and failure, undoing the disable done
            // before the request.
            mMyTitleView.iv_right.setClickable(true);
            // "1".equals also handles a null type. Type "1" sets result code 8014 before
            // finishing; any other value just finishes.
            if("1".equals(type)){
                Intent intent2 = new Intent(context, ShowActivity.class);
                setResult(8014, intent2);
                this.finish();
            }else{
                this.finish();
            }
			break;
		case HandlerCode.FAIL:
            mMyTitleView.iv_right.setClickable(true);
			showToastMsg(msg.obj.toString());
			break;
		}
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);

		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("发表评价");
		mMyTitleView.setRightBtnListener(this);
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);// 设置左边按钮可见
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);// 设置左边按钮的背景
		// The right button's width is switched to wrap content so the text label set below fits.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mMyTitleView.iv_right
				.getLayoutParams();
		params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
		mMyTitleView.iv_right.setLayoutParams(params);
		mMyTitleView.setRightButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightText("发表");

		et_comment = (EditText) findViewById(R.id.et_comment);
	}

	@Override
	protected void setListeners() {

	}

	@Override
	public void onLeftBtnClick() {
		this.finish();
	}

	@Override
	public void onRightBtnClick() {
		// Empty input only shows a toast; no request is sent.
		if (StringUtil.isNullOrEmpty(et_comment.getText().toString())) {
			showToastMsg("请输入评价内容！");
		} else {
			id = getIntent().getStringExtra("id");
            user = new UserDBUtils(context).getDbUserData();
			Map<String, String> map = new HashMap<String, String>();
			// userId is added only for a logged-in user, so a logged-out submit sends just postId,
			// content and type "1".
			if (UserUtil.isLogin(this))
				map.put("userId", user.getId() + "");
			map.put("postId", id);
			map.put("content", et_comment.getText().toString());
			map.put("type", "1");
				// Disabling the button while the progress dialog shows blocks duplicate
				// submissions until handleMsg re-enables it.
				mMyTitleView.iv_right.setClickable(false);
				showProgressDialog();
				ConsoleApi.consoleProt(handler, context, 20, map, null,
						URLS.SHOW_POST_DISS_CUSS);

		}
	}
}
