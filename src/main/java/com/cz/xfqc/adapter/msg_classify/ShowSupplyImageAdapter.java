/*
 * Backs a photo grid for a supply posting. Each item is either a local image path, shown as a
 * square thumbnail with a delete badge, or the placeholder string "1", shown as an add button.
 * setData copies the paths in and appends the placeholder when fewer than four paths are given.
 * getView sizes each cell to a third of the screen width minus 52dp and wires either the add or
 * the delete action. Both actions only post a message to the Handler given to the constructor and
 * leave the list untouched, so the owner has to call setData again to change the grid.
 * getImageBitmap decodes a downsampled file and crops it to a square no larger than a cell.
 */
package com.cz.xfqc.adapter.msg_classify;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.widget.NativeImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShowSupplyImageAdapter extends BaseAdapter {

    /**
     * Holds the items in display order: the paths from setData, plus a trailing "1" placeholder
     * when fewer than four were given.
     */
    private List<String> list = new ArrayList<String>();
    private Context context;
    private Handler handler_;
    private String TAG = "ShowSupplyImageAdapter";

    /**
     * Maps each position, written as a decimal string, to the item at that position. Only the add
     * button's click reads it, and for the add slot it yields "1".
     */
    private HashMap<String,String> picMap = new HashMap<String, String>();

    protected LayoutInflater mInfater = null;
    private Display currDisplay = null;
    /**
     * Screen size in pixels, read once in the constructor. Only displayWidth feeds the cell size.
     */
    public int displayWidth = 0;
    public int displayHeight = 0;

    /**
     * context must be an Activity, because the constructor casts it to reach the window manager's
     * default display.
     */
    public ShowSupplyImageAdapter( Context context,Handler handler) {
        this.context = context;
        handler_ = handler ;
        this.mInfater = LayoutInflater.from(context);
        currDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();//获取手机屏幕信息
        displayWidth = currDisplay.getWidth();
        displayHeight = currDisplay.getHeight();
    }


    /**
     * A null list is ignored and the current items stay. For example, two paths give list [p0, p1,
     * "1"] and picMap {"0": p0, "1": p1, "2": "1"}, so getCount is 3. Four or more paths add no
     * placeholder.
     */
    public void setData( List<String> data ) {
        if (data != null) {
           list.clear();
            list.addAll(data);
            for (int i=0;i<list.size();i++){
                String path = list.get(i);

                picMap.put(""+i,path);

            }

            // 不足4张时追加一个“添加”占位项
            if (data.size() < 4) {
                picMap.put(""+data.size(),"1");
                list.add("1");
            }
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem( int position ) {
        return list.get(position);
    }

    @Override
    public long getItemId( int position ) {
        return position;
    }

    @Override
    public View getView( final int position, View convertView, ViewGroup parent ) {
        Log.e(TAG,"position" + position);
        ViewHolder viewHolder=null;

        if (convertView == null) {
            convertView = mInfater.inflate(R.layout.item_publish_supply_pic, null);
            viewHolder = new ViewHolder();
            viewHolder.mImageView= (ImageView) convertView.findViewById(R.id.iv_img1);
            viewHolder.fl_bac= (FrameLayout) convertView.findViewById(R.id.fl_img);
            viewHolder.iv_ok= (ImageView) convertView.findViewById(R.id.iv_shanchu1);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Each bind forces the image to a square of (displayWidth - 52dp) / 3 pixels. For example,
        // a 1080 px screen at density 3 gives dip2px 156 and (1080 - 156) / 3 = 308 px.
        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) viewHolder.mImageView.getLayoutParams();
        params1.width = ((displayWidth - dip2px(context, 52)) / 3);
        params1.height = ((displayWidth - dip2px(context, 52)) / 3);
        viewHolder.mImageView.setLayoutParams(params1);

        String path = list.get(position);
        if ("1".equals(path)){

            if (!list.get(position).contains("http://")){
                viewHolder.mImageView.setImageResource(R.drawable.mc_publish_add);
            }
            viewHolder.mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick( View v ) {

                    // The message carries picMap's entry for this position, which is "1" for the
                    // add slot.
                    Message msg = handler_.obtainMessage(HandlerCode.TO_ADD);
                    msg.obj = picMap.get(""+position);
                    msg.sendToTarget();
                }
            });
            // The delete badge is hidden, so the add slot cannot be removed.
            viewHolder.iv_ok.setVisibility(View.GONE);

        }else{

            // Clears an add listener left on a recycled cell that earlier held the add slot.
            viewHolder.mImageView.setOnClickListener(null);
            if (!path.contains("http://")){
                Bitmap bitmap = getImageBitmap(path);
                viewHolder.mImageView.setImageBitmap(bitmap);
            }
            viewHolder.iv_ok.setVisibility(View.VISIBLE);
            viewHolder.iv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick( View v ) {

                    Message msg = handler_.obtainMessage(HandlerCode.TO_DELETE);
                    // The position goes in arg1 and msg.obj stays unset, so the handler receives
                    // the index rather than the path.
                    msg.arg1 = position;
                    msg.sendToTarget();
                }
            });

        }

        return convertView;
    }

    /**
     * Converts dp to pixels, adding 0.5 before truncating so the result rounds to the nearest
     * pixel. For example, 52 dp at density 2.75 gives 143.5, which becomes 143.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * The target side matches the cell size computed in getView. viewHeight and viewWidth are the
     * same value, so the result is a square no larger than one cell.
     */
    public Bitmap getImageBitmap(String path) {
            final int viewHeight = (displayWidth - dip2px(context, 52)) / 3;
            final int viewWidth =  (displayWidth - dip2px(context, 52)) / 3;


            Bitmap mBitmap = null;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image bounds, so computeScale can choose a sample size
            // for the target before any pixels are decoded.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = NativeImageLoader.computeScale(options,
                    viewWidth, viewWidth);
            options.inJustDecodeBounds = false;
            // The second pass decodes the downsampled pixels with the chosen inSampleSize.
            mBitmap = BitmapFactory.decodeFile(path, options);

            int width = mBitmap.getWidth();
            int height = mBitmap.getHeight();

            Bitmap b;
            // When both sides exceed the target, the top-left corner is kept rather than the
            // centre.
            if (width > viewWidth && height > viewHeight) {
                b = Bitmap.createBitmap(mBitmap, 0, 0, viewWidth, viewHeight); // 截取左上角
            } else if (width > viewWidth) {
                // Example with a 308 px target: a 400 x 300 decode takes this branch with x = (400
                // - 308) / 2 = 46. That gives 308 x 300, which the square step below trims to 300
                // x 300 starting at x = 4.
                b = Bitmap.createBitmap(mBitmap, (width - viewWidth) / 2, 0,
                        viewWidth, height); // 直接截取中间
            } else if (height > viewHeight) {
                // The vertical offset uses viewWidth, which equals viewHeight here, so the crop
                // stays centred.
                b = Bitmap.createBitmap(mBitmap, 0,
                        (height - viewWidth) / 2, width, viewHeight); // 截取中间，宽度不变
            } else {
                // Smaller images are not scaled up, so the result can be smaller than the cell.
                b = mBitmap;  // 如果太小就保持大小不变
            }
            int width_ = b.getWidth();
            int height_ = b.getHeight();

            // 裁成正方形
            Bitmap b_;
            // Trims the longer side equally from both ends, so the square comes from the middle of
            // b.
            if (width_ > height_) {
                b_ = Bitmap.createBitmap(b, (width_ - height_) / 2,
                        0, height_, height_);
            } else if (width_ < height_) {
                b_ = Bitmap.createBitmap(b, 0,
                        (height_ - width_) / 2, width_, width_);
            } else {
                b_ = b;
            }
            return b_;
        }

    /**
     * Holds the cell's image, its frame and its delete badge so recycled cells skip findViewById.
     */
    public static class ViewHolder{
        ImageView mImageView;
        FrameLayout fl_bac;
        ImageView iv_ok;
    }

}
