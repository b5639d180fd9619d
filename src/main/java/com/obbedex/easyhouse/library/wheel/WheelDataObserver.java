package com.obbedex.easyhouse.library.wheel;

import android.database.DataSetObserver;

/** Rebuilds a wheel when its adapter's data change. */
class WheelDataObserver extends DataSetObserver {
	private final WheelView wheel;

	WheelDataObserver(WheelView wheel) {
		this.wheel = wheel;
	}

	@Override
	public void onChanged() {
		wheel.rebuild(false);
	}

	@Override
	public void onInvalidated() {
		wheel.rebuild(true);
	}
}
