/*
 * Presents a full-screen single-choice list whose fixed options depend on the type passed in, and
 * reports the picked option to the caller's Handler. The constructor fills list_area with Category
 * items for that type and gives the list to a ListAdapter. A tapped item sends the picked Category
 * under a message code chosen by the same type test, then dismisses. A release below the top of
 * pop_hotel_layout also dismisses.
 */
package com.cz.xfqc.popwin;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.adapter.ListAdapter;
import com.cz.xfqc.bean.Category;

import java.util.ArrayList;
import java.util.List;

public class TextTypePopupWindow extends PopupWindow {
    private Context mContext;
    private View mMenuView;
    ListView lv_area;
    List<Category> list_area;
    ListAdapter listAdapter;
    private Handler handler_;
    private int type ;//1为朝向，2为性别，3为室内外，其他为租售

    String city_id;

    @SuppressWarnings("deprecation")
	public TextTypePopupWindow(final Activity context, Handler handler,int type) {
        super(context);
        mContext = context;
        handler_ = handler;
        this.type = type;
        LayoutInflater mInflater = LayoutInflater.from(context);

        mMenuView = mInflater.inflate(R.layout.pop_list, null);
        
        lv_area = (ListView) mMenuView.findViewById(R.id.lv_area_or_sort);
        
        list_area = new ArrayList<Category>();
        
		// The second ListAdapter argument is 1 whatever the type.
		listAdapter = new ListAdapter(context,1);
		lv_area.setAdapter(listAdapter);
        
        // Types 1, 2 and 3 each build their own option set: four items with ids 1 to 4, three
        // items with ids 1 to 3, and two items. Any other value, including 0 or negatives, falls
        // through to the last branch with ids 1 and 2.
        if ( type == 1 ) {
        	
    		Category root1 = new Category();
    		root1.setId(1);
    		root1.setName("朝东");
    		Category root2 = new Category();
    		root2.setId(2);
    		root2.setName("朝南");
    		Category root3 = new Category();
    		root3.setId(3);
    		root3.setName("朝西");
    		Category root4 = new Category();
    		root4.setId(4);
    		root4.setName("朝北");
    		
    		list_area.clear();
    		list_area.add(root1);
    		list_area.add(root2);
    		list_area.add(root3);
    		list_area.add(root4);
    		
        }else if ( type == 2 ) {
        	
    		Category root1 = new Category();
    		root1.setId(1);
    		root1.setName("男");
    		Category root2 = new Category();
    		root2.setId(2);
    		root2.setName("女");
    		Category root3 = new Category();
    		root3.setId(3);
    		root3.setName("保密");
    		
    		list_area.clear();
    		list_area.add(root1);
    		list_area.add(root2);
    		list_area.add(root3);
        	
        }else if ( type == 3 ) {

        	Category root1 = new Category();
        	root1.setId(1);
        	root1.setName("室内");
        	Category root2 = new Category();
        	// This option gets id 0, not 2, so receivers of type 3 results see ids 1 and 0.
        	root2.setId(0);
        	root2.setName("室外");
        	
        	list_area.clear();
        	list_area.add(root1);
        	list_area.add(root2);
        	
        	
        }else {
        	
        	Category root1 = new Category();
        	root1.setId(1);
        	root1.setName("租赁");
        	Category root2 = new Category();
        	root2.setId(2);
        	root2.setName("出售");
        	
        	list_area.clear();
        	list_area.add(root1);
        	list_area.add(root2);
        	
        }
        
        // The click handler indexes list_area by position. That matches the adapter rows as long
        // as the adapter shows this list in this order.
        listAdapter.setData(list_area); 
        listAdapter.notifyDataSetChanged();

        lv_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // With a null handler no message is sent, but the popup still dismisses below.
                if (handler_ != null){

                	// This branch must use the same type test as the constructor, so the receiver
                	// can tell which option set the Category came from. msg.obj is the Category
                	// itself; for example, type 2 at position 1 sends the item with id 2.
                	if ( type == 1 ) {
                		
                		Message msg = handler_.obtainMessage(HandlerCode.CHOOSE_HOUSE_ASPECT_SUCC,list_area.get(position));
                		msg.sendToTarget();
                		
                	}else if ( type == 2 ) {
                		
                		Message msg = handler_.obtainMessage(HandlerCode.CHOOSE_USER_SEX_SUCC,list_area.get(position));
                		msg.sendToTarget();
                		
                	}else if ( type == 3 ) {
                		
                		Message msg = handler_.obtainMessage(HandlerCode.CHOOSE_REPAIRS_TYPE_SUCC,list_area.get(position));
                		msg.sendToTarget();
                		
                	}else {
                		
                		Message msg = handler_.obtainMessage(HandlerCode.CHOOSE_HOUSE_RELEASE_TYPE_SUCC,list_area.get(position));
                		msg.sendToTarget();

                	}
                	
                }
                dismiss();
            }
        });

        setContentView(mMenuView);
        setWidth(LayoutParams.FILL_PARENT);
        setHeight(LayoutParams.FILL_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
      	// Returning true keeps ACTION_UP coming to this listener. Releasing below the top of
      	// pop_hotel_layout dismisses.
      	mMenuView.setOnTouchListener(new View.OnTouchListener() {

          public boolean onTouch(View v, MotionEvent event) {
              int height = mMenuView.findViewById(R.id.pop_hotel_layout).getTop();
              int y = (int) event.getY();
              if (event.getAction() == MotionEvent.ACTION_UP) {
                  if (y > height) {
                      dismiss();
                  }
              }
              return true;
          }
      });

    }

}
