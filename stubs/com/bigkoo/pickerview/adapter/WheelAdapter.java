// Stand-in for com.bigkoo.pickerview.adapter.WheelAdapter (Android-PickerView): the items of a WheelView.
package com.bigkoo.pickerview.adapter;

public interface WheelAdapter<T> {
	int getItemsCount();

	T getItem(int index);
}
