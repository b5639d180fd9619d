package com.obbedex.easyhouse.library.wheel;

/** Receives the movement a WheelScroller produces from touches and animations. */
public interface WheelScrollerListener {
	/** distance in pixels; positive moves toward earlier items */
	void onScroll(int distance);

	void onStarted();

	void onFinished();

	/** The movement stopped: the wheel may start a scroll that settles it on an item. */
	void onJustify();
}
