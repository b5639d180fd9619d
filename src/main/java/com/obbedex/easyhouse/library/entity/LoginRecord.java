package com.obbedex.easyhouse.library.entity;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

/** A row of A's table app_log: an action of a user (e.g. "login", "firstLock", "showEventDialog"), with memo and time. */
@Table(name = "app_log")
public class LoginRecord {
	@Id(column = "LID")
	private int LID;
	private String action;
	private String userId;
	private String userName;
	private String memo;
	private String time;

	public LoginRecord() {
	}

	public LoginRecord(String action, String userId, String userName, String time) {
		this.action = action;
		this.userId = userId;
		this.userName = userName;
		this.time = time;
	}

	public String getAction() {
		return action;
	}

	public String getUserId() {
		return userId;
	}

	public String getTime() {
		return time;
	}
}
