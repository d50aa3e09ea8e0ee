/*
 * Shows the home page category tiles as square images sized from the screen width. A tap routes by
 * the Category's type. Type 1 posts a message to TabsActivity.handler_ and sets AppApplication.cid
 * to the category id. Types 2 to 7 each open an activity, with type 6 first checking login. Any
 * other type does nothing.
 */
package com.cz.xfqc.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.cz.xfqc.AppApplication;
import com.cz.xfqc.R;
import com.cz.xfqc.TabsActivity;
import com.cz.xfqc.activity.account.SigninCalenderActivity;
import com.cz.xfqc.activity.account.registerorlogin.LoginAndRegisterActivity;
import com.cz.xfqc.activity.charm_longnan.CharmLongnanHomeListActivity;
import com.cz.xfqc.activity.good.GroupGoodsListActivity;
import com.cz.xfqc.activity.msg_classify.MsgClassifyHomeActivity;
import com.cz.xfqc.activity.waimai.WaimaiHomeActivity;
import com.cz.xfqc.activity.wuye_repair.WuyeHomeActivity;
import com.cz.xfqc.bean.Category;
import com.cz.xfqc.util.ImageUtil;
import com.cz.xfqc.util.UIUtil;
import com.cz.xfqc.util.UserUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class HomeCateAdapter extends BaseAdapter {

    private String TAG = "TagAdapter";
    private Context context;
    private List<Category> data;
    private LayoutInflater li;
    private Handler handler_;
    private Display currDisplay;
    private int displayWidth, displayHeight;

    /**
     * context must be an Activity, because the cast to Activity fails otherwise; the screen size
     * is read once here.
     */
    public HomeCateAdapter(Context context, Handler handler) {
        super();
        this.context = context;
        li = LayoutInflater.from(context);
        data = new ArrayList<>();
        handler_ = handler;
        currDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();//Get a Display object to access screen details
        displayWidth = currDisplay.getWidth();
        displayHeight = currDisplay.getHeight();
    }

    /**
     * A null list is ignored; a non-null one is kept by reference and logged.
     */
    public void setData(List<Category> data) {
        if (data != null) {
            this.data = data;
            Log.v(TAG, data.toString());
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        SimpleDraweeView iv_img;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup group) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = li.inflate(R.layout.good_item_home_good_cate, null);
            holder.iv_img = (SimpleDraweeView) convertView.findViewById(R.id.iv_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The image's parent must be a LinearLayout, or this cast throws ClassCastException.
        LinearLayout.LayoutParams imageParam = (LinearLayout.LayoutParams) holder.iv_img.getLayoutParams();

        // Fits three and a half tiles across the screen less 40dp; on a 1080-pixel screen where
        // 40dp is 120 pixels, (1080 - 120) / 3.5 = 274.28, truncated to 274, and the tile is
        // square.
        int with = (int) ((displayWidth - UIUtil.dip2px(context, 40)) / 3.5);
        int heigh = with;
        imageParam.height = heigh;
        imageParam.width = with;
        holder.iv_img.setLayoutParams(imageParam);
        // The defalut_goods drawable is passed as the placeholder.
        ImageUtil.show(holder.iv_img, data.get(position).getImage_url(), R.drawable.defalut_goods);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type is read from the current list when the tap happens, not when the row
                // was bound.
                int type=data.get(position).getType();
                if (type==1) {
                    // TabsActivity.handler_ is a static field and may be null, in which case no
                    // message is sent but cid is still set below.
                    if (TabsActivity.handler_ != null) {
                        Message msg = TabsActivity.handler_.obtainMessage();
                        // The message carries what = 213 and arg1 = 1.
                        msg.what=213;
                        msg.arg1 = 1;
                        msg.sendToTarget();
                    }
                    AppApplication.cid = data.get(position).getId();
                }else if (type==2){
                    Intent intent = new Intent(context, GroupGoodsListActivity.class);
                    context.startActivity(intent);
                }else  if (type==3){
                    Intent intent = new Intent(context, WaimaiHomeActivity.class);
                    context.startActivity(intent);
                }else if (type==4){
                    Intent intent = new Intent(context, CharmLongnanHomeListActivity.class);
                    context.startActivity(intent);
                }else if (type==5){
                    Intent intent = new Intent(context, WuyeHomeActivity.class);
                    context.startActivity(intent);
                }else if (type==6){
                    // The sign-in calendar needs a logged-in user; otherwise the login screen
                    // opens instead.
                    if(UserUtil.isLogin(context)){
                        Intent intent = new Intent(context, SigninCalenderActivity.class);
                        context.startActivity(intent);
                    }else {
                        Intent intent = new Intent(context, LoginAndRegisterActivity.class);
                        context.startActivity(intent);
                    }
                }else if (type==7){
                    Intent intent = new Intent(context, MsgClassifyHomeActivity.class);
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }
}
