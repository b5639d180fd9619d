/*
 * Turns house labels, ready-made house listings and customers into display strings and passes them
 * to LabelBuilder, with one method per label style. Overloads without a listener go through the
 * shared LabelBuilder instance and give non-clickable labels. Those taking a listener build a
 * fresh LabelBuilder on each call, so the listener reaches only that layout. Every method keeps
 * list order, so each view's tag equals the index of its source item in the given list.
 */
package com.obbedex.easyhouse.util;

import android.content.Context;
import android.view.View.OnClickListener;

import com.obbedex.easyhouse.bean.Customer;
import com.obbedex.easyhouse.bean.Houselabel;
import com.obbedex.easyhouse.bean.Housereadily;
import com.obbedex.easyhouse.custom.FlowLayout;
import com.obbedex.easyhouse.util.LabelBuilder.ColorResPosition;

import java.util.LinkedList;
import java.util.List;

public class LabelUtil {

	private static LabelUtil instance;

	public static LabelUtil getInstance() {
		if (instance == null)
			instance = new LabelUtil();
		return instance;
	}

	/**
	 * Maps each Houselabel to its label name, one entry per element; an empty list gives no
	 * labels, and inflateLabels then just clears the layout.
	 */
	private List<String> generateLabelList(List<Houselabel> list) {
		List<String> labels = new LinkedList<>();
		for (Houselabel houselabel : list) {
			labels.add(houselabel.getLabelName());
		}
		return labels;
	}

	public void inflateGroupSelectedLabels(Context context, List<Houselabel> list, FlowLayout layout) {
		LabelBuilder.getInstance().inflateLabels(context, generateLabelList(list), layout, ColorResPosition.GROUP_SELECTED);
	}

	public void inflateLabels(Context context, List<Houselabel> list, FlowLayout layout, ColorResPosition colorResPosition) {
		LabelBuilder.getInstance().inflateLabels(context, generateLabelList(list), layout, colorResPosition);
	}

	public void inflateHouseLabels(Context context, List<Houselabel> list, FlowLayout layout) {
		LabelBuilder.getInstance().inflateLabels(context, generateLabelList(list), layout, ColorResPosition.HOUSE);
	}
	
	public void inflateHouseOppositeLabels(Context context, List<Houselabel> list, FlowLayout layout) {
		LabelBuilder.getInstance().inflateLabels(context, generateLabelList(list), layout, ColorResPosition.HOUSE_OPPOSITE);
	}

	/**
	 * Uses the same name mapping as the other overload, but styles the labels HOUSE_SELECTOR and
	 * makes them clickable through the given listener.
	 */
	public void inflateHouseLabels(Context context, List<Houselabel> list, FlowLayout layout, OnClickListener listener) {
		LabelBuilder labelBuilder = new LabelBuilder(listener);
		labelBuilder.inflateLabels(context, generateLabelList(list), layout, ColorResPosition.HOUSE_SELECTOR);
	}

	public void inflateHouseUnselectedLabels(Context context, List<Houselabel> list, FlowLayout layout, OnClickListener listener) {
		LabelBuilder labelBuilder = new LabelBuilder(listener);
		labelBuilder.inflateLabels(context, generateLabelList(list), layout, ColorResPosition.HOUSE_UNSELECTED_SELECTOR);
	}

	/**
	 * Shows each listing's small area name, styled HOUSE_UNSELECTED; taps report the listing's
	 * index through the view tag.
	 */
	public void inflateHousereadilySelectedLabels(Context context, List<Housereadily> list, FlowLayout layout, OnClickListener listener) {
		List<String> labels = new LinkedList<>();
		for (Housereadily housereadily : list) {
			labels.add(housereadily.getSmallAreaName());
		}
		LabelBuilder labelBuilder = new LabelBuilder(listener);
		labelBuilder.inflateLabels(context, labels, layout, ColorResPosition.HOUSE_UNSELECTED);
	}

	/**
	 * Shows each customer's small area name, styled CUSTOMER_UNSELECTED, with the customer's index
	 * as the tag.
	 */
	public void inflateCustomerSelectedLabels(Context context, List<Customer> list, FlowLayout layout, OnClickListener listener) {
		List<String> labels = new LinkedList<>();
		for (Customer customer : list) {
			labels.add(customer.getSmallAreaName());
		}
		LabelBuilder labelBuilder = new LabelBuilder(listener);
		labelBuilder.inflateLabels(context, labels, layout, ColorResPosition.CUSTOMER_UNSELECTED);
	}
}
