/*
 * Pushed house list request of type 10; createParams sends limit and rentorsale as decimal text,
 * plus lasthouseId and lasthousetime, read when getParams runs.
 */
package com.sybenix.housetransfer.bean;

import android.content.Context;

/**
 * 查找推送的房源
 * 
 * 
 */
public class HousePushListReqeustBean extends RequestBaseBean {
	@Override
	protected void createParams() {
		addParam("limit", limit + "");
		addParam("lasthouseId", lasthouseId);
		addParam("rentorsale", rentorsale + "");
		addParam("lasthousetime", lasthousetime + "");
	}

	@Override
	protected int getType() {
		return 10;
	}

	public int limit;
	public String lasthouseId;
	public int rentorsale;
	public String lasthousetime;

	public HousePushListReqeustBean(Context context) {
		super(context);
	}
}
