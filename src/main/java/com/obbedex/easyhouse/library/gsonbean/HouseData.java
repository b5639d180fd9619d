/*
 * Holds one house listing, together with its attachments, owners and follow-up edits, as public
 * String fields that also have matching getters and setters. Because the fields are public,
 * callers can read or write them directly, and since the accessors add nothing, both routes give
 * the same result. Most text fields start as empty strings, four start as "0" and a few start as
 * null, which decides what a freshly built object reports before any field is filled. It extends
 * SerialCloneable, declares a fixed serialVersionUID, and marks houseIndex with the afinal sqlite
 * @Id annotation.
 */
package com.obbedex.easyhouse.library.gsonbean;

import com.fenbenor.library.SerialCloneable;

import net.tsz.afinal.annotation.sqlite.Id;

public class HouseData extends SerialCloneable {
	/**
	 * Under Java serialization, a stream's class version is checked against this fixed value;
	 * changing it makes streams written with 1L fail to read back.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * action, stype, status and msg start as empty strings, so a new object returns "" rather than
	 * null from their getters.
	 */
	public String action = "";
	public String stype = "";
	public String status = "";
	public String msg = "";

	/**
	 * Unlike its neighbours, id has no initial value and stays null until it is set.
	 */
	public String id;
	public String projectId = "";
	public String projectName = "";

	@Id
	public String houseIndex;
	public String title = "";
	public String buildType = "";
	public String building = "";
	public String houseNum = "";
	public String roomNum = "";
	public String hallNum = "";
	public String toiletNum = "";
	/**
	 * Size and price values are kept as text and never parsed. totalPrice is a separate field, so
	 * setting area to "90" and unitPrice to "20000" leaves totalPrice at "" until it is set too.
	 */
	public String area = "";
	public String unitPrice = "";
	public String hasRedBook = "";
	public String description = "";
	public String address = "";
	/**
	 * Owner data is split across houseOwners, houseOwners_add, updateHouseOwners and
	 * delHouseOwners; each is its own string, and setting one never changes the others.
	 */
	public String houseOwners = "";
	public String houseOwners_add = "";
	public String houseFollows_add = "";
	public String delHouseFollows = "";
	/**
	 * Each attachment group (bt, sn, fx, xq) has a base field and an _add field, plus one shared
	 * delAttachments field; all are independent strings, so callers must update each one they
	 * need.
	 */
	public String btAttachments = "";
	public String snAttachments = "";
	public String fxAttachments = "";
	public String xqAttachments = "";
	public String btAttachments_add = "";
	public String snAttachments_add = "";
	public String fxAttachments_add = "";
	public String xqAttachments_add = "";
	public String bigAreaCode = "";
	public String bigAreaName = "";
	public String smallAreaCode = "";
	public String smallAreaName = "";
	public String buildTypeName = "";
	public String lastFollowDate = "";
	public String creater = "";
	public String createTime = "";
	public String totalPrice = "";
	public String delAttachments = "";
	public String properties = "";
	public String delHouseOwners = "";
	public String updateHouseOwners = "";
	public String updateTime = "";
	public String syncTime = "";

	/**
	 * These four start as "0" instead of "", so an unset object reports "0" from getTowards,
	 * getFitment, getHouseRight and getFurn.
	 */
	public String towards = "0";
	public String fitment = "0";
	public String houseRight = "0";
	public String furn = "0";
	public String keyer = "";

	public String ownerIndex = "";

	/**
	 * cityName, cityEn and cityCode have no initial value and stay null until set, unlike the
	 * empty-string defaults above; cityCode is held as text here.
	 */
	public String cityName;
	public String cityEn;
	public String cityCode;
	/**
	 * state is an int that starts at 0 and is separate from the String status field; nothing links
	 * the two.
	 */
	public int state;

	/**
	 * The coordinates are strings that start null and are neither parsed nor range-checked.
	 */
	public String lon;
	public String lat;

	/**
	 * Exposed through isDraft() and setDraft(), so its bean property name is draft; it starts
	 * false.
	 */
	public boolean isDraft;
	/** The user the house belongs to (library.db.DataStore). */
	public String customId;
	/**
	 * A primitive float that starts at 0, so getVersion never returns null, unlike GroupBean's
	 * Double version.
	 */
	public float version;

	/**
	 * A static accessor for the constant; it returns 1L without needing an instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getAction() {
		return action;
	}

	public String getAddress() {
		return address;
	}

	public String getArea() {
		return area;
	}

	public String getBigAreaCode() {
		return bigAreaCode;
	}

	public String getBigAreaName() {
		return bigAreaName;
	}

	public String getBtAttachments() {
		return btAttachments;
	}

	public String getBtAttachments_add() {
		return btAttachments_add;
	}

	public String getBuildType() {
		return buildType;
	}

	public String getBuildTypeName() {
		return buildTypeName;
	}

	public String getBuilding() {
		return building;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getCityEn() {
		return cityEn;
	}

	public String getCityName() {
		return cityName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getCreater() {
		return creater;
	}

	public String getDelAttachments() {
		return delAttachments;
	}

	public String getDelHouseFollows() {
		return delHouseFollows;
	}

	public String getDelHouseOwners() {
		return delHouseOwners;
	}

	public String getDescription() {
		return description;
	}

	public String getFitment() {
		return fitment;
	}

	public String getFurn() {
		return furn;
	}

	public String getFxAttachments() {
		return fxAttachments;
	}

	public String getFxAttachments_add() {
		return fxAttachments_add;
	}

	public String getHallNum() {
		return hallNum;
	}

	public String getHasRedBook() {
		return hasRedBook;
	}

	public String getHouseFollows_add() {
		return houseFollows_add;
	}

	public String getHouseIndex() {
		return houseIndex;
	}

	public String getHouseNum() {
		return houseNum;
	}

	public String getHouseOwners() {
		return houseOwners;
	}

	public String getHouseOwners_add() {
		return houseOwners_add;
	}

	public String getHouseRight() {
		return houseRight;
	}

	public String getId() {
		return id;
	}

	public String getKeyer() {
		return keyer;
	}

	public String getLastFollowDate() {
		return lastFollowDate;
	}

	public String getLat() {
		return lat;
	}

	public String getLon() {
		return lon;
	}

	public String getMsg() {
		return msg;
	}

	public String getOwnerIndex() {
		return ownerIndex;
	}

	public String getProjectId() {
		return projectId;
	}

	public String getProjectName() {
		return projectName;
	}

	public String getProperties() {
		return properties;
	}

	public String getRoomNum() {
		return roomNum;
	}

	public String getSmallAreaCode() {
		return smallAreaCode;
	}

	public String getSmallAreaName() {
		return smallAreaName;
	}

	public String getSnAttachments() {
		return snAttachments;
	}

	public String getSnAttachments_add() {
		return snAttachments_add;
	}

	public int getState() {
		return state;
	}

	public String getStatus() {
		return status;
	}

	public String getStype() {
		return stype;
	}

	public String getSyncTime() {
		return syncTime;
	}

	public String getTitle() {
		return title;
	}

	public String getToiletNum() {
		return toiletNum;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public String getTowards() {
		return towards;
	}

	public String getUnitPrice() {
		return unitPrice;
	}

	public String getUpdateHouseOwners() {
		return updateHouseOwners;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public float getVersion() {
		return version;
	}


	public String getXqAttachments() {
		return xqAttachments;
	}

	public String getXqAttachments_add() {
		return xqAttachments_add;
	}

	public boolean isDraft() {
		return isDraft;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setBigAreaCode(String bigAreaCode) {
		this.bigAreaCode = bigAreaCode;
	}

	public void setBigAreaName(String bigAreaName) {
		this.bigAreaName = bigAreaName;
	}

	public void setBtAttachments(String btAttachments) {
		this.btAttachments = btAttachments;
	}

	public void setBtAttachments_add(String btAttachments_add) {
		this.btAttachments_add = btAttachments_add;
	}

	public void setBuildType(String buildType) {
		this.buildType = buildType;
	}

	public void setBuildTypeName(String buildTypeName) {
		this.buildTypeName = buildTypeName;
	}

	public void setBuilding(String building) {
		this.building = building;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public void setCityEn(String cityEn) {
		this.cityEn = cityEn;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}

	public void setDelAttachments(String delAttachments) {
		this.delAttachments = delAttachments;
	}

	public void setDelHouseFollows(String delHouseFollows) {
		this.delHouseFollows = delHouseFollows;
	}

	public void setDelHouseOwners(String delHouseOwners) {
		this.delHouseOwners = delHouseOwners;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Pairs with isDraft(); assigning the public isDraft field directly has the same effect.
	 */
	public void setDraft(boolean isDraft) {
		this.isDraft = isDraft;
	}

	public void setFitment(String fitment) {
		this.fitment = fitment;
	}

	public void setFurn(String furn) {
		this.furn = furn;
	}

	public void setFxAttachments(String fxAttachments) {
		this.fxAttachments = fxAttachments;
	}

	public void setFxAttachments_add(String fxAttachments_add) {
		this.fxAttachments_add = fxAttachments_add;
	}

	public void setHallNum(String hallNum) {
		this.hallNum = hallNum;
	}

	public void setHasRedBook(String hasRedBook) {
		this.hasRedBook = hasRedBook;
	}

	public void setHouseFollows_add(String houseFollows_add) {
		this.houseFollows_add = houseFollows_add;
	}

	/**
	 * Any string, including null, is accepted as houseIndex; nothing here keeps it unique across
	 * objects.
	 */
	public void setHouseIndex(String houseIndex) {
		this.houseIndex = houseIndex;
	}

	public void setHouseNum(String houseNum) {
		this.houseNum = houseNum;
	}

	public void setHouseOwners(String houseOwners) {
		this.houseOwners = houseOwners;
	}

	public void setHouseOwners_add(String houseOwners_add) {
		this.houseOwners_add = houseOwners_add;
	}

	public void setHouseRight(String houseRight) {
		this.houseRight = houseRight;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setKeyer(String keyer) {
		this.keyer = keyer;
	}

	public void setLastFollowDate(String lastFollowDate) {
		this.lastFollowDate = lastFollowDate;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setOwnerIndex(String ownerIndex) {
		this.ownerIndex = ownerIndex;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public void setProperties(String properties) {
		this.properties = properties;
	}

	public void setRoomNum(String roomNum) {
		this.roomNum = roomNum;
	}

	public void setSmallAreaCode(String smallAreaCode) {
		this.smallAreaCode = smallAreaCode;
	}

	public void setSmallAreaName(String smallAreaName) {
		this.smallAreaName = smallAreaName;
	}

	public void setSnAttachments(String snAttachments) {
		this.snAttachments = snAttachments;
	}

	public void setSnAttachments_add(String snAttachments_add) {
		this.snAttachments_add = snAttachments_add;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setStype(String stype) {
		this.stype = stype;
	}

	public void setSyncTime(String syncTime) {
		this.syncTime = syncTime;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setToiletNum(String toiletNum) {
		this.toiletNum = toiletNum;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public void setTowards(String towards) {
		this.towards = towards;
	}

	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}

	public void setUpdateHouseOwners(String updateHouseOwners) {
		this.updateHouseOwners = updateHouseOwners;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setVersion(float version) {
		this.version = version;
	}

	public void setXqAttachments(String xqAttachments) {
		this.xqAttachments = xqAttachments;
	}

	public void setXqAttachments_add(String xqAttachments_add) {
		this.xqAttachments_add = xqAttachments_add;
	}

}
