/*
 * Bottom sheet for choosing a goods spec and a quantity, then either adding the goods to the cart
 * or opening order entry directly. The constructor builds the views and popHandler, shows a
 * progress dialog and requests the spec list. The spec reply, the adapter's row events and the
 * cart reply all come back to popHandler, which updates the shared data list and refreshes the
 * adapter. Confirm reads the checked spec from data and the count from the NumberView. The context
 * must be a BaseActivity, because it is cast to one for dialogs and toasts.
 */
package com.cz.xfqc.popwin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.activity.good.order.AddOrderActivity;
import com.cz.xfqc.adapter.GoodsStandardAdapter;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.CommunityBean;
import com.cz.xfqc.bean.GoodsBean;
import com.cz.xfqc.bean.GoodsListResp;
import com.cz.xfqc.bean.GoodsStandard;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.CommunityDBUtils;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.ImageUtil;
import com.cz.xfqc.util.LogUtil;
import com.cz.xfqc.util.UserUtil;
import com.cz.xfqc.widget.NumberView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsStandardPopupWindow extends PopupWindow
{
    View mMenuView;

    private Context context;
    
    private Handler handler_;
    
    private ListView lv_good;
    
    private TextView tv_goodprice;

    private GoodsBean goods_;
    
    private GoodsStandardAdapter adapter;
    
    private TextView tv_ok; 
    
    private NumberView nv;
    
    private SimpleDraweeView good_img;
    
    /**
     * Hidden when the spec request fails.
     */
    private View lay_stand;//规格列表的父容器
    
    /**
     * 0 adds to the cart on confirm; any other value opens AddOrderActivity.
     */
    private int type_;//加入购物车  立即购买
    
    public GoodsStandardPopupWindow(Activity context,Handler handler,GoodsBean goods,int type)
    {
        super(context);
        this.handler_ = handler;
        this.context = context;
        this.goods_ = goods;
        this.type_ = type;
        
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popwin_good_standard, null);
        
        tv_ok = (TextView) mMenuView.findViewById(R.id.ok);
        lv_good = (ListView) mMenuView.findViewById(R.id.lv_goods_standards);
        tv_goodprice = (TextView) mMenuView.findViewById(R.id.tv_goodprice);
        good_img = (SimpleDraweeView) mMenuView.findViewById(R.id.good_img);
        nv = (NumberView) mMenuView.findViewById(R.id.nv);
        // The quantity starts at 1, so confirm works without touching the counter.
        nv.setNum(1);
        nv.getTv_num().setFocusable(false);
        nv.getTv_num().setClickable(false);
        ImageUtil.show(good_img, goods.getIcon(), R.drawable.defalut_goods);
        tv_goodprice.setText("￥"+goods.getNow_price());
        
        this.goods_ = goods;
        // For goods of type 2 the counter view is made non-focusable.
        if(goods_.getType() == 2){
        	nv.setFocusable(false);
        }
        // Created on the constructing thread's looper. Returning false lets Handler's default
        // handleMessage run afterwards, which does nothing on a plain Handler.
        popHandler = new Handler(new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
                switch (msg.what) {
                case 1:
                	adapter.notifyDataSetChanged();
					break;
                // The first entry is checked before the list is handed to the adapter, which also
                // shows that entry's price. If parsing yields null, data becomes null and confirm
                // skips spec validation.
                case HandlerCode.GET_GOOD_STANDARD_SUCC:
                	((BaseActivity) context).dismissProgressDialog();
                	ResultBaseBean results= (ResultBaseBean) msg.obj;
                	GoodsStandardPopupWindow.this.data = GsonUtil.getGoodsStandList(results.getData());
                	if(data!=null){
                		changeChecked(0);
                		adapter.setData(GoodsStandardPopupWindow.this.data);
                		adapter.notifyDataSetChanged();
                	}
                	
					break;
                // data keeps its initial empty list here, so confirm uses the goods price and
                // sends no spec.
                case HandlerCode.GET_GOOD_STANDARD_FAIL:
                	((BaseActivity) context).dismissProgressDialog();
                	if(lay_stand!=null){
                		lay_stand.setVisibility(View.GONE);
                	}
                	
                	((BaseActivity) context).dismissProgressDialog();
                	break;
                // On cart success the server's description is shown and the sheet closes. On
                // failure the sheet stays open and shows the message obj.
                case HandlerCode.CART_ADD_GOODS_SUCC:
                	((BaseActivity) context).dismissProgressDialog();
                	((BaseActivity) context).showToastMsg(((ResultBaseBean)msg.obj).getDesc());
                	dismiss();
                	break;
                case HandlerCode.CART_ADD_GOODS_FAIL:
                	((BaseActivity) context).dismissProgressDialog();
                    ((BaseActivity) context).showToastMsg(""+msg.obj.toString());
                    break;
				// arg1 is the tapped row. Only that row ends up checked, and its price is shown.
				case HandlerCode.TO_CHANGE_CHECKED:
					int position = msg.arg1;
					changeChecked(position);
					adapter.setData(data);
					adapter.notifyDataSetChanged();
					break;
				// arg1 is the row and arg2 its new count. The list is refreshed only when the
				// count changed, so repeated events with the same number cause no redraw.
				case HandlerCode.TO_CHANGE_NUMBER:
					int goodsPosion = msg.arg1;
					int number = msg.arg2;
					LogUtil.showPrint("goodsPosion:"+goodsPosion+",number"+number);
					GoodsStandard good = data.get(goodsPosion);
					if(good.getGood_number()!=number){
						good.setGood_number(number);
						data.set(goodsPosion, good);
						adapter.setData(data);
						adapter.notifyDataSetChanged();
					}
				   break;
                default:
                    break;
				}
				return false;
			}
		});
        // The adapter receives popHandler, so its row events come back through the cases above.
        adapter=new GoodsStandardAdapter(context,popHandler);
        lv_good.setAdapter(adapter);
        tv_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GoodsStandard checked = null ;
				String price = ""+goods_.getNow_price();
				String stand = null;
				String standId = null;
				// Once specs are loaded, one must be checked. The loop keeps the last checked
				// entry, although changeChecked leaves at most one. Price, id and name then come
				// from that spec instead of the goods.
				if(data!=null&&data.size()>0){
					for(GoodsStandard sta:data){
						if(sta.isChecked()){
							checked = sta;
						}
					}
					if(checked==null){
						((BaseActivity)context).showToastMsg("请选择您想要的商品规格");
						return;
					}else{
						price = ""+checked.getPrice();
						standId = ""+checked.getId();
						stand = checked.getName();
					}
				}
				
				
				if(nv.getNum()==0){
					((BaseActivity)context).showToastMsg("请选择数量");
				}else{
					String number = ""+nv.getNum();
					if(type_==0){
						addCart(price,number,stand,standId);
					}else{
						// Buy-now path: the goods bean is filled with the count, price, spec name
						// and spec id, then wrapped as a one-item list sent under "list", with
						// "type" set to "0".
						GoodsListResp resp=new GoodsListResp();
						goods_.setGoods_number(nv.getNum());
						goods_.setGood_price(Float.parseFloat(price));
						goods_.setGood_standard(stand);
						goods_.setGood_standard_id(standId);
						List<GoodsBean> list=new ArrayList<GoodsBean>();
						list.add(goods_);
	            		resp.setData(list);
	            		Intent intent=new Intent();
	            		intent.setClass(context, AddOrderActivity.class);
	            		Bundle b=new Bundle();
	            		b.putString("type", "0");
	            		b.putSerializable("list", resp);
	            		intent.putExtras(b);
	            		context.startActivity(intent);
	            		dismiss();
					}
				}
			}
		});
        //设置弹出窗体的View
        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        
        //mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener(){

            public boolean onTouch(View v, MotionEvent event)
            {
                // Releases below the top of the header layout close the sheet; every touch is
                // consumed.
                int height = mMenuView.findViewById(R.id.pop_headimg_layout).getTop();
                int y=(int) event.getY();
                if(event.getAction()==MotionEvent.ACTION_UP){
                    if(y>height){
                        dismiss();
                    }
                }               
                return true;
            }           
        });
        
        ((BaseActivity) context).showProgressDialog();
        // Runs after the progress dialog is shown; the success and failure cases of popHandler
        // dismiss that dialog.
        getGoodStandard();
    }

    private Handler popHandler;
    
    /**
     * Sends the goods id with popHandler and the success and failure codes that the two spec cases
     * above handle.
     */
    public void getGoodStandard(){
		Map<String, Object> map = new HashMap<String, Object>();
    	map.put("goodId",""+goods_.getId());
		map.put("succ_code", HandlerCode.GET_GOOD_STANDARD_SUCC);
		map.put("fail_code", HandlerCode.GET_GOOD_STANDARD_FAIL);
		ConsoleApi.consoleProt(popHandler, context, 0, map,
				null, URLS.GET_GOOD_STANDARD_LIST);
    }
    
	/**
	 * Shared spec list, read by confirm and replaced on each successful load. It starts empty so
	 * confirm works before any reply arrives.
	 */
	private List<GoodsStandard> data= new ArrayList<>();
	/**
	 * A user who is not logged in is sent to login and nothing is posted. Otherwise the request
	 * carries the stored user's id, the stored community's city id when one exists, and the spec
	 * name and id, which are null when no spec was loaded.
	 */
	public void addCart(String price,String number,String Stand,String standId){
		if(!UserUtil.isLogin(context)){
			UserUtil.jumpToLogin(context);
		}else{
			UserBean user = new UserDBUtils(context).getDbUserData();
			Map<String, Object> map = new HashMap<String, Object>();
			CommunityBean com  = new CommunityDBUtils(context).getDbCommunityData();
			if(com!=null){
				map.put("cityId",""+com.getCity_id()); 
			}
			map.put("goodId",""+goods_.getId());
			map.put("goodsNumber",""+number);
			map.put("goodPrice",""+price);
			map.put("goodStandard",Stand);
			map.put("userId",""+user.getId());
			map.put("goodStandardId",standId);
			map.put("succ_code", HandlerCode.CART_ADD_GOODS_SUCC);
			map.put("fail_code", HandlerCode.CART_ADD_GOODS_FAIL);
			ConsoleApi.consoleProt(popHandler, context, 0, map,
					null, URLS.CART_ADD_GOODS);
		}
    }
	/**
	 * Checks the entry at position and unchecks all others, showing the checked entry's price. A
	 * position outside the list unchecks everything and keeps the old price. Null data is ignored.
	 */
	public void changeChecked(int position) {
		if(data!=null){
			GoodsStandard good;
			for(int i=0;i<data.size();i++){
				good = data.get(i);
				if(i==position){
					good.setChecked(true);
					tv_goodprice.setText("￥"+good.getPrice());
				}else{
					good.setChecked(false);
				}
				data.set(i, good);
			}
		}
	}

}
