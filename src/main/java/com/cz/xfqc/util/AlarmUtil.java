/*
 * Schedules one-shot and repeating RTC_WAKEUP alarms that start a given Service class through
 * AlarmManager, with delays and periods given in seconds. Both scheduling methods build their
 * PendingIntent with request code 0 from an explicit intent, so alarmIsSet finds an alarm only
 * when it is handed an equal intent.
 */
package com.cz.xfqc.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class AlarmUtil {
	// 分钟：1~20分钟
	public final static int MIN_DURATION_1 = 60;
	public final static int MIN_DURATION_2 = 120;
	public final static int MIN_DURATION_3 = 180;
	public final static int MIN_DURATION_5 = 300;
	public final static int MIN_DURATION_10 = 600;
	public final static int MIN_DURATION_20 = 1200;
	
	// 1小时
	public final static int SHORT_DURATION = 3600;
	// 2小时
	public final static int CUSTOM_DURATION = 7200;
	// 10小时
	public final static int LONG_DURATION = 36000;
	
	private static AlarmUtil mInstance = null;
	
	private AlarmUtil(){}

	public static AlarmUtil getInstance() {
		if (mInstance == null) {
			mInstance = new AlarmUtil();
		}
		return mInstance;
	}


	/**
	 * 设置重复定时器
	 * @param context
	 * @param cls 开启什么类
	 * @param firstStartSecond 距离第一次开始时间(秒)
	 * @param repeatDuration 重复时间周期(秒)
	 */
	public void setRepeatAlarm(Context context, Class<?> cls,
			int firstStartSecond, int repeatDuration) {

		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		Intent intent = new Intent(context, cls);
		LogUtil.showPrint("注册时钟：" + cls);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pi = PendingIntent.getService(context, 0, intent, 0);
		// Cancelling the matching PendingIntent first means that calling this again for the same
		// class replaces the old schedule instead of leaving it running.
		am.cancel(pi);

		// Multiplying by 1000L keeps the arithmetic in long; with repeatDuration = MIN_DURATION_10
		// the period is 600000 ms.
		long repeatInterval = 1000L * repeatDuration;

		long firstStartMillis = System.currentTimeMillis() + firstStartSecond
				* 1000L;

		// 设置定时器
		am.setRepeating(AlarmManager.RTC_WAKEUP, firstStartMillis, repeatInterval, pi);
		
	}

	/**
	 * 设置单次定时器
	 * @param context
	 * @param cls 开启什么类
	 * @param startSecondTime 多少秒后开启
	 */
	public void setAlarm(Context context, Class<?> cls, int startSecondTime){
		Intent intent = new Intent(context, cls);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pi = PendingIntent.getService(context, 0, intent, 0);
		long firstStartMillis = System.currentTimeMillis() + startSecondTime*1000L;
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.set(AlarmManager.RTC_WAKEUP, firstStartMillis, pi);
	}
	
	/**
	 * 判断定时器是否已经存在
	 * @param context
	 * @param intent
	 * @return
	 */
	public boolean alarmIsSet(Context context, Intent intent){
		return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_NO_CREATE) != null;
	}

}
