/*
 * Handles JPush broadcasts. Every action and its extras are logged. Only a tapped notification
 * leads to further work: the tap is reported back to JPush, and then, if the stored preference
 * allows, jumpToPage reads a JSON extras string with type, id and url and opens the matching
 * screen. sendNotice builds a local notification from the same JSON, using its own mapping from
 * type to screen. Both paths fall back to TabsActivity when the JSON or the launch fails.
 */
package com.cz.xfqc.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.cz.xfqc.PreferencesManager;
import com.cz.xfqc.R;
import com.cz.xfqc.TabsActivity;
import com.cz.xfqc.activity.TWActivity;
import com.cz.xfqc.activity.good.GoodsDetailsActivity;
import com.cz.xfqc.activity.good.order.OrderDetailsActivity;
import com.cz.xfqc.activity.good.order.OrderRetunDetailActivity;
import com.cz.xfqc.activity.waimai.WaimaiShopMainActivity;
import com.cz.xfqc.activity.waimai.order.FoodOrderDetailActivity;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.util.UserUtil;

import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "MyReceiver";
	/**
	 * A static counter, so each successful sendNotice posts under a new id and does not replace
	 * the notification before it. The fallback path reuses the current id.
	 */
	private static int NOTIFY_ID = 523564;
	private NotificationManager nm;
	@Override
	public void onReceive(Context context, Intent intent) {
		// Cached on the receiver instance the first time onReceive runs.
		if (nm == null) {
			nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		}

		Bundle bundle = intent.getExtras();
		Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction()
				+ ", extras: " + printBundle(bundle));

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: "
					+ bundle.getString(JPushInterface.EXTRA_MESSAGE));
			
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");

			int notifactionId = bundle
					.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
			// The open is reported with the JPush message id before routing, whether or not a
			// screen is then opened.
			JPushInterface.reportNotificationOpened(context, bundle.getString(JPushInterface.EXTRA_MSG_ID)); 
			String msgInfo = bundle.getString(JPushInterface.EXTRA_EXTRA);
			processCustomMessage(context, bundle);
			
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent
				.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: "
					+ bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else {
			Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		// Notification id and connection change are read with their real getters, because
		// Bundle.getString returns null for values that are not Strings. Every other key is
		// printed as a String.
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			}else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}
	public void resm(Context context, Intent intent) {
	}
	// 用户点击通知后跳转到对应页面
	private void processCustomMessage(Context context, Bundle bundle) {
		String title = bundle.getString(JPushInterface.EXTRA_TITLE);
		String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
		String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
		String msgId = bundle.getString(JPushInterface.EXTRA_MSG_ID);
		try{
			// When the preference is off, a tapped notification opens nothing. Any exception from
			// routing is caught and only printed.
			if (isCanShow()) {
				jumpToPage(context,title,message,extras);
			
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	private boolean isCanShow() {

		return PreferencesManager.getInstance().isShowMessage();
	}
	
	public void MessageToPostComment(String userId) {
	}
	
	

	public void MessageToMydymic() {
	}
	
	public void MessageToMyGift() {
	}
	
	public void MessageToMyFans() {
	}
	private void sendNotice(Context context, String title, String message,String extras) {
		try{
			// A when value of 0 is passed. Sound and vibration defaults are added, and auto-cancel
			// removes the notification once it is tapped.
			Notification n = new Notification(R.drawable.ic_launcher, message, 0);
			n.defaults |= Notification.DEFAULT_SOUND;
			n.defaults |= Notification.DEFAULT_VIBRATE;
			n.flags |= Notification.FLAG_AUTO_CANCEL;
			// 发出Notification的intent
			Intent intent = new Intent();
			// A timestamp data URI makes each Intent distinct, so PendingIntent.getActivity with
			// request code 0 and FLAG_UPDATE_CURRENT creates a new PendingIntent instead of
			// overwriting the extras of an earlier one.
			intent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
			JSONObject jsonObject;
			jsonObject = new JSONObject(extras);
			// Here both type and id are required. A missing key throws a JSONException and leads
			// to the catch branch, which points to TabsActivity.
			int type  = jsonObject.getInt("type");
			String idStr = jsonObject.getString("id");
			intent.putExtra("id", idStr);
			// Mapping: types 1, 2, 5 and 6 open OrderDetailsActivity; 3 and 4 set no class; 7 to
			// 13 open FoodOrderDetailActivity; 14 opens goods details; 15 opens a shop; 16 opens
			// TWActivity with id as its url; 17 opens TabsActivity.
			if(type==1||type==2){
				intent.setClass(context, OrderDetailsActivity.class);
				intent.putExtra("orderId", idStr);
			}else if(type==3||type==4){
				// 不指定跳转页面
			}
			else if(type==5||type==6){
				intent.setClass(context, OrderDetailsActivity.class);
				intent.putExtra("orderId", idStr);
			}else if( type == 7||type==8||type==9||type==10||type==11||type==12||type==13){
				intent.setClass(context, FoodOrderDetailActivity.class);
				intent.putExtra("foodorderid", idStr);
			}
			else if(type==14){
				intent.setClass(context, GoodsDetailsActivity.class);
				intent.putExtra("id", idStr);
			}else if(type==15){
				intent.setClass(context, WaimaiShopMainActivity.class);
				intent.putExtra("id", idStr);
			}else if(type==16){
				intent.setClass(context, TWActivity.class);
				intent.putExtra("url", idStr);
				intent.putExtra("title", context.getResources().getString(R.string.app_name));
			}
			else if(type==17){
				intent.setClass(context, TabsActivity.class);
			}
			PendingIntent contentIntent =
			        PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			
			n.setLatestEventInfo(context, title, message, contentIntent);
			NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			nm.notify(NOTIFY_ID, n);
			// Incremented only after a successful post.
			NOTIFY_ID++;
		}catch(Exception e){
			Notification n = new Notification(R.drawable.ic_launcher, message, 0);
			// 发出Notification的intent
			Intent intent = new Intent();
			intent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(context, TabsActivity.class );
			PendingIntent contentIntent =
			        PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			
			// When title is null or empty, message is used as the title.
			n.setLatestEventInfo(context, StringUtil.isNullOrEmpty(title)?message:title, message, contentIntent);
			NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			nm.notify(NOTIFY_ID, n);
		}
	}

	public void jumpToPage(Context context,String title,String message,String extras){
		// A user who is not logged in is sent to login, and the push's target is dropped.
		if(!UserUtil.isLogin(context)){
			UserUtil.jumpToLogin(context);
		}else{
			Intent intent;
			try {
				intent = new Intent();
				intent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
				// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
				// receiver Context and not from an Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				JSONObject jsonObject;
				jsonObject = new JSONObject(extras);
				int type  = jsonObject.getInt("type");
				String url  = "";
				String idStr  = "";
				// Unlike sendNotice, id and url are optional here and default to "". Only type
				// must be present. Example: {"type":7,"id":"42"} opens FoodOrderDetailActivity
				// with foodorderid "42" and id "42".
				if(jsonObject.has("id")){
					idStr = jsonObject.getString("id");
				}
				if(jsonObject.has("url")){
					url = jsonObject.getString("url");
				}
				intent.putExtra("id", idStr);
				if(type==1||type==2){
					intent.setClass(context, OrderDetailsActivity.class);
					intent.putExtra("orderId", idStr);
				}else if(type==3||type==4){
					// In this method types 3 and 4 open the return detail screen, which sendNotice
					// does not do.
					intent.setClass(context, OrderRetunDetailActivity.class);
					intent.putExtra("id", idStr);
				}
				else if(type==5||type==6){
					intent.setClass(context, OrderDetailsActivity.class);
					intent.putExtra("orderId", idStr);
				}else if( type == 7||type==8||type==9||type==10||type==11||type==12||type==13){
					intent.setClass(context, FoodOrderDetailActivity.class);
					intent.putExtra("foodorderid", idStr);
				}
				else if(type==14){
					intent.setClass(context, GoodsDetailsActivity.class);
					intent.putExtra("id", idStr);
				}else if(type==15){
					intent.setClass(context, WaimaiShopMainActivity.class);
					intent.putExtra("id", idStr);
				}else if(type==16){
					intent.setClass(context, TWActivity.class);
					// Type 16 takes its page address from the url key and not from id.
					intent.putExtra("url", url);
					intent.putExtra("title", context.getResources().getString(R.string.app_name));
				}
				else if(type==17){
					intent.setClass(context, TabsActivity.class);
				}
				// A type outside 1 to 17 leaves the intent with no target class.
				context.startActivity(intent);
			} catch (Exception e) {
				// Any failure, such as bad JSON, a missing type or a failed launch, falls back to
				// TabsActivity in a new task.
				intent = new Intent();
				intent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setClass(context, TabsActivity.class );
				context.startActivity(intent);
			}
		}
		
		
	}
}
