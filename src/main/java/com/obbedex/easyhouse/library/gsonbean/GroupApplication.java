/*
 * Holds one group application record as private fields, each with a getter and a setter and no
 * other logic. Every setter stores its argument unchanged and every getter returns the stored
 * value, so callers can fill the object in any order and read it back. Int fields start at 0 and
 * String fields start at null until they are set.
 */
package com.obbedex.easyhouse.library.gsonbean;

public class GroupApplication {
	private String auditTime;
	/**
	 * Stored as an int, apart from the auditerName and auditerRealName text fields; nothing here
	 * keeps the three consistent with each other.
	 */
	private int auditer;
	private String auditerName;
	private String auditerRealName;
	private String avatar;
	private int baseGroupId;
	private String cityEn;
	private String cityName;
	/**
	 * createTime and auditTime are plain strings that are never parsed or compared here, so any
	 * text, including an empty string, is accepted as it is.
	 */
	private String createTime;
	private String description;
	private String email;
	private String groupName;
	private int groupNum;
	private int id;
	/**
	 * Kept as an int rather than a boolean, with no range check, so a value such as 2 or -1 is
	 * stored and returned as given; isRead and status behave the same way.
	 */
	private int isPass;
	private int isRead;
	private String mobile;
	private String msg;
	private String realName;
	private int status;
	/**
	 * Both userId and id default to 0, so a getter returning 0 cannot tell an unset field from one
	 * explicitly set to 0.
	 */
	private int userId;
	private String userName;

	public String getAuditTime() {
		return auditTime;
	}

	public int getAuditer() {
		return auditer;
	}

	public String getAuditerName() {
		return auditerName;
	}

	public String getAuditerRealName() {
		return auditerRealName;
	}

	public String getAvatar() {
		return avatar;
	}

	public int getBaseGroupId() {
		return baseGroupId;
	}

	public String getCityEn() {
		return cityEn;
	}

	public String getCityName() {
		return cityName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getDescription() {
		return description;
	}

	public String getEmail() {
		return email;
	}

	public String getGroupName() {
		return groupName;
	}

	public int getGroupNum() {
		return groupNum;
	}

	public int getId() {
		return id;
	}

	public int getIsPass() {
		return isPass;
	}

	public int getIsRead() {
		return isRead;
	}

	public String getMobile() {
		return mobile;
	}

	public String getMsg() {
		return msg;
	}

	public String getRealName() {
		return realName;
	}

	public int getStatus() {
		return status;
	}

	public int getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	/**
	 * The String setters accept null and store it, and the matching getter then returns null, so
	 * callers must check before using the text.
	 */
	public void setAuditTime(String auditTime) {
		this.auditTime = auditTime;
	}

	public void setAuditer(int auditer) {
		this.auditer = auditer;
	}

	public void setAuditerName(String auditerName) {
		this.auditerName = auditerName;
	}

	public void setAuditerRealName(String auditerRealName) {
		this.auditerRealName = auditerRealName;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setBaseGroupId(int baseGroupId) {
		this.baseGroupId = baseGroupId;
	}

	public void setCityEn(String cityEn) {
		this.cityEn = cityEn;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setGroupNum(int groupNum) {
		this.groupNum = groupNum;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsPass(int isPass) {
		this.isPass = isPass;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
