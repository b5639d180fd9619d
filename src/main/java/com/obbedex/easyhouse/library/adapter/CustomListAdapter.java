/*
 * Binds each ParamsCustom in the list to an item_list_group_share_customer row, reusing recycled
 * rows: a sign label, a one-character rent or buy mark from ctype, the name and the description.
 * The list is held by reference, so the screen must call notifyDataSetChanged after changing it.
 */
package com.obbedex.easyhouse.library.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.activity.ActivityGroupShareSelect;
import com.obbedex.easyhouse.bean.ParamsCustom;

import java.util.List;

/** The user's customers to share into a group (B's row); the sign marks those already shared there. */
public class CustomListAdapter extends BaseAdapter {
	private ActivityGroupShareSelect activity;
	private List<ParamsCustom> customs;

	public CustomListAdapter(ActivityGroupShareSelect activity, List<ParamsCustom> customs) {
		this.activity = activity;
		this.customs = customs;
	}

	@Override
	public int getCount() {
		return customs.size();
	}

	@Override
	public Object getItem(int position) {
		return customs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change whenever the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_list_group_share_customer, parent, false);
		}
		ParamsCustom custom = customs.get(position);
		TextView sign = (TextView) convertView.findViewById(R.id.item_list_group_share_customer_sign);
		sign.setText("已分享");
		// The sign's text is fixed, and only its visibility follows isDraft; visibility is set on
		// every bind so a recycled row does not keep the previous customer's state.
		sign.setVisibility(custom.isDraft ? View.VISIBLE : View.GONE);
		// ctype 2: wants to rent; otherwise (3) wants to buy; owners (1) are not listed
		((TextView) convertView.findViewById(R.id.item_list_group_share_customer_buildingType)).setText("2".equals(custom.getCtype()) ? "租" : "购");
		((TextView) convertView.findViewById(R.id.item_list_group_share_customer_name)).setText(custom.getName());
		((TextView) convertView.findViewById(R.id.item_list_group_share_customer_btype)).setText(custom.getDescription());
		return convertView;
	}
}
