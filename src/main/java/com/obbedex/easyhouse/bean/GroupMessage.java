package com.obbedex.easyhouse.bean;

import com.fenbenor.library.SerialCloneable;

/**
 * A chat message of a group (/rest/messageGroup). creater is the sender's user id.
 */
public class GroupMessage extends SerialCloneable {
	private String creater;
	private String createrRealName;
	private String avatar;
	private String description;
	private String createTime;

	public String getCreater() {
		return creater;
	}

	public String getCreaterRealName() {
		return createrRealName;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getDescription() {
		return description;
	}

	public String getCreateTime() {
		return createTime;
	}
}
