// Stand-in for JMessage's cn.jpush.im.android.api.JMessageClient: there is no messaging server here.
// A login signs in the user that getMyInfo returns (the app's server registers its users with the messaging
// service); logout signs out. The signed-in user's conversations and the texts sent in them are kept in memory,
// the latest conversation first, from the login to the logout.
// Every callback answers on the main looper, 0 "Success" when it went through.
package cn.jpush.im.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

public class JMessageClient {
	// JMessage's codes for these errors.
	private static final int ERROR_NOT_LOGGED_IN = 871300;

	private static UserInfo myInfo;
	private static final List<Conversation> conversations = new ArrayList<Conversation>();

	public static void init(Context context) {
	}

	public static void setNotificationMode(int mode) {
	}

	public static synchronized void login(String userName, String password, BasicCallback callback) {
		// The app's server registers each user with the messaging service; here any login goes through.
		conversations.clear();
		myInfo = new UserInfo();
		answer(callback, 0, "Success");
	}

	public static synchronized void logout() {
		myInfo = null;
		conversations.clear();
	}

	public static synchronized UserInfo getMyInfo() {
		return myInfo;
	}

	public static synchronized void updateMyInfo(UserInfo.Field field, UserInfo info, BasicCallback callback) {
		if (myInfo == null) {
			answer(callback, ERROR_NOT_LOGGED_IN, "user not login");
			return;
		}
		answer(callback, 0, "Success");
	}

	public static synchronized void updateUserAvatar(File avatar, BasicCallback callback) {
		if (myInfo == null) {
			answer(callback, ERROR_NOT_LOGGED_IN, "user not login");
			return;
		}
		answer(callback, 0, "Success");
	}

	public static synchronized List<Conversation> getConversationList() {
		return new ArrayList<Conversation>(conversations);
	}

	/** The conversation with the user, or null when nothing was sent to them yet. */
	public static synchronized Conversation getSingleConversation(String userName) {
		for (Conversation c : conversations) {
			if (c.getTargetId().equals(userName)) {
				return c;
			}
		}
		return null;
	}

	/** Adds the text to the conversation with the user (made on the first text), which becomes the latest. */
	public static synchronized void sendSingleTextMessage(String userName, String text, BasicCallback callback) {
		if (myInfo == null) {
			answer(callback, ERROR_NOT_LOGGED_IN, "user not login");
			return;
		}
		Conversation c = getSingleConversation(userName);
		if (c == null) {
			c = new Conversation(userName);
		}
		conversations.remove(c);
		conversations.add(0, c);
		c.getAllMessage().add(text);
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
