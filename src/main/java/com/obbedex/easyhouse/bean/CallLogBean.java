/*
 * Holds one call-log entry as plain fields. date and duration can be set but have no getters.
 */
package com.obbedex.easyhouse.bean;

import com.fenbenor.library.SerialCloneable;

/**
 * One entry of the phone's call log, as CallLogUtil reads it from CallLog.Calls.
 */
public class CallLogBean extends SerialCloneable {
	private String cached_name;
	private String number;
	private long date;// 毫秒
	private long duration;// 秒
	private int type;// CallLog.Calls.TYPE

	public String getCached_name() {
		return cached_name;
	}

	public void setCached_name(String cached_name) {
		this.cached_name = cached_name;
	}

	/**
	 * Returns the same field as getCached_name.
	 */
	public String getName() {
		return cached_name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	/**
	 * Compared against the CallLog.Calls type constants.
	 */
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
