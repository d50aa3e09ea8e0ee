/*
 * Shows a swipeable list of collected goods, built on the swipe library's base adapter.
 * generateView inflates a row and wires its delete menu, and fillValues binds one item's image,
 * name, prices, sales and stock state to it. The row's position is written into the menu's tag
 * during binding, and the delete click reads it back to send a TO_DELETE message carrying that
 * CollectBean to the handler. Tapping the image or the row opens GoodsDetailsActivity for the
 * item.
 */
package com.cz.xfqc.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.activity.good.GoodsDetailsActivity;
import com.cz.xfqc.bean.CollectBean;
import com.cz.xfqc.bean.GoodsBean;
import com.cz.xfqc.util.ImageUtil;
import com.cz.xfqc.util.StringUtil;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class CollectGoodsListSwipeAdapter extends BaseSwipeAdapter {
    private Context context;
    private List<CollectBean> data;
    private LayoutInflater inflater;
    private Handler hander_;
    private Display currDisplay;
    private int displayWidth;

    /**
     * The context is cast to Activity to read the screen width, so an Activity must be passed. The
     * width is read once and sizes every item image.
     */
    public CollectGoodsListSwipeAdapter(Context mContext, Handler hander) {
        context = mContext;
        hander_ = hander;
        inflater = LayoutInflater.from(mContext);
        data = new ArrayList<CollectBean>();
       currDisplay = ((Activity) context).getWindowManager()
                .getDefaultDisplay();
        displayWidth = currDisplay.getWidth();
    }

    /**
     * A null list is ignored; a non-null list replaces the old one by reference with no change
     * notification here.
     */
    public void setData(List<CollectBean> data) {
        if (data != null) {
            this.data = data;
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
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    /**
     * The menu listener is set only when the view is created, so it cannot hold a position. It
     * reads the position from the menu's tag at click time instead, and then closes the swipe.
     */
    @Override
    public View generateView(final int position, ViewGroup parent) {
        View v = inflater.inflate(R.layout.account_item_collect_goods_list, null);
        final SwipeLayout swipeLayout = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));
        v.findViewById(R.id.ll_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = hander_.obtainMessage(HandlerCode.TO_DELETE);
                // The tag is the Integer written by fillValues, so a recycled row deletes the item
                // it currently shows rather than the one it was created for.
                msg.obj = data.get((Integer) v.getTag());
                msg.sendToTarget();
                swipeLayout.close();
            }
        });

        return v;
    }

    @Override
    public void fillValues(final int position, View convertView) {
        // A new holder is built and the views found again on every bind, replacing the tag each
        // time.
        ViewHolder holder = new ViewHolder();
        holder.tv_good_name = (TextView) convertView.findViewById(R.id.tv_good_name);
        holder.tv_good_price_old = (TextView) convertView.findViewById(R.id.tv_good_price_old);
        holder.tv_good_price = (TextView) convertView.findViewById(R.id.tv_good_price);
        holder.tv_good_number = (TextView) convertView.findViewById(R.id.tv_good_number);
        holder.tv_comment_num = (TextView) convertView.findViewById(R.id.tv_comment_num);
        holder.iv_good_img = (SimpleDraweeView) convertView.findViewById(R.id.iv_good_img);
        holder.iv_good_checked = (ImageView)convertView.findViewById(R.id.iv_good_checked);
        holder.lay_guoqi = convertView.findViewById(R.id.lay_guoqi);
        convertView.setTag(holder);
        // This position is what the delete click reads; it must be set on every bind, not only
        // when the row is created.
        convertView.findViewById(R.id.ll_menu).setTag(position);

        final GoodsBean tag = data.get(position).getGood_bean();
        // The cast requires the image's parent to be a RelativeLayout; the existing params object
        // is changed and set back.
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) holder.iv_good_img.getLayoutParams();
        //计算出控件的高与宽
        int with = (int) (displayWidth * 0.38f);
        // The width is 38% of the screen width and the height three quarters of that, both cut
        // down by the int cast. On a 1080-pixel screen 1080*0.38 = 410.4 gives 410 wide, and
        // 410*0.75 = 307.5 gives 307 high.
        int heigh = (int) (with * 0.75f);
        param.height = heigh;
        param.width = with;
        holder.iv_good_img.setLayoutParams(param);
        ImageUtil.show(holder.iv_good_img,tag.getIcon(),R.drawable.defalut_goods);
        holder.iv_good_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,GoodsDetailsActivity.class);
                // The id is appended to an empty string so the extra is sent as a String.
                intent.putExtra("id",tag.getId()+"");
                context.startActivity(intent);
            }
        });

        holder.tv_good_name.setText(tag.getName()!=null?tag.getName():"");
        // The price reads ￥ and the current price, with "/" and the unit added only when a unit is
        // present, e.g. ￥12/kg.
        holder.tv_good_price.setText("￥"+tag.getNow_price()+(tag.getStandard()!=null?("/"+tag.getStandard()):""));
        holder.tv_comment_num.setText("已售"+ tag.getSale_num()+"件");
        // The old price is shown, struck through, only when it is non-empty. Strike-through is added
        // to the paint's existing flags.
        if(!StringUtil.isNullOrEmpty(tag.getOld_price())){
            holder.tv_good_price_old.setVisibility(View.VISIBLE);
            String old = tag.getOld_price();
            holder.tv_good_price_old.setText("￥" + old);
            holder.tv_good_price_old.getPaint().setFlags(holder.tv_good_price_old.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }else {
            holder.tv_good_price_old.setVisibility(View.GONE);
        }
        // Only a stock count of exactly 0 shows the lay_guoqi overlay; any other value hides it.
        if(tag.getStore_num()==0){
            holder.lay_guoqi.setVisibility(View.VISIBLE);
        }else{
            holder.lay_guoqi.setVisibility(View.GONE);
        }

        // A tap on the row sends the same id as an image tap plus order_type 1, which the image's
        // own listener does not add.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsDetailsActivity.class);
                intent.putExtra("id",tag.getId()+"");
                intent.putExtra("order_type",1);
                context.startActivity(intent);
            }
        });
    }



     /**
      * Holds one row's views; it is kept only in the row's tag and rebuilt on each bind.
      */
     class ViewHolder {
        TextView tv_good_name;
        TextView tv_good_price;
        TextView tv_good_price_old;
        TextView tv_comment_num;
        TextView tv_good_number;
         ImageView iv_good_checked;
        SimpleDraweeView iv_good_img;
         View lay_guoqi;
    }
}
