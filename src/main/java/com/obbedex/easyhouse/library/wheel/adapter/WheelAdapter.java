package com.obbedex.easyhouse.library.wheel.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/** Supplies a WheelView's item views and the name and codes behind each item. */
public interface WheelAdapter {
	int getItemsCount();

	/** convertView is a recycled view to reuse, or null. */
	View getItemView(int index, View convertView, ViewGroup parent);

	/** A blank view for the padding slots beyond the ends of a non-cyclic wheel. */
	View getEmptyItemView(View convertView, ViewGroup parent);

	void registerObserver(DataSetObserver observer);

	void unregisterObserver(DataSetObserver observer);

	String getName(int index);

	String getCode(int index);

	String getStartCode(int index);

	String getEndCode(int index);
}
