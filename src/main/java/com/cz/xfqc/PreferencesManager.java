/*
 * Wraps the app's private SharedPreferences file for typed reads and writes. A lazily made
 * singleton hands out helpers that open the file afresh on each call, and each write is committed
 * before the method returns. Boolean flags read as true until something is stored.
 */
package com.cz.xfqc;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 偏好设置：应用的 SharedPreferences (AppApplication.appContext_)，键值见各调用处
 */
public class PreferencesManager {
	/**
	 * All keys share this one file, both the fixed keys below and those passed in by callers.
	 */
	private static final String PREFERENCES_NAME = "xfqc_preferences";
	// 首次启动标记
	private static final String KEY_FIRST_TIME = "first_time";
	// 是否接收推送消息
	private static final String KEY_SHOW_MESSAGE = "show_message";
	// 招聘发布时保存的公司信息
	private static final String KEY_COM_NAME = "com_name";
	private static final String KEY_COM_ADDR = "com_addr";
	private static final String KEY_COM_DETAIL = "com_detail";

	private static PreferencesManager instance;

	private PreferencesManager() {
	}

	/**
	 * Synchronized, so two threads calling it first at the same time still get one instance.
	 */
	public static synchronized PreferencesManager getInstance() {
		if (instance == null) {
			instance = new PreferencesManager();
		}
		return instance;
	}

	// Read from the current application each time, so a new application (as in each test) gets
	// its own preferences.
	private SharedPreferences prefs() {
		return AppApplication.appContext_.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	public void putString(String key, String value) {
		// commit writes on the calling thread and its boolean result is dropped, so a getString
		// right after sees the value.
		prefs().edit().putString(key, value).commit();
	}

	public String getString(String key, String defValue) {
		return prefs().getString(key, defValue);
	}

	public void putInt(String key, int value) {
		prefs().edit().putInt(key, value).commit();
	}

	public int getInt(String key, int defValue) {
		return prefs().getInt(key, defValue);
	}

	/**
	 * 删除一个键
	 */
	public void clearData(String key) {
		prefs().edit().remove(key).commit();
	}

	/**
	 * 是否第一次启动，默认 true
	 */
	public boolean getFirstTime() {
		// Every read returns true until setFirstTime(false) is stored, including on a fresh
		// install or after the key is removed.
		return prefs().getBoolean(KEY_FIRST_TIME, true);
	}

	public void setFirstTime(boolean firstTime) {
		prefs().edit().putBoolean(KEY_FIRST_TIME, firstTime).commit();
	}

	/**
	 * 是否接收消息推送，默认 true
	 */
	public boolean isShowMessage() {
		return prefs().getBoolean(KEY_SHOW_MESSAGE, true);
	}

	/**
	 * 切换消息推送开关
	 */
	public void chageMessageSetting() {
		// Reads the current value and stores its negation, so from the default true the first call
		// stores false and the second stores true.
		prefs().edit().putBoolean(KEY_SHOW_MESSAGE, !isShowMessage()).commit();
	}

	/**
	 * 保存公司名称、地址、简介 (com_name / com_addr / com_detail)
	 */
	public void saveComplany(String name, String addr, String detail) {
		// One editor and one commit, so the three company fields are written together.
		prefs().edit().putString(KEY_COM_NAME, name).putString(KEY_COM_ADDR, addr)
				.putString(KEY_COM_DETAIL, detail).commit();
	}
}
