/*
 * Posts a customer record to /rest/customer: its query-string form is split into name/value pairs,
 * copied into the params and given the action. add and its two aliases send "add", updateCustom
 * sends "update", and the reply is read as a CustomResponse.
 */
package com.obbedex.easyhouse.library.api;

import com.obbedex.easyhouse.bean.ParamsCustom;
import com.obbedex.easyhouse.http.ApiSet;
import com.obbedex.easyhouse.http.MAjaxParams;
import com.obbedex.easyhouse.library.gsonbean.CustomResponse;

import org.apache.http.Consts;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

/**
 * The A screens' customer calls: /rest/customer through ApiSet, as ApiSet's addCustomer and
 * editCustomer send it, with the entries the custom's setters (and putAll) put.
 */
public class CustomSender {

	public static void addCustom(ParamsCustom custom, JsonRequestCallBack<CustomResponse> callBack) {
		send("add", custom, callBack);
	}

	public static void add(ParamsCustom custom, JsonRequestCallBack<CustomResponse> callBack) {
		addCustom(custom, callBack);
	}

	public static void sendCustom(ParamsCustom custom, JsonRequestCallBack<CustomResponse> callBack) {
		addCustom(custom, callBack);
	}

	public static void updateCustom(ParamsCustom custom, JsonRequestCallBack<CustomResponse> callBack) {
		send("update", custom, callBack);
	}

	private static void send(String action, ParamsCustom custom, JsonRequestCallBack<CustomResponse> callBack) {
		MAjaxParams params = new MAjaxParams("/rest/customer");
		// URLEncodedUtils decodes the custom's query string as UTF-8, so each pair goes in
		// unescaped.
		for (NameValuePair pair : URLEncodedUtils.parse(custom.getParamString(), Consts.UTF_8)) {
			params.put(pair.getName(), pair.getValue());
		}
		params.put("action", action);
		// toAjax reports result true only when the reply's status is 1.
		ApiSet.post(params, callBack.toAjax(CustomResponse.class));
	}
}
