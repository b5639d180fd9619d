/*
 * Collects the fields of a new group's form through two sets of setters that write the same
 * fields: the plain ones and the aliases setOperate, setName, setProvinceCode and setAreaId.
 * Because each pair shares one field, whichever setter runs last decides the value sent.
 */
package com.obbedex.easyhouse.bean;

/**
 * The form of a new group, sent by ApiSet.qunzucreate.
 */
public class GroupCreate {
	private String action;
	private String groupName;
	private String acement;// 群公告
	private String description;
	private String cityCode;
	private String bigAreaCode;
	private String smallAreaCode;

	public void setAction(String action) {
		this.action = action;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getAcement() {
		return acement;
	}

	public void setAcement(String acement) {
		this.acement = acement;
	}

	public String getDescription() {
		return description;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getBigAreaCode() {
		return bigAreaCode;
	}

	public void setBigAreaCode(String bigAreaCode) {
		this.bigAreaCode = bigAreaCode;
	}

	public String getSmallAreaCode() {
		return smallAreaCode;
	}

	public void setSmallAreaCode(String smallAreaCode) {
		this.smallAreaCode = smallAreaCode;
	}

	// ActivityGroupCreate's names: its province is the big area, its areaId the user's city.
	public void setOperate(String operate) {
		// Writes action, so setAction and setOperate replace each other.
		this.action = operate;
	}

	public void setName(String name) {
		this.groupName = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Writes bigAreaCode rather than a separate field, so a later setBigAreaCode overwrites the
	 * province.
	 */
	public void setProvinceCode(String provinceCode) {
		this.bigAreaCode = provinceCode;
	}

	/**
	 * Writes cityCode; setCityCode and setAreaId replace each other, and smallAreaCode has no
	 * alias.
	 */
	public void setAreaId(String areaId) {
		this.cityCode = areaId;
	}
}
