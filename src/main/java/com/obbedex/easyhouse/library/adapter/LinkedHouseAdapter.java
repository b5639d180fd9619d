/*
 * Reuses HouseChoiceAdapter's rows for linked houses and makes every row tappable, passing its
 * house to ActivityCreateCustom.showUnlinkDialog.
 */
package com.obbedex.easyhouse.library.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.obbedex.easyhouse.activity.ActivityCreateCustom;
import com.obbedex.easyhouse.library.gsonbean.HouseData;

import java.util.List;

/** Houses linked to the owner on ActivityCreateCustom's owner page; tapping one offers to unlink it. */
public class LinkedHouseAdapter extends HouseChoiceAdapter {
	public LinkedHouseAdapter(ActivityCreateCustom activity, List<HouseData> houses) {
		super(activity, houses);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		final HouseData house = houses.get(position);
		// Set on each bind, replacing the previous listener, so a recycled row unlinks the house
		// it now shows.
		row.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				activity.showUnlinkDialog(house);
			}
		});
		return row;
	}
}
