// Stand-in for JMessage's cn.jpush.im.android.api.model.Conversation: a single chat of the signed-in user with
// one target user and the texts sent in it, oldest first (JMessageClient keeps them in memory).
package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
	private final String targetId;
	private final List<String> texts = new ArrayList<String>();

	public Conversation(String targetId) {
		this.targetId = targetId;
	}

	public String getTargetId() {
		return targetId;
	}

	public List<String> getAllMessage() {
		return texts;
	}

	public String getLatestText() {
		return texts.isEmpty() ? "" : texts.get(texts.size() - 1);
	}
}
