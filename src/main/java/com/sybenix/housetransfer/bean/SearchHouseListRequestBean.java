/*
 * Keyword search request that shares type 4 with the list request. createParams sends only pageNo,
 * limit, keyWord and a fixed operate value of "ios", beside the base cityCode.
 */
package com.sybenix.housetransfer.bean;

import android.content.Context;

public class SearchHouseListRequestBean extends RequestBaseBean {

	@Override
	protected void createParams() {
		// String concatenation gives decimal text, so page 0 is sent as "0".
		addParam("pageNo", pageNo + "");
		addParam("limit", limit + "");
		addParam("keyWord", keyWord);
		addParam("operate", "ios");
	}

	public int pageNo = 0;
	public String bigAreaCode = "-1";
	public String smallAreaCode = "-1";
	public int rentorsale = 2;
	public String lasthouseId = "";
	public String endDate;
	public String keyWord;
	public String startDate;
	public int limit;
	public String gpsY;
	public String gpsX;

	@Override
	protected int getType() {

		return 4;
	}

	public SearchHouseListRequestBean(Context context) {
		super(context);
	}
}
