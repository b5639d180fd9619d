/*
 * Carries the criteria of one house search as public text fields: the constructor fixes queryName,
 * and each other field has its own setter.
 */
package com.obbedex.easyhouse.library.model;

/**
 * A search of the user's houses (the main screen's filter panel): bounds as text, "" for none.
 * queryName says which houses ("myreadily": the user's own).
 */
public class HouseFilter {
	/**
	 * queryName has no setter, so after construction only a direct write to the field changes it.
	 */
	public String queryName;
	public String queryType;
	public String buildType;
	public String stype;
	public String projectName;
	/**
	 * beginArea/endArea, beginTotalPrice/endTotalPrice and beginRoomNum/endRoomNum each bound one
	 * range. A field left unset stays null, not "", so a caller must set "" itself for no bound.
	 */
	public String beginArea;
	public String endArea;
	public String beginTotalPrice;
	public String endTotalPrice;
	public String beginRoomNum;
	public String endRoomNum;

	public HouseFilter(String queryName) {
		this.queryName = queryName;
	}

	public void setQueryType(String queryType) {
		this.queryType = queryType;
	}

	public void setBuildType(String buildType) {
		this.buildType = buildType;
	}

	public void setStype(String stype) {
		this.stype = stype;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public void setBeginArea(String beginArea) {
		this.beginArea = beginArea;
	}

	public void setEndArea(String endArea) {
		this.endArea = endArea;
	}

	public void setBeginTotalPrice(String beginTotalPrice) {
		this.beginTotalPrice = beginTotalPrice;
	}

	public void setEndTotalPrice(String endTotalPrice) {
		this.endTotalPrice = endTotalPrice;
	}

	public void setBeginRoomNum(String beginRoomNum) {
		this.beginRoomNum = beginRoomNum;
	}

	public void setEndRoomNum(String endRoomNum) {
		this.endRoomNum = endRoomNum;
	}
}
