/*
 * Phone lookup reply carrying one PhoneNumberBean beside the base fields.
 */
package com.sybenix.housetransfer.bean;

/**
 * 查房源电话返回的信息
 * 
 * 
 */
public class UserPhoneResponseBean extends ResponseBaseBean {
	public PhoneNumberBean phone;
}
