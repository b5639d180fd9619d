/*
 * Carries customer query and edit parameters for HTTP requests. Most setters store the value in a
 * field and, in the same step, put it into the inherited AjaxParams under a matching key, skipping
 * null. Some fields are kept only locally. putAll replays each setter with the current field
 * values, so every non-null field that its setter sends is present in the request parameters
 * before a call.
 */
package com.obbedex.easyhouse.bean;

import java.io.Serializable;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.http.AjaxParams;

/**
 * The class is both an afinal table entity named custom and the parameter set passed to afinal's
 * HTTP calls, so one object serves both the database and the network.
 */
@Table(name = "custom")
public class ParamsCustom extends AjaxParams implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * These are plain public flags with no setter, so they never reach the request parameters.
	 */
	public boolean open = false;
	public boolean checkHouse = false;
	public boolean openFollow = false;
	public boolean openHouse = false;
	public boolean isDraft;
	public boolean isChecked;
	public String customId;// 所属用户ID (library.db.DataStore)
	
	/**
	 * Follow records are held alongside the customer, but no code here sends them.
	 */
	public List<ParamsFollow> paramsFollows;

	/**
	 * The fields from updateTime through state have setters that only assign and never put, so
	 * they stay with the object and are not sent as parameters.
	 */
	private String updateTime;// 客户更新时间
	private float version;
	/**
	 * afinal treats this field as the primary key of the custom table.
	 */
	@Id
	private int customIndex;
	private int ownerTableId;
	private int ownerTableIndex;
	private String syncTime;// 同步时间
	private int state;// 是否已同步
	private String area;
	private String creater;// 创建人ID
	private String createTime;// 创建时间
	private String customerId;// 客户ID
	private String isMain;// 是否主客户
	private String type;// 楼盘类型
	private String unitPrice; 
	private String properties;
	/**
	 * 关注楼盘动态
	 */
	private String houseFollows;
	/**
	 * 删除楼盘关注列表
	 */
	private String delHouseFollows;

	/**
	 * The label filter state is only stored here; its setter puts nothing into the parameters.
	 */
	public int getLableState() {
		return lableState;
	}

	public void setLableState(int lableState) {
		this.lableState = lableState;
	}

	/**
	 * 客户名称搜索
	 */
	private String customerName;
	/**
	 * 楼盘名称
	 */
	private String houseReadilyName;
	/**
	 * 中文名称
	 */
	private String smallAreaName;
	/**
	 * 楼盘标签筛选
	 */
	private int lableState = 0;
	/**
	 * 所有楼盘筛选
	 */
	private String houseReadilys;
	/**
	 * 中文名称
	 */
	private String bigAreaName;
	/**
	 * 楼盘ID
	 */
	private String houseReadilyId;
	
	
	
	public String getDelHouseFollows() {
		return delHouseFollows;
	}

	/**
	 * Unlike most setters below, this one, setHouseFollows and setProperties have no null check
	 * and always call put.
	 */
	public void setDelHouseFollows(String delHouseFollows) {
		this.delHouseFollows = delHouseFollows;
		put("delHouseFollows",delHouseFollows);
	}

	public String getHouseFollows() {
		return houseFollows;
	}

	public void setHouseFollows(String houseFollows) {
		this.houseFollows = houseFollows;
		put("houseFollows",houseFollows);
	}

	public String getProperties() {
		return properties;
	}

	public void setProperties(String properties) {
		this.properties = properties;
		put("properties",properties);
	}

	/**
	 * 安排看房索引号
	 */
	private String houseIndex;
	
	

	/**
	 * The viewing index is stored locally only; no parameter is put.
	 */
	public String getHouseIndex() {
		return houseIndex;
	}

	public void setHouseIndex(String houseIndex) {
		this.houseIndex = houseIndex;
	}

	public int getOwnerTableId() {
		return ownerTableId;
	}

	public void setOwnerTableId(int ownerTableId) {
		this.ownerTableId = ownerTableId;
	}

	public int getOwnerTableIndex() {
		return ownerTableIndex;
	}

	public void setOwnerTableIndex(int ownerTableIndex) {
		this.ownerTableIndex = ownerTableIndex;
	}

	public String getSyncTime() {
		return syncTime;
	}

	public void setSyncTime(String syncTime) {
		this.syncTime = syncTime;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * Widens the stored float to a double on return.
	 */
	public double getVersion() {
		return version;
	}

	public void setVersion(float version) {
		this.version = version;
	}

	public int getCustomIndex() {
		return customIndex;
	}

	public void setCustomIndex(int customIndex) {
		this.customIndex = customIndex;
	}

	/**
	 * Each call repeats the value the object already holds, so the effect is to push non-null
	 * fields into the parameters. Null fields are skipped by their setters, and this method
	 * removes no earlier entry. Order matters for the ids: setCustomerId runs first, then setId
	 * calls setCustomerId again, so a non-null id replaces the customerId entry. houseFollows,
	 * delHouseFollows, houseIndex and the owner table fields are not replayed.
	 */
	public void putAll() {
		setProperties("houseFollows");
		setVersion(version);
		setCustomIndex(customIndex);
		setUpdateTime(updateTime);
		setState(state);
		setSyncTime(syncTime);
		setAction(action);
		setArea(area);
		setAuth(auth);
		setBeginArea(beginArea);
		setBeginFirstPayment(beginFirstPayment);
		setBeginRoomNum(beginRoomNum);
		setBeginTotalPrice(beginTotalPrice);
		setBeginUnitPrice(beginUnitPrice);
		setBigAreaCode(bigAreaCode);
		setBigAreaName(bigAreaName);
		setBuildType(buildType);
		setBuildTypeName(buildTypeName);
		setCreater(creater);
		setCreateTime(createTime);
		setCtype(ctype);
		setCustomerId(customerId);
		setCustomerName(customerName);
		setDescription(description);
		setEndArea(endArea);
		setEndFirstPayment(endFirstPayment);
		setEndRoomNum(endRoomNum);
		setEndTotalPrice(endTotalPrice);
		setEndUnitPrice(endUnitPrice);
		setFormat(format);
		setGender(gender);
		setHallNum(hallNum);
		setHouseReadilyId(houseReadilyId);
		setHouseReadilyIds(houseReadilyIds);
		setHouseReadilyName(houseReadilyName);
		setHouseReadilys(houseReadilys);
		setId(id);
		setIsMain(isMain);
		setMobile(mobile);
		setMonth(month);
		setName(name);
		setPageNo(pageNo);
		setPageSize(pageSize);
		setPhone(phone);
		setRoomNum(roomNum);
		setSmallAreaCode(smallAreaCode);
		setSmallAreaName(smallAreaName);
		setTimestamp(timestamp);
		setToiletNum(toiletNum);
		setType(type);
		setUnitPrice(unitPrice);
		setUserId(userId);
		setYear(year);
	}

	public String getCustomerName() {
		return customerName;
	}

	/**
	 * Null leaves both the field and any earlier parameter unchanged, so passing null cannot clear
	 * a value. The same guard holds for every other setter below that checks for null.
	 */
	public void setCustomerName(String customerName) {
		if (customerName != null) {
			this.customerName = customerName;
			put("customerName",customerName);
		}
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		if (customerId != null) {
			this.customerId = customerId;
			put("customerId",customerId);
		}
	}

	public String getHouseReadilyName() {
		return houseReadilyName;
	}

	public void setHouseReadilyName(String houseReadilyName) {
		if (houseReadilyName != null) {
			this.houseReadilyName = houseReadilyName;
			put("houseReadilyName",houseReadilyName);
		}
	}

	public String getIsMain() {
		return isMain;
	}

	/**
	 * The main-customer flag is a string and is sent as given; any text is accepted.
	 */
	public void setIsMain(String isMain) {
		if (isMain != null) {
			this.isMain = isMain;
			put("isMain",isMain);
		}
	}

	public String getHouseReadilyId() {
		return houseReadilyId;
	}

	public void setHouseReadilyId(String houseReadilyId) {
		if (houseReadilyId != null) {
			this.houseReadilyId = houseReadilyId;
			put("houseReadilyId",houseReadilyId);
		}
	}

	public String getSmallAreaName() {
		return smallAreaName;
	}

	public void setSmallAreaName(String smallAreaName) {
		if (smallAreaName != null) {
			this.smallAreaName = smallAreaName;
			put("smallAreaName",smallAreaName);
		}
	}

	/**
	 * 卧室数范围开头
	 */
	private String beginRoomNum;
	/**
	 * 卧室数范围结尾
	 */
	private String endRoomNum;

	public String getBeginRoomNum() {
		return beginRoomNum;
	}

	/**
	 * Room counts are passed as text and, unlike the area and price bounds, get no "0E" rewrite.
	 */
	public void setBeginRoomNum(String beginRoomNum) {
		if (beginRoomNum != null) {
			this.beginRoomNum = beginRoomNum;
			put("beginRoomNum",beginRoomNum);
		}
	}

	public String getEndRoomNum() {
		return endRoomNum;
	}

	public void setEndRoomNum(String endRoomNum) {
		if (endRoomNum != null) {
			this.endRoomNum = endRoomNum;
			put("endRoomNum",endRoomNum);
		}
	}

	public String getCreateTime() {
		return createTime;
	}

	/**
	 * The time text is stored and sent exactly as given; no format is checked.
	 */
	public void setCreateTime(String createTime) {
		if (createTime != null) {
			this.createTime = createTime;
			put("createTime",createTime);
		}
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		if (type != null) {
			this.type = type;
			put("type",type);
		}
	}

	public String getBigAreaName() {
		return bigAreaName;
	}

	public void setBigAreaName(String bigAreaName) {
		if (bigAreaName != null) {
			this.bigAreaName = bigAreaName;
			put("bigAreaName",bigAreaName);
		}
	}

	public String getCreater() {
		return creater;
	}

	public void setCreater(String creater) {
		if (creater != null) {
			this.creater = creater;
			put("creater",creater);
		}
	}

	public String getHouseReadilys() {
		return houseReadilys;
	}

	/**
	 * Takes the whole house filter as one string and sends it under houseReadilys.
	 */
	public void setHouseReadilys(String houseReadilys) {
		if (houseReadilys != null) {
			this.houseReadilys = houseReadilys;
			put("houseReadilys",houseReadilys);
		}
	}

	/**
	 * 客户ID
	 */
	private String id;

	public String getId() {
		return id;
	}

	/**
	 * Also calls setCustomerId with the same value, so after this call the id key and the
	 * customerId key carry the same customer.
	 */
	public void setId(String id) {
		if (id != null) {
			this.id = id;
			put("id", id);
			setCustomerId(id);
		}
	}

	/**
	 * 建筑类型
	 */
	private String buildTypeName;

	public String getBuildTypeName() {
		return buildTypeName;
	}

	public void setBuildTypeName(String buildTypeName) {
		if (buildTypeName != null) {
			this.buildTypeName = buildTypeName;
			put("bulidTypeName",buildTypeName);
		}
	}

	/**
	 * 页码
	 */
	private String pageNo;

	public String getPageNo() {
		return pageNo;
	}

	/**
	 * Paging values are kept as strings and sent as given; nothing here checks that they are
	 * numbers.
	 */
	public void setPageNo(String pageNo) {
		if (pageNo != null) {
			this.pageNo = pageNo;
			put("pageNo",pageNo);
		}
	}

	/**
	 * 每页数量
	 */
	private String pageSize;

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		if (pageSize != null) {
			this.pageSize = pageSize;
			put("pageSize",pageSize);
		}
	}

	/**
	 * 认证参数
	 */
	private String auth;

	public String getAuth() {
		return auth;
	}

	public void setAuth(String auth) {
		if (auth != null) {
			this.auth = auth;
			put("auth",auth);
		}
	}

	/**
	 * 用户ID
	 */
	private String userId;

	public String getUserId() {
		return userId;
	}

	/**
	 * This request userId is separate from customId, which is a public field that never reaches
	 * the parameters.
	 */
	public void setUserId(String userId) {
		if (userId != null) {
			this.userId = userId;
			put("userId",userId);
		}
	}

	/**
	 * 数据格式
	 */
	private String format;

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		if (format != null) {
			this.format = format;
			put("format",format);
		}
	}

	/**
	 * 提交时间戳
	 */
	private String timestamp;

	public String getTimestamp() {
		return timestamp;
	}

	/**
	 * No method here generates a timestamp; it is sent only when a caller sets one.
	 */
	public void setTimestamp(String timestamp) {
		if (timestamp != null) {
			
			this.timestamp = timestamp;
			put("timestamp",timestamp);
		}
	}

	/**
	 * 建筑类型
	 */
	private String buildType;

	public String getBuildType() {
		return buildType;
	}

	public void setBuildType(String buildType) {
		if (buildType != null) {
			this.buildType = buildType;
			put("buildType",buildType);
		}
	}

	/**
	 * 首期范围开头
	 */
	private String beginFirstPayment;

	public String getBeginFirstPayment() {
		return beginFirstPayment;
	}

	/**
	 * A value starting with "0E", which is how a zero in scientific notation prints as text (for
	 * example "0E-8"), is replaced by "0" before it is stored and sent. Any other value passes
	 * through unchanged. The other area and price range setters, setArea and setUnitPrice apply
	 * the same rewrite.
	 */
	public void setBeginFirstPayment(String beginFirstPayment) {
		if (beginFirstPayment != null) {
			if(beginFirstPayment.startsWith("0E")){
				beginFirstPayment = "0";
			}
			this.beginFirstPayment = beginFirstPayment;
			put("beginFirstPayment",beginFirstPayment);
		}
	}

	/**
	 * 首期范围结尾
	 */
	private String endFirstPayment;

	public String getEndFirstPayment() {
		return endFirstPayment;
	}

	public void setEndFirstPayment(String endFirstPayment) {
		if (endFirstPayment != null) {
			if(endFirstPayment.startsWith("0E")){
				endFirstPayment = "0";
			}
			this.endFirstPayment = endFirstPayment;
			put("endFirstPayment",endFirstPayment);
		}
	}

	/**
	 * 建筑面积范围开头
	 */
	private String beginArea;

	public String getBeginArea() {
		return beginArea;
	}

	public void setBeginArea(String beginArea) {
		if (beginArea != null) {
			if(beginArea.startsWith("0E")){
				beginArea = "0";
			}
			this.beginArea = beginArea;
			put("beginArea",beginArea);
		}
	}

	/**
	 * 建筑面积范围结尾
	 */
	private String endArea;

	public String getEndArea() {
		return endArea;
	}

	/**
	 * For example, "0E-2" is sent as "0", while "120" and "0.5" are sent as given, since neither
	 * starts with "0E".
	 */
	public void setEndArea(String endArea) {
		if (endArea != null) {
			if(endArea.startsWith("0E")){
				endArea = "0";
			}
			this.endArea = endArea;
			put("endArea", endArea);
		}
	}

	/**
	 * 参考价范围开头
	 */
	private String beginUnitPrice;

	public String getBeginUnitPrice() {
		return beginUnitPrice;
	}

	public void setBeginUnitPrice(String beginUnitPrice) {
		if (beginUnitPrice != null) {
			if(beginUnitPrice.startsWith("0E")){
				beginUnitPrice = "0";
			}
			this.beginUnitPrice = beginUnitPrice;
			put("beginUnitPrice",beginUnitPrice);
		}
	}

	/**
	 * 参考价范围结尾
	 */
	private String endUnitPrice;

	public String getEndUnitPrice() {
		return endUnitPrice;
	}

	public void setEndUnitPrice(String endUnitPrice) {
		if (endUnitPrice != null) {
			if(endUnitPrice.startsWith("0E")){
				endUnitPrice = "0";
			}
			this.endUnitPrice = endUnitPrice;
			put("endUnitPrice",endUnitPrice);
		}
	}

	/**
	 * 价格范围开头
	 */
	private String beginTotalPrice;

	public String getBeginTotalPrice() {
		return beginTotalPrice;
	}

	public void setBeginTotalPrice(String beginTotalPrice) {
		if (beginTotalPrice != null) {
			if(beginTotalPrice.startsWith("0E")){
				beginTotalPrice = "0";
			}
			this.beginTotalPrice = beginTotalPrice;
			put("beginTotalPrice",beginTotalPrice);
		}
	}

	/**
	 * 价格范围结尾
	 */
	private String endTotalPrice;

	public String getEndTotalPrice() {
		return endTotalPrice;
	}

	public void setEndTotalPrice(String endTotalPrice) {
		if (endTotalPrice != null) {
			if(endTotalPrice.startsWith("0E")){
				endTotalPrice = "0";
			}
			this.endTotalPrice = endTotalPrice;
			put("endTotalPrice", endTotalPrice);
		}
	}

	/**
	 * 动作
	 */
	private String action;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		if (action != null) {
			this.action = action;
			put("action",action);
		}
	}

	/**
	 * 查询类型
	 */
	private String ctype;

	public String getCtype() {
		return ctype;
	}

	public void setCtype(String ctype) {
		if (ctype != null) {
			this.ctype = ctype;
			put("ctype",ctype);
		}
	}

	/**
	 * 姓名
	 */
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		if (name != null) {
			this.name = name;
			put("name",name);
		}
	}

	/**
	 * 性别
	 */
	private String gender;

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		if (gender != null) {
			this.gender = gender;
			put("gender",gender);
		}
	}

	/**
	 * 固定电话
	 */
	private String phone;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		if (phone != null) {
			this.phone = phone;
			put("phone",phone);
		}
	}

	/**
	 * 手机号
	 */
	private String mobile;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		if (mobile != null) {
			this.mobile = mobile;
			put("mobile",mobile);
		}
	}

	/**
	 * 英文编码
	 */
	private String bigAreaCode;

	public String getBigAreaCode() {
		return bigAreaCode;
	}

	/**
	 * Area codes and area names are separate parameters; setting one does not set the other.
	 */
	public void setBigAreaCode(String bigAreaCode) {
		if (bigAreaCode != null) {
			this.bigAreaCode = bigAreaCode;
			put("bigAreaCode",bigAreaCode);
		}
	}

	/**
	 * 英文编码
	 */
	private String smallAreaCode;

	public String getSmallAreaCode() {
		return smallAreaCode;
	}

	public void setSmallAreaCode(String smallAreaCode) {
		if (smallAreaCode != null) {
			this.smallAreaCode = smallAreaCode;
			put("smallAreaCode",smallAreaCode);
		}
	}

	/**
	 * 卧室数
	 */
	private String roomNum;

	public String getRoomNum() {
		return roomNum;
	}

	public void setRoomNum(String roomNum) {
		if (roomNum != null) {
			this.roomNum = roomNum;
			put("roomNum",roomNum);
		}
	}

	/**
	 * 大厅数
	 */
	private String hallNum;

	public String getHallNum() {
		return hallNum;
	}

	public void setHallNum(String hallNum) {
		if (hallNum != null) {
			this.hallNum = hallNum;
			put("hallNum",hallNum);
		}
	}

	/**
	 * 卫生间数
	 */
	private String toiletNum;

	public String getToiletNum() {
		return toiletNum;
	}

	public void setToiletNum(String toiletNum) {
		if (toiletNum != null) {
			this.toiletNum = toiletNum;
			put("toiletNum",toiletNum);
		}
	}

	public String getArea() {
		return area;
	}

	/**
	 * Applies the same "0E" rewrite as the range setters, here to the single area value.
	 */
	public void setArea(String area) {
		if (area != null) {
			if(area.startsWith("0E")){
				area = "0";
			}
			this.area = area;
			put("area",area);
		}
	}

	public String getUnitPrice() {
		return unitPrice;
	}

	/**
	 * The single unit price gets the same zero rewrite as its range bounds.
	 */
	public void setUnitPrice(String unitPrice) {
		if (unitPrice != null) {
			if(unitPrice.startsWith("0E")){
				unitPrice = "0";
			}
			this.unitPrice = unitPrice;
			put("unitPrice",unitPrice);
		}
	}

	/**
	 * 年
	 */
	private String year;

	/**
	 * Returns an empty string rather than null when no year was set, so callers can concatenate or
	 * compare without a null check. getMonth does the same.
	 */
	public String getYear() {
		return year == null ? "" : year;
	}

	public void setYear(String year) {
		if (year != null) {
			this.year = year;
			put("year",year);
		}
	}

	/**
	 * 月
	 */
	private String month;

	public String getMonth() {
		return month == null ? "" : month;
	}

	public void setMonth(String month) {
		if (month != null) {
			this.month = month;
			put("month",month);
		}
	}

	/**
	 * 描述
	 */
	private String description;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		if (description != null) {
			this.description = description;
			put("description",description);
		}
	}

	/**
	 * 楼盘Id
	 */
	private String houseReadilyIds;

	public String getHouseReadilyIds() {
		return houseReadilyIds;
	}

	/**
	 * Kept apart from houseReadilyId and houseReadilys; each of the three goes out under its own
	 * key.
	 */
	public void setHouseReadilyIds(String houseReadilyIds) {
		if (houseReadilyIds != null) {
			this.houseReadilyIds = houseReadilyIds;
			put("houseReadilyIds",houseReadilyIds);
		}
	}

}
