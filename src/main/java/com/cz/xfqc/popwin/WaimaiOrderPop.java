/*
 * Shows a full-screen, dimmed list of sort options through CategoryOrderAdapter. Tapping an option
 * checks it alone via setCheckedOrder, then posts CHANGE_ORDER_SUCC with that Category. It goes to
 * WaimaiHomeActivity's static homeHandler_ when type is "1", or to FoodShopListActivity's when
 * type is "2"; the popup then closes. Releasing a touch below the top of category_order_lay closes
 * it without a choice.
 */
package com.cz.xfqc.popwin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.activity.waimai.FoodShopListActivity;
import com.cz.xfqc.activity.waimai.WaimaiHomeActivity;
import com.cz.xfqc.adapter.msg_classify.CategoryOrderAdapter;
import com.cz.xfqc.bean.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示分类订单方式的popwindow
 * @param ctx
 * @param listBean
 * @param type 1-------主页外卖商品分种排序；2-------商铺内部商品排序
 */
@SuppressLint("ViewConstructor")
public class WaimaiOrderPop extends PopupWindow {
    /**
     * Replaced by listBean in the constructor; if listBean is null, setCheckedOrder does nothing.
     */
    private List<Category> list=new ArrayList<Category>();
    private ListView mOrderList;
    private View mMenuView;
    private CategoryOrderAdapter adapter;
    public WaimaiOrderPop(Activity ctx, List<Category> listBean,String type) {
        list = listBean;
        LayoutInflater inflater = (LayoutInflater) ctx
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.mc_pop_category_order_list, null);

        mOrderList = (ListView) mMenuView.findViewById(R.id.category_order_list);
        // The adapter receives the same list reference and the same type string.
        adapter = new CategoryOrderAdapter(ctx, listBean,type);
        mOrderList.setAdapter(adapter);
        setContentView(mMenuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT); 
        setFocusable(true); 
        // An alpha of 0x64 is 100 of 255, so the screen behind is dimmed with black at about 39%
        // opacity.
        ColorDrawable dw = new ColorDrawable(0x64000000);
        setBackgroundDrawable(dw);
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
            	// The opposite rule to the detail popup: a release below the top of
            	// category_order_lay dismisses. With top=300, a release at y=500 dismisses and one
            	// at y=100 does not.
            	int height = mMenuView.findViewById(R.id.category_order_lay).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > height) {
                    	dismiss();
                    }
                }
                return true;
            }
        });
        mOrderList.setOnItemClickListener(new  AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                setCheckedOrder(arg2);
                // If the target homeHandler_ is null no message is sent, but the popup still
                // closes below.
                if ("1".equals(type)&&WaimaiHomeActivity.homeHandler_!=null) {
                    Message msg=WaimaiHomeActivity.homeHandler_.obtainMessage(HandlerCode.CHANGE_ORDER_SUCC);
                    msg.obj=listBean.get(arg2);
                    msg.sendToTarget();
                    dismiss();
                }
                if ("2".equals(type)&&FoodShopListActivity.homeHandler_!=null) {
                    Message msg=FoodShopListActivity.homeHandler_.obtainMessage(HandlerCode.CHANGE_ORDER_SUCC);
                    msg.obj=listBean.get(arg2);
                    msg.sendToTarget();
                    dismiss();
                }
                // Closes the popup after every tap, whatever the type.
                dismiss();
            }
        });
    }
    /**
     * 选中逻辑
     * @param position
     */
    protected void setCheckedOrder(int position) {
        // Sets the flags on the Category objects in listBean; for 4 items and position 2 they
        // become false, false, true, false.
        if (list!=null) {
            for (int i = 0; i < list.size(); i++) {
                Category re = list.get(i);
                if (i==position) {
                    re.setChecked(true);
                }else {
                    re.setChecked(false);
                }
                list.set(i, re);
                
            }
        }
    }
}
