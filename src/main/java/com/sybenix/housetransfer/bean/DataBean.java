package com.sybenix.housetransfer.bean;

/**
 * 存放一些数据，全局，不会被销毁
 * 
 */
public class DataBean {
// 按城市选择后，被选中城市的编号
	public static int cityCode = 900003;
	// 登录后，被选中城市的编号
	public static int cityCode_temp_for_login = 900003;
	// 注册时，被选中城市的编号
	public static int cityCode_temp_for_register = 900003;
	// 注册时，被选中片区的编号
	public static int areaCode_temp_for_register;
	// 注册时，被选中版块的编号
	public static int boardCode_temp_for_register;
	// 被选中片区的编号
	public static int areaCode;
	// 被选中版块的编号
	public static int boardCode;
}
