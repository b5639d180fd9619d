/*
 * Holds one customer and the ranges it searches for as plain fields with getters and setters;
 * nothing here computes or checks a value, so each setter stores its argument unchanged. Wanted
 * rooms, area, total price and first payment each come as a begin/end pair, while roomNum and
 * hallNum hold single counts. The customer's follow-ups are reached through houseFollows, a Follow
 * wrapper whose list callers read, so both the wrapper and its list can be null.
 */
package com.obbedex.easyhouse.bean;

import com.fenbenor.library.SerialCloneable;

import java.util.Date;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * A customer (客源) and the wishes it looks for. Stored by afinal in table "customer" (LID is the
 * local key, id the server's), received as JSON and sent field by field through InstallParams.
 */
@Table(name = "customer")
public class Customer extends SerialCloneable {
	/**
	 * LID, not id, is the afinal key column, so local rows are told apart by LID; id has no setter
	 * in this class.
	 */
	@Id(column = "LID")
	private int LID;
	private int id;
	private int creater;// 创建人ID
	private int ctype;// 1 其他 2 求租 3 求购
	private int state;// 3 已成交 5 暂缓 10 置顶
	/**
	 * Kept apart from state: reading status for the customer's flag, or state for a reply's
	 * success, would read the wrong field.
	 */
	private int status;// 服务器应答状态，1为成功
	private String msg;
	private int isEnable;// 搜索页中小区是否选中
	private String name;
	private String mobile;
	private String description;
	private int roomNum;
	private int hallNum;
	/**
	 * Each begin/end pair is stored as given and nothing keeps begin at or below end, so code that
	 * builds a search must order them itself; a wish for 2 to 3 rooms sets beginRoomNum 2 and
	 * endRoomNum 3.
	 */
	private int beginRoomNum;
	private int endRoomNum;
	private double beginArea;
	private double endArea;
	// prices are in yuan: monthly rent for ctype 2, total price for ctype 3
	private double beginTotalPrice;
	/**
	 * Upper end of the price range, in the unit the ctype selects: a rent of 2000 to 3000 a month
	 * is ctype 2 with 2000 and 3000, and a purchase up to 1500000 is ctype 3 with endTotalPrice
	 * 1500000.
	 */
	private double endTotalPrice;
	private double beginFirstPayment;
	private double endFirstPayment;
	private int year;// 入住/购买年份
	private int month;
	private int buildType;
	private String buildTypeName;
	private int bigAreaCode;
	private String bigAreaName;
	private int smallAreaCode;
	private String smallAreaName;
	/**
	 * A boxed Double, unlike the other numeric fields, so it is null when unset, and unboxing
	 * getVersion() then throws a NullPointerException.
	 */
	private Double version;
	private Date createTime;
	private Date updateTime;
	private Follow houseFollows;

	/**
	 * Non-static inner class, so code can only create one through an enclosing Customer
	 * (customer.new Follow()), and each instance keeps a reference to that Customer.
	 */
	public class Follow extends SerialCloneable {
		private List<Housefollow> list;

		public List<Housefollow> getList() {
			return list;
		}

		public void setList(List<Housefollow> list) {
			this.list = list;
		}
	}

	public int getId() {
		return id;
	}

	public int getCreater() {
		return creater;
	}

	public int getCtype() {
		return ctype;
	}

	public void setCtype(int ctype) {
		this.ctype = ctype;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public int getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(int isEnable) {
		this.isEnable = isEnable;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getRoomNum() {
		return roomNum;
	}

	public int getHallNum() {
		return hallNum;
	}

	public int getBeginRoomNum() {
		return beginRoomNum;
	}

	public void setBeginRoomNum(int beginRoomNum) {
		this.beginRoomNum = beginRoomNum;
	}

	public int getEndRoomNum() {
		return endRoomNum;
	}

	public void setEndRoomNum(int endRoomNum) {
		this.endRoomNum = endRoomNum;
	}

	public double getBeginArea() {
		return beginArea;
	}

	public void setBeginArea(double beginArea) {
		this.beginArea = beginArea;
	}

	public double getEndArea() {
		return endArea;
	}

	public void setEndArea(double endArea) {
		this.endArea = endArea;
	}

	public double getBeginTotalPrice() {
		return beginTotalPrice;
	}

	public void setBeginTotalPrice(double beginTotalPrice) {
		this.beginTotalPrice = beginTotalPrice;
	}

	public double getEndTotalPrice() {
		return endTotalPrice;
	}

	public void setEndTotalPrice(double endTotalPrice) {
		this.endTotalPrice = endTotalPrice;
	}

	public void setBeginFirstPayment(double beginFirstPayment) {
		this.beginFirstPayment = beginFirstPayment;
	}

	public double getEndFirstPayment() {
		return endFirstPayment;
	}

	public void setEndFirstPayment(double endFirstPayment) {
		this.endFirstPayment = endFirstPayment;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getBuildType() {
		return buildType;
	}

	public void setBuildType(int buildType) {
		this.buildType = buildType;
	}

	public String getBuildTypeName() {
		return buildTypeName;
	}

	public int getBigAreaCode() {
		return bigAreaCode;
	}

	public void setBigAreaCode(int bigAreaCode) {
		this.bigAreaCode = bigAreaCode;
	}

	public String getBigAreaName() {
		return bigAreaName;
	}

	public int getSmallAreaCode() {
		return smallAreaCode;
	}

	public void setSmallAreaCode(int smallAreaCode) {
		this.smallAreaCode = smallAreaCode;
	}

	public String getSmallAreaName() {
		return smallAreaName;
	}

	public Double getVersion() {
		return version;
	}

	public Date getCreateTime() {
		return createTime;
	}

	/**
	 * Null until set or filled, so read getHouseFollows() and then getList() with a null check at
	 * each step.
	 */
	public Follow getHouseFollows() {
		return houseFollows;
	}

	public void setHouseFollows(Follow houseFollows) {
		this.houseFollows = houseFollows;
	}
}
