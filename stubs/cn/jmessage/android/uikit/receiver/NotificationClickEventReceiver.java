// Stand-in for the JMessage UI kit's cn.jmessage.android.uikit.receiver.NotificationClickEventReceiver:
// there is no messaging server here, so no message notification is ever clicked.
package cn.jmessage.android.uikit.receiver;

import android.content.Context;

public class NotificationClickEventReceiver {
	public NotificationClickEventReceiver(Context context) {
	}
}
