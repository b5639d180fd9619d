/*
 * Serializable reply for pushed houses, carrying list and reminder times, the last house ID, an
 * end marker and the house rows.
 */
package com.sybenix.housetransfer.bean;

import java.io.Serializable;
import java.util.List;

public class HousePushListResponseBean extends ResponseBaseBean implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * 更新成功时间
	 */
	public String listtime;
	/**
	 * 提醒时间
	 */
	public String remindtime;
	/**
	 * 最后房源ID
	 */
	public String lasthoseId;
	/**
	 * 是否存在尾部
	 */
	public String end;
	public List<HouseListBean> houseList;
}
