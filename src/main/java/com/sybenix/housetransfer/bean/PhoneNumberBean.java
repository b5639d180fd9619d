/*
 * Contact record linking a house ID to a customer name and phone.
 */
package com.sybenix.housetransfer.bean;

public class PhoneNumberBean {
	public int _id;
	public String houseId;//房源编号
	public String customerName;//客户名字
	public String phone;//客户电话

}
