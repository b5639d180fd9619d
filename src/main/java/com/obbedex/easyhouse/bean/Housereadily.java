/*
 * Holds one house's listing fields, owner contacts and codes, plus three nested collections:
 * follow-ups in Follow, labels in Houselabels and photos in Pics, each a wrapper around a list.
 * Almost every member is a plain getter or setter. The only logic is in the list helpers, which
 * reach through the wrappers and create the label wrapper when it is missing. Because nothing here
 * initialises the wrappers, readers must treat each one as possibly null.
 */
package com.obbedex.easyhouse.bean;

import com.fenbenor.library.SerialCloneable;

import java.util.Date;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * A house (房源). Stored by afinal in table "housereadily" (LID is the local key, id the server's),
 * received from the server as JSON and sent back field by field through InstallParams.
 */
@Table(name = "housereadily")
public class Housereadily extends SerialCloneable {
	/**
	 * LID is the afinal key for local rows; id has no setter here, so an object built in code
	 * keeps 0 there until it is filled from stored or received data.
	 */
	@Id(column = "LID")
	private int LID;
	private int id;
	private int creater;// 创建人ID
	private int stype;// 1 出售 2 出租
	private int state;// 3 已成交 5 暂缓 10 置顶
	/**
	 * Separate from state: state is the listing's own flag, while status only reports the last
	 * server call.
	 */
	private int status;// 服务器应答状态，1为成功
	private String msg;
	private int isEnable;// 搜索页中小区是否选中
	private String projectId;
	private String projectName;// 小区名
	private String title;
	private String description;
	private String address;
	private String unit;// 房号
	private String keyer;// 钥匙
	private String ownerName;
	private String ownerMobile;
	private String ownerPhone;
	/**
	 * No unit price is derived here; a caller that divides totalPrice by area gets Infinity or NaN
	 * when area is still 0.
	 */
	private double totalPrice;// 元
	private double area;// ㎡
	private int roomNum;
	private int hallNum;
	// towards, fitment, furn and houseRight are positions in the string arrays of the same names
	private int towards;
	/**
	 * The default 0 selects the first entry of its array, so an unset value cannot be told from a
	 * chosen first entry.
	 */
	private int fitment;
	private int furn;
	private int houseRight;
	private int buildType;
	private String buildTypeName;
	private int bigAreaCode;
	private String bigAreaName;
	private int smallAreaCode;
	private String smallAreaName;
	/**
	 * Boxed, so it can be null, unlike the primitive numbers, which default to 0.
	 */
	private Double version;
	private String properties;// 提交时的属性组，如 "houseReadily,houseLabels"
	private Date createTime;
	private Date updateTime;
	private Date lastFollowDate;
	/**
	 * All three wrappers are null until set or filled.
	 */
	private Follow houseFollows;
	private Houselabels houseLabels;
	private Pics attachments;

	/**
	 * Like Houselabels and Pics below, this is a non-static inner class: code creates one as
	 * house.new Follow(), and it holds a reference to that Housereadily.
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

	public class Houselabels extends SerialCloneable {
		private List<Houselabel> list;

		public List<Houselabel> getList() {
			return list;
		}

		public void setList(List<Houselabel> list) {
			this.list = list;
		}
	}

	public class Pics extends SerialCloneable {
		private List<Houseattachment> list;

		public List<Houseattachment> getList() {
			return list;
		}

		public void setList(List<Houseattachment> list) {
			this.list = list;
		}
	}

	/** The labels held in houseLabels; null when that wrapper is unset. */
	public List<Houselabel> getList_houselabels() {
		// Also returns null when the wrapper exists but its list was never set, so a null result
		// does not say which level is missing.
		return houseLabels == null ? null : houseLabels.getList();
	}

	public void setList_houselabels(List<Houselabel> list) {
		// Creates the wrapper only when it is missing, so an existing Houselabels, possibly one
		// passed in through setHouseLabels, gets its list replaced in place rather than being
		// swapped out.
		if (houseLabels == null) {
			houseLabels = new Houselabels();
		}
		houseLabels.setList(list);
	}

	/** The photos held in attachments; null when that wrapper is unset. */
	public List<Houseattachment> getList_hosueHouseattachments() {
		// There is no matching setter; to store photos, build a Pics with house.new Pics(), set
		// its list and pass it to setAttachments.
		return attachments == null ? null : attachments.getList();
	}

	public int getId() {
		return id;
	}

	public int getStype() {
		return stype;
	}

	public void setStype(int stype) {
		this.stype = stype;
	}

	public int getState() {
		return state;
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

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAddress() {
		return address;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getKeyer() {
		return keyer;
	}

	public void setKeyer(String keyer) {
		this.keyer = keyer;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public String getOwnerMobile() {
		return ownerMobile;
	}

	public void setOwnerMobile(String ownerMobile) {
		this.ownerMobile = ownerMobile;
	}

	public String getOwnerPhone() {
		return ownerPhone;
	}

	public void setOwnerPhone(String ownerPhone) {
		this.ownerPhone = ownerPhone;
	}

	public double getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}

	public double getArea() {
		return area;
	}

	public void setArea(double area) {
		this.area = area;
	}

	public int getRoomNum() {
		return roomNum;
	}

	public void setRoomNum(int roomNum) {
		this.roomNum = roomNum;
	}

	public int getHallNum() {
		return hallNum;
	}

	public void setHallNum(int hallNum) {
		this.hallNum = hallNum;
	}

	public int getTowards() {
		return towards;
	}

	public void setTowards(int towards) {
		this.towards = towards;
	}

	public int getFitment() {
		return fitment;
	}

	public void setFitment(int fitment) {
		this.fitment = fitment;
	}

	public int getFurn() {
		return furn;
	}

	public void setFurn(int furn) {
		this.furn = furn;
	}

	public int getHouseRight() {
		return houseRight;
	}

	public void setHouseRight(int houseRight) {
		this.houseRight = houseRight;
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

	public void setProperties(String properties) {
		this.properties = properties;
	}

	public Date getCreateTime() {
		return createTime;
	}

	/**
	 * May be null, so check it before calling getList().
	 */
	public Follow getHouseFollows() {
		return houseFollows;
	}

	public void setHouseFollows(Follow houseFollows) {
		this.houseFollows = houseFollows;
	}

	public Houselabels getHouseLabels() {
		return houseLabels;
	}

	/**
	 * Replaces the whole wrapper, so any list stored earlier by setList_houselabels is dropped,
	 * and passing null makes getList_houselabels return null again.
	 */
	public void setHouseLabels(Houselabels houseLabels) {
		this.houseLabels = houseLabels;
	}

	public Pics getAttachments() {
		return attachments;
	}

	public void setAttachments(Pics attachments) {
		this.attachments = attachments;
	}
}
