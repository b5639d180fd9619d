package com.obbedex.easyhouse.library.wheel;

/** Applies a WheelScroller's movement to its WheelView. */
class WheelScrollerListenerImpl implements WheelScrollerListener {
	private final WheelView wheel;

	WheelScrollerListenerImpl(WheelView wheel) {
		this.wheel = wheel;
	}

	@Override
	public void onScroll(int distance) {
		wheel.doScroll(distance);
		// Past either end the wheel gives way by at most one item.
		int limit = wheel.getItemHeight();
		if (wheel.scrollOffset > limit) {
			wheel.scrollOffset = limit;
		} else if (wheel.scrollOffset < -limit) {
			wheel.scrollOffset = -limit;
		}
	}

	@Override
	public void onStarted() {
		wheel.isTouching = true;
		wheel.notifyScrollStart();
	}

	@Override
	public void onFinished() {
		if (wheel.isTouching) {
			wheel.notifyScrollEnd();
			wheel.isTouching = false;
		}
		wheel.scrollOffset = 0;
		wheel.invalidate();
	}

	@Override
	public void onJustify() {
		if (wheel.scrollOffset != 0) {
			wheel.scroller.scroll(wheel.scrollOffset, 0);
		}
	}
}
