/*
 * Holds customer-search criteria: a type, a name, begin/end ranges for area, room count and price,
 * a building type and the chosen small areas. It has only getters and setters and performs no
 * checks.
 */
package com.obbedex.easyhouse.bean;

import java.util.List;

/**
 * Search criteria for customers, the counterpart of BeanHouseSearch. A 0 bound means "not set".
 */
public class BeanCustomerSearch {
	private int ctype;// 1 其他 2 求租 3 求购
	private String name;
	/**
	 * Each range is two independent fields, and the class never compares them.
	 */
	private double beginArea;
	private double endArea;
	private int beginRoomNum;
	private int endRoomNum;
	private double beginPrice;
	private double endPrice;
	private int buildType;
	/**
	 * Not copied: this holds the caller's own list, so later changes to that list show here.
	 */
	private List<Customer> smallAreas;// 选中的小区，只用 smallAreaCode

	public int getCtype() {
		return ctype;
	}

	public void setCtype(int ctype) {
		this.ctype = ctype;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getBeginArea() {
		return beginArea;
	}

	public void setBeginArea(double beginArea) {
		this.beginArea = beginArea;
	}

	public double getEndArea() {
		return endArea;
	}

	public void setEndArea(double endArea) {
		this.endArea = endArea;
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

	public int getBuildType() {
		return buildType;
	}

	public void setBuildType(int buildType) {
		this.buildType = buildType;
	}

	public List<Customer> getSmallAreas() {
		return smallAreas;
	}

	/**
	 * The list is stored as given, and null is accepted.
	 */
	public void setSmallAreas(List<Customer> smallAreas) {
		this.smallAreas = smallAreas;
	}
}
