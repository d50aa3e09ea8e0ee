/*
 * Lists GoodsStandard options, each with name, price, cart icon and a NumberView quantity picker.
 * The adapter never changes the beans itself; taps and quantity changes are posted to the handler
 * passed in. TO_CHANGE_CHECKED carries the position as arg1 and the bean as obj. TO_CHANGE_NUMBER
 * carries the position as arg1 and the new count as arg2. The owner is expected to update the
 * beans and refresh the list.
 */
package com.cz.xfqc.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.bean.GoodsStandard;
import com.cz.xfqc.util.LogUtil;
import com.cz.xfqc.widget.NumberView;

import java.util.ArrayList;
import java.util.List;

public class GoodsStandardAdapter extends BaseAdapter {

    private String TAG = "TagAdapter";
    private Context context;
    private List<GoodsStandard> data;
    private LayoutInflater li;
    private Handler handler_;


    public GoodsStandardAdapter(Context context,  Handler handler) {
        super();
        this.context = context;
        li = LayoutInflater.from(context);
        data = new ArrayList<>();
        this.handler_ = handler;
    }

    /**
     * A null list is ignored; a non-null one is kept by reference and logged.
     */
    public void setData(List<GoodsStandard> data) {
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
        TextView tv_good_name;
        TextView tv_good_price;
        ImageView iv_good_checked;
        NumberView nv;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup group) {
        final ViewHolder holder;
        // Views are looked up only for a newly inflated row; recycled rows reuse the holder stored
        // in their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = li.inflate(R.layout.good_item_good_standard, null);
            holder.tv_good_name = (TextView) convertView.findViewById(R.id.tv_good_name);
            holder.tv_good_price = (TextView) convertView.findViewById(R.id.tv_good_price);
            holder.iv_good_checked = (ImageView) convertView.findViewById(R.id.iv_good_checked);
            holder.nv = (NumberView) convertView.findViewById(R.id.nv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_good_name.setText(data.get(position).getName());
        // The price is shown with a ￥ prefix, for example 12.5 becomes "￥12.5".
        holder.tv_good_price.setText("￥" + data.get(position).getPrice());
        // The checked flag picks shoppingcart_press, otherwise shoppingcart, and both branches run
        // so a recycled row shows its own state.
        if (data.get(position).isChecked()) {
            holder.iv_good_checked.setBackgroundResource(R.drawable.shoppingcart_press);
        } else {
            holder.iv_good_checked.setBackgroundResource(R.drawable.shoppingcart);
        }
        holder.iv_good_checked.setVisibility(View.VISIBLE);
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With a null handler a tap does nothing.
                if (handler_ != null) {
                    Message msg = handler_.obtainMessage(HandlerCode.TO_CHANGE_CHECKED,position,0,data.get(position));
                    msg.sendToTarget();
                }
            }
        });
        // The picker shows the bean's current count before its listener is replaced, and the
        // listener is swapped on each bind so a recycled picker reports for this position.
        holder.nv.setNum(data.get(position).getGood_number());
        holder.nv.setOnNumberChangeListener(new NumberView.OnNumberChangeListener() {
            @Override
            public void onChange(int num) {
                // Only a count that differs from the bean's is posted; for example, with a stored
                // count of 2, a change to 3 sends arg1 = position and arg2 = 3, while a callback
                // with 2 sends nothing.
                if (num != data.get(position).getGood_number() ) {
                    // This posts without checking handler_, so a quantity change needs a non-null
                    // handler.
                    Message msg = handler_.obtainMessage(HandlerCode.TO_CHANGE_NUMBER, position, num);
                    msg.sendToTarget();
                    LogUtil.showPrint("adapter goodsPosion:"+position+",number"+num);
                }
            }
        });
        return convertView;
    }
}
