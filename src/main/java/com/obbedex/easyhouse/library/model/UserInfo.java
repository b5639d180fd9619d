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
}
