package com.obbedex.easyhouse.bean;

/**
 * The plain server reply {status, msg}; status 1 means success.
 */
public class BeanDefault {
	private int status;
	private String msg;

	public int getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}
}
