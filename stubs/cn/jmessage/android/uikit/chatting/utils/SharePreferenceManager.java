// Stand-in for the JMessage UI kit's cn.jmessage.android.uikit.chatting.utils.SharePreferenceManager: the kit
// keeps its own settings in that file; this stand-in keeps none, so it opens nothing.
package cn.jmessage.android.uikit.chatting.utils;

import android.content.Context;

public class SharePreferenceManager {
	public static void init(Context context, String name) {
	}
}
