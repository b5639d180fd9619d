package com.obbedex.easyhouse.library.adapter;

import com.obbedex.easyhouse.activity.ActivityHouseOwnerEditWhenEditHouse;
import com.obbedex.easyhouse.bean.ParamsCustom;

import java.util.List;

/** The owners linked to a house, with their mobiles (the same rows as CustomerSelectAdapter). */
public class CustomerListAdapter extends CustomerSelectAdapter {

	public CustomerListAdapter(ActivityHouseOwnerEditWhenEditHouse activity, List<ParamsCustom> customers) {
		super(activity, customers);
	}
}
