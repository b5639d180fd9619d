/*
 * Carries the criteria of a house search: sale or rent type, room and price ranges, small areas,
 * labels, estate name, sort order and building type. It has no checks, so range bounds and codes
 * are kept exactly as given.
 */
package com.obbedex.easyhouse.bean;

import java.util.List;

public class BeanHouseSearch {
	// 类型：1 出售 2 出租
	private int stype;
	// 一房 二房
	private int beginRoomNum;
	/**
	 * Upper bound of the room count, paired with beginRoomNum; an unset int stays 0.
	 */
	private int endRoomNum;
	// 价格区间
	private double beginPrice;
	/**
	 * Prices are doubles and default to 0.0 when never set.
	 */
	private double endPrice;
	/**
	 * Both lists stay null until a setter assigns them.
	 */
	private List <Housereadily> smallAreas;
	private List <Houselabel> houselabels;
	private String  projectName;  //小区名
	/**
	 * The sort code is kept as a string, "1", "2" or "3", not as an int.
	 */
	private String sort;//排序 1常规排序 2价格排序 3时间排序 
	private int buildType;
	
	public int getBuildType() {
		return buildType;
	}
	public void setBuildType(int buildType) {
		this.buildType = buildType;
	}
	public String getSort() {
		return sort;
	}
	public void setSort(String sort) {
		this.sort = sort;
	}
	public String getProjectName() {
		return projectName;
	}
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
	public int getStype() {
		return stype;
	}
	public void setStype(int stype) {
		this.stype = stype;
	}

	public int getBeginRoomNum() {
		return beginRoomNum;
	}
	
	public void setBeginRoomNum(int beginRoomNum) {
		this.beginRoomNum = beginRoomNum;
	}
	public int getEndRoomNum() {
		return endRoomNum;
	}
	
	public void setEndRoomNum(int endRoomNum) {
		this.endRoomNum = endRoomNum;
	}
	public double getBeginPrice() {
		return beginPrice;
	}
	public void setBeginPrice(double beginPrice) {
		this.beginPrice = beginPrice;
	}
	public double getEndPrice() {
		return endPrice;
	}
	public void setEndPrice(double endPrice) {
		this.endPrice = endPrice;
	}
	public List<Housereadily> getSmallAreas() {
		return smallAreas;
	}
	public void setSmallAreas(List<Housereadily> smallAreas) {
		this.smallAreas = smallAreas;
	}
	public List<Houselabel> getHouselabels() {
		return houselabels;
	}
	public void setHouselabels(List<Houselabel> houselabels) {
		this.houselabels = houselabels;
	} 

}
