/*
 * Posts a user comment for the item whose id arrives in the "id" intent extra. Tapping the title
 * bar's right button, labelled "发表", checks that the text is not empty. It then sends postId,
 * type, the stored user's id and the content to the comment endpoint as request 15. handleMsg
 * shows a toast for the result and closes the screen only on success. All listeners are attached
 * in findViews, which is why setListeners is empty.
 */
package com.cz.xfqc.activity.charm_longnan;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.widget.MyTitleView;

import java.util.HashMap;
import java.util.Map;

public class CharmCommentActivity extends BaseActivity{

    private MyTitleView mMyTitleView;
    private Context context;
    EditText et_comment;
    private String id,type;
    private UserBean user;
    @Override
      protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          setContentView(R.layout.charm_activity_save_comment);
          context=this;
          // Sent as postId; it stays null if the extra is missing.
          id=getIntent().getStringExtra("id");
          findViews();
          setListeners();
      }


    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {

            case HandlerCode.SUCCESS:// 评论成功

                // Only responses tagged 15 are handled; on success the screen closes, and on
                // failure it stays open with the typed text kept so the user can post again.
                if (msg.arg1 == 15) {
                    dismissProgressDialog();
                    showToastMsg("评论成功");
                    finish();
                }
                break;

            case HandlerCode.FAIL:// 评论失败
                if (msg.arg1 == 15) {
                    dismissProgressDialog();
                    showToastMsg("评论失败");
                }
                break;

            default:
                break;
        }

    }

    @Override
    protected void findViews() {
        et_comment=(EditText)findViewById(R.id.et_comment);
        mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
        mMyTitleView.setVisibility(View.VISIBLE);
        mMyTitleView.setLeftBackGround(R.drawable.back_left2);
        mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
        mMyTitleView.setRightButtonVisibility(View.VISIBLE);

        // Sets the right-hand title view to wrap its content, so it sizes itself to the "发表" text
        // set below.
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) mMyTitleView.iv_right.getLayoutParams();
        layoutParams2.width=ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams2.height=ViewGroup.LayoutParams.WRAP_CONTENT;
        mMyTitleView.iv_right.setLayoutParams(layoutParams2);
        mMyTitleView.setTitle("评论");
        mMyTitleView.setRightText("发表");
        mMyTitleView.setLeftBtnListener(new MyTitleView.LeftBtnListener() {
            @Override
            public void onLeftBtnClick() {
                finish();
            }
        });
        mMyTitleView.setRightBtnListener(new MyTitleView.RightBtnListener() {
            @Override
            public void onRightBtnClick() {
                // An empty box only shows a toast and sends no request.
                if(StringUtil.isNullOrEmpty(et_comment.getText().toString())){
                    showToastMsg("请输入评价内容！");
                }else{
                    // The user is read at tap time, and user.getId() below needs a stored user.
                    user = new UserDBUtils(context).getDbUserData();
                    showProgressDialog();
                    Map<String, String> tempHttpParam=new HashMap<String, String>();
                    tempHttpParam.put("postId",id);
                    tempHttpParam.put("type","2");
                    tempHttpParam.put("userId",user.getId()+"");
                    tempHttpParam.put("content",et_comment.getText().toString());
                    // Request code 15 is the arg1 value handleMsg checks to recognise this
                    // response.
                    ConsoleApi.consoleProt(handler, context,
                            15, tempHttpParam,
                            null, URLS.CHARM_SAVE_COMMENT);
                }
            }
        });
    }

    @Override
    protected void setListeners() {

    }
}
