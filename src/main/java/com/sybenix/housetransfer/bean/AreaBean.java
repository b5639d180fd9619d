/*
 * Area record with names, codes and city ID; -1 marks an unset code, and toString yields areaName.
 */
package com.sybenix.housetransfer.bean;

public class AreaBean {
	public int _id = 0;
	public String areaName;
	public int areaCode = -1;
	public String cityId;//ID
	public String pinyin;//拼音
	public int bigAreaCode = -1;



	@Override
	public String toString() {
		return areaName;
	}

}
