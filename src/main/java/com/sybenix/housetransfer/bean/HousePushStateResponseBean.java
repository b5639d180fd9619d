/*
 * Push state reply holding the newFocusHouse byte, linkTime and three last-house time strings
 * beside the base type, result and error fields.
 */
package com.sybenix.housetransfer.bean;

public class HousePushStateResponseBean extends ResponseBaseBean {
	/**
	 * getByte(0)==leavetime1有对应的推送房源，getByte(1)==leavetime2有对应的推送房源。
	 */
	public byte newFocusHouse;
	/**
	 * 用户创建时间
	 */
	public String linkTime;
	/**
	 * 主面品的NEW几标识上面的时间
	 */
	public String lastHouseTime1;
	/**
	 * 主面的小红点标识上面的时间
	 */
	public String lastHouseTIme2;
	/**
	 * 最大值，取linktime和lastHouseTime1中较大的一个
	 */
	public String lastHouseTimeMax;
}
