// Stand-in for com.daimajia.swipe.adapters.BaseSwipeAdapter: rows are made once by generateView and
// filled by fillValues; one row is open at a time, and a reused row opens only for its own position.
package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * At most one row is ever open, as in the library's single mode. The stub has no setMode, so it
 * cannot switch to the library's multiple mode.
 */
public abstract class BaseSwipeAdapter extends BaseAdapter {
	private final Map<SwipeLayout, Integer> positions = new HashMap<SwipeLayout, Integer>();
	private int openPosition = -1;

	public abstract int getSwipeLayoutResourceId(int position);

	public abstract View generateView(int position, ViewGroup parent);

	public abstract void fillValues(int position, View convertView);

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			v = generateView(position, parent);
			final SwipeLayout swipeLayout = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));
			if (swipeLayout != null) {
				swipeLayout.addSwipeListener(new SimpleSwipeListener() {
					@Override
					public void onOpen(SwipeLayout layout) {
						openPosition = positions.get(layout);
						for (SwipeLayout other : positions.keySet()) {
							if (other != layout) {
								other.close();
							}
						}
					}

					@Override
					public void onClose(SwipeLayout layout) {
						if (openPosition == positions.get(layout)) {
							openPosition = -1;
						}
					}
				});
			}
		}
		SwipeLayout swipeLayout = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));
		if (swipeLayout != null) {
			positions.put(swipeLayout, position);
			if (position != openPosition) {
				swipeLayout.close();
			}
		}
		fillValues(position, v);
		return v;
	}
}
