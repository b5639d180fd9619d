/*
 * Shared constants and mutable statics: a broadcast action, a scratch map coordinate and the
 * server endpoint.
 */
package com.sybenix.housetransfer.util;

public class TransferConfig {
	public static final String HAVE_NEW_HOUSE_BROADCAST_ACTION = "com.sybenix.housetransfer.havenewhouse";
	/**
	 * 地图坐标临时变量
	 * */
	public static double map_x = 0.0d;
	public static double map_y = 0.0d;
	/**
	 * The base address comes from the system property easyhouse.server when it is set.
	 */
	public static String SERVER_URL = System.getProperty("easyhouse.server", "http://mobile.server.example") + "/mobile.action";
	public static String ConfigclentId = "";
}
