/*
 * Compound view that shows a year and a month and steps them with two arrow images. Both arrows
 * change the stored fields and then go through setDate, which writes both text views. The text
 * watcher on the month text then calls the registered OnMonthChangeListener. getYear, getMonth and
 * the two getDate forms all read the same fields.
 */
package com.cz.xfqc.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc.R;

public class YearMonthView extends RelativeLayout {
    private TextView tv_month;
    private TextView tv_year;

    private ImageView iv_add;
    private ImageView iv_del;

    private Context context;

    private int year;
    private int month;

    /**
     * Inflates the layout into this view and wires the arrows. Year and month stay 0 until setDate
     * is called, so a first press on the add arrow shows month 1 of year 0.
     */
    public YearMonthView(final Context context,final AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        LayoutInflater.from(context).inflate(R.layout.view_year_month,this,true);
        tv_month=(TextView)findViewById(R.id.tv_month);
        tv_year=(TextView)findViewById(R.id.tv_year);

        iv_del=(ImageView)findViewById(R.id.iv_del);
        iv_add=(ImageView)findViewById(R.id.iv_add);

        iv_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Month 12 wraps forward, so month 12 of year Y becomes month 1 of year Y+1; the
                // year has no upper bound.
                if (month==12){
                    year+=1;
                    month=1;
                }else {
                    month+=1;
                }
                setDate(year,month);
            }
        });

        iv_del.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Month 1 wraps back to month 12 of the previous year, mirroring the add arrow.
                if (month==1){
                    year-=1;
                    month=12;
                }else {
                    month-=1;
                }
                setDate(year,month);
            }
        });

        tv_month.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the month text is watched, so the listener hears about every arrow press,
                // since each press changes the month.
                if(onMonthChangeListener!=null) onMonthChangeListener.returnDate();
            }
        });
    }

    public void setOnMonthChangeListener(OnMonthChangeListener templistener){
        // A null argument is ignored, so once a listener is set this method cannot clear it.
        if(templistener!=null) this.onMonthChangeListener=templistener;
    }
    private OnMonthChangeListener onMonthChangeListener=null;
    public  interface OnMonthChangeListener{
        void returnDate();
    }

    /**
     * Stores the values without range checks. A month outside 1..12 keeps stepping past the wrap
     * points, for example 13 becomes 14.
     */
    public void setDate(int year,int month){
        this.year=year;
        this.month=month;
        tv_year.setText(year+"");
        tv_month.setText(month+"");
    }
    public String getDate(){
        return year+"\u951f\u65a4\u62f7"+month+"\u951f\u65a4\u62f7";
    }

    public String getDate_(){
        String m ;
        // Pads months 1 to 9 to two digits, so year 5 month 3 gives "5-03". A month of 0, as
        // before setDate, gives "0-0".
        if(month>=1 && month<=9)
            m = "0"+month;
        else
            m = month+"";
        return year+"-"+m;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        iv_add.setClickable(clickable);
        iv_del.setClickable(clickable);
    }

    @Override
    public void setFocusable(boolean focusable) {
        super.setFocusable(focusable);
        iv_del.setFocusable(focusable);
        iv_add.setFocusable(focusable);
    }
}
