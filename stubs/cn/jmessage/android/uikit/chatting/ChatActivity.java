// Stand-in for the JMessage UI kit's cn.jmessage.android.uikit.chatting.ChatActivity: the single chat with the
// user named by the "targetId" extra. It shows the target and the texts of the conversation that
// JMessageClient keeps, and sends the typed text into it.
package cn.jmessage.android.uikit.chatting;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.api.BasicCallback;

public class ChatActivity extends Activity {
	private String targetId;
	private EditText etText;
	private ArrayAdapter<String> texts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		targetId = getIntent().getStringExtra("targetId");
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView tvTarget = new TextView(this);
		tvTarget.setId(android.R.id.title);
		tvTarget.setGravity(Gravity.CENTER);
		tvTarget.setText(targetId);
		root.addView(tvTarget);
		ListView lvTexts = new ListView(this);
		lvTexts.setId(android.R.id.list);
		texts = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		lvTexts.setAdapter(texts);
		root.addView(lvTexts, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		LinearLayout bar = new LinearLayout(this);
		etText = new EditText(this);
		etText.setId(android.R.id.edit);
		bar.addView(etText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		Button btnSend = new Button(this);
		btnSend.setId(android.R.id.button1);
		btnSend.setText("发送");
		btnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});
		bar.addView(btnSend);
		root.addView(bar);
		setContentView(root);
		showTexts();
	}

	private void send() {
		String text = etText.getText().toString();
		if (text.length() == 0) {
			return;
		}
		JMessageClient.sendSingleTextMessage(targetId, text, new BasicCallback() {
			@Override
			public void gotResult(int status, String desc) {
				if (status == 0) {
					etText.setText("");
					showTexts();
				}
			}
		});
	}

	private void showTexts() {
		texts.clear();
		Conversation c = JMessageClient.getSingleConversation(targetId);
		if (c != null) {
			texts.addAll(c.getAllMessage());
		}
	}
}
