/*
 * Shows each item as a one-line TextView and reuses a recycled view when it is a TextView. Padding
 * slots get the same view, left blank. Observers are kept in a DataSetObservable. The start and
 * end codes both return the item's single code; TripleWheelAdapter overrides the end code.
 */
package com.obbedex.easyhouse.library.wheel.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Wheel items from parallel arrays: names shown, codes returned. An item's range is its one code. */
public class ArrayWheelAdapter implements WheelAdapter {
	private final Context context;
	protected final String[] names;
	protected final String[] codes;
	private final DataSetObservable observable = new DataSetObservable();

	public ArrayWheelAdapter(Context context, String[] names, String[] codes) {
		this.context = context;
		this.names = names;
		this.codes = codes;
	}

	@Override
	public int getItemsCount() {
		// The count comes from names alone, so codes must be at least as long, or the code getters
		// throw for the later indices.
		return names.length;
	}

	@Override
	public View getItemView(int index, View convertView, ViewGroup parent) {
		TextView view = textView(convertView);
		view.setText(names[index]);
		return view;
	}

	@Override
	public View getEmptyItemView(View convertView, ViewGroup parent) {
		TextView view = textView(convertView);
		view.setText("");
		return view;
	}

	@Override
	public void registerObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
	}

	@Override
	public void unregisterObserver(DataSetObserver observer) {
		observable.unregisterObserver(observer);
	}

	@Override
	public String getName(int index) {
		return names[index];
	}

	@Override
	public String getCode(int index) {
		return codes[index];
	}

	@Override
	public String getStartCode(int index) {
		return codes[index];
	}

	@Override
	public String getEndCode(int index) {
		return codes[index];
	}

	// One line, centred, so every item (and blank) has the same height.
	private TextView textView(View convertView) {
		// A recycled TextView keeps its earlier styling; only its text is set again by the caller.
		if (convertView instanceof TextView) {
			return (TextView) convertView;
		}
		TextView view = new TextView(context);
		// This is 8 dp of vertical padding converted to px at the device density: 16 px at density
		// 2, truncated by the cast.
		int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
		view.setPadding(0, padding, 0, padding);
		view.setGravity(Gravity.CENTER);
		view.setSingleLine(true);
		view.setEllipsize(TextUtils.TruncateAt.END);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		view.setTextColor(Color.DKGRAY);
		return view;
	}
}
