/*
 * Holds a user account as a mutable bean that is also mapped for local SQLite storage through
 * afinal's annotations, with LID as the row key. It mixes login data (user name, password, old
 * password, code), profile text, group membership, push flags, counters and VIP state. Each field
 * has only a plain getter and setter, so nothing here validates, converts or derives values.
 * String fields start as null, and int or boolean fields start as 0 or false.
 */
package com.obbedex.easyhouse.bean;

import com.fenbenor.library.SerialCloneable;

import java.util.Date;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;


@Table(name = "user")
public class User extends SerialCloneable {
	private String realName;
	private String auth;
	private String userName;
	private String password;
	private String avatar;
	/**
	 * userId is a String kept apart from LID, the local table key; this class never links or
	 * converts one to the other.
	 */
	private String userId;
	private String mobile;
	/**
	 * oldPassword and code ride in the same object as password, so any copied or stored User
	 * carries whatever values they hold at that moment.
	 */
	private String oldPassword;
	private String code;

	private Date vipExpireTime;
	private String msg;
	private String groupName;
	private int groupMsgCount;
	private String cityCode;
	private String email;
	/** The account's company, store and ID card: the server's data, which no screen edits (A's group screens ask for them). */
	private String company;
	private String store;
	private String idCard;
	private String buserId;
	private String extMsg;
	@Id(column = "LID")
	private int LID;
	private int groupId;
	private int ownerHouseCount;
	/**
	 * The is*, authOk and live fields are ints, not booleans. Any integer is kept as given,
	 * because this class imposes no 0/1 range on them.
	 */
	private int isZs;
	private int status;
	private int growing;
	private int loginGrowing;
	private int authOk;
	private int smsCount;
	private int customerCount;
	private int live;
	private int isPush;
	private int houseReadilyCount;
	private int isComplete;
	private int bigAreaCode;
	private int isTask;
	private int isNightPush;
	/**
	 * isVip is the only boolean field. Its accessors are isVip() and setVip(), so JavaBeans
	 * tooling sees the property as vip, not isVip.
	 */
	private boolean isVip;

	public int getHouseReadilyCount() {
		return houseReadilyCount;
	}

	public void setHouseReadilyCount(int houseReadilyCount) {
		this.houseReadilyCount = houseReadilyCount;
	}

	public int getCustomerCount() {
		return customerCount;
	}

	public void setCustomerCount(int customerCount) {
		this.customerCount = customerCount;
	}

	public int getOwnerHouseCount() {
		return ownerHouseCount;
	}

	public void setOwnerHouseCount(int ownerHouseCount) {
		this.ownerHouseCount = ownerHouseCount;
	}

	public int getGroupMsgCount() {
		return groupMsgCount;
	}

	public void setGroupMsgCount(int groupMsgCount) {
		this.groupMsgCount = groupMsgCount;
	}

	public int getIsComplete() {
		return isComplete;
	}

	public void setIsComplete(int isComplete) {
		this.isComplete = isComplete;
	}

	public int getIsTask() {
		return isTask;
	}

	public void setIsTask(int isTask) {
		this.isTask = isTask;
	}

	public String getOldPassword() {
		return oldPassword;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getLoginGrowing() {
		return loginGrowing;
	}

	public void setLoginGrowing(int loginGrowing) {
		this.loginGrowing = loginGrowing;
	}

	public String getBuserId() {
		return buserId;
	}

	public void setBuserId(String buserId) {
		this.buserId = buserId;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public int getIsPush() {
		return isPush;
	}

	public void setIsPush(int isPush) {
		this.isPush = isPush;
	}

	public int getIsNightPush() {
		return isNightPush;
	}

	public void setIsNightPush(int isNightPush) {
		this.isNightPush = isNightPush;
	}

	/**
	 * channelId is declared after its accessors. Java makes fields visible throughout the class,
	 * so the placement changes nothing about how it is read or written.
	 */
	private String channelId;

	public int getBigAreaCode() {
		return bigAreaCode;
	}

	public void setBigAreaCode(int bigAreaCode) {
		this.bigAreaCode = bigAreaCode;
	}

	public int getLID() {
		return LID;
	}

	public void setLID(int LID) {
		this.LID = LID;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public boolean isVip() {
		return isVip;
	}

	public void setVip(boolean isVip) {
		this.isVip = isVip;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getAuthOk() {
		return authOk;
	}

	public void setAuthOk(int authOk) {
		this.authOk = authOk;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public int getGrowing() {
		return growing;
	}

	public void setGrowing(int growing) {
		this.growing = growing;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getIsZs() {
		return isZs;
	}

	public void setIsZs(int isZs) {
		this.isZs = isZs;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getExtMsg() {
		return extMsg;
	}

	public void setExtMsg(String extMsg) {
		this.extMsg = extMsg;
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getSmsCount() {
		return smsCount;
	}

	public void setSmsCount(int smsCount) {
		this.smsCount = smsCount;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	/**
	 * Returns the stored Date object itself, so mutating the result changes this User's VIP expiry
	 * as well.
	 */
	public Date getVipExpireTime() {
		return vipExpireTime;
	}

	public void setVipExpireTime(Date vipExpireTime) {
		this.vipExpireTime = vipExpireTime;
	}

	public String getAuth() {
		return auth;
	}

	public void setAuth(String auth) {
		this.auth = auth;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * The password is kept exactly as passed; no hashing, trimming or encoding happens here.
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	public int getLive() {
		return live;
	}

	public void setLive(int live) {
		this.live = live;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getStore() {
		return store;
	}

	public void setStore(String store) {
		this.store = store;
	}

	/**
	 * idCard is returned and replaced as-is, with no format or length check.
	 */
	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

}
