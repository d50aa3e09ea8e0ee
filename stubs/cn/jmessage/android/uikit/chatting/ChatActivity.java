// Stand-in for the JMessage UI kit's cn.jmessage.android.uikit.chatting.ChatActivity: there is no
// messaging server here; the screen shows whom the chat is with (the "targetId" extra) and no messages.
package cn.jmessage.android.uikit.chatting;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class ChatActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView tvTarget = new TextView(this);
		tvTarget.setGravity(Gravity.CENTER);
		String targetId = getIntent().getStringExtra("targetId");
		tvTarget.setText(targetId != null ? targetId : "");
		setContentView(tvTarget);
	}
}
