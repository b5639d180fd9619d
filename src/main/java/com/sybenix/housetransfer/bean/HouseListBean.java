/*
 * Serializable summary of one house in a list, holding display strings such as area, price, floor,
 * review state and publish type.
 */
package com.sybenix.housetransfer.bean;

import java.io.Serializable;

public class HouseListBean implements Serializable{
	
	/**
	 * A fixed serialVersionUID keeps stored instances readable while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = -5185982205146007750L;
	/**
	 * 面积
	 */
	public String area;
	/**
	 * 发布时间
	 */
	public String createTime;
	/**
	 * 房源朝向
	 */
	public String fidelity;
	/**
	 * 楼层数
	 */
	public String floorNum;
	/**
	 * 厅数量
	 */
	public String hallNum;
	public String housed;
	/**
	 * 价格
	 */
	public String price;
	/**
	 * 楼层
	 */
	public String profloor;
	/**
	 * 房间数量
	 */
	public String roomNum;
	/**
	 * 房源审核状态
	 */
	public String shenhe;
	/**
	 * 房源发布类型
	 */
	public String stype;
	/**
	 * 房源标题
	 */
	public String title;
	

}
