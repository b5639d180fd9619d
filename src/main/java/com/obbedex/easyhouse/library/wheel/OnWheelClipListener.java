package com.obbedex.easyhouse.library.wheel;

/** Told when a wheel starts and stops scrolling. */
public interface OnWheelClipListener {
	void onClipStart(WheelView wheel);

	void onClipEnd(WheelView wheel);
}
