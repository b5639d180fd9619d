package com.obbedex.easyhouse.library.model;

/** Which regions to load: code (a city code) and the kind of code (type, "cityCode"). */
public class RegionRequest {
	private String code;
	private String type;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
