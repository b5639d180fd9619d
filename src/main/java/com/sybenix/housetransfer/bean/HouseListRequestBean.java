/*
 * House list request of type 4 whose fields start with defaults such as -1 area codes and
 * rentorsale 2; createParams is empty, so getParams yields only the base cityCode and type
 * entries.
 */
package com.sybenix.housetransfer.bean;

import android.content.Context;

public class HouseListRequestBean extends RequestBaseBean {
 
	@Override
	protected void createParams() {
	}

	public int pageNo = 0;
	public String bigAreaCode = "-1";
	public String smallAreaCode = "-1";
	public int rentorsale = 2;
	public String lasthouseId = "";
	public String endDate;
	public String startDate;
	public String statusFilter = "0";
	public String keyWord = "";
	public int limit;
	public String gpsY = "";
	public String gpsX = "";

	@Override
	protected int getType() {

		return 4;
	}

	public HouseListRequestBean(Context context) {
		super(context);
	}
}
