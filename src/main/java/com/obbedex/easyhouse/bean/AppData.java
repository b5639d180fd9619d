package com.obbedex.easyhouse.bean;

/**
 * Global request codes, file paths and process-wide mutable flags shared between screens. These
 * static fields live only as long as the process, so values set at runtime are gone after a
 * restart.
 */
public class AppData {
	public static final int HOUSEOWNER_CREATE_SUCCES = 1;
	public static final int HOUSEOWNER_EDIT_SUCCES = 3;
	// 通讯录打开界面
	public static final int REQUESTCODE_SHOT = 10;
	public static final int PROFILE_EDIT = 104;
	public static final int TO_CONTACTS = 101;
	public static final int CONTACT_SELECTED = 102;
	public static final int TO_HOUSE_DETAIL = 91;
	public static final int TO_HOUSE_CREATE = 92;

	/**
	 * 创建房源Activity的返回码,表示需要直接关闭该界面
	 */
	public static final int VIEW_FINISH = 99;

	public static final int ADD_CUSTOM = 11;
	public static final int HOUSE_CHANGE = 12;
	public static final int REFRESH_CUSTOM_LIST = 11;
	public static final int OWNER_CHANGE = 21;
	public static final int HOUSE_EDIT = 8;
	public static final int HOUSE_CREATE = 5;
	public static final int PHOTO_EDIT = 5;
	public static final int CUSTOM_EDIT = 111;
	public static final int CUSTOM_CREATE = 993;
	// logout
	public static final int LOGOUT = 88;
	public static final int REFRESH_HOUSE = 30;
	public static final int REFRESH_HOUSE_FROM_DB = 31;
	public static final int REFRESH_HOUSE_FROM_NET = 32;
	public static final int houseListRefreshFromDB = 51;
	public static final int houseListRefreshFromNet = 52;

	// 客户
	public static final int OUT_GROUP = 3333;
	public static final int REFRESH_GROUP = 351;
	public static final int HOUSE_VIEW_AFTER_CREATE = 15;

	public static final int CONSOLE_LOGOUT = 202;
	public static final int TO_CONSOLE = 201;
	public static final int TO_PROFILE_EDIT = 203;
	public static final int CALLLOG_SELECTED = 103;

	public static final int OPEN_SD = 5;

	public static final int OPERATION_DONE = 2929;

	// internal memory path
	public static final String SDPath = "/sdcard";

	/**
	 * The native photo album
	 */
	public static final int GET_PHOTO_FROM_LIBRARY = 205;
	/**
	 * Take a photo with the camera
	 */
	public static final int GET_PHOTO_FROM_SHOT = 206;

	/**
	 * Crop the photo
	 */
	public static final int GET_PHOTO_FROM_CROP = 207;

	/**
	 * These paths are joined once, when the class loads. Reassigning APP_ROOT_PATH later does not
	 * change USER_PHOTO_PATH or the image directories below. Directory names starting with a dot
	 * are hidden by default on Unix-style file systems.
	 */
	public static String APP_ROOT_PATH = SDPath + "/suishoufang";
	public static String USER_PHOTO_PATH = APP_ROOT_PATH + "/.userPhoto/";
	/**
	 * 原始照片存储的路径
	 */
	public static String PIC_ORIGINAL_PATH = APP_ROOT_PATH + "/images_raw/";
	public static String PIC_CACHE = APP_ROOT_PATH + "/.images_cache/";
	public static String PIC_RESIZE_PATH = APP_ROOT_PATH + "/.images_resize/";

	public static boolean forceClose = false;

	/**
	 * Id of the house whose details page to enter from the house list, then
	 * setResult out directly
	 */
	public static String houseList_go_to_id = null;
	/**
	 * Id of the customer whose details page to enter, then setResult out
	 * directly
	 */
	public static String customList_go_to_id = null;
	/**
	 * Details need to re-load (update)
	 */
	public static boolean refresh_houseDetail = false;

	/**
	 * 是否要清理用户数据的标志
	 */
	public static boolean CLEAN_DATA = false;
	/**
	 * 锁定资源
	 */
	public static boolean RESET_LOCK = false;
	/**
	 * house列表界面的刷新模式
	 */
	public static int houseListRefreshMode = 0;
	/**
	 * Install state of the area data, 0 when not installed
	 */
	public static int areasInstalled = 0;
	/**
	 * Whether a house was removed from the house list
	 */
	public static boolean HOUSELIST_DELETEHASDONE = false;
	/**
	 * Whether a customer was removed from the customer list
	 */
	public static boolean CUSTOMLIST_DELETEHASDONE = false;

	/************** The following are complex screening data **********************/
	/**
	 * Rent or sell options
	 */
	public static String[] gallery_rent_or_sell_1 = { "出租", "出售" };
	/**
	 * Owner, want to rent, want to buy options
	 */
	public static String[] gallery_rent_or_sell_2 = { "业主", "求租", "求购" };
	/**
	 * Rent price filter display strings
	 */
	public static String[] gallery_rent_price_1 = { "不限", "2000以下", "2000以上\n5000以下",
			"5000以上\n10000以下", "10000元以上" };

	/**
	 * Rent price filter display strings (set 1)
	 */
	public static String[] rentPriceTextForSearchStrings1 = { "不限", "2000以下",
			"2000以上\n5000以下", "5000以上\n2万以下", "2万元以上" };
	/**
	 * Rent price filter lower bounds (set 1)
	 */
	public static String[] rentPriceDataForSearch1_1 = { "", "0", "2000",
			"5000", "20000" };
	/**
	 * Rent price filter upper bounds (set 1)
	 */
	public static String[] rentPriceDataForSearch1_2 = { "", "2000", "5000",
			"20000", "" };

	/**
	 * Rent price filter display strings (set 2)
	 */
	public static String[] rentPriceTextForSearchStrings2 = { "不限", "2000元以下",
			"2000以上\n5000以下", "5000以上\n2万以下", "2万元以上" };
	/**
	 * Rent price filter lower bounds (set 2)
	 */
	public static String[] rentPriceDataForSearch2_1 = { "", "0", "2000",
			"5000", "20000" };
	/**
	 * Rent price filter upper bounds (set 2)
	 */
	public static String[] rentPriceDataForSearch2_2 = { "", "2000", "5000",
			"20000", "" };

	/**
	 * Sell price filter display strings (set 1)
	 */
	public static String[] sellPriceTextForSearchStrings1 = {
			"不限",
			"20万以下",
			"20-50万",
			"50-80万",
			"80万以上" }; 
	/**
	 * Sell price filter lower bounds (set 1)
	 */
	public static String[] sellPriceDataForSearch1_1 = { "", "0", "200000",
			"500000", "800000" };
	/**
	 * Sell price filter upper bounds (set 1)
	 */
	public static String[] sellPriceDataForSearch1_2 = { "", "200000",
			"500000", "800000", "" };

	/**
	 * Sell price filter display strings (set 2)
	 */
	public static String[] sellPriceTextForSearchStrings2 = {
			"不限",
			"20万以下",
			"20-50万",
			"50-80万",
			"80万以上" };
	/**
	 * Sell price filter lower bounds (set 2)
	 */
	public static String[] sellPriceDataForSearch2_1 = { "", "0", "200000",
			"500000", "800000" };
	/**
	 * Sell price filter upper bounds (set 2)
	 */
	public static String[] sellPriceDataForSearch2_2 = { "", "200000",
			"500000", "800000", "" };

	/**
	 * Sell price filter display strings, city 0 (set 1)
	 */
	public static String[] city0SellPriceTextForSearchStrings1 = {
			"不限",
			"20万以下",
			"20-50万",
			"50-80万",
			"80万以上" };
	/**
	 * Sell price filter lower bounds, city 0 (set 1)
	 */
	public static String[] city0SellPriceDataForSearch1_1 = { "", "0",
			"200000", "500000", "800000" };
	/**
	 * Sell price filter upper bounds, city 0 (set 1)
	 */
	public static String[] city0SellPriceDataForSearch1_2 = { "", "200000",
			"500000", "800000", "" };

	/**
	 * Sell price filter display strings, city 0 (set 2)
	 */
	public static String[] city0SellPriceTextForSearchStrings2 = {
			"不限",
			"20万以下",
			"20-50万",
			"50-80万",
			"80万以上"
	};
	/**
	 * Sell price filter lower bounds, city 0 (set 2)
	 */
	public static String[] city0SellPriceDataForSearch2_1 = {
			"", "0", "200000", "500000", "800000" };
	/**
	 * Sell price filter upper bounds, city 0 (set 2)
	 */
	public static String[] city0SellPriceDataForSearch2_2 = {
			"", "200000", "500000", "800000", "" };

	/**
	 * Sell price filter display strings, city 1 (set 1)
	 */
	public static String[] city1SellPriceTextForSearchStrings1 = {
			"不限",
			"50万以下",
			"50-200万",
			"200-500万",
			"500万以上" };
	/**
	 * Sell price filter lower bounds, city 1 (set 1)
	 */
	public static String[] city1SellPriceDataForSearch1_1 = {
			"", "0", "500000", "2000000", "5000000" };
	/**
	 * Sell price filter upper bounds, city 1 (set 1)
	 */
	public static String[] city1SellPriceDataForSearch1_2 = {
			"",
			"500000",
			"2000000",
			"5000000",
			"" };

	/**
	 * Sell price filter display strings, city 1 (set 2)
	 */
	public static String[] city1SellPriceTextForSearchStrings2 = {
			"不限",
			"50万以下", "50-200万", "200-500万", "500万以上" };
	/**
	 * Sell price filter lower bounds, city 1 (set 2)
	 */
	public static String[] city1SellPriceDataForSearch2_1 = { "", "0",
			"500000", "2000000", "5000000" };
	/**
	 * Sell price filter upper bounds, city 1 (set 2)
	 */
	public static String[] city1SellPriceDataForSearch2_2 = { "", "500000",
			"2000000", "5000000", "" };

	/**
	 * Sell price filter display strings, city 2 (set 1)
	 */
	public static String[] city2SellPriceTextForSearchStrings1 = {
			"不限",
			"50万以下",
			"50-150万",
			"150-300万",
			"300万以上" 
			};
	/**
	 * Sell price filter lower bounds, city 2 (set 1)
	 */
	public static String[] city2SellPriceDataForSearch1_1 = { "", "0",
			"500000", "1500000", "3000000" };
	/**
	 * Sell price filter upper bounds, city 2 (set 1)
	 */
	public static String[] city2SellPriceDataForSearch1_2 = { "", "500000",
			"1500000", "3000000", "" };

	/**
	 * Sell price filter display strings, city 2 (set 2)
	 */
	public static String[] city2SellPriceTextForSearchStrings2 = {
			"不限",
			"50万以下",
			"50-150万",
			"150-300万",
			"300万以上" };
	/**
	 * Sell price filter lower bounds, city 2 (set 2)
	 */
	public static String[] city2SellPriceDataForSearch2_1 = { "", "0",
			"500000", "1500000", "3000000" };
	/**
	 * Sell price filter upper bounds, city 2 (set 2)
	 */
	public static String[] city2SellPriceDataForSearch2_2 = { "", "500000",
			"1500000", "3000000", "" };

	/************************************************************* OK **********************/

	/**
	 * Add new house, renting The screening display Strings
	 */

	public static String[] gallery_rent_price_1b = {
			"不限",
			"1000元以下",
			"1000以上-2000以下",
			"2000以上-5000以下",
			"5000以上-10000以下",
			"10000以上-20000以下",
			"20000元以上",
			"自己填写" };

	/**
	 * Add new house, renting The screening first data range
	 */
	public static String[] gallery_rent_price_1_data1 = { "", "0", "1000",
			"2000", "5000", "10000", "20000", "" };

	/**
	 * Add new house, renting The screening second data range
	 */
	public static String[] gallery_rent_price_1_data2 = { "", "1000", "2000",
			"5000", "10000", "20000", "", "" };

	/**
	 * For businesses Add new house wants to rent the screening Strings
	 */
	public static String[] gallery_rent_price_2 = {
			"不限",
			"1000元以下",
			"1000以上-2000以下",
			"2000以上-5000以下",
			"5000以上-10000以下", 
			"10000以上-20000以下",
			"20000元以上",
			"自己填写" };

	/**
	 * For businesses Add new house wants to rent the screening first data range
	 */
	public static String[] gallery_rent_price_2_data1 = { "", "0", "1000",
			"2000", "5000", "10000", "20000", "" };

	/**
	 * Add new own a house wants to rent the screening second data range
	 */
	public static String[] gallery_rent_price_2_data2 = { "", "1000", "2000",
			"5000", "10000", "20000", "", "" };

	/************************************************************* OK **********************/
	/**
	 * For businesses Add new house deadline conditions
	 */
	public static String[] year = { "不限年份", "2013年", "2014年", "2015年" };

	/**
	 * year_data[i] is the value for year[i], and "" at index 0 means no year filter. Adding a year
	 * needs an entry in both arrays at the same position.
	 */
	public static String[] year_data = { "", "2013", "2014", "2015" };

	public static String[] month = { "不限月份", "1月", "2月", "3月", "4月", "5月",
			"6月", "7月", "8月", "9月", "10月", "11月", "12月" };

	/**
	 * For months 1 to 12 the value equals its index. Index 0 is "", which means no month filter.
	 */
	public static String[] month_data = { "", "1", "2", "3", "4", "5", "6", "7",
			"8", "9", "10", "11", "12" };

	/**
	 * For businesses Add new house down payment display strings
	 */
	public static String[] down_payment_1 = { "不限", "20万以下", "30万以下", "50万以下",
			"80万以下", "100万以下", "自己填写" };

	/**
	 * For businesses Add new house down payment first data range
	 */
	public static String[] down_payment_1_data1 = { "", "0", "0", "0", "0",
			"0", "" };

	/**
	 * Add new house down payment second data range
	 */
	public static String[] down_payment_1_data2 = { "", "200000", "300000",
			"500000", "800000", "1000000", "" };

	/**
	 * Owners Add new House Down Payment Wants screening
	 */
	public static String[] down_payment_2 = { "不限", "20万以下", "30万以下", "50万以下",
			"80万以下", "100万以下" };

	/**
	 * Owners Add new House Down Payment Wants screening second data range
	 */
	public static String[] down_payment_2_data2 = { "", "200000", "300000",
			"500000", "800000", "1000000" };

	/**
	 * Owners Add new House Down Payment Wants screening first data range
	 */
	public static String[] down_payment_2_data1 = { "", "0", "0", "0", "0", "0" };

	/************************************************************************************/
	/**
	 * Add new house, selling The screening display Strings
	 */
	public static String[] gallery_sell_price_1 = { "不限", "200万以下",
			"200-500万", "500-1000万", "1000万以上" };
	/**
	 * Add new house, selling The screening first data range
	 */
	public static String[] gallery_sell_price_1_data1 = { "", "0", "2000000",
			"5000000", "10000000" };
	/**
	 * Add new house, selling The screening second data range
	 */
	public static String[] gallery_sell_price_1_data2 = { "", "2000000",
			"5000000", "10000000", "" };
	/**
	 * Lower price bounds in yuan for sellText1, sellText2 and sellText3, matched by index. The
	 * upper bounds are in sellPrice1B to sellPrice3B. For example, sellText1[2] "50-100万" maps to
	 * 500000..1000000, because 1万 is 10000.
	 */
	public static String[] sellPrice1A = { "", "0", "500000", "1000000", "2000000", "3000000", "5000000" , ""};
	public static String[] sellPrice2A = { "", "0", "500000", "1000000", "1500000", "2000000", "3000000", "" };
	public static String[] sellPrice3A = { "", "0", "200000", "300000", "400000", "500000", "800000", "" };
	
	/**
	 * Upper bounds; "" means no bound. Index 0 ("不限") is "" in both the A and B arrays, so it
	 * applies no price filter. Index 6 has a lower bound but no upper one, which makes the top
	 * tier open-ended. Index 7 ("自己填写") is "" in both and carries no preset range.
	 */
	public static String[] sellPrice1B = { "", "500000", "1000000", "2000000", "3000000", "5000000", "","" };
	public static String[] sellPrice2B = { "", "500000", "1000000", "1500000", "2000000", "3000000", "", "" };
	public static String[] sellPrice3B = { "", "200000", "300000", "400000", "500000", "800000", "", "" };

	/**
	 * Each text array must keep the same length (8) and order as its A and B arrays. Otherwise a
	 * selected index reads the wrong bounds or runs past the end.
	 */
	public static String[] sellText1 = { "不限","50万以下", "50-100万",
					"100-200万", "200-300万", "300-500万", "500万以上", "自己填写" };
	public static String[] sellText2 = { "不限", "50万以下", "50-100万",
					"100-150万", "150-200万", "200-300万", "300万以上", "自己填写" };
	public static String[] sellText3 = { "不限", "20万以下", "20-30万",
					"30-40万", "40-50万", "50-80万", "80万以上", "自己填写" };
	
	/**
	 * Labels for gallery_sell_price_2_data1 (lower) and gallery_sell_price_2_data2 (upper),
	 * matched by index. For example, index 2 "1000-1500万" maps to 10000000..15000000.
	 */
	public static String[] gallery_sell_price_2 = {
			"不限",
			"1000万以下",
			"1000-1500万",
			"1500-2000万",
			"2000万以上" };
	public static String[] gallery_sell_price_2_data1 = { "", "0", "10000000",
			"15000000", "20000000" };
	public static String[] gallery_sell_price_2_data2 = { "", "10000000",
			"15000000", "20000000", "" };

	/**
	 * The same four labels as the first four entries of buildType_name.
	 */
	public static String[] gallery_type_house = new String[] { "住宅", "别墅", "写字楼",
			"商铺" };
	/**
	 * Area tiers in square metres, with bounds in gallery_areaNum_1_data1 and _data2 at the same
	 * index. For example, index 2 maps to 100..200. The last item ("自己填写") has no preset range.
	 */
	public static String[] gallery_areaNum_1 = {
			"不限", "100㎡以下", "100-200㎡", "200-300㎡",
			"300㎡以上", "自己填写" };
	public static String[] gallery_areaNum_1_data1 = {
			"", "0", "100", "200", "300", "" };
	public static String[] gallery_areaNum_1_data2 = {
			"", "100", "200", "300", "", "" };

	/**
	 * Same shape as gallery_areaNum_1 with larger tiers. Index 4 "500㎡以上" has lower bound 500 and
	 * no upper bound.
	 */
	public static String[] gallery_areaNum_2 = {
			"不限", "300㎡以下", "300-400㎡", "400-500㎡", "500㎡以上",
			"自己填写" };
	public static String[] gallery_areaNum_2_data1 = { "", "0", "300", "400",
			"500", "" };
	public static String[] gallery_areaNum_2_data2 = { "", "300", "400",
			"500", "", "" };
	// for HouseOwner
	public static String[] gallery_roomNum_1 = { "不限", "1室", "2室",
			"3室", "4室", "5室以上" };
	/**
	 * Room-count bounds for gallery_roomNum_1. Indexes 1 to 4 are exact counts, with lower equal
	 * to upper. Index 5 "5室以上" has lower bound 5 and no upper bound.
	 */
	public static String[] gallery_roomNum_1_data1 = { "", "1", "2",
			"3", "4", "5" };
	public static String[] gallery_roomNum_1_data2 = { "", "1", "2",
			"3", "4", "" };
	public static String[] roomNum = { "不限室数", "1室", "2室", "3室",
			"4室", "5室以上" };
	public static String[] hallNum = { "不限厅数", "1厅", "2厅", "3厅",
			"4厅", "5厅以上" };
	/**
	 * One value list shared by roomNum and hallNum, which both have six entries. The value at
	 * index i is the count for that label, and "5" stands for five or more.
	 */
	public static String[] roomType_data = { "", "1", "2", "3", "4", "5" };
	/**
	 * The default city's code, short name and display name. These are not final, so they can be
	 * reassigned at runtime.
	 */
	public static String defaultCityCode = "900003";
	public static String cityEn = "sz";
	public static String cityName = "深圳";

	/**
	 * Towards
	 */
	public static String[] towards_name = { "暂无信息", "东", "西", "南",
			"北", "南北通透", "东西向", "东南", "东北", "西南", "西北" };
	/**
	 * Paired with towards_name by index, and each code equals its own index as text. Code "0" is
	 * the "暂无信息" entry. Both arrays must grow together.
	 */
	public static String[] towards_code = { "0", "1", "2", "3", "4", "5", "6",
			"7", "8", "9", "10" };

	/**
	 * Fitment
	 */
	public static String[] fitment_name = { "暂无信息", "毛坯", "简单装修", "中等装修",
			"精装修", "豪华装修" };
	/**
	 * Paired with fitment_name by index. Code "0" is the "暂无信息" entry.
	 */
	public static String[] fitment_code = { "0", "1", "2", "3", "4", "5" };

	/**
	 * furniture
	 */
	public static String[] furn_name = { "暂无信息", "齐全", "部分", "无" };
	/**
	 * Paired with furn_name by index. Code "0" is the "暂无信息" entry.
	 */
	public static String[] furn_code = { "0", "1", "2", "3" };

	/**
	 * Build type
	 */
	public static String[] buildType_name = { "住宅", "别墅", "写字楼", "商铺",
			"小产权", "厂房", "其它" };
	/**
	 * buildType_name has no "暂无信息" entry, so these codes start at "1". buildType_code[i] is
	 * therefore i + 1, not i.
	 */
	public static String[] buildType_code = { "1", "2", "3", "4", "5",
			"6", "7" };

	/**
	 * Property rights
	 */
	public static String[] houseRight_name = { "暂无信息", "个人产权", "单位产权",
			"家庭成员共有", "小产权", "其它" };
	/**
	 * Paired with houseRight_name by index. Code "0" is the "暂无信息" entry.
	 */
	public static String[] houseRight_code = { "0", "1", "2", "3", "4",
			"5" };

	/**
	 * These are instance fields assigned in the constructor, unlike the static constants above.
	 * They can only be read through an AppData instance, and MODE_EDIT is 1 while MODE_CREATE is
	 * 2.
	 */
	public final int MODE_EDIT;
	public final int MODE_CREATE;

	public AppData() {
		MODE_EDIT = 1;
		MODE_CREATE = 2;
	}

}
