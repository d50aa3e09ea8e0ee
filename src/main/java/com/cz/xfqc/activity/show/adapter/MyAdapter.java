/*
 * Fills a grid of square image cells for a picture picker; CommonAdapter calls convert once per
 * item. An item equal to "camera" shows a camera icon, and tapping it sends TO_OPENCOMERA. Every
 * other item is loaded as a file under the folder path given at construction, and tapping it sends
 * TO_SELECT with the full path to the Handler.
 */
package com.cz.xfqc.activity.show.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;

import java.util.LinkedList;
import java.util.List;

public class MyAdapter extends CommonAdapter<String>{

    private Handler handler_;
    public MyAdapter(Context context,Handler handler, List<String> mDatas, int itemLayoutId,String DirPath) {
        super(context, mDatas, itemLayoutId);
        this.mDirPath = DirPath;
        handler_ = handler;
        // The context is cast to Activity, so a non-Activity context fails here; the screen size
        // is read only once.
        currDisplay = ((Activity)context).getWindowManager().getDefaultDisplay();
        displayWidth = currDisplay.getWidth();
        displayHeight = currDisplay.getHeight();
    }

    private Display currDisplay;
    public int displayWidth;
    public int displayHeight;
    /**
     * Static, so a single list is shared by every instance of this adapter.
     */
    public static List<String> mSelectedImage = new LinkedList<>();
    private String mDirPath;

    @Override
    public void convert(ViewHolder helper, final String item) {
        //设置no_picture
        helper.setImageResource(R.id.iv_myimage_img, R.drawable.pictures_no);
        // The placeholder set just above clears a recycled cell's old image before the new one
        // loads.
        final ImageView mImageView = (ImageView) helper.getView(R.id.iv_myimage_img);

        ViewGroup.LayoutParams para;
        para = mImageView.getLayoutParams();
        // Each cell is a quarter of the screen width on both sides; for example, a 1080 px wide
        // screen gives 270 x 270 cells.
        para.height = displayWidth/4;
        para.width = displayWidth/4;
        mImageView.setLayoutParams(para);
        // Only the exact string "camera" gets the camera cell. Listeners are set again on every
        // bind, so a recycled cell never keeps the other kind's action.
        if(("camera").equals(item)){
            mImageView.setImageResource(R.drawable.camera);

            mImageView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    Message msg = handler_.obtainMessage(HandlerCode.TO_OPENCOMERA);
                    msg.sendToTarget();
                }
            });
        }else{
            //设置路径
            helper.setImageByUrl(R.id.iv_myimage_img, mDirPath + "/" + item);
            mImageView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    Message msg = handler_.obtainMessage(HandlerCode.TO_SELECT);
                    msg.obj = mDirPath + "/" + item;
                    msg.sendToTarget();
                }
            });
        }


    }
}
