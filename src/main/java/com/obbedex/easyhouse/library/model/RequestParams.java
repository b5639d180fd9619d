package com.obbedex.easyhouse.library.model;

import com.obbedex.easyhouse.http.MAjaxParams;

/** Request parameters; the api class that sends them sets their address. */
public class RequestParams extends MAjaxParams {
	public RequestParams() {
		super("");
	}

	/** Parameters for /rest/{module}, e.g. "baseGroup". */
	public RequestParams(String module) {
		super("/rest/" + module);
	}

	public void setAction(String action) {
		put("action", action);
	}
}
