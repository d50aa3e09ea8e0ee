/*
 * Lets the user type an order remark and hands it back to the activity that started this screen.
 * onCreate fills the field from the "ps" extra and only then attaches listeners. The text watcher
 * deletes a character typed just before the cursor when isEmojiCharacter matches it. On the
 * button, an empty field shows a toast. Otherwise the text is written back under "ps" on the
 * launch intent, returned with result code 111, and the screen closes.
 */
package com.cz.xfqc.activity.waimai.order;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cz.xfqc.R;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.widget.MyTitleView;

import java.util.HashMap;

/**
 * <p>
 * 描述 ：备注界面
 * </p>
 */
public class WaimaiMakeOrderEditActivity extends BaseActivity implements MyTitleView.LeftBtnListener, View.OnClickListener
{

    private MyTitleView mMyTitleView;
    private EditText et_feedback;
    private Button btn_xiayibu;

    private int user_id;
    private HashMap map;

    private String name;
    private String phone;
    private UserBean user;
    private String type = "1";

    private Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.waimai_make_order_edit_activity);
        context = this;
        findViews();
        // The caller passes the current remark under "ps", the same key onClick writes back, so
        // reopening the screen shows the text saved last time.
        String ps = this.getIntent().getStringExtra("ps");
        if(!StringUtil.isNullOrEmpty(ps))
        	et_feedback.setText(ps);
        // Listeners are attached after the prefill, so the watcher never inspects the text that
        // arrives in the extra; only later typing is filtered.
        setListeners();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void handleMsg(Message msg)
    {
    }

    @Override
    protected void findViews()
    {
        mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
        mMyTitleView.setVisibility(View.VISIBLE);
        mMyTitleView.setLeftBtnListener(this);
        mMyTitleView.setTitle("填写备注");
        mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
        mMyTitleView.setLeftBackGround(R.drawable.back_left2);
        mMyTitleView.setRightButtonVisibility(View.GONE);

        et_feedback = (EditText) findViewById(R.id.et_feedback);
        btn_xiayibu = (Button) findViewById(R.id.btn_xiayibu);
        btn_xiayibu.setClickable(true);

    }

    /**
     * Because && binds tighter than ||, this is true for control characters other than NUL, tab,
     * LF and CR, and for every char from 0xD800 to 0xDFFF. Those are the UTF-16 surrogate halves
     * that carry emoji. Chinese text and full-width punctuation are not matched.
     */
    private static boolean isEmojiCharacter(char codePoint)
    {
        return (codePoint != 0x0) && (codePoint != 0x9) && (codePoint != 0xA) && (codePoint != 0xD)
                && ((codePoint < 0x20) || ((codePoint > 0xD7FF) && (codePoint < 0xE000)))
                || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }

    @Override
    protected void setListeners()
    {
        et_feedback.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
            {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // This is the index of the char just before the cursor. The >= 0 test skips an
                // empty field.
                int selectionStart = et_feedback.getSelectionStart() - 1;// 记录光标开始位置
                if (selectionStart >= 0 && isEmojiCharacter(s.charAt(selectionStart)))
                {
                    Editable edit = et_feedback.getText();
                    // Deleting here changes the text and fires afterTextChanged again with the
                    // cursor one place back. For an emoji typed as a surrogate pair, the first
                    // pass removes the low half and the second pass removes the high half.
                    edit.delete(selectionStart, selectionStart + 1);// 删除输入的emoji表情
                }
            }
        });
        btn_xiayibu.setOnClickListener(this);
    }

    @Override
    public void onLeftBtnClick()
    {
        // Leaving through the title's back button sets no result, so no remark is returned.
        this.finish();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {

        case R.id.btn_xiayibu:
            // When this check fails the activity stays open and no result is set, so the remark is
            // only returned from the else branch.
            if (StringUtil.isNullOrEmpty(et_feedback.getText().toString()))
            {
                showToastMsg("请输入备注信息");
            }
            else
            {
                // The launch intent is reused as the result data, so any extras the caller sent
                // come back along with the new "ps".
                this.getIntent().putExtra("ps",  et_feedback.getText().toString());
                // The result code is 111 rather than RESULT_OK.
                this.setResult(111, this.getIntent());
                this.finish();
            }

            break;
        }
    }

}
