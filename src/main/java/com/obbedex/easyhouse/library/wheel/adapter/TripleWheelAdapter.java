package com.obbedex.easyhouse.library.wheel.adapter;

import android.content.Context;

/** Wheel items that stand for ranges: names shown, each with a start code and an end code. */
public class TripleWheelAdapter extends ArrayWheelAdapter {
	private final String[] endCodes;

	public TripleWheelAdapter(Context context, String[] names, String[] startCodes, String[] endCodes) {
		super(context, names, startCodes);
		this.endCodes = endCodes;
	}

	@Override
	public String getEndCode(int index) {
		return endCodes[index];
	}
}
