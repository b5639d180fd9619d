/*
 * Common reply fields: type, result and error, all kept as strings.
 */
package com.sybenix.housetransfer.bean;

public class ResponseBaseBean {
	public String type;
	public String result;
	public String error;
}
