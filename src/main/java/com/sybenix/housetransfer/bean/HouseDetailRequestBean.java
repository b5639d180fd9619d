/*
 * House detail request of type 5; createParams sends houseid and stype, which must be assigned
 * before getParams builds the body.
 */
package com.sybenix.housetransfer.bean;

import android.content.Context;

public class HouseDetailRequestBean extends RequestBaseBean {
	public String stype;
	public String houseid;

	@Override
	protected void createParams() {
		addParam("houseid", houseid);
		addParam("stype", stype);
	}

	@Override
	protected int getType() {
		return 5;
	}

	public HouseDetailRequestBean(Context context) {
		super(context);
	}

}
