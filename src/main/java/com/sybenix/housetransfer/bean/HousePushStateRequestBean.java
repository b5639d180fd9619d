/*
 * Push state request of type 9 whose only added parameter is leavetime, which must be set before
 * getParams is called.
 */
package com.sybenix.housetransfer.bean;

import android.content.Context;

/**
 * 该方法用来判断是否有新的滤镜房源推送，该方法根据传来的时间参数判断和该时间参数之间是否有新的房源，主要是用来判断客户端主界面上房源推送图标右上角上的红点和小红点
 * 
 *
 */
public class HousePushStateRequestBean extends RequestBaseBean {

	@Override
	protected void createParams() {
		addParam("leavetime", leavetime);
	}
	@Override
	protected int getType() {

		return 9;
	}
	/**
	 * 客户端退出时间
	 */
	public String leavetime;
	public HousePushStateRequestBean(Context context) {
		super(context);
	}
	
}
