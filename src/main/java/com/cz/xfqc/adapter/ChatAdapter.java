/*
 * Shows a chat history, one message per row, with the sender picked by each message's from_id.
 * Messages with value 1 show the rl_wuye bubble, and messages with value 2 show the user bubble
 * with an avatar taken from the image URI handed to setData. Views are recycled through a holder
 * kept in the row's tag.
 */
package com.cz.xfqc.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.bean.chat.ChatBean;
import com.cz.xfqc.util.StringUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends BaseAdapter {
    private Context context;
    private List<ChatBean> data;
    private LayoutInflater li;
    private Handler handler;
    private String user_image;

    public ChatAdapter(Context con,Handler handle) {
        this.context = con;
        li = LayoutInflater.from(con);
        handler = handle;
        data = new ArrayList<ChatBean>();
    }

    /**
     * The avatar URI is updated only together with a non-null list; a null list leaves both the
     * messages and the avatar as they were.
     */
    public void setData(List<ChatBean> list,String user_image) {
        if (list != null) {
            this.data = list;
            this.user_image = user_image;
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = li.inflate(R.layout.item_listview_chat, null);
            holder.rl_wuye = (RelativeLayout) convertView.findViewById(R.id.rl_wuye);
            holder.iv_shop_wuye = (ImageView) convertView.findViewById(R.id.iv_shop_wuye);
            holder.tv_content_wuye = (TextView) convertView.findViewById(R.id.tv_content_wuye);
            holder.rl_user = (RelativeLayout) convertView.findViewById(R.id.rl_user);
            holder.tv_content_user = (TextView) convertView.findViewById(R.id.tv_content_user);
            holder.iv_shop_user = (SimpleDraweeView) convertView.findViewById(R.id.iv_shop_user);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ChatBean tag = data.get(position);
        int from_id = tag.getFrom_id();
        // Exactly one of the two bubbles is set visible and the other GONE, since a recycled row
        // may still show the other side.
        switch (from_id){
            case 1:
                holder.rl_wuye.setVisibility(View.VISIBLE);
                holder.rl_user.setVisibility(View.GONE);
                // A null content is shown as an empty string so recycled rows do not keep an
                // earlier message's text.
                holder.tv_content_wuye.setText(tag.getContent() != null ? tag.getContent() : "");
                break;
            case 2:
                holder.rl_wuye.setVisibility(View.GONE);
                holder.rl_user.setVisibility(View.VISIBLE);
                holder.tv_content_user.setText(tag.getContent() != null ? tag.getContent() : "");
                // When no avatar URI was given (null or empty), a fixed resource URI is used
                // instead.
                String uriStr;
                if(!StringUtil.isNullOrEmpty(user_image)){
                    uriStr = user_image;
                }else{
                    uriStr = "res://drawable-hdpi/2130838205";
                }
                Uri uri = Uri.parse(uriStr);
                holder.iv_shop_user.setImageURI(uri);
                break;
            // Any other from_id leaves the row's visibility and text as the recycled view had
            // them.
            default:
                break;
        }
        return convertView;
    }


    /**
     * Holds the views of one chat row, found once at inflation and reused from the view's tag.
     */
    class ViewHolder {
        public RelativeLayout rl_wuye;
        public ImageView iv_shop_wuye;
        public TextView tv_content_wuye;
        public RelativeLayout rl_user;
        public TextView tv_content_user;
        public SimpleDraweeView iv_shop_user;
        public LinearLayout lay_wuye;
        public LinearLayout lay_user;

    }
}
