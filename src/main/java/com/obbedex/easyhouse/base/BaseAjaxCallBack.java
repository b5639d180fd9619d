package com.obbedex.easyhouse.base;

import com.obbedex.easyhouse.util.ToastUtil;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * Parent of http.MAjaxCallBack. Keeps the reply body in result for the subclasses that read it
 * after super.onSuccess, and tells the user when a request fails.
 */
public class BaseAjaxCallBack extends AjaxCallBack<String> {
	/** The reply body as received; a subclass may replace it while decoding. */
	public String result;

	@Override
	public void onSuccess(String t) {
		super.onSuccess(t);
		result = t;
	}

	/** Subclasses that must stay silent (background calls) override without calling super. */
	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		ToastUtil.showMessage("网络异常");
	}
}
