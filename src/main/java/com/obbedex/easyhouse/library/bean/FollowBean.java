package com.obbedex.easyhouse.library.bean;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * A follow-up of a house with one customer or owner, stored by DataStore in table "follow". id is
 * made here and sent with the follow, so the server knows it by the same id. syncState: 0 on the
 * server, 1 deleted here, 2 new here (both still to be sent).
 */
@Table(name = "follow")
public class FollowBean {
	@Id
	private String id;
	private String customerId;
	private String houseIndex;
	private String houseId;
	private String followTime;// yyyy-MM-dd HH:mm:ss
	private String title;
	private String type;
	private String content;
	private String remark;
	private int syncState;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getHouseIndex() {
		return houseIndex;
	}

	public void setHouseIndex(String houseIndex) {
		this.houseIndex = houseIndex;
	}

	public String getHouseId() {
		return houseId;
	}

	public void setHouseId(String houseId) {
		this.houseId = houseId;
	}

	public String getFollowTime() {
		return followTime;
	}

	public void setFollowTime(String followTime) {
		this.followTime = followTime;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getSyncState() {
		return syncState;
	}

	public void setSyncState(int syncState) {
		this.syncState = syncState;
	}
}
