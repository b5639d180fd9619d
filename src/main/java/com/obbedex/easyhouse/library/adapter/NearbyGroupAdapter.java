/*
 * Fills a qunzu_listview_item row for each GroupBean with name, number, owner, area, announcement
 * and three counts. A tap on the row opens the group through ActivityGroupNearby.openGroupDetail.
 * The counts section is made visible once, when the row is inflated.
 */
package com.obbedex.easyhouse.library.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.activity.ActivityGroupNearby;
import com.obbedex.easyhouse.library.gsonbean.GroupBean;
import com.obbedex.easyhouse.util.Util;

import java.util.List;

/** Nearby groups in ActivityGroupNearby (B's row qunzu_listview_item); a tap opens the group. */
public class NearbyGroupAdapter extends BaseAdapter {
	private final ActivityGroupNearby activity;
	private final List<GroupBean> groups;

	public NearbyGroupAdapter(ActivityGroupNearby activity, List<GroupBean> groups) {
		this.activity = activity;
		this.groups = groups;
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.qunzu_listview_item, parent, false);
			// This runs only for newly inflated rows; recycled rows come from this adapter, and
			// nothing here hides the section again, so it stays visible.
			convertView.findViewById(R.id.ly_counts).setVisibility(View.VISIBLE);
		}
		final GroupBean group = groups.get(position);
		text(convertView, R.id.qunzu_listview_item_name, group.getGroupName());
		text(convertView, R.id.qunzu_listview_item_num, "ID:" + group.getGroupNum());
		text(convertView, R.id.qunzu_listview_item_owner, group.getCreaterRealName());
		// The big and small area names are joined with no separator, each passed through
		// Util.getSafeStringValid first.
		text(convertView, R.id.item_listview_group_list_area, Util.getSafeStringValid(group.getBigAreaName())
				+ Util.getSafeStringValid(group.getSmallAreaName()));
		text(convertView, R.id.item_listview_group_list_acement, group.getAcement());
		// String.valueOf turns each count into text; setText with a bare int would be read as a
		// string resource id instead.
		text(convertView, R.id.qunzu_listview_item_memberCount, String.valueOf(group.getMemberCount()));
		text(convertView, R.id.qunzu_listview_item_houseReadilyCount, String.valueOf(group.getHouseReadilyCount()));
		text(convertView, R.id.qunzu_listview_item_customerCount, String.valueOf(group.getCustomerCount()));
		// The click listener is rebound each time so a recycled row opens the group it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.openGroupDetail(group);
			}
		});
		return convertView;
	}

	private static void text(View row, int id, String value) {
		((TextView) row.findViewById(id)).setText(value);
	}
}
