/*
 * Confirms before calling: a dialog shows msg, and only its confirm button opens the dialer with
 * the number filled in, while cancel just closes the dialog.
 */
package com.cz.xfqc.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 拨打电话：先弹确认框，确定后打开拨号盘 (ACTION_DIAL，不需要拨号权限)
 */
public class DialPhoneUtil {

	public static void dial(final Context context, final String phone, String msg) {
		new AlertDialog.Builder(context).setTitle("提示").setMessage(msg)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
						// NEW_TASK starts the dialer in a task of its own, apart from the caller's
						// task.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
				}).setNegativeButton("取消", null).create().show();
	}
}
