package com.obbedex.easyhouse.bean;

/** The partner site's reply to ApiSet.getOverSeaNumber: status 1 and count, the news for the bound phone (the home partner tile's badge). */
public class BeanOverSeaNumber {
	private int status;
	private int count;

	public int getStatus() {
		return status;
	}

	public int getCount() {
		return count;
	}
}
