package com.obbedex.easyhouse.act;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fenbenor.library.EGson;
import com.obbedex.easyhouse.MyApplication;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.adapter.City;
import com.obbedex.easyhouse.base.SwipeBackActivity;
import com.obbedex.easyhouse.bean.User;
import com.obbedex.easyhouse.db.DataOperation;
import com.obbedex.easyhouse.http.ApiSet;
import com.obbedex.easyhouse.http.MAjaxCallBack;

import java.util.ArrayList;
import java.util.List;

/** City picker ("Activityid" 1 after registration, 2 from home): the chosen city becomes the user's cityCode, which callers read. */
public class ActivitySelectctiy extends SwipeBackActivity {

	private final List<City> cities = new ArrayList<City>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_city);
		MyApplication app = MyApplication.getInstance();
		List<String> names = new ArrayList<String>();
		// Sections are sorted letters, so this order matches the positions in getIndexer().
		for (String section : app.getSections()) {
			for (City city : app.getMap().get(section)) {
				cities.add(city);
				names.add(city.getName());
			}
		}
		ListView list = (ListView) findViewById(R.id.city_list);
		list.setFastScrollEnabled(true);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				User user = MyApplication.getUser_2();
				user.setCityCode(cities.get(position).getCityCode());
				// The server's reply is the user's record; it is stored as FragmentBindingMobile stores it.
				ApiSet.upDateUser(user, "cityCode", new MAjaxCallBack() {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						User saved = (User) EGson.getObject(result, User.class);
						if (saved.getStatus() == 1) {
							DataOperation.saveUser(saved);
						}
					}
				});
				finish();
			}
		});
	}
}
