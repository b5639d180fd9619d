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
}
