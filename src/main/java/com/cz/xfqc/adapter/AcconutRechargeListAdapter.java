/*
 * Shows a list of recharge amounts as rows of three buttons, so one adapter row covers up to three
 * entries of the backing list. getCount turns the number of amounts into a number of rows, and
 * getView maps row r to list indices 3r, 3r+1 and 3r+2, hiding the buttons a short last row has no
 * amount for. Each button takes its look from the amount's checked flag through isChecked. A click
 * marks that amount checked and posts a SEND_CHECK_RECHARGE_TYPE message to the handler given at
 * construction, carrying the flat list index and the bean.
 */
package com.cz.xfqc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.bean.AccountRechargeMoneyBean;

import java.util.ArrayList;
import java.util.List;

public class AcconutRechargeListAdapter extends BaseAdapter {
    private Context context;
    private List<AccountRechargeMoneyBean> data_;
    private String TAG = "TagAdapter";
    private LayoutInflater li;
    private LayoutInflater inflater;
    private Handler handler_;

    public AcconutRechargeListAdapter(Context con, Handler hander) {
        this.context = con;
        li = LayoutInflater.from(con);
        data_ = new ArrayList<AccountRechargeMoneyBean>();
        handler_= hander;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null list is ignored and the previous list kept; a non-null list is stored by reference,
     * and no change notification is sent here, so the view shows it only after the next refresh.
     */
    public void setData(List<AccountRechargeMoneyBean>  data) {
        if (data != null) {
            this.data_ = data;
            Log.v(TAG,data.toString());
        }
    }

    @Override
    public int getCount() {
        // Row count is the ceiling of size/3: 7 amounts give 7/3+1 = 3 rows, 6 give 2, and an
        // empty list gives 0, so getView is never called for it.
        return data_.size()%3 == 0? (data_.size()/3):(data_.size()/3+1);
    }

    @Override
    public Object getItem(int position) {
        return data_.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A view is inflated only when none is recycled, and its three buttons are cached in a
        // holder kept in the view's tag, so recycled rows skip the lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_payment_account_recharge_list, null);
            holder.btn1 = (Button) convertView.findViewById(R.id.btn1);
            holder.btn2 = (Button) convertView.findViewById(R.id.btn2);
            holder.btn3 = (Button) convertView.findViewById(R.id.btn3);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // With one amount left over, the last row holds a single amount: for 7 amounts (7-1)/3 =
        // 2, so row 2 shows only index 6 and every earlier row is full.
        if(data_.size()%3 == 1){
            if((data_.size()-1)/3 == position){//最后一项
                holder.btn1.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the unused buttons' space, so the lone button
                // keeps its column width instead of stretching.
                holder.btn2.setVisibility(View.INVISIBLE);
                holder.btn3.setVisibility(View.INVISIBLE);
                holder.btn1.setText(data_.get(position*3).getMoney()+"元");
            }else{
                holder.btn1.setVisibility(View.VISIBLE);
                holder.btn2.setVisibility(View.VISIBLE);
                holder.btn3.setVisibility(View.VISIBLE);
                holder.btn1.setText(data_.get(position*3).getMoney()+"元");
                holder.btn2.setText(data_.get(position*3+1).getMoney()+"元");
                holder.btn3.setText(data_.get(position*3+2).getMoney()+"元");
                isChecked(holder.btn2,data_.get(position*3+1));
                isChecked(holder.btn3,data_.get(position*3+2));
            }
            // The first button exists in every row, so its checked style is applied after either
            // branch instead of inside both.
            isChecked(holder.btn1,data_.get(position*3));

        }else if(data_.size()%3 == 2){
            // With two amounts left over, the last row holds two: for 8 amounts (8-2)/3 = 2, so
            // row 2 shows indices 6 and 7 and hides the third button.
            if((data_.size()-2)/3 == position){//最后一项
                holder.btn1.setVisibility(View.VISIBLE);
                holder.btn2.setVisibility(View.VISIBLE);
                holder.btn3.setVisibility(View.INVISIBLE);
                holder.btn1.setText(data_.get(position*3).getMoney()+"元");
                holder.btn2.setText(data_.get(position*3+1).getMoney()+"元");
            }else{
                holder.btn1.setVisibility(View.VISIBLE);
                holder.btn2.setVisibility(View.VISIBLE);
                holder.btn3.setVisibility(View.VISIBLE);
                holder.btn1.setText(data_.get(position*3).getMoney()+"元");
                holder.btn2.setText(data_.get(position*3+1).getMoney()+"元");
                holder.btn3.setText(data_.get(position*3+2).getMoney()+"元");
                isChecked(holder.btn3,data_.get(position*3+2));
            }
            isChecked(holder.btn1,data_.get(position*3));
            isChecked(holder.btn2,data_.get(position*3+1));
        }else{
            // With no remainder, every row is full and all three buttons show and are styled.
            holder.btn1.setVisibility(View.VISIBLE);
            holder.btn2.setVisibility(View.VISIBLE);
            holder.btn3.setVisibility(View.VISIBLE);
            holder.btn1.setText(data_.get(position*3).getMoney()+"元");
            holder.btn2.setText(data_.get(position*3+1).getMoney()+"元");
            holder.btn3.setText(data_.get(position*3+2).getMoney()+"元");
            isChecked(holder.btn1,data_.get(position*3));
            isChecked(holder.btn2,data_.get(position*3+1));
            isChecked(holder.btn3,data_.get(position*3+2));
        }

        // Listeners are set again on every bind, replacing those left on a recycled view, so each
        // click uses the current row's indices. A click sets the flag and sends the message, with
        // arg1 the flat index, arg2 0 and obj the bean. This adapter clears no other amount's flag
        // and asks for no redraw.
        holder.btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                data_.get(position*3).setChenked(true);
                Message msg = handler_.obtainMessage(HandlerCode.SEND_CHECK_RECHARGE_TYPE,position*3,0,data_.get(position*3));
                msg.sendToTarget();
            }
        });
        holder.btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                data_.get(position*3+1).setChenked(true);
                Message msg = handler_.obtainMessage(HandlerCode.SEND_CHECK_RECHARGE_TYPE,position*3+1,0,data_.get(position*3+1));
                msg.sendToTarget();
            }
        });
        holder.btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                data_.get(position*3+2).setChenked(true);
                Message msg = handler_.obtainMessage(HandlerCode.SEND_CHECK_RECHARGE_TYPE,position*3+2,0,data_.get(position*3+2));
                msg.sendToTarget();
            }
        });
        return convertView;
    }

    /**
     * A checked amount gets the main shape with white text, and any other gets the gray shape with
     * dark gray text. This is re-run on every bind, so recycled buttons never keep an old look.
     */
    private void isChecked(Button btn1,AccountRechargeMoneyBean accountRechargeMoneyBean) {
        if(accountRechargeMoneyBean.isChenked()){
            btn1.setBackgroundResource(R.drawable.shape_crile_main);
            btn1.setTextColor(Color.parseColor("#ffffff"));
        }else{
            btn1.setBackgroundResource(R.drawable.shape_crile_gray);
            btn1.setTextColor(Color.parseColor("#333333"));
        }
    }
    /**
     * Holds the three buttons of one inflated row; it lives in the row view's tag.
     */
    class ViewHolder {
        Button btn1;
        Button btn2;
        Button btn3;
    }
}
