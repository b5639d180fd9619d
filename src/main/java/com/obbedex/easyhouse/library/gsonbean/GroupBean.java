/*
 * Holds one group's settings, location and counters as private fields with getter and setter
 * pairs, on top of whatever SerialCloneable supplies. The accessors add no logic: each setter
 * overwrites one field and each getter returns it, so no field is ever derived from another. Int
 * fields start at 0, and the String, JSONObject and Double fields start at null.
 */
package com.obbedex.easyhouse.library.gsonbean;

import com.fenbenor.library.SerialCloneable;

import org.json.JSONObject;

public class GroupBean extends SerialCloneable {
	private String acement;
	/**
	 * Big area, city and small area are each stored twice, as an int code and a name string; the
	 * code and the name are set separately and never checked against each other.
	 */
	private int bigAreaCode;
	private String bigAreaName;
	private int cityCode;
	private String cityEn;
	private String cityName;
	/**
	 * The JSONObject is held by reference: getCommand returns the same instance passed to
	 * setCommand, so changing it through either side changes what this bean holds.
	 */
	private JSONObject command;
	private String createTime;
	private int creater;
	private String createrName;
	private String createrRealName;
	/**
	 * The counts are plain ints supplied by the caller; memberCount, customerCount and
	 * houseReadilyCount are not recomputed here, and negative values are stored without complaint.
	 */
	private int customerCount;
	private String description;
	private String groupName;
	private int groupNum;
	private int houseReadilyCount;
	private int id;
	/**
	 * level and status are unchecked ints, so any value is returned as stored, including the 0 an
	 * unset field holds.
	 */
	private int level;
	private int memberCount;
	private String msg;
	private int smallAreaCode;
	private String smallAreaName;
	private int status;
	private String syncTime;
	/**
	 * A boxed Double, so it stays null when never set, unlike the int fields; unboxing a null
	 * result of getVersion into a double throws NullPointerException.
	 */
	private Double version;

	public String getAcement() {
		return acement;
	}

	public int getBigAreaCode() {
		return bigAreaCode;
	}

	public String getBigAreaName() {
		return bigAreaName;
	}

	public int getCityCode() {
		return cityCode;
	}

	public String getCityEn() {
		return cityEn;
	}

	public String getCityName() {
		return cityName;
	}

	public JSONObject getCommand() {
		return command;
	}

	public String getCreateTime() {
		return createTime;
	}

	public int getCreater() {
		return creater;
	}

	public String getCreaterName() {
		return createrName;
	}

	public String getCreaterRealName() {
		return createrRealName;
	}

	public int getCustomerCount() {
		return customerCount;
	}

	public String getDescription() {
		return description;
	}

	public String getGroupName() {
		return groupName;
	}

	public int getGroupNum() {
		return groupNum;
	}

	public int getHouseReadilyCount() {
		return houseReadilyCount;
	}

	public int getId() {
		return id;
	}

	public int getLevel() {
		return level;
	}

	public int getMemberCount() {
		return memberCount;
	}

	public String getMsg() {
		return msg;
	}

	public int getSmallAreaCode() {
		return smallAreaCode;
	}

	public String getSmallAreaName() {
		return smallAreaName;
	}

	public int getStatus() {
		return status;
	}

	public String getSyncTime() {
		return syncTime;
	}

	public Double getVersion() {
		return version;
	}

	public void setAcement(String acement) {
		this.acement = acement;
	}

	public void setBigAreaCode(int bigAreaCode) {
		this.bigAreaCode = bigAreaCode;
	}

	public void setBigAreaName(String bigAreaName) {
		this.bigAreaName = bigAreaName;
	}

	public void setCityCode(int cityCode) {
		this.cityCode = cityCode;
	}

	public void setCityEn(String cityEn) {
		this.cityEn = cityEn;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setCommand(JSONObject command) {
		this.command = command;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setCreater(int creater) {
		this.creater = creater;
	}

	public void setCreaterName(String createrName) {
		this.createrName = createrName;
	}

	public void setCreaterRealName(String createrRealName) {
		this.createrRealName = createrRealName;
	}

	public void setCustomerCount(int customerCount) {
		this.customerCount = customerCount;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setGroupNum(int groupNum) {
		this.groupNum = groupNum;
	}

	public void setHouseReadilyCount(int houseReadilyCount) {
		this.houseReadilyCount = houseReadilyCount;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setMemberCount(int memberCount) {
		this.memberCount = memberCount;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setSmallAreaCode(int smallAreaCode) {
		this.smallAreaCode = smallAreaCode;
	}

	public void setSmallAreaName(String smallAreaName) {
		this.smallAreaName = smallAreaName;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setSyncTime(String syncTime) {
		this.syncTime = syncTime;
	}

	public void setVersion(Double version) {
		this.version = version;
	}

}
