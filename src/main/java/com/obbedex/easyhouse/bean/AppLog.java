/*
 * Records one logged action as a row of the appLog table through afinal's annotations. Each row
 * pairs an action string with house and customer ids, their draft values, the acting user, a time
 * and a status. A new instance is pre-filled at construction, so callers set the ids and action
 * before saving it.
 */
package com.obbedex.easyhouse.bean;

import com.obbedex.easyhouse.MyApplication;

import java.util.Date;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name="appLog")
public class AppLog {
	private int houseId;
	private int customerId;
	private int houseDraft;
	private int customerDraft;
	private String action;
	private Date exeDate;
	private String userId;
	private int status;
	@Id(column = "LID")
	private int LID;

	/**
	 * Stamps the current time, the logged-in user's id and status 1. MyApplication.getUser_2()
	 * must return a user here, or the getUserId call throws NullPointerException.
	 */
	public AppLog() {
		Date date = new Date();
		this.setExeDate(date);
		this.setUserId(MyApplication.getUser_2().getUserId());
		this.setStatus(1);
	}

	public int getHouseId() {
		return houseId;
	}

	public void setHouseId(int houseId) {
		this.houseId = houseId;
	}

	public int getCustomerId() {
		return customerId;
	}

	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}

	public int getHouseDraft() {
		return houseDraft;
	}

	public void setHouseDraft(int houseDraft) {
		this.houseDraft = houseDraft;
	}

	public int getCustomerDraft() {
		return customerDraft;
	}

	public void setCustomerDraft(int customerDraft) {
		this.customerDraft = customerDraft;
	}

	public int getLID() {
		return LID;
	}

	public void setLID(int lID) {
		LID = lID;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public Date getExeDate() {
		return exeDate;
	}

	public void setExeDate(Date exeDate) {
		this.exeDate = exeDate;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
