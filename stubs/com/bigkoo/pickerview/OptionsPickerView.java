// Stand-in for com.bigkoo.pickerview.OptionsPickerView (Android-PickerView): one wheel of options with a
// cancel/title/submit bar; submit reports the chosen index.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.WheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.view.BasePickerView;

import java.util.ArrayList;

public class OptionsPickerView<T> extends BasePickerView {
	private WheelView wvOption1;
	private TextView tvTitle;
	private OnOptionsSelectListener optionsSelectListener;

	public OptionsPickerView(Context context) {
		super(context);
		wvOption1 = new WheelView(context);
		tvTitle = buildPanel(wvOption1, new Runnable() {
			@Override
			public void run() {
				if (optionsSelectListener != null) {
					optionsSelectListener.onOptionsSelect(wvOption1.getCurrentItem(), 0, 0);
				}
			}
		});
		wvOption1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void setPicker(final ArrayList<T> optionsItems) {
		wvOption1.setAdapter(new WheelAdapter<T>() {
			@Override
			public int getItemsCount() {
				return optionsItems.size();
			}

			@Override
			public T getItem(int index) {
				return optionsItems.get(index);
			}
		});
		wvOption1.setCurrentItem(0);
	}

	public void setCyclic(boolean cyclic) {
		wvOption1.setCyclic(cyclic);
	}

	public void setTitle(String title) {
		tvTitle.setText(title);
	}

	public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
		this.optionsSelectListener = optionsSelectListener;
	}

	public interface OnOptionsSelectListener {
		void onOptionsSelect(int options1, int option2, int options3);
	}
}
