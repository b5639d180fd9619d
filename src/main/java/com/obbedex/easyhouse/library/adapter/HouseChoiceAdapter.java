/*
 * Shows HouseData items in the two-line simple_list_item_2 row for picking a house. The fields are
 * protected so LinkedHouseAdapter can reuse the row and add its own click handling.
 */
package com.obbedex.easyhouse.library.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obbedex.easyhouse.activity.ActivityCreateCustom;
import com.obbedex.easyhouse.library.gsonbean.HouseData;
import com.obbedex.easyhouse.library.util.StringUtils;

import java.util.List;

/** Houses in ActivityCreateCustom's pick-a-house dialog: name (title, else project), then rooms and area. */
public class HouseChoiceAdapter extends BaseAdapter {
	protected ActivityCreateCustom activity;
	protected List<HouseData> houses;

	public HouseChoiceAdapter(ActivityCreateCustom activity, List<HouseData> houses) {
		this.activity = activity;
		this.houses = houses;
	}

	@Override
	public int getCount() {
		return houses.size();
	}

	@Override
	public Object getItem(int position) {
		return houses.get(position);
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
		// The first line falls back to projectName when title is empty; the second joins room
		// count, hall count and area, so roomNum 3, hallNum 2 and area 89 give 3室2厅  89㎡.
		HouseData house = houses.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(StringUtils.isNotEmpty(house.title) ? house.title : house.projectName);
		((TextView) convertView.findViewById(android.R.id.text2)).setText(house.roomNum + "室" + house.hallNum + "厅  " + house.area + "㎡");
		return convertView;
	}
}
