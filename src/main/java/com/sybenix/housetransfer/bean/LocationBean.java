package com.sybenix.housetransfer.bean;

/** A place (city or area) offered in a location picker: its name and code. */
public class LocationBean {
	private String name;
	private String code;

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}
}
