/*
 * Adapts a list of AreaItem records to two-line rows. The first line is the item's name. The
 * second joins the area and sub-area names, looked up by id through DataStore, with a space. Item
 * ids are list positions.
 */
package com.obbedex.easyhouse.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.library.db.DataStore;
import com.obbedex.easyhouse.library.entity.AreaItem;

import java.util.List;

/** Rows of the project-tip list in ActivityCreateHouse's project popup: name, then district and business area. */
public class AreaListAdapter extends BaseAdapter {
	private Context context;
	private List<AreaItem> items;

	public AreaListAdapter(Context context, List<AreaItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when no recycled view is offered. A recycled row is just
			// refilled.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_searchlist_house_area, parent, false);
		}
		AreaItem item = items.get(position);
		((TextView) convertView.findViewById(R.id.txt_name)).setText(item.name);
		((TextView) convertView.findViewById(R.id.txt_area)).setText(DataStore.getAreaName(item.areaId) + " " + DataStore.getAreaName(item.subAreaId));
		return convertView;
	}
}
