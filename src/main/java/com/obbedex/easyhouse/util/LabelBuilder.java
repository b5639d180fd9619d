/*
 * Builds label TextViews from a list of strings and adds them to a container, replacing whatever
 * it held before. Each label's background and text color come from labelColorBeans, picked by a
 * ColorResPosition's ordinal, so the array and the enum must keep the same order and length. A
 * builder made with a listener attaches that one listener to every label and tags each view with
 * its list index, so the listener can tell which label was tapped. The shared getInstance builder
 * has no listener.
 */
package com.obbedex.easyhouse.util;

import android.content.Context;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbenor.library.EGetResources;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.custom.FlowLayout.LayoutParams;

import java.util.List;

public class LabelBuilder {
	/**
	 * Lazily created with the no-argument constructor, so its listener stays null and labels it
	 * builds are not clickable.
	 */
	private static LabelBuilder instance;
	private OnClickListener listener;
	/**
	 * Indexed by ColorResPosition.ordinal(): entry i styles the i-th enum constant, e.g.
	 * HOUSE_SELECTOR (ordinal 6) uses selector_label_house with white text. A constant added
	 * without a matching entry makes setLabelStyle throw ArrayIndexOutOfBoundsException.
	 */
	public static final LabelColorBean[] labelColorBeans = {
			new LabelColorBean(R.drawable.corners_bg_house, R.color.white), // 房客属性标签
			new LabelColorBean(R.drawable.corners_bg_white, R.color.theme_house), // 房客底部标签
			new LabelColorBean(R.drawable.corners_bg_house_unselected, R.color.text_color), // 房客未选中标签
			new LabelColorBean(R.drawable.corners_bg_white, R.color.theme_group), // 客流属性标签
			new LabelColorBean(R.drawable.selector_label_customer, R.color.white), // 客流选中标签
			new LabelColorBean(R.drawable.selector_label_customer_unselected, R.color.text_color), // 客流可选标签
			new LabelColorBean(R.drawable.selector_label_house, R.color.white), // 房客选中标签
			new LabelColorBean(R.drawable.selector_label_house_unselected, R.color.text_color), // 房客可选标签
	};

	public LabelBuilder() {}

	public LabelBuilder(OnClickListener listener) {
		this.listener = listener;
	}

	public static LabelBuilder getInstance() {
		if (instance == null)
			instance = new LabelBuilder();
		return instance;
	}

	public void inflateLabels(Context context, List<String> labels, ViewGroup group, ColorResPosition colorResPosition) {
		// Clearing first makes repeated calls replace the labels instead of appending, and keeps
		// each tag equal to an index in the new list.
		group.removeAllViews();
		int size = labels.size();
		for (int position = 0; position < size; position++) {
			String label = labels.get(position);
			inflateLabel(context, group, colorResPosition, label, position);
		}
	}

	public void inflateLabel(Context context, ViewGroup group, ColorResPosition colorResPosition, String label, int position) {
		TextView textView = initLabelView(context, colorResPosition);
		if (listener != null)
			textView.setOnClickListener(listener);
		initLabelData(label, textView);
		// The tag is the label's index in the list passed to inflateLabels, which the click
		// listener reads back to find the tapped item.
		textView.setTag(position);
		addLabel(group, textView);
	}

	private TextView initLabelView(Context context, ColorResPosition colorResPosition) {
		TextView textView = new TextView(context);
		LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Margins and padding are raw pixel values; the text size of 14 is in scaled pixels, the
		// TextView default unit.
		layoutParams.setMargins(10, 10, 10, 10);
		setLabelStyle(context, textView, colorResPosition);
		textView.setPadding(10, 10, 10, 10);
		textView.setLayoutParams(layoutParams);
		textView.setTextSize(14);
		return textView;
	}

	public void setLabelStyle(Context context, TextView labelView, ColorResPosition colorResPosition) {
		LabelColorBean labelColorBean = labelColorBeans[colorResPosition.ordinal()];
		labelView.setBackgroundResource(labelColorBean.bgColorResId);
		labelView.setTextColor(EGetResources.getColor(labelColorBean.textColorResId, context));
	}

	private void initLabelData(String label, TextView textView) {
		textView.setText(label);
	}

	private void addLabel(ViewGroup group, TextView textView) {
		group.addView(textView);
	}

	public static class LabelColorBean {
		public int bgColorResId;
		public int textColorResId;

		public LabelColorBean(int bgColorResId, int textColorResId) {
			super();
			this.textColorResId = textColorResId;
			this.bgColorResId = bgColorResId;
		}

	}

	public static enum ColorResPosition {
		HOUSE,
		HOUSE_OPPOSITE,
		HOUSE_UNSELECTED,
		GROUP_SELECTED,
		CUSTOMER,
		CUSTOMER_UNSELECTED,
		HOUSE_SELECTOR,
		HOUSE_UNSELECTED_SELECTOR;
	}

}
