// Stand-in for the JMessage UI kit's cn.jmessage.android.uikit.chatting.ConversationListFragment: lists the
// conversations that JMessageClient keeps, the latest first, each with its target and last message.
package cn.jmessage.android.uikit.chatting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;

public class ConversationListFragment extends Fragment {
	private ListView lvConversations;

	public static ConversationListFragment newInstance(int type, String targetId) {
		return new ConversationListFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		lvConversations = new ListView(getActivity());
		lvConversations.setId(android.R.id.list);
		return lvConversations;
	}

	// Listed again each time the page shows (a chat may have been sent from meanwhile).
	@Override
	public void onResume() {
		super.onResume();
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Conversation c : JMessageClient.getConversationList()) {
			Map<String, String> row = new HashMap<String, String>();
			row.put("target", c.getTargetId());
			row.put("text", c.getLatestText());
			rows.add(row);
		}
		lvConversations.setAdapter(new SimpleAdapter(getActivity(), rows, android.R.layout.simple_list_item_2,
				new String[] { "target", "text" }, new int[] { android.R.id.text1, android.R.id.text2 }));
	}
}
