/*
 * Shows each ParamsCustom as a two-line simple_list_item_2 row, with the name above the mobile,
 * recycling the rows the list passes back. Two constructors feed the same fields: one takes
 * ActivityHouseFollow_New and one takes any Context.
 */
package com.obbedex.easyhouse.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obbedex.easyhouse.activity.ActivityHouseFollow_New;
import com.obbedex.easyhouse.bean.ParamsCustom;

import java.util.List;

/** The user's customers of the house's kind in the add-follow dialog; a tap picks one. */
public class CustomerSelectAdapter extends BaseAdapter {
	private Context activity;
	private List<ParamsCustom> customers;

	public CustomerSelectAdapter(ActivityHouseFollow_New activity, List<ParamsCustom> customers) {
		// The cast selects the Context overload; without it the call would resolve to this same
		// constructor.
		this((Context) activity, customers);
	}

	/**
	 * Package-private so subclasses in this package, such as CustomerListAdapter, can bind the
	 * same rows for another screen.
	 */
	CustomerSelectAdapter(Context activity, List<ParamsCustom> customers) {
		this.activity = activity;
		this.customers = customers;
	}

	@Override
	public int getCount() {
		return customers.size();
	}

	@Override
	public Object getItem(int position) {
		return customers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		ParamsCustom custom = customers.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(custom.getName());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(custom.getMobile());
		return convertView;
	}
}
