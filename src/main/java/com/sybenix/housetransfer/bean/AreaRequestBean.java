/*
 * Area sync request of type 3; createParams adds lastsynctime and pageNo, the latter as decimal
 * text, beside the base cityCode.
 */
package com.sybenix.housetransfer.bean;

import android.content.Context;

public class AreaRequestBean extends RequestBaseBean {
	public String lastsynctime;
	public int pageNo;
	public String cityId;

	@Override
	protected int getType() {
		
		return 3;
	}
	public AreaRequestBean(Context context) {
		super(context);
	}

	@Override
	protected void createParams() {
		addParam("lastsynctime", lastsynctime);
		addParam("pageNo", String.valueOf(pageNo));
	}

}
