/*
 * Phone lookup request of type 6 sending houseid and stype, both read when getParams runs
 * createParams.
 */
package com.sybenix.housetransfer.bean;

import android.content.Context;

/**
 * 查房源电话
 * 
 * 
 */
public class UserPhoneRequestBean extends RequestBaseBean {

	@Override
	protected void createParams() {

		addParam("houseid", houseid);
		addParam("stype", stype);

	}

	public String houseid;
	/**
	 * 要查询哪个客户的电话
	 */
	public String stype;

	@Override
	protected int getType() {

		return 6;
	}

	public UserPhoneRequestBean(Context context) {
		super(context);
	}

}
