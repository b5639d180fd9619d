package com.obbedex.easyhouse.library.model;

import com.obbedex.easyhouse.http.MAjaxParams;

/** Request parameters; the api class that sends them sets their address. */
public class RequestParams extends MAjaxParams {
	public RequestParams() {
		super("");
	}
}
