package com.obbedex.easyhouse.activity;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.obbedex.easyhouse.library.ui.DialogUtils;

import java.util.List;

/**
 * A city picked in ActivityProfile's city dialog: it becomes the profile's city. A name not in
 * the city table (the "locating" placeholder in row 0) picks nothing.
 */
public class CityItemClickListener implements AdapterView.OnItemClickListener {
	private final ActivityProfile profile;
	private final List<String> cities;

	public CityItemClickListener(ActivityProfile profile, List<String> cities) {
		this.profile = profile;
		this.cities = cities;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String name = cities.get(position);
		Cursor cursor = DatabaseHelper.query("select CityCode from city where CityName=?", new String[]{name});
		String code = cursor.moveToFirst() ? cursor.getString(0) : null;
		cursor.close();
		if (code != null) {
			profile.cityCode = code;
			profile.cityText.setText(name);
			DialogUtils.dismiss(profile.cityDialog);
		}
	}
}
