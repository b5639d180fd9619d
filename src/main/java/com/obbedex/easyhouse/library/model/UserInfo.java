package com.obbedex.easyhouse.library.model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/** The signed-in user of the A screens; currentUser is the one in use. */
public class UserInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public static UserInfo currentUser = new UserInfo();

	public String userId;
	public String userName;
	public String password;
	public String cityId;
	public String areaId;
	public String lockPattern;
	public String lockPageImage;
	public String authKey;
	public String authToken;
	public int loginFlag;
	/** The user row's auto-login flag (1: log in at start) and whether the user's city is chosen (1). */
	public int logining;
	public int areasInstalled;
	public int houseReadilyCount;
	public int customerCount;
	public int ownerHouseCount;
	/** Whether the feedback has an answer not yet read. */
	public boolean feedbackNew;
	public String realName;
	public String email;
	public String mobile;
	public String cityCode;
	public String avatar;
	public String company;
	public String store;
	public String idCard;
	public String status;
	/** VIP state, as the server's user record gives it (bean.User isVip, vipExpireTime). */
	public boolean vip;
	public Date vipExpireTime;

	public String getRealName() {
		return realName;
	}

	public String getEmail() {
		return email;
	}

	public String getMobile() {
		return mobile;
	}

	public String getPhone() {
		return mobile;
	}

	public String getCompany() {
		return company;
	}

	public String getCompanyName() {
		return company;
	}

	public String getStore() {
		return store;
	}

	public String getStoreName() {
		return store;
	}

	public String getIdCard() {
		return idCard;
	}

	public String getStatus() {
		return status;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getAvatar() {
		return avatar;
	}

	/** "true" when the server's record says VIP. */
	public String getVipFlag() {
		return String.valueOf(vip);
	}

	public String getVipExpireDesc() {
		return vipExpireTime == null ? "无剩余VIP时间" : "VIP到期时间：" + new SimpleDateFormat("yyyy-MM-dd").format(vipExpireTime);
	}

	public String getVipStatusDesc() {
		return vip ? "VIP用户" : "普通用户";
	}

	/** MyApplication.userConfig's name for getVipFlag. */
	public String getVip() {
		return getVipFlag();
	}

	public int getFirstStat() {
		return houseReadilyCount;
	}

	public int getSecondStat() {
		return customerCount;
	}

	public int getThirdStat() {
		return ownerHouseCount;
	}

	public String getNickname() {
		return realName;
	}

	public String getAvatarUrl() {
		return avatar;
	}

	public String getCityId() {
		return cityCode;
	}

	public String getFeedbackFlag() {
		return String.valueOf(feedbackNew);
	}

	/** 1 for a VIP member. */
	public int getMemberType() {
		return vip ? 1 : 0;
	}
}
