package com.obbedex.easyhouse.library.wheel;

/** Told about a tap on a wheel; value is the tapped item's index. */
public interface OnWheelScrollListener {
	void onScroll(WheelView wheel, int value);
}
