package com.obbedex.easyhouse.library.model;

import java.io.Serializable;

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
	public String realName;
	public String email;
	public String mobile;
	public String cityCode;
	public String avatar;
	public String company;
	public String store;
	public String idCard;
	public String status;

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
}
