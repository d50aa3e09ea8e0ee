/*
 * Shows one takeout order's progress as a timeline list, together with the action buttons that fit
 * the order's status, and sends cancel or confirm-receipt requests for it. onCreateView inflates
 * the layout and binds every view and the timeline adapter. setBean then stores the order and
 * calls setData, which rebuilds the timeline and switches buttons on or off according to the
 * status code. Buttons open the payment screen, the phone dialer, the comment screen or the
 * takeout home screen, or they raise a confirmation dialog that calls deleteOrder. The reply to
 * that request arrives in handleMsg through the shared handler. setBean must run after
 * onCreateView, because setData writes to the bound views.
 */
package com.cz.xfqc.activity.waimai.order;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.activity.BaseFragment;
import com.cz.xfqc.activity.good.order.GoodOrderPayActivity;
import com.cz.xfqc.activity.waimai.WaimaiHomeActivity;
import com.cz.xfqc.activity.waimai.adapter.OrderDetailStatusAdapter;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.OrderBean;
import com.cz.xfqc.bean.WaimaiOrderBean;
import com.cz.xfqc.bean.WaimaiOrderStatusBean;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.DialPhoneUtil;
import com.cz.xfqc.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment hosted by an order detail screen: it renders a WaimaiOrderBean's status history and
 * offers the next step the status allows.
 */
public class FoodOrderStateFragment extends BaseFragment {

	private View mView;
	private Context context;
	/**
	 * Order currently shown; click listeners read this field when they fire, so a later setBean
	 * changes what every listener acts on.
	 */
	private WaimaiOrderBean bean;
	
	private int type;
	/**
	 * Timeline rows passed to the adapter; the same list object is reused across setData calls,
	 * and each handled status clears it before refilling it.
	 */
	private List<WaimaiOrderStatusBean> list = new ArrayList<WaimaiOrderStatusBean>();
	private OrderDetailStatusAdapter adapter;
	/**
	 * Panel shown only for statuses 8, 9 and 10; its text view sends the user back to the takeout
	 * home screen.
	 */
	private View lay_order_fail;
	private TextView tv_btn_order_fail;
	/**
	 * Container for the action buttons; setData hides it and then reveals it for statuses 1 to 7.
	 */
	private View lay_btn;
	private Button btn_payment,btn_cancel_order,btn_reminder,btn_ensure,btn_over,btn_to_comment;
	private ListView list_status;
	private UserBean user;
	private TextView tv_order_num;

	/**
	 * The returned fragment has no order until setBean is called on it, so that call is what fills
	 * the screen.
	 */
	public static FoodOrderStateFragment newInstance(WaimaiOrderBean bean) {
		FoodOrderStateFragment fragment = new FoodOrderStateFragment();

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflated without a parent; the view is kept in mView so findViews and setData can look
		// up children later.
		mView = inflater.inflate(R.layout.waimai_fragment_order_state, null);
		context = getActivity();
		// Loads the stored user once per view creation; deleteOrder reads its own fresh copy when
		// it builds a request.
		user = new UserDBUtils(context).getDbUserData();
		findViews();
		return mView;
	}

	@Override
	public void onResume() {
		super.onResume();

	}


	public WaimaiOrderBean getBean() {
		return bean;
	}

	/**
	 * Replaces the order and redraws at once; calling this before onCreateView would reach setData
	 * while its views are still null.
	 */
	public void setBean(WaimaiOrderBean bean) {
		this.bean = bean;
		
		setData();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	/**
	 * Binds each view that setData toggles, so it must finish before the first setData call.
	 */
	protected void findViews() {
		
		tv_order_num = (TextView)mView.findViewById(R.id.tv_order_num);
		btn_payment = (Button)mView.findViewById(R.id.btn_payment);
		btn_cancel_order = (Button)mView.findViewById(R.id.btn_cancel_order);
		btn_reminder = (Button)mView.findViewById(R.id.btn_reminder);
		btn_ensure = (Button)mView.findViewById(R.id.btn_ensure);
		btn_to_comment = (Button)mView.findViewById(R.id.btn_to_comment);
		btn_over = (Button)mView.findViewById(R.id.btn_over);
		lay_order_fail = mView.findViewById(R.id.lay_order_fail);
		tv_btn_order_fail = (TextView)mView.findViewById(R.id.tv_btn_order_fail);
		lay_btn = mView.findViewById(R.id.lay_btn);
		
		list_status =(ListView) mView.findViewById(R.id.list_status);
		// The adapter gets the fragment's handler, so messages it sends arrive in handleMsg
		// alongside the order-operation results.
		adapter = new OrderDetailStatusAdapter(getActivity(), handler);
		list_status.setAdapter(adapter);
		
	}
	
	/**
	 * Rebuilds the whole screen from bean's status: a null bean leaves the screen untouched. Each
	 * known status (1 to 10) lists the steps reached so far in order, with a missing time shown as
	 * empty text. For a status outside 1 to 10 the switch does nothing, so every button stays
	 * hidden while the adapter is handed the list from the previous call unchanged.
	 */
	private void setData() {
		if (bean != null) {
			
			// A null order code yields the bare label with nothing after it.
			tv_order_num.setText("订单编号：" + (bean.getCode()!=null?bean.getCode():""));
			// Every panel and button is hidden first so that each case only has to turn on what it
			// needs; without this, buttons from an earlier status would stay visible after a
			// status change.
			lay_order_fail.setVisibility(View.GONE);
			lay_btn.setVisibility(View.GONE);
			btn_payment.setVisibility(View.GONE);
			btn_cancel_order.setVisibility(View.GONE);
			btn_reminder.setVisibility(View.GONE);
			btn_ensure.setVisibility(View.GONE);
			btn_to_comment.setVisibility(View.GONE);
			btn_over.setVisibility(View.GONE);
			
			switch (bean.getStatus()) {
			
			case 1:
				// Awaiting payment: the timeline has one step, and the user can cancel or pay.
				list.clear();
				
				WaimaiOrderStatusBean statusBean = new WaimaiOrderStatusBean();
				statusBean.setId(1);
				statusBean.setTime(bean.getCreate_time()!=null?bean.getCreate_time():"");
				statusBean.setTitle("订单已提交");
				statusBean.setDesc("请前去付款");
				statusBean.setImageSource(R.drawable.takeout_diandan1);
				list.add(statusBean);
				lay_btn.setVisibility(View.VISIBLE);
				btn_cancel_order.setVisibility(View.VISIBLE);
				btn_payment.setVisibility(View.VISIBLE);
				// Opens the confirmation dialog with operation type 1, which deleteOrder sends to
				// the server as the string "1".
				btn_cancel_order.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						if(bean!=null){
							
							showRecivDialog(bean,"确定要取消订单吗？", 1);
						}
					}
				});
				btn_payment.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						// The field is copied to mbean first, because the local OrderBean declared
						// next is also named bean and hides the field for the rest of this method.
						WaimaiOrderBean mbean = bean;
						OrderBean bean = new OrderBean();
						bean.setSum(mbean.getSum());
						bean.setOrder_number(mbean.getCode());
						// Builds the generic payment order from the takeout order: amount from
						// sum, order number from code, and order type "2". It is passed as the
						// serializable extra "order".
						bean.setOrder_type("2");
						Bundle b = new Bundle();
						b.putSerializable("order", bean);
						Intent intent = new Intent();
						intent.putExtras(b);
						intent.setClass(context, GoodOrderPayActivity.class);
						context.startActivity(intent);
					}
				});
				break;
				//已支付
			case 2:
				// Paid: two steps, with the payment time on the second; the user can cancel
				// (operation type 2) or call the shop.
				list.clear();
				
				WaimaiOrderStatusBean statusBean1 = new WaimaiOrderStatusBean();
				statusBean1.setId(1);
				statusBean1.setTime(bean.getCreate_time()!=null?bean.getCreate_time():"");
				statusBean1.setTitle("订单已提交");
				statusBean1.setDesc("请前去付款");
				statusBean1.setImageSource(R.drawable.takeout_diandan1);
				list.add(statusBean1);
				
				WaimaiOrderStatusBean statusBean2 = new WaimaiOrderStatusBean();
				statusBean2.setId(2);
				statusBean2.setTime(bean.getPay_time()!=null?bean.getPay_time():"");
				statusBean2.setTitle("等待商家确认");
				statusBean2.setDesc("订单支付成功，请耐心等待商家确认");
				statusBean2.setImageSource(R.drawable.takeout_shop_ensure);
				list.add(statusBean2);
				
				lay_btn.setVisibility(View.VISIBLE);
				btn_cancel_order.setVisibility(View.VISIBLE);
				btn_reminder.setVisibility(View.VISIBLE);
				btn_cancel_order.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						if(bean!=null){
							
							showRecivDialog(bean,"确定要取消订单吗？", 2);
						}
					}
				});
				// Dials the shop's number through DialPhoneUtil, which is given a confirmation
				// prompt to show first.
				btn_reminder.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						DialPhoneUtil.dial(context, bean.getShop_phone(), "确认拨打电话？");
					}
				});
				break;
				//已确认
			case 3:
				// Shop confirmed: three steps, and only the call-shop button is offered, because
				// cancelling is no longer allowed here.
				list.clear();
				
				WaimaiOrderStatusBean statusBean3 = new WaimaiOrderStatusBean();
				statusBean3.setId(1);
				statusBean3.setTime(bean.getCreate_time()!=null?bean.getCreate_time():"");
				statusBean3.setTitle("订单已提交");
				statusBean3.setDesc("请前去付款");
				statusBean3.setImageSource(R.drawable.takeout_diandan1);
				list.add(statusBean3);
				
				WaimaiOrderStatusBean statusBean4 = new WaimaiOrderStatusBean();
				statusBean4.setId(2);
				statusBean4.setTime(bean.getPay_time()!=null?bean.getPay_time():"");
				statusBean4.setTitle("等待商家确认");
				statusBean4.setDesc("订单支付成功，请耐心等待商家确认");
				statusBean4.setImageSource(R.drawable.takeout_shop_ensure);
				list.add(statusBean4);
				
				WaimaiOrderStatusBean statusBean5 = new WaimaiOrderStatusBean();
				statusBean5.setId(3);
				statusBean5.setTime(bean.getShop_confirm_time()!=null?bean.getShop_confirm_time():"");
				statusBean5.setTitle("商家已确认");
				statusBean5.setDesc("菜品制作中，请耐心等待商家发货");
				statusBean5.setImageSource(R.drawable.takeout_shop_ensure);
				list.add(statusBean5);
				
				lay_btn.setVisibility(View.VISIBLE);
				btn_reminder.setVisibility(View.VISIBLE);
				// Already hidden by the reset above; this line only repeats that state.
				btn_cancel_order.setVisibility(View.GONE);
				btn_reminder.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						DialPhoneUtil.dial(context, bean.getShop_phone(), "确认拨打电话？");
					}
				});
				break;
				//已送出
			case 4:
				// Out for delivery: four steps, with the delivery step naming the courier, and the
				// user can confirm receipt.
				list.clear();
				
				WaimaiOrderStatusBean statusBean6 = new WaimaiOrderStatusBean();
				statusBean6.setId(1);
				statusBean6.setTime(bean.getCreate_time()!=null?bean.getCreate_time():"");
				statusBean6.setTitle("订单已提交");
				statusBean6.setDesc("请前去付款");
				statusBean6.setImageSource(R.drawable.takeout_diandan1);
				list.add(statusBean6);
				
				WaimaiOrderStatusBean statusBean7 = new WaimaiOrderStatusBean();
				statusBean7.setId(2);
				statusBean7.setTime(bean.getPay_time()!=null?bean.getPay_time():"");
				statusBean7.setTitle("等待商家确认");
				statusBean7.setDesc("订单支付成功，请耐心等待商家确认");
				statusBean7.setImageSource(R.drawable.takeout_shop_ensure);
				list.add(statusBean7);
				
				WaimaiOrderStatusBean statusBean8 = new WaimaiOrderStatusBean();
				statusBean8.setId(3);
				statusBean8.setTime(bean.getShop_confirm_time()!=null?bean.getShop_confirm_time():"");
				statusBean8.setTitle("商家已确认");
				statusBean8.setDesc("菜品制作中，请耐心等待商家发货");
				statusBean8.setImageSource(R.drawable.takeout_shop_ensure);
				list.add(statusBean8);
				
				WaimaiOrderStatusBean statusBean9 = new WaimaiOrderStatusBean();
				statusBean9.setId(4);
				statusBean9.setTime(bean.getDeliever_time()!=null?bean.getDeliever_time():"");
				statusBean9.setTitle("订单配送中");
				// Null courier fields become empty text; with both null the description still
				// prints "()" between the fixed phrases.
				String sender_phone = bean.getSender_phone()!= null ? bean.getSender_phone() : "";
				String sender_name = bean.getSender_name()!= null ? bean.getSender_name() : "";
				statusBean9.setDesc("您的订单由"+sender_name+"("+sender_phone+")"+"配送。请耐心等待！");
				statusBean9.setImageSource(R.drawable.takeout_sender);
				list.add(statusBean9);
				
				lay_btn.setVisibility(View.VISIBLE);
				btn_ensure.setVisibility(View.VISIBLE);
				// Confirm receipt uses operation type 3 through the same dialog and deleteOrder
				// path as cancelling.
				btn_ensure.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						if(bean!=null){
							
							showRecivDialog(bean,"确定要确认收货吗？", 3);
						}
					}
				});
				break;
				//待评价
			case 5:
				// Delivered but not yet reviewed: five steps, ending with the receiver time, and a
				// button that opens the comment screen.
				list.clear();
				
				WaimaiOrderStatusBean statusBean10 = new WaimaiOrderStatusBean();
				statusBean10.setId(1);
				statusBean10.setTime(bean.getCreate_time()!=null?bean.getCreate_time():"");
				statusBean10.setTitle("订单已提交");
				statusBean10.setDesc("请前去付款");
				statusBean10.setImageSource(R.drawable.takeout_diandan1);
				list.add(statusBean10);
				
				WaimaiOrderStatusBean statusBean11 = new WaimaiOrderStatusBean();
				statusBean11.setId(2);
				statusBean11.setTime(bean.getPay_time()!=null?bean.getPay_time():"");
				statusBean11.setTitle("等待商家确认");
				statusBean11.setDesc("订单支付成功，请耐心等待商家确认");
				statusBean11.setImageSource(R.drawable.takeout_shop_ensure);
				list.add(statusBean11);
				
				WaimaiOrderStatusBean statusBean12 = new WaimaiOrderStatusBean();
				statusBean12.setId(3);
				statusBean12.setTime(bean.getShop_confirm_time()!=null?bean.getShop_confirm_time():"");
				statusBean12.setTitle("等待商家发货");
				statusBean12.setDesc("请耐心等待商家发货");
				statusBean12.setImageSource(R.drawable.takeout_shop_ensure);
				list.add(statusBean12);
				
				WaimaiOrderStatusBean statusBean13 = new WaimaiOrderStatusBean();
				statusBean13.setId(4);
				statusBean13.setTime(bean.getDeliever_time()!=null?bean.getDeliever_time():"");
				statusBean13.setTitle("订单配送中");
				String sender_phone1 = bean.getSender_phone()!= null ? bean.getSender_phone() : "";
				String sender_name1 = bean.getSender_name()!= null ? bean.getSender_name() : "";
				statusBean13.setDesc("您的订单由"+sender_name1+"("+sender_phone1+")"+"配送。请耐心等待！");
				statusBean13.setImageSource(R.drawable.takeout_sender);
				list.add(statusBean13);
				
				WaimaiOrderStatusBean statusBean14 = new WaimaiOrderStatusBean();
				statusBean14.setId(5);
				statusBean14.setTime(bean.getReceiver_time()!=null?bean.getReceiver_time():"");
				statusBean14.setTitle("订单待评价");
				statusBean14.setDesc("您的外卖已送达,但尚未评价！");
				statusBean14.setImageSource(R.drawable.takeout_diandan1);
				list.add(statusBean14);
				
				// Only the comment button is shown; goComment passes the whole order bean to the
				// next screen.
				lay_btn.setVisibility(View.VISIBLE);
				btn_to_comment.setVisibility(View.VISIBLE);
				btn_to_comment.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						goComment(bean);
					}
				});
				break;
				//已完成
			case 6:
				// Completed: all six steps, with the comment time on the last one; btn_over is a
				// label-only button with no click listener.
				list.clear();
				
				WaimaiOrderStatusBean statusBean15 = new WaimaiOrderStatusBean();
				statusBean15.setId(1);
				statusBean15.setTime(bean.getCreate_time()!=null?bean.getCreate_time():"");
				statusBean15.setTitle("订单已提交");
				statusBean15.setDesc("请前去付款");
				statusBean15.setImageSource(R.drawable.takeout_diandan1);
				list.add(statusBean15);
				
				WaimaiOrderStatusBean statusBean16 = new WaimaiOrderStatusBean();
				statusBean16.setId(2);
				statusBean16.setTime(bean.getPay_time()!=null?bean.getPay_time():"");
				statusBean16.setTitle("等待商家确认");
				statusBean16.setDesc("订单支付成功，请耐心等待商家确认");
				statusBean16.setImageSource(R.drawable.takeout_shop_ensure);
				list.add(statusBean16);
				
				WaimaiOrderStatusBean statusBean17 = new WaimaiOrderStatusBean();
				statusBean17.setId(3);
				statusBean17.setTime(bean.getShop_confirm_time()!=null?bean.getShop_confirm_time():"");
				statusBean17.setTitle("商家已确认");
				statusBean17.setDesc("菜品制作中，请耐心等待商家发货");
				statusBean17.setImageSource(R.drawable.takeout_shop_ensure);
				list.add(statusBean17);
				
				WaimaiOrderStatusBean statusBean18 = new WaimaiOrderStatusBean();
				statusBean18.setId(4);
				statusBean18.setTime(bean.getDeliever_time()!=null?bean.getDeliever_time():"");
				statusBean18.setTitle("订单配送中");
				String sender_phone2 = bean.getSender_phone()!= null ? bean.getSender_phone() : "";
				String sender_name2 = bean.getSender_name()!= null ? bean.getSender_name() : "";
				statusBean18.setDesc("您的订单由"+sender_name2+"("+sender_phone2+")"+"配送。请耐心等待！");
				statusBean18.setImageSource(R.drawable.takeout_sender);
				list.add(statusBean18);
				
				WaimaiOrderStatusBean statusBean19 = new WaimaiOrderStatusBean();
				statusBean19.setId(5);
				statusBean19.setTime(bean.getReceiver_time()!=null?bean.getReceiver_time():"");
				statusBean19.setTitle("订单待评价");
				statusBean19.setDesc("您的外卖已送达,但尚未评价！");
				statusBean19.setImageSource(R.drawable.takeout_diandan1);
				list.add(statusBean19);
				
				WaimaiOrderStatusBean statusBean20 = new WaimaiOrderStatusBean();
				statusBean20.setId(6);
				statusBean20.setTime(bean.getComment_time()!=null?bean.getComment_time():"");
				statusBean20.setTitle("您的订单已完成");
				statusBean20.setDesc("感谢您的评价");
				statusBean20.setImageSource(R.drawable.takeout_over);
				list.add(statusBean20);
				
				lay_btn.setVisibility(View.VISIBLE);
				btn_over.setVisibility(View.VISIBLE);
				btn_over.setText("已完成");
				break;
				//已取消
			case 7:
				// Cancelled by the user: the paid step appears only when a pay time exists. An
				// unpaid order therefore shows two rows (submitted, cancelled), and a paid one
				// shows three.
				list.clear();
				
				WaimaiOrderStatusBean statusBean21 = new WaimaiOrderStatusBean();
				statusBean21.setId(1);
				statusBean21.setTime(bean.getCreate_time()!=null?bean.getCreate_time():"");
				statusBean21.setTitle("订单已提交");
				statusBean21.setDesc("请前去付款");
				statusBean21.setImageSource(R.drawable.takeout_diandan1);
				list.add(statusBean21);

				if(!StringUtil.isNullOrEmpty(bean.getPay_time())){

					WaimaiOrderStatusBean statusBean22 = new WaimaiOrderStatusBean();
					statusBean22.setId(2);
					statusBean22.setTime(bean.getPay_time()!=null?bean.getPay_time():"");
					statusBean22.setTitle("等待商家确认");
					statusBean22.setDesc("订单支付成功，请耐心等待商家确认");
					statusBean22.setImageSource(R.drawable.takeout_shop_ensure);
					list.add(statusBean22);
				}
				
				// Cancel step stamped with the user-cancel time; a null value becomes empty text
				// like the other times.
				WaimaiOrderStatusBean statusBean22 = new WaimaiOrderStatusBean();
				statusBean22.setId(2);
				statusBean22.setTime(bean.getUser_cancel()!=null?bean.getUser_cancel():"");
				statusBean22.setTitle("订单取消");
				statusBean22.setDesc("您的订单取消成功！");
				statusBean22.setImageSource(R.drawable.takeout_over);
				list.add(statusBean22);
				
				lay_btn.setVisibility(View.VISIBLE);
				btn_over.setVisibility(View.VISIBLE);
				btn_over.setText("已取消");
				break;
				//商家未接单，订单取消
			case 8:
				// Shop never accepted: submitted and paid steps, then a cancel step stamped with
				// the user-cancel time, and the failure panel instead of the button row.
				list.clear();
				
				WaimaiOrderStatusBean statusBean23 = new WaimaiOrderStatusBean();
				statusBean23.setId(1);
				statusBean23.setTime(bean.getCreate_time()!=null?bean.getCreate_time():"");
				statusBean23.setTitle("订单已提交");
				statusBean23.setDesc("请前去付款");
				statusBean23.setImageSource(R.drawable.takeout_diandan1);
				list.add(statusBean23);
				
				WaimaiOrderStatusBean statusBean24 = new WaimaiOrderStatusBean();
				statusBean24.setId(2);
				statusBean24.setTime(bean.getPay_time()!=null?bean.getPay_time():"");
				statusBean24.setTitle("等待商家确认");
				statusBean24.setDesc("订单支付成功，请耐心等待商家确认");
				statusBean24.setImageSource(R.drawable.takeout_shop_ensure);
				list.add(statusBean24);
				
				WaimaiOrderStatusBean statusBean25 = new WaimaiOrderStatusBean();
				statusBean25.setId(2);
				statusBean25.setTime(bean.getUser_cancel()!=null?bean.getUser_cancel():"");
				statusBean25.setTitle("订单取消");
				statusBean25.setDesc("非常抱歉商家未接单，订单取消");
				statusBean25.setImageSource(R.drawable.takeout_over);
				list.add(statusBean25);
				
				lay_order_fail.setVisibility(View.VISIBLE);
				// Opens the takeout home screen and finishes the hosting activity; the cast
				// requires the host to extend BaseActivity.
				tv_btn_order_fail.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						Intent intent = new Intent(context, WaimaiHomeActivity.class);
						context.startActivity(intent);
						((BaseActivity)context).finish();
						
					}
				});
				break;
				//商家拒单，订单取消
			case 9:
				// Shop refused: same layout as status 8, but the cancel step takes the shop-cancel
				// time and a different message.
				list.clear();
				
				WaimaiOrderStatusBean statusBean26 = new WaimaiOrderStatusBean();
				statusBean26.setId(1);
				statusBean26.setTime(bean.getCreate_time()!=null?bean.getCreate_time():"");
				statusBean26.setTitle("订单已提交");
				statusBean26.setDesc("请前去付款");
				statusBean26.setImageSource(R.drawable.takeout_diandan1);
				list.add(statusBean26);
				
				WaimaiOrderStatusBean statusBean27 = new WaimaiOrderStatusBean();
				statusBean27.setId(2);
				statusBean27.setTime(bean.getPay_time()!=null?bean.getPay_time():"");
				statusBean27.setTitle("等待商家确认");
				statusBean27.setDesc("订单支付成功，请耐心等待商家确认");
				statusBean27.setImageSource(R.drawable.takeout_shop_ensure);
				list.add(statusBean27);
				
				WaimaiOrderStatusBean statusBean28 = new WaimaiOrderStatusBean();
				statusBean28.setId(2);
				statusBean28.setTime(bean.getShop_cancel_time()!=null?bean.getShop_cancel_time():"");
				statusBean28.setTitle("订单取消");
				statusBean28.setDesc("非常抱歉商家已被商家拒绝，订单取消");
				statusBean28.setImageSource(R.drawable.takeout_over);
				list.add(statusBean28);
				
				lay_order_fail.setVisibility(View.VISIBLE);
				tv_btn_order_fail.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						Intent intent = new Intent(context, WaimaiHomeActivity.class);
						context.startActivity(intent);
						((BaseActivity)context).finish();
						
					}
				});
				break;
				//系统自动取消未支付的订单
			case 10:
				// System auto-cancel: three steps, with the last stamped with the system cancel
				// time; the second step's text leaves out the payment-success wording used by the
				// other statuses.
				list.clear();
				
				WaimaiOrderStatusBean statusBean29 = new WaimaiOrderStatusBean();
				statusBean29.setId(1);
				statusBean29.setTime(bean.getCreate_time()!=null?bean.getCreate_time():"");
				statusBean29.setTitle("订单已提交");
				statusBean29.setDesc("请前去付款");
				statusBean29.setImageSource(R.drawable.takeout_diandan1);
				list.add(statusBean29);
				
				WaimaiOrderStatusBean statusBean30 = new WaimaiOrderStatusBean();
				statusBean30.setId(2);
				statusBean30.setTime(bean.getPay_time()!=null?bean.getPay_time():"");
				statusBean30.setTitle("等待商家确认");
				statusBean30.setDesc("请耐心等待商家确认");
				statusBean30.setImageSource(R.drawable.takeout_shop_ensure);
				list.add(statusBean30);
				
				WaimaiOrderStatusBean statusBean31 = new WaimaiOrderStatusBean();
				statusBean31.setId(3);
				statusBean31.setTime(bean.getSys_auto_cancel_time()!=null?bean.getSys_auto_cancel_time():"");
				statusBean31.setTitle("订单取消");
				statusBean31.setDesc("订单未付款，系统自动取消订单");
				statusBean31.setImageSource(R.drawable.takeout_over);
				list.add(statusBean31);
				
				lay_order_fail.setVisibility(View.VISIBLE);
				tv_btn_order_fail.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						Intent intent = new Intent(context, WaimaiHomeActivity.class);
						context.startActivity(intent);
						((BaseActivity)context).finish();
						
					}
				});
				break;
			}
			
			// Hands the refilled list to the adapter and tells the list view to redraw; this runs
			// for every non-null bean, including unknown statuses.
			adapter.setData(list);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Starts the comment activity with the order as the serializable extra "foodorder"; it is
	 * called from the status-5 button.
	 */
	public void goComment(WaimaiOrderBean order) {

		Bundle bundle = new Bundle();
		bundle.putSerializable("foodorder", order);

		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setClass(context, TakeoutToCommentActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * Shows a confirmation dialog titled with the given question; the right button sends the
	 * operation, and the left button only closes the dialog.
	 */
	public void showRecivDialog(final WaimaiOrderBean order,String title,final int type){
		AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
		// show() comes before setContentView so that the dialog's window already exists when the
		// custom layout replaces its content, and the findViewById lookups below resolve against
		// that layout.
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_delete_order);

		TextView tv_title = (TextView)window.findViewById(R.id.tv_title);
		tv_title.setText(title);
		Button left = (Button) window.findViewById(R.id.btn_left);
		Button right = (Button) window.findViewById(R.id.btn_right);
		left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dlg.dismiss();
			}
		});

		// Sends the request first and then closes the dialog; the progress dialog opened by
		// deleteOrder stays up until handleMsg receives the reply.
		right.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				deleteOrder(order,type);
				dlg.dismiss();
			}
		});
	}
	/**
	 * 提交订单操作 type:1、2-取消订单 3-确认收货
	 * */
	public void deleteOrder(WaimaiOrderBean order,int opType) {
		// Opens the progress dialog that only handleMsg dismisses, on either result code.
		showProgressDialog();
		UserBean user = new UserDBUtils(getActivity()).getDbUserData();
		Map<String, Object> map = new HashMap<String, Object>();
		// Request body: the order id, the operation type as a string, the user's id as a string,
		// and the two handler codes the reply should carry.
		map.put("id", order.getId());
		map.put("type", ""+opType);
		map.put("userId", "" + user.getId());
		map.put("succ_code", HandlerCode.ORDER_CONSLE_SUCC);
		map.put("fail_code", HandlerCode.ORDER_CONSLE_FAIL);
		// Posts the map to the food-order operation URL with this fragment's handler, so the
		// result comes back to handleMsg as ORDER_CONSLE_SUCC or ORDER_CONSLE_FAIL.
		ConsoleApi.consoleProt(handler, context, opType, map, null, URLS.GET_FOOD_ORDER_OPR);
	}

	/**
	 * Consumes the replies to deleteOrder; other message codes, including any sent by the adapter,
	 * fall through to the default branch and are ignored.
	 */
	@Override
	protected void handleMsg(Message msg) throws Exception {
		switch (msg.what) {
		// 订单操作成功
		case HandlerCode.ORDER_CONSLE_SUCC:
			// After a successful operation the host's getData is called to load the order again;
			// the cast requires this fragment to sit inside FoodOrderDetailActivity.
			dismissProgressDialog();
			((FoodOrderDetailActivity)getActivity()).getData();
			
			break;
		// 订单操作失败
		case HandlerCode.ORDER_CONSLE_FAIL:
			dismissProgressDialog();
			// A failure without an attached message closes the progress dialog silently; otherwise
			// the message object's text is shown as a toast.
			if(msg.obj != null){
				showToastMsg(msg.obj.toString());
			}
			break;

		default:
			break;
		}

	}
}
