package com.obbedex.easyhouse.library.wheel;

import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;

/** Keeps item views that scrolled out of a wheel's range for reuse. */
public class WheelRecycler {
	private final WheelView wheel;
	private final LinkedList<View> items = new LinkedList<View>();
	private final LinkedList<View> emptyItems = new LinkedList<View>();

	public WheelRecycler(WheelView wheel) {
		this.wheel = wheel;
	}

	/**
	 * Removes from layout the children whose item index (firstItem for child 0, then counting up)
	 * is outside range and caches them. Returns the index of the first child left.
	 */
	public int recycleItems(LinearLayout layout, int firstItem, ItemsRange range) {
		int index = firstItem;
		for (int i = 0; i < layout.getChildCount(); index++) {
			if (range.contains(index)) {
				i++;
				continue;
			}
			cache(layout.getChildAt(i), index);
			layout.removeViewAt(i);
			if (i == 0) {
				firstItem++;
			}
		}
		return firstItem;
	}

	public View getRecycledItem() {
		return items.poll();
	}

	public View getRecycledEmptyItem() {
		return emptyItems.poll();
	}

	public void clearAll() {
		items.clear();
		emptyItems.clear();
	}

	private void cache(View view, int index) {
		int count = wheel.getViewAdapter().getItemsCount();
		if (wheel.isCyclic() || index >= 0 && index < count) {
			items.add(view);
		} else {
			emptyItems.add(view);
		}
	}
}
