package com.obbedex.easyhouse.library.adapter;

import com.obbedex.easyhouse.activity.ActivityHouseFollow_New;
import com.obbedex.easyhouse.library.bean.FollowBean;

import java.util.List;

/** The other customers' follow-ups of a house, shown as the owners' ones are. */
public class CustomerFollowAdapter extends OwnerFollowAdapter {

	public CustomerFollowAdapter(ActivityHouseFollow_New activity, List<FollowBean> follows) {
		super(activity, follows);
	}
}
