/*
 * Edits the shared image path list AppApplication.imageList through a local copy. onCreate copies
 * the shared list into the grid. The adapter sends TO_DELETE with an index in arg1, or TO_ADD to
 * open a camera/album popup. saveFile appends each newly saved file path, and onPause writes the
 * local list back to the shared list, which PinChePublishActivity later encodes. findViews must
 * run before refresh, since refresh uses the adapter that findViews creates.
 */
package com.cz.xfqc.activity.msg_classify;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.cz.xfqc.AppApplication;
import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.adapter.msg_classify.ShowSupplyImageAdapter;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.popwin.HeadImgPopupWindow;
import com.cz.xfqc.widget.MyTitleView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PubChuZuImages extends BaseActivity implements MyTitleView.LeftBtnListener {

    private UserBean user;
    private Context context;
    private MyTitleView mMyTitleView;
    private GridView gv_goodimg;
    private Button tv_post;
    private ShowSupplyImageAdapter adapter;
    /**
     * Working copy shown by the grid. It reaches the shared list only in onPause.
     */
    private List<String> list = new ArrayList<String>();
    private HeadImgPopupWindow imgPop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mc_activity_chuzu_image);
        context = this;
        user = new UserDBUtils(this).getDbUserData();
        findViews();
        setListeners();

        // Runs after findViews because it needs the adapter created there.
        refresh();
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The local list is written back even when empty, so removing every image clears the
        // shared list.
        if (AppApplication.imageList != null) {
            AppApplication.imageList.clear();
            AppApplication.imageList.addAll(list);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * If the shared list is null, the local list and grid stay empty.
     */
    public void refresh() {
        if (AppApplication.imageList != null) {
            list.clear();
            list.addAll(AppApplication.imageList);
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            case HandlerCode.TO_DELETE:
                // Removes only when arg1 does not exceed the last index: with three images,
                // indexes 0 to 2 are accepted and 3 is ignored.
                if ((list.size() - 1) >= msg.arg1) {
                    list.remove(msg.arg1);
                    adapter.setData(list);
                    adapter.notifyDataSetChanged();
                }
                break;
            case HandlerCode.SAVE_FEEDBACK_SUCC:
                // The screen closes only when the success message carries text to show.
                if (msg.obj != null) {
                    showToastMsg(msg.obj.toString());
                    finish();
                }
                break;
            case HandlerCode.SAVE_FEEDBACK_FAIL:
                if (msg.obj != null) {
                    showToastMsg(msg.obj.toString());
                }
                break;

            case HandlerCode.TO_ADD:
                // The popup is created on the first add request and reused after that.
                if (imgPop == null)
                    imgPop = new HeadImgPopupWindow(this,
                            onclick);
                imgPop.showAtLocation((View) this.findViewById(R.id.view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                        0, 0);

                break;
        }
    }

    @Override
    protected void findViews() {
        mMyTitleView = ((MyTitleView) findViewById(R.id.top_title));
        mMyTitleView.setVisibility(View.VISIBLE);
        mMyTitleView.setTitle("图片选取");
        mMyTitleView.setLeftBtnListener(this);
        mMyTitleView.setLeftBackGround(R.drawable.back_left2);
        mMyTitleView.setRightButtonVisibility(View.INVISIBLE);

        gv_goodimg = (GridView) findViewById(R.id.gv_goodimg);
        tv_post = (Button) findViewById(R.id.tv_post);
        adapter = new ShowSupplyImageAdapter(context, handler);
        gv_goodimg.setAdapter(adapter);

    }

    @Override
    protected void setListeners() {

    }

    public void clickPost(View v) {
        // Finishing triggers onPause, which copies the local list back to the shared one.
        finish();
    }


    // 监听事件
    View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.paizhao:// 拍照
                    // Both the camera and album paths reset the inherited mHorizontalPadding to 0
                    // and scale to 1f before starting, then close the popup.
                    mHorizontalPadding = 0;
                    scale = 1f;
                    startCaptureNew();
                    if (imgPop != null)
                        imgPop.dismiss();
                    break;
                case R.id.xiangce:// 相册
                    mHorizontalPadding = 0;
                    scale = 1f;
                    startAlbumNew();
                    if (imgPop != null)
                        imgPop.dismiss();
                    break;
            }
        }
    };

    /**
     * The base class saves the file first. Only a non-null bitmap adds its path to the local list
     * and refreshes the grid.
     */
    @Override
    public void saveFile(Bitmap bm, String fileName) throws IOException {
        super.saveFile(bm, fileName);
        if (bm != null) {
            list.add(fileName);
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }
    }

}
