/*
 * Report request of type 14 that sends reportType, reportContent, rentorsale, GUID and loginName
 * as strings. reportType follows the 1 to 5 scale in its field comment.
 */
package com.sybenix.housetransfer.bean;

import android.content.Context;

public class UserReportRequestBean extends RequestBaseBean {
	/**
	 * 反馈类型   1虚假房源 2.非真实照片 3.信息不准确 4.重复信息 5.其他    
	 */
	public String reportType;
	/**
	 * 反馈内容
	 */
	public String reportContent;
	/**
	 * 租房还是售房
	 */
	public String rentorsale;
	/**
	 * 待举报的ID
	 */
	public String GUID;
	/**
	 * 用户登录名
	 */
	public String loginName;
	/**
	 * OS系统类型
	 */
	public String operate;
	
	 
	
	public UserReportRequestBean(Context context) {
		super(context);
	}
 

 

	@Override
	protected void createParams() {
		// Values are stored as given, so an unset field goes in as a null entry.
		addParam("reportType", reportType);
		addParam("reportContent", reportContent);
		addParam("rentorsale", rentorsale);
		addParam("GUID", GUID);
		addParam("loginName", loginName);
	 

	}

	@Override
	protected int getType() {
		return 14;
	}

}
