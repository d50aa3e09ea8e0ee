// Stand-in for the JMessage UI kit's cn.jmessage.android.uikit.chatting.utils.SharePreferenceManager:
// opens the kit's SharedPreferences file.
package cn.jmessage.android.uikit.chatting.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceManager {
	static SharedPreferences sp;

	public static void init(Context context, String name) {
		sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}
}
