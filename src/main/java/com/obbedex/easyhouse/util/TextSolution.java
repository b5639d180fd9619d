/*
 * Formats customer and listing fields into Chinese display text. Range fields treat 0 as an open
 * end: both ends zero gives the fallback text, one zero gives a "below" or "above" phrase, and
 * otherwise a span is shown. Each method that takes a fallback replaces one that fails
 * EFormatCheck.isValidString with its own default. Enumerated listing fields are looked up in
 * application string arrays, using the stored code as the index.
 */
package com.obbedex.easyhouse.util;

import com.fenbenor.library.EFormatCheck;
import com.obbedex.easyhouse.MyApplication;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.bean.Customer;
import com.obbedex.easyhouse.bean.GroupMessageBean;
import com.obbedex.easyhouse.bean.Housereadily;

public class TextSolution {
	
	/**
	 * 求客流的户型
	 * 
	 * @param customer
	 * @param nolimitRes
	 */
	public static String getCustomerRoomNum(Customer customer, String nolimitRes) {
		if (!EFormatCheck.isValidString(nolimitRes)) {
			nolimitRes = "户型不限";
		}
		int beginRoomNum = customer.getBeginRoomNum();
		int endRoomNum = customer.getEndRoomNum();
		String roomNum;
		// Example: begin 0 and end 3 give "3室以下"; begin 2 and end 0 give "2室以上"; begin 2 and end 4
		// give "2至4室".
		if (beginRoomNum == 0 && endRoomNum == 0) {
			roomNum = nolimitRes;
		} else if (beginRoomNum == 0) {
			roomNum = endRoomNum + "室以下";
		} else if (endRoomNum == 0) {
			roomNum = beginRoomNum + "室以上";
		} else {
			roomNum = beginRoomNum + "至" + endRoomNum + "室";
		}
		return roomNum;
	}

	/**
	 * 求客流的年月
	 * 
	 * @param customer
	 * @param nolimitRes
	 */
	public static String getCustomerYearMonth(Customer customer, String nolimitRes) {
		if (!EFormatCheck.isValidString(nolimitRes)) {
			nolimitRes = "";
		}
		int year = customer.getYear();
		int month = customer.getMonth();
		
		String yearMonth = "";
		// Year and month are each appended only when their decimal text passes
		// EFormatCheck.isValidId; if neither does, the fallback, empty by default, is returned.
		if (EFormatCheck.isValidId(year+"")) {
			yearMonth += year + "年";
		} 
		
		if (EFormatCheck.isValidId(month+"")) {
			yearMonth += month + "月";
		}
		
		if (!EFormatCheck.isValidString(yearMonth)) {
			yearMonth = nolimitRes;
		}
		return yearMonth;
	}

	/**
	 * 求客流的面积
	 * 
	 * @param customer
	 * @param nolimitRes
	 */
	public static String getCustomerArea(Customer customer, String nolimitRes) {
		if (!EFormatCheck.isValidString(nolimitRes)) {
			nolimitRes = "面积不限";
		}
		double beginArea = customer.getBeginArea();
		double endArea = customer.getEndArea();
		String area;
		if (beginArea == 0 && endArea == 0) {
			area = nolimitRes;
		} else if (beginArea == 0) {
			// The (int) cast truncates fractions, so an end area of 89.9 shows as "89㎡以下".
			area = (int) endArea + "㎡以下";
		} else if (endArea == 0) {
			area = (int) beginArea + "㎡以上";
		} else {
			area = (int) beginArea + "至" + (int) endArea + "㎡";
		}
		return area;
	}

	/**
	 * 求客流的区域
	 * 
	 * @param customer
	 * @param nolimitRes
	 */
	public static String getCustomerAreaName(Customer customer, String nolimitRes) {
		if (!EFormatCheck.isValidString(nolimitRes)) {
			nolimitRes = "区域不限";
		}
		String bigAreaName = "";
		String smallAreaName = customer.getSmallAreaName();
		String areaName = customer.getBigAreaName();
		if (EFormatCheck.isValidString(areaName)) {
			bigAreaName = areaName;
		}

		// Big and small area names are joined with no separator; either one alone is used as it
		// is.
		areaName = smallAreaName;
		if (EFormatCheck.isValidString(areaName)) {
			bigAreaName += areaName;
		}
		if (!EFormatCheck.isValidString(bigAreaName)) {
			bigAreaName = nolimitRes;
		}
		return bigAreaName;
	}

	/**
	 * 求客流的价格，ctype为2时按月租显示
	 * 
	 * @param customer
	 * @param nolimitRes
	 */
	public static String getCustomerTotalPrice(Customer customer, String nolimitRes) {
		if (!EFormatCheck.isValidString(nolimitRes)) {
			nolimitRes = "价格不限";
		}
		double begin = customer.getBeginTotalPrice();
		double end = customer.getEndTotalPrice();
		String totalPrice;
		if (begin == 0 && end == 0) {
			totalPrice = nolimitRes;
		} else if (begin == 0) {
			// A ctype of 2 shows the raw amount per month. Any other ctype divides by 10000 and
			// truncates, so an end price of 1,250,000 gives "125万以下" and 9,999 gives "0万以下".
			if (customer.getCtype() == 2) {
				totalPrice = (int) end + "/月以下";
			} else {
				totalPrice = (int) (end / 10000) + "万以下";
			}
		} else if (end == 0) {
			if (customer.getCtype() == 2) {
				totalPrice = (int) begin + "/月以上";
			} else {
				totalPrice = (int) (begin / 10000) + "万以上";
			}
		} else {
			if (customer.getCtype() == 2) {
				totalPrice = (int) begin + "至" + (int) end + "/月";
			} else {
				totalPrice = (int) (begin / 10000) + "至" + (int) (end / 10000) + "万";
			}
		}
		return totalPrice;
	}
	
	/**
	 * 获取房源价格，stype为1时按万元显示，否则按月租显示
	 * 
	 * @param housereadily
	 * @param nolimitRes
	 */
	public static String getHousereadilyPrice(Housereadily housereadily, String nolimitRes) {
		if (!EFormatCheck.isValidString(nolimitRes)) {
			nolimitRes = "价格不详";
		}
		double price = housereadily.getTotalPrice();
		String priceString;
		if (price == 0) {
			priceString = nolimitRes;
		} else {
			// Here an stype of 1 selects the 10000 unit; every other stype shows a monthly amount,
			// e.g. 3500 gives "3500/月".
			if (housereadily.getStype() == 1) {
				priceString = (int) (price / 10000) + "万";
			} else {
				priceString = (int) price + "/月";
			}
		}
		return priceString;
	}
	
	/**
	 * 求房源朝向
	 * 
	 * @param housereadily
	 */
	public static String getHousereadilyTowards(Housereadily housereadily) {
		// A code of 0 means no value and gives "暂无". Any other code is used directly as the array
		// index, so entry 0 of the array is never shown and the code must be below the array
		// length. The three methods below follow the same rule.
		return housereadily.getTowards() == 0 ? "暂无"
				: MyApplication.getInstanceContext().getResources().getStringArray(R.array.towards)[housereadily.getTowards()];
	}
	
	/**
	 * 求房源装修
	 * 
	 * @param housereadily
	 */
	public static String getHousereadilyFitment(Housereadily housereadily) {
		return housereadily.getFitment() == 0 ? "暂无"
				: MyApplication.getInstanceContext().getResources().getStringArray(R.array.fitment)[housereadily.getFitment()];
	}
	
	/**
	 * 求房源家私
	 * 
	 * @param housereadily
	 */
	public static String getHousereadilyFurn(Housereadily housereadily) {
		return housereadily.getFurn() == 0 ? "暂无"
				: MyApplication.getInstanceContext().getResources().getStringArray(R.array.furn)[housereadily.getFurn()];
	}
	
	/**
	 * 求房源产权
	 * 
	 * @param housereadily
	 */
	public static String getHousereadilyHouseRight(Housereadily housereadily) {
		return housereadily.getHouseRight() == 0 ? "暂无"
				: MyApplication.getInstanceContext().getResources().getStringArray(R.array.houseRight)[housereadily.getHouseRight()];
	}
	
	/**
	 * 求共享比例
	 * 
	 * @param message
	 */
	public static String getMessageShareRate(GroupMessageBean.Message message) {
		// A non-zero rate n is shown as "n成"; zero gives "面议".
		return message.getOtherRate() != 0 ? message.getOtherRate()+"成" : "面议";
	}
}
