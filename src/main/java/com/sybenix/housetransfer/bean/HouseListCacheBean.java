/*
 * Cached house list reply, stored with its page number and a cache date string.
 */
package com.sybenix.housetransfer.bean;

public class HouseListCacheBean {
	public String cacheDate;
	public int page;
	public HouseListResponseBean responseBean;
}
