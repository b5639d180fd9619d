package com.obbedex.easyhouse.activity;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.obbedex.easyhouse.library.ui.DialogUtils;

import java.util.List;

/**
 * A city picked in a city dialog: in ActivityProfile it becomes the profile's city; in
 * ActivityViewPager the dialog closes and the city's areas are loaded (loadCityAreas). A name not
 * in the city table (the "locating" placeholder in row 0) picks nothing.
 */
public class CityItemClickListener implements AdapterView.OnItemClickListener {
	private ActivityProfile profile;
	private ActivityViewPager viewPager;
	private final List<String> cities;

	public CityItemClickListener(ActivityProfile profile, List<String> cities) {
		this.profile = profile;
		this.cities = cities;
	}

	public CityItemClickListener(ActivityViewPager viewPager, List<String> cities) {
		this.viewPager = viewPager;
		this.cities = cities;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String name = cities.get(position);
		Cursor cursor = DatabaseHelper.query("select CityCode from city where CityName=?", new String[]{name});
		String code = cursor.moveToFirst() ? cursor.getString(0) : null;
		cursor.close();
		if (code == null) {
			return;
		}
		if (profile != null) {
			profile.cityCode = code;
			profile.cityText.setText(name);
			DialogUtils.dismiss(profile.cityDialog);
		} else {
			DialogUtils.dismiss(viewPager.cityDialog);
			viewPager.loadCityAreas(code);
		}
	}
}
