package com.obbedex.easyhouse.library.adapter;

import android.view.View;
import android.widget.TextView;

import com.obbedex.easyhouse.activity.ActivityGroupShareSelect;
import com.obbedex.easyhouse.library.gsonbean.HouseData;

import java.util.List;

/** The user's houses to share into a group (HouseAdapter's row); the sign marks those already shared there. */
public class HouseListAdapter extends HouseAdapter {

	public HouseListAdapter(ActivityGroupShareSelect activity, List<HouseData> houses) {
		super(activity, houses);
	}

	@Override
	void sign(TextView sign, HouseData house) {
		sign.setText("已分享");
		sign.setVisibility(house.isDraft ? View.VISIBLE : View.GONE);
	}
}
