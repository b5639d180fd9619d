/*
 * Holds one follow-up note as a row of the afinal-mapped table customFollow, read and written only
 * through its getters and setters.
 */
package com.obbedex.easyhouse.library.model;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

/** A follow-up note on a customer, stored here: of the customer's server id, or else its customIndex. */
@Table(name = "customFollow")
public class FollowUpRecord {
	/**
	 * LID is the row key that afinal maps to the column LID; it stays 0 until a value is set or
	 * stored.
	 */
	@Id(column = "LID")
	private int LID;
	private String customId;
	private String customIndex;
	private String content;
	private String followTime;

	public String getCustomId() {
		return customId;
	}

	public void setCustomId(String customId) {
		this.customId = customId;
	}

	public String getCustomIndex() {
		return customIndex;
	}

	public void setCustomIndex(String customIndex) {
		this.customIndex = customIndex;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getFollowTime() {
		return followTime;
	}

	public void setFollowTime(String followTime) {
		this.followTime = followTime;
	}

	public int getLID() {
		return LID;
	}

	/**
	 * Lets a caller set the row key by hand.
	 */
	public void setLID(int LID) {
		this.LID = LID;
	}
}
