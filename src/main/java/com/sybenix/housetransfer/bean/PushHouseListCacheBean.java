/*
 * Cached pushed house list reply, stored with a cache date string.
 */
package com.sybenix.housetransfer.bean;

public class PushHouseListCacheBean {
	public HousePushListResponseBean responseBean;
	public String cacheDate;
}
