/*
 * Displays a list of image location strings as Fresco SimpleDraweeView rows and opens
 * ImagePagerActivity at the tapped image. A string containing "http" is used as it is and any
 * other non-empty string is treated as a local file path. A null or empty string maps to a fixed
 * drawable resource URI. The constructor reads the screen width in pixels from the hosting
 * activity and converts it to dp.
 */
package com.cz.xfqc.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cz.xfqc.R;
import com.cz.xfqc.image.ImagePagerActivity;
import com.cz.xfqc.util.StringUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LoadingImgAdapter extends BaseAdapter {
    private LayoutInflater li;
    private Context mContext;
    private Handler handler_;
    private List<String> images = new ArrayList<String>();
    private Display currDisplay;
    int width;
    public int displayWidth;

    public LoadingImgAdapter(Context c) {

        mContext = c;
        li = LayoutInflater.from(c);
        // The context is cast to Activity, so passing any other Context type throws
        // ClassCastException.
        currDisplay = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        displayWidth = currDisplay.getWidth();

        width = px2dip(mContext, Float.parseFloat("" + displayWidth));
    }

    public List<String> getImages() {
        return images;
    }

    /**
     * Stores the given list itself with no null check; getCount and getView read it directly.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    public int getCount() {
        return images.size();
    }

    public Object getItem(int position) {
        return images.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = li.inflate(R.layout.item_image, null);
            holder.iv_img1 = (SimpleDraweeView) convertView.findViewById(R.id.iv_img1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String uri;
        String url = images.get(position);
        if (!StringUtil.isNullOrEmpty(url)) {
            if (url.contains("http")) {
                uri = url;
            } else {
                uri = "file://" + url;
            }
        } else {
            uri = "res://drawable-hdpi/2130838019";
        }
        Uri imgUri = Uri.parse(uri);
        holder.iv_img1.setImageURI(imgUri);
        // position is final, so each row's listener opens the pager at the image that row was last
        // bound to.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳至ImagePagerActivity
                Intent intent = new Intent(mContext, ImagePagerActivity.class);
                // Sending the whole list as a Serializable extra works only when the list
                // implementation is Serializable, as ArrayList is.
                intent.putExtra("list", (Serializable) images);
                intent.putExtra("position", position);
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    class ViewHolder {
        SimpleDraweeView iv_img1;
    }

    /**
     * Divides pixels by display density and adds 0.5 before truncating, which rounds to the
     * nearest dp; 1080 px at density 3.0 gives 360.5, returned as 360.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

}
