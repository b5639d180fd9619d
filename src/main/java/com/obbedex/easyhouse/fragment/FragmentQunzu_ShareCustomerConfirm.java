package com.obbedex.easyhouse.fragment;

import com.obbedex.easyhouse.bean.Customer;

/** Shares the customer under "activityId" into the group, as FragmentQunzu_ShareHouseConfirm shares a house. */
public class FragmentQunzu_ShareCustomerConfirm extends FragmentQunzu_ShareHouseConfirm {

	/** Sent with every customer share: the wants the group's customer page shows. */
	private static final String FIXED = "ctype,buildType,bigAreaCode,smallAreaCode,bigAreaName,smallAreaName,beginRoomNum,endRoomNum,"
			+ "beginArea,endArea,beginTotalPrice,endTotalPrice,year,month,createTime";

	@Override
	void describe(Object record) {
		Customer customer = (Customer) record;
		setUp(customer.getName(), "2", customer.getId(), FIXED, "姓名", "name", "电话", "mobile", "描述", "description");
	}
}
