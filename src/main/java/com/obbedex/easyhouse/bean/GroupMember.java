/*
 * Read-only record of one group member. It has getters but no setters or constructor, so its
 * fields are filled by reflection-based loading; otherwise the strings stay null and id stays 0.
 */
package com.obbedex.easyhouse.bean;

import com.fenbenor.library.SerialCloneable;

/**
 * A member of a group, as /rest/memberGroup lists them.
 */
public class GroupMember extends SerialCloneable {
	private String realName;
	private String mobile;
	private String email;
	private String avatar;
	private String cityName;
	private int id;

	public String getRealName() {
		return realName;
	}

	public String getMobile() {
		return mobile;
	}

	public String getEmail() {
		return email;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getCityName() {
		return cityName;
	}

	public int getId() {
		return id;
	}
}
