/*
 * Feedback request of type 7 that sends mobile, email, contents and a fixed from value of "2". Set
 * the public fields before getParams, because createParams reads them at that moment.
 */
package com.sybenix.housetransfer.bean;

import android.content.Context;

public class FeedBackReqeustBean extends RequestBaseBean {
	/**
	 * 电话号码
	 */
	public String mobile;
	/**
	 * 邮件地址
	 */
	public String email;
	/**
	 * 留言内容
	 */
	public String contents;
	/**
	 * 来源
	 */
	private String from = "2";

	@Override
	protected int getType() {
		return 7;
	}

	public FeedBackReqeustBean(Context context) {
		super(context);
	}

	@Override
	protected void createParams() {
		addParam("mobile", mobile);
		addParam("email", email);
		addParam("contents", contents);
		addParam("from", from);
	}

}
