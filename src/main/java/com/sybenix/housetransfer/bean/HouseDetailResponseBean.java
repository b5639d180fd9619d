/*
 * Detail reply wrapping one HouseBean beside the base type, result and error fields.
 */
package com.sybenix.housetransfer.bean;

public class HouseDetailResponseBean extends ResponseBaseBean {
	public HouseBean house;
}
