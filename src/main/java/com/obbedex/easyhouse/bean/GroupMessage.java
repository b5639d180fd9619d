package com.obbedex.easyhouse.bean;


/**
 * A chat message of a group (/rest/messageGroup). creater is the sender's user id.
 */
public class GroupMessage extends GroupMessageBean.Message {
	private String creater;
	private String createrRealName;
	private String avatar;
	private String description;
	private String createTime;
	private int id;
	/** Id of the shared house or customer (mtype 1 or 2). */
	private String source;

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

	public int getId() {
		return id;
	}

	public String getSource() {
		return source;
	}
}
