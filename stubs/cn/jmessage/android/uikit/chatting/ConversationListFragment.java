// Stand-in for the JMessage UI kit's cn.jmessage.android.uikit.chatting.ConversationListFragment: there
// is no messaging server here, so the list of conversations is empty.
package cn.jmessage.android.uikit.chatting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class ConversationListFragment extends Fragment {
	public static ConversationListFragment newInstance(int type, String targetId) {
		ConversationListFragment f = new ConversationListFragment();
		Bundle args = new Bundle();
		args.putInt("type", type);
		args.putString("targetId", targetId);
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new ListView(getActivity());
	}
}
