/*
 * Base for request bodies. Subclasses supply a type code and add their fields in createParams, and
 * getParams gathers everything into one lazily created ContentValues. createParams runs from
 * getParams, not from the constructor, so subclass field values are read at send time.
 */
package com.sybenix.housetransfer.bean;

import android.content.ContentValues;
import android.content.Context;

import com.obbedex.easyhouse.MyApplication;

public abstract class RequestBaseBean {
	public String auth;
	public String token;
	public String userid;
	public String cityCod;
	protected abstract void createParams();
	protected abstract int getType();


	private ContentValues mContentValues = null;

	public String innerVersion;
	public String imei;

	private Context mContext;

	public RequestBaseBean(Context context) {
		mContext = context;
		//设置默认值
		addParam("cityCode", MyApplication.getUser_2().getCityCode());
		cityCod = MyApplication.getUser_2().getCityCode();
	}

	public Context getContext() {
		return mContext;
	}

	/**
	 * 获取请求体的数据
	 * 
	 * @return
	 */
	public ContentValues getParams() {
		// cityCode is written again here, so a city change after construction is still sent. The
		// same ContentValues is reused on every call, and put replaces existing keys rather than
		// duplicating them.
		addParam("cityCode", MyApplication.getUser_2().getCityCode());
		createParams();
		// type goes in as an Integer, unlike the string parameters.
		mContentValues.put("type", getType());
		return mContentValues;
	}

	/**
	 * 添加请求体
	 * 
	 * @param key
	 * @param value
	 */
	protected void addParam(String key, String value) {
		if (mContentValues == null) {
			mContentValues = new ContentValues();
		}
		mContentValues.put(key, value);
	}
}
