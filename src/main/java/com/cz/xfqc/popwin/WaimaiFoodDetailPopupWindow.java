/*
 * Shows one dish's details in a popup and lets the user pick a standard and a quantity. The
 * constructor inflates the layout, wires the views and listeners, builds mHander_, and then
 * requests the dish by id through ConsoleApi. On SUCCESS the handler parses the data into food,
 * fills the views, preselects the first standard if there is one, and loads the stored count with
 * initNumber. Picking a standard (checkValue) or changing the quantity updates food. chaneNumber
 * then saves food through WaimaiFoodDBUtils and posts ADD_TO_SHOPPING_CART and TO_UPDATEE to the
 * caller's handler. checkValue, initNumber and chaneNumber all assume food has already been
 * loaded.
 */
package com.cz.xfqc.popwin;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.waimai.adapter.waimai_food_stand_adapter;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.FoodBean;
import com.cz.xfqc.bean.GoodsStandardValue;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.db.WaimaiFoodDBUtils;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.ImageUtil;
import com.cz.xfqc.widget.HorizontalListView;
import com.cz.xfqc.widget.WaimaiNumberView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.Map;

public class WaimaiFoodDetailPopupWindow extends PopupWindow implements View.OnClickListener {
    private View mMenuView;
    private Context mContext;
	View goodDetail;
	private ImageView iv_left,iv_cart;
	private SimpleDraweeView iv_image;
	private TextView tv_name,tv_sale1,tv_price1,tv_desc;
	private ImageView tv_add;
	private WaimaiNumberView nv; 
	RelativeLayout rl_guige;
	private HorizontalListView horizontalListView;
	private waimai_food_stand_adapter adapter_;
	private String standardName ="";

	private Handler handler;
	/**
	 * Stays null until a SUCCESS message is parsed, and each later SUCCESS replaces it.
	 */
	private FoodBean food;
	/**
	 * Sent as the "id" request parameter; when it is null no request is made and food stays null.
	 */
	private String id;
	public int displayWidth,displayWHeight;
	private Display currDisplay;
	
    public WaimaiFoodDetailPopupWindow(Activity context, Handler hander, String id) {
    	super(context);
    	handler=hander;
    	mContext = context;
    	this.id=id;
    	currDisplay = context.getWindowManager().getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
		displayWHeight = currDisplay.getHeight();
        LayoutInflater inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.waimai_food_detail, null);
        findViews();
  		setListeners(); 
  		// A View keeps one click listener, so this replaces the listener set in setListeners; both
  		// paths dismiss the popup.
  		iv_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
        setContentView(mMenuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(false);
        setAnimationStyle(R.style.AnimBottom);
        // The alpha byte is 00, so this background is fully transparent.
        ColorDrawable dw = new ColorDrawable(0x00d00000);
        setBackgroundDrawable(dw);
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Releasing a touch above the top of pop_headimg_layout dismisses the popup. With
                // top=200, a release at y=150 dismisses and one at y=250 does not. Every touch
                // reaching this view is consumed.
                int height = mMenuView.findViewById(R.id.pop_headimg_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                    	dismiss();
                    }
                }
                return true;
            }
        });
        mHander_ = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case HandlerCode.SUCCESS: //菜详情
					{
						ResultBaseBean result=(ResultBaseBean)msg.obj;
						// If parsing yields null, the views keep their current contents.
						food=(FoodBean)GsonUtil.getObject(result.getData(), FoodBean.class);
						if(food!=null){
							RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) iv_image.getLayoutParams();
					 		para.width = displayWidth;
					 		// Keeps the image at a 4:3 ratio; a width of 1080 gives 1080*6/8 = 810
					 		// pixels of height.
					 		para.height = displayWidth*6/8;
					 		iv_image.setLayoutParams(para);
                            ImageUtil.show(iv_image,food.getIcon(), R.drawable.defalut_goods);
							if(food.getName()!=null){
								tv_name.setText(food.getName());
							}else{
								tv_name.setText("");
							}
							tv_sale1.setText("已售"+food.getSell_count()+"份");;
							tv_desc.setText(food.getDescr()!= null?food.getDescr():"");
							// With standards, the first one is checked and its id, name and price
							// are copied into food. Cart entries and the stored count then refer
							// to that standard.
							if(food.getStandards()!=null&&food.getStandards().size()>0){
								rl_guige.setVisibility(View.VISIBLE);
								food.getStandards().get(0).setCheched(true);;
								adapter_.setData(food.getStandards());
								adapter_.notifyDataSetChanged();
								tv_price1.setText("￥"+food.getStandards().get(0).getPrice());
								food.setStandardId(food.getStandards().get(0).getId());
								food.setStandard(food.getStandards().get(0).getName());
								food.setPrice(food.getStandards().get(0).getPrice());
							}else{
								rl_guige.setVisibility(View.GONE);
								tv_price1.setText("￥"+food.getPrice());
							}
							// Must run after setStandard, because the stored count is looked up by
							// the food id and the standard name.
							initNumber();
						}
					}
					break;
				case HandlerCode.FAIL:
					if(msg.obj!=null){
						// 0 is Toast.LENGTH_SHORT.
						Toast.makeText(mContext, msg.obj.toString(), 0).show();
					}
					break;
				default:
				}

				return false;
			}
		});
        // Runs last so that mHander_, the callback target for the response, already exists.
        getFoodDetail();
    }
    public  void getFoodDetail(){
    	if (id!=null) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", ""+id);
			// The response comes back to mHander_, whose SUCCESS and FAIL cases are handled above.
			ConsoleApi.consoleProt(mHander_, mContext, 0,map, null, URLS.GET_FOOD_DETAIL);
		
    	}
    }
    protected void findViews() {
		goodDetail = mMenuView.findViewById(R.id.goodDetail);
		iv_left=(ImageView)mMenuView.findViewById(R.id.iv_left);
		iv_cart=(ImageView)mMenuView.findViewById(R.id.iv_cart);
		iv_image=(SimpleDraweeView)mMenuView.findViewById(R.id.iv_image);
		tv_name=(TextView)mMenuView.findViewById(R.id.tv_name);
		tv_sale1=(TextView)mMenuView.findViewById(R.id.tv_sale1);
		tv_price1=(TextView)mMenuView.findViewById(R.id.tv_price1);
		tv_add=(ImageView)mMenuView.findViewById(R.id.tv_add);
		nv=(WaimaiNumberView)mMenuView.findViewById(R.id.nv);
		tv_desc=(TextView)mMenuView.findViewById(R.id.tv_desc);
		rl_guige=(RelativeLayout)mMenuView.findViewById(R.id.rl_guige);
		horizontalListView=(HorizontalListView)mMenuView.findViewById(R.id.horizontalListView);
		// The adapter starts empty and is filled only when a detail response lists standards.
		adapter_=new waimai_food_stand_adapter(mContext);
		horizontalListView.setAdapter(adapter_);
	}
    protected void setListeners() { 
    	iv_left.setOnClickListener(this);
    	iv_cart.setOnClickListener(this);
		tv_add.setOnClickListener(this);
		horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 is the position of the tapped standard in the list.
				checkValue(arg2);
			}
		});
		nv.setOnNumberChangeListener(new WaimaiNumberView.OnNumberChangeListener() {
			
			@Override
			public void onChange(int num) {
				// Writes and posts only when the count actually differs from food's, so reporting
				// the current count causes no extra database write or cart message.
				if (num!=food.getNum()) {
					chaneNumber(num);
				}					
				// A count of zero hides the number view and shows the add button again.
				if (num>0) {
					nv.setVisibility(View.VISIBLE);
					tv_add.setVisibility(View.INVISIBLE);
				}else {
					nv.setVisibility(View.GONE);
					tv_add.setVisibility(View.VISIBLE);
				}
			}
		});
	}
    private Handler mHander_;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			dismiss();
			break;
		case R.id.tv_add:
			if (food!=null) {
				// First add: the count becomes 1, is saved, and the number view replaces the add
				// button. Nothing happens before the detail response has loaded food.
				chaneNumber(1);
				nv.setNum(1);
				nv.setVisibility(View.VISIBLE);
				tv_add.setVisibility(View.GONE);
			}
			break;
		}
	}
	/**
	 * Checks the standard at inPositon and unchecks all others; for 3 standards and a tap on 1,
	 * the flags become false, true, false. It then copies that standard's price, id and name into
	 * food, refreshes the list and reloads the stored count for the new standard.
	 */
	public void checkValue(int inPositon) {
		for (int i = 0; i < food.getStandards().size() ;i++) {
			GoodsStandardValue value = food.getStandards().get(i);
			if (inPositon==i) {
				value.setCheched(true);
			}else {
				value.setCheched(false);

			}	
			food.getStandards().set(i, value);
		}
		food.setPrice(food.getStandards().get(inPositon).getPrice());
		food.setStand_id(food.getStandards().get(inPositon).getId());
		food.setStandard(food.getStandards().get(inPositon).getName());
		tv_price1.setText("￥"+food.getStandards().get(inPositon).getPrice());
		adapter_.setData(food.getStandards());
		adapter_.notifyDataSetChanged(); 
		initNumber();
	}
	/**
	 * Reads the saved count for this food and its current standard name, stores it in food, and
	 * shows the number view for counts above zero or the add button for zero.
	 */
	public void initNumber() {
		WaimaiFoodDBUtils utils=new WaimaiFoodDBUtils(mContext);
		int num=utils.getGoodSelectNum(food.getId(),food.getStandard());
		food.setNum(num);
		if (num>0) {
			nv.setVisibility(View.VISIBLE);
			tv_add.setVisibility(View.INVISIBLE);
			nv.setNum(num);
		} else {
			nv.setVisibility(View.GONE);
			// 0 is View.VISIBLE.
			tv_add.setVisibility(0);
		}
	}
	/**
	 * Saves food with the new count through createUpdate. It then tells the caller's handler to
	 * animate from the add button's window position and to refresh.
	 */
	public void chaneNumber(int number) {
		WaimaiFoodDBUtils utils=new WaimaiFoodDBUtils(mContext);
		food.setNum(number);
		utils.createUpdate(food);
		int[] start_location = new int[2];
		tv_add.getLocationInWindow(start_location);// 获取添加按钮的锚点
		// handler is the one given to the constructor; arg1 and arg2 carry the x and y of tv_add,
		// and obj carries food.
		Message msg=handler.obtainMessage(HandlerCode.ADD_TO_SHOPPING_CART);
		msg.arg1=start_location[0];
		msg.arg2=start_location[1];
		msg.obj=food;
		msg.sendToTarget();
		Message msg1=handler.obtainMessage(HandlerCode.TO_UPDATEE);
		msg1.sendToTarget();
	}
}
