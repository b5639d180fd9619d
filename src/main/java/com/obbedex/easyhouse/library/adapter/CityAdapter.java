package com.obbedex.easyhouse.library.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/** City names of a city picker, one text row each; rows follow changes to the list (notifyDataSetChanged). */
public class CityAdapter extends ArrayAdapter<String> {

	public CityAdapter(Context context, List<String> cities) {
		super(context, android.R.layout.simple_list_item_1, cities);
	}
}
