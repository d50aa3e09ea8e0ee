// Stand-in for JMessage's cn.jpush.im.android.api.JMessageClient: there is no messaging server here.
// Accounts live in memory: a login makes (on first use) and signs in the user that getMyInfo returns (the
// app's server registers its users with the messaging service); logout clears it.
// Every callback answers on the main looper, 0 "Success" when it went through.
package cn.jpush.im.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

public class JMessageClient {
	// JMessage's codes for these errors.
	private static final int ERROR_NOT_LOGGED_IN = 871300;

	private static final Map<String, UserInfo> users = new HashMap<String, UserInfo>();
	private static UserInfo myInfo;
	private static int notificationMode;

	public static void init(Context context) {
	}

	public static void setNotificationMode(int mode) {
		notificationMode = mode;
	}

	public static synchronized void login(String userName, String password, BasicCallback callback) {
		// The app's server registers each user with the messaging service; here any login goes through.
		if (!users.containsKey(userName)) {
			users.put(userName, new UserInfo(userName));
		}
		myInfo = users.get(userName);
		answer(callback, 0, "Success");
	}

	public static synchronized void logout() {
		myInfo = null;
	}

	public static synchronized UserInfo getMyInfo() {
		return myInfo;
	}

	// Only the nickname can be changed (the one field the app changes).
	public static synchronized void updateMyInfo(UserInfo.Field field, UserInfo info, BasicCallback callback) {
		if (myInfo == null) {
			answer(callback, ERROR_NOT_LOGGED_IN, "user not login");
			return;
		}
		if (field == UserInfo.Field.nickname) {
			myInfo.setNickname(info.getNickname());
		}
		answer(callback, 0, "Success");
	}

	public static synchronized void updateUserAvatar(File avatar, BasicCallback callback) {
		if (myInfo == null) {
			answer(callback, ERROR_NOT_LOGGED_IN, "user not login");
			return;
		}
		myInfo.setAvatarFile(avatar);
		answer(callback, 0, "Success");
	}

	private static void answer(final BasicCallback callback, final int status, final String desc) {
		if (callback == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.gotResult(status, desc);
			}
		});
	}
}
