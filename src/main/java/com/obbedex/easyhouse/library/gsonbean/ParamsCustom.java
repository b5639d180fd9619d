/*
 * Builds the parameter set for a customer request and keeps each value readable as a bean property
 * at the same time. Most setters write a value twice: into a private field, and under a string key
 * into the inherited AjaxParams, which is what an afinal HTTP call sends. Most setters ignore
 * null, and the area, price and payment setters turn zero written in scientific notation into "0".
 * A group of index, state, version and time fields is only stored locally and never put. putAll
 * replays the current fields through their setters so the params match the fields again.
 */
package com.obbedex.easyhouse.library.gsonbean;

import net.tsz.afinal.http.AjaxParams;

import com.obbedex.easyhouse.bean.ParamsFollow;

import java.io.Serializable;
import java.util.List;

/**
 * The getters read only the private fields, never the inherited params, so a value added with
 * put() directly is invisible to them, and a value stored without a setter is missing from the
 * params until putAll runs.
 */
public class ParamsCustom extends AjaxParams implements Serializable {

    /**
     * No method here puts this list into the params; it stays with the object only.
     */
    public List<ParamsFollow> paramsFollows;

    private static final long serialVersionUID = 1L;
    /**
     * None of these public flags is ever put into the params; because they are not transient, they
     * are still carried along when the object is serialized.
     */
    public boolean open = false;   //跟进和房源控件是否打开
    public boolean checkHouse = false;
    public boolean openFollow = false; //跟进是否打开
    public boolean openHouse = false; //房源是否打开
    public boolean isDraft = false; //是否为草稿
    public boolean isChecked=false;
    /**
     * A null field means no non-null value has been accepted yet; putAll then skips that key,
     * because the setter's null guard rejects it.
     */
    private String buildType; //楼型
    private String year;
    private String month;
    private String area;
    private String unitPrice;
    /**
     * The begin and end values of each range are plain strings; nothing checks that begin is less
     * than or equal to end, or that they are numeric, before they are sent.
     */
    private String beginArea; //面积开始
    private String endArea;
    private String beginUnitPrice;
    private String endUnitPrice;
    private String beginTotalPrice;
    private String endTotalPrice;
    private String type;
    private String bigAreaCode;
    private String smallAreaCode;
    private String bigAreaName;
    private String smallAreaName;
    private String format;
    private String roomNum;
    private String hallNum;
    private String toiletNum;
    private String houseReadilyName;
    private String isMain;
    private String description;
    private String houseReadilyId;
    private String houseReadilyIds;
    private String houseReadilys;
    private String houseFollows;//跟进
    private String delHouseFollows;//删除跟进
    private String gender;
    private String endFirstPayment;
    private String beginFirstPayment;
    private String endRoomNum;
    private String beginRoomNum;
    /**
     * Paging values are sent as given, with no numeric check, so a caller must pass digits such as
     * "1" and "20".
     */
    private String pageNo;
    private String pageSize;
    private String createTime;
    private String updateTime;
    private String customerId;
    private String id;
    private String customerName;
    private String phone;
    private String mobile;
    private String userId;
    private String ctype;
    private String timestamp;
    private String action;
    private String name;
    private String creater;

    private String auth;
    private String buildTypeName;

    private String properties;
    private String houseIndex;
    /**
     * These ints, like state, version, syncTime, updateTime and houseIndex, have setters that only
     * assign the field, so they never become request parameters, not even through putAll.
     */
    private int customIndex;
    private int ownerTableId;
    private int ownerTableIndex;

    private int state;
    /**
     * Stored as float, but getVersion returns double, so the widened value shows float rounding: a
     * version of 1.1f is read back as 1.100000023841858.
     */
    private float version;// 版本号
    private String syncTime;
    private int lableState;

    /**
     * Each getter returns the last value its setter accepted; when a setter rejects null, the
     * earlier value stays in both the field and the params.
     */
    public String getBuildType() {
        return buildType;
    }

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }

    public String getArea() {
        return area;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getBeginArea() {
        return beginArea;
    }

    public String getEndArea() {
        return endArea;
    }

    public String getBeginUnitPrice() {
        return beginUnitPrice;
    }

    public String getEndUnitPrice() {
        return endUnitPrice;
    }

    public String getBeginTotalPrice() {
        return beginTotalPrice;
    }

    public String getEndTotalPrice() {
        return endTotalPrice;
    }

    public String getType() {
        return type;
    }

    public String getBigAreaCode() {
        return bigAreaCode;
    }

    public String getSmallAreaCode() {
        return smallAreaCode;
    }

    public String getBigAreaName() {
        return bigAreaName;
    }

    public String getSmallAreaName() {
        return smallAreaName;
    }

    public String getFormat() {
        return format;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public String getHallNum() {
        return hallNum;
    }

    public String getToiletNum() {
        return toiletNum;
    }

    public String getHouseReadilyName() {
        return houseReadilyName;
    }

    public String getIsMain() {
        return isMain;
    }

    public String getDescription() {
        return description;
    }

    public String getHouseReadilyId() {
        return houseReadilyId;
    }

    public String getHouseReadilyIds() {
        return houseReadilyIds;
    }

    public String getHouseReadilys() {
        return houseReadilys;
    }

    public String getHouseFollows() {
        return houseFollows;
    }

    public String getDelHouseFollows() {
        return delHouseFollows;
    }

    public String getGender() {
        return gender;
    }

    public String getEndFirstPayment() {
        return endFirstPayment;
    }

    public String getBeginFirstPayment() {
        return beginFirstPayment;
    }

    public String getEndRoomNum() {
        return endRoomNum;
    }

    public String getBeginRoomNum() {
        return beginRoomNum;
    }

    public String getPageNo() {
        return pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getId() {
        return id;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getPhone() {
        return phone;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUserId() {
        return userId;
    }

    public String getCtype() {
        return ctype;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getAction() {
        return action;
    }

    public String getName() {
        return name;
    }

    public String getCreater() {
        return creater;
    }

    public String getAuth() {
        return auth;
    }

    public String getBuildTypeName() {
        return buildTypeName;
    }

    public String getProperties() {
        return properties;
    }

    public int getCustomIndex() {
        return customIndex;
    }

    public int getOwnerTableId() {
        return ownerTableId;
    }

    public int getOwnerTableIndex() {
        return ownerTableIndex;
    }

    public int getState() {
        return state;
    }

    /**
     * The float is widened to double on return; see the rounding example at the field.
     */
    public double getVersion() {
        return version;
    }

    public String getSyncTime() {
        return syncTime;
    }

    public int getLableState() {
        return lableState;
    }

    public void setBuildType(String buildType) {
        // Because of the null guard, setBuildType(null) cannot clear a value already set; the old
        // field and params entry both remain.
        if (buildType != null) {
            put("buildType",buildType);
            this.buildType = buildType;
        }
    }

    public void setYear(String year) {
        if (year != null) {
            put("year",year);
            this.year = year;
        }
    }

    public void setMonth(String month) {
        if (month != null) {
            put("month",month);
            this.month = month;
        }
    }

    public void setArea(String area) {
        if (area != null) {
            // 科学计数法表示的零（如 "0E-8"）统一写作 "0"
            if (area.startsWith("0E")) {
                area = "0";
            }
            put("area",area);
            this.area = area;
        }
    }

    public void setUnitPrice(String unitPrice) {
        if (unitPrice != null) {
            // The test is case-sensitive and prefix-only, so "0e-8" and "0.00" pass unchanged;
            // "0E-8" becomes "0" in both the field and the params.
            if (unitPrice.startsWith("0E")) {
                unitPrice = "0";
            }
            put("unitPrice",unitPrice);
            this.unitPrice = unitPrice;
        }
    }

    public void setBeginArea(String beginArea) {
        if (beginArea != null) {
            // The value is normalized before put, so the params and the getter always agree, e.g.
            // both hold "0" after setBeginArea("0E-10").
            if (beginArea.startsWith("0E")) {
                beginArea = "0";
            }
            put("beginArea",beginArea);
            this.beginArea = beginArea;
        }
    }

    public void setEndArea(String endArea) {
        if (endArea != null) {
            if (endArea.startsWith("0E")) {
                endArea = "0";
            }
            put("endArea",endArea);
            this.endArea = endArea;
        }
    }

    public void setBeginUnitPrice(String beginUnitPrice) {
        if (beginUnitPrice != null) {
            if (beginUnitPrice.startsWith("0E")) {
                beginUnitPrice = "0";
            }
            put("beginUnitPrice",beginUnitPrice);
            this.beginUnitPrice = beginUnitPrice;
        }
    }

    public void setEndUnitPrice(String endUnitPrice) {
        if (endUnitPrice != null) {
            if (endUnitPrice.startsWith("0E")) {
                endUnitPrice = "0";
            }
            put("endUnitPrice",endUnitPrice);
            this.endUnitPrice = endUnitPrice;
        }
    }

    public void setBeginTotalPrice(String beginTotalPrice) {
        if (beginTotalPrice != null) {
            if (beginTotalPrice.startsWith("0E")) {
                beginTotalPrice = "0";
            }
            put("beginTotalPrice",beginTotalPrice);
            this.beginTotalPrice = beginTotalPrice;
        }
    }

    public void setEndTotalPrice(String endTotalPrice) {
        if (endTotalPrice != null) {
            if (endTotalPrice.startsWith("0E")) {
                endTotalPrice = "0";
            }
            put("endTotalPrice",endTotalPrice);
            this.endTotalPrice = endTotalPrice;
        }
    }

    public void setType(String type) {
        if (type != null) {
            put("type",type);
            this.type = type;
        }
    }

    public void setBigAreaCode(String bigAreaCode) {
        if (bigAreaCode != null) {
            put("bigAreaCode",bigAreaCode);
            this.bigAreaCode = bigAreaCode;
        }
    }

    public void setSmallAreaCode(String smallAreaCode) {
        if (smallAreaCode != null) {
            put("smallAreaCode",smallAreaCode);
            this.smallAreaCode = smallAreaCode;
        }
    }

    public void setBigAreaName(String bigAreaName) {
        if (bigAreaName != null) {
            put("bigAreaName",bigAreaName);
            this.bigAreaName = bigAreaName;
        }
    }

    public void setSmallAreaName(String smallAreaName) {
        if (smallAreaName != null) {
            put("smallAreaName",smallAreaName);
            this.smallAreaName = smallAreaName;
        }
    }

    public void setFormat(String format) {
        if (format != null) {
            put("format",format);
            this.format = format;
        }
    }

    public void setBuildTypeName(String buildTypeName) {
        if (buildTypeName != null) {
            // The request key here is spelled "bulidTypeName", which is not the field name, so
            // anything that reads the params for this value must use that exact key.
            put("bulidTypeName",buildTypeName);
            this.buildTypeName = buildTypeName;
        }
    }

    public void setRoomNum(String roomNum) {
        if (roomNum != null) {
            put("roomNum",roomNum);
            this.roomNum = roomNum;
        }
    }

    public void setHallNum(String hallNum) {
        if (hallNum != null) {
            put("hallNum",hallNum);
            this.hallNum = hallNum;
        }
    }

    public void setToiletNum(String toiletNum) {
        if (toiletNum != null) {
            put("toiletNum",toiletNum);
            this.toiletNum = toiletNum;
        }
    }

    public void setHouseReadilyName(String houseReadilyName) {
        if (houseReadilyName != null) {
            put("houseReadilyName",houseReadilyName);
            this.houseReadilyName = houseReadilyName;
        }
    }

    public void setIsMain(String isMain) {
        if (isMain != null) {
            put("isMain",isMain);
            this.isMain = isMain;
        }
    }

    public void setDescription(String description) {
        if (description != null) {
            put("description",description);
            this.description = description;
        }
    }

    public void setHouseReadilyId(String houseReadilyId) {
        if (houseReadilyId != null) {
            put("houseReadilyId",houseReadilyId);
            this.houseReadilyId = houseReadilyId;
        }
    }

    public void setHouseReadilyIds(String houseReadilyIds) {
        if (houseReadilyIds != null) {
            put("houseReadilyIds",houseReadilyIds);
            this.houseReadilyIds = houseReadilyIds;
        }
    }

    public void setHouseReadilys(String houseReadilys) {
        if (houseReadilys != null) {
            put("houseReadilys",houseReadilys);
            this.houseReadilys = houseReadilys;
        }
    }

    /**
     * There is no null guard here, so null is handed to put and also clears the field; putAll
     * never replays this value, so it reaches the params only through this call.
     */
    public void setHouseFollows(String houseFollows) {
        put("houseFollows",houseFollows);
        this.houseFollows = houseFollows;
    }

    public void setGender(String gender) {
        if (gender != null) {
            put("gender",gender);
            this.gender = gender;
        }
    }

    public void setEndFirstPayment(String endFirstPayment) {
        if (endFirstPayment != null) {
            // The payment bounds get the same zero normalization as the area and price ranges, but
            // the room-count bounds below do not.
            if (endFirstPayment.startsWith("0E")) {
                endFirstPayment = "0";
            }
            put("endFirstPayment",endFirstPayment);
            this.endFirstPayment = endFirstPayment;
        }
    }

    public void setBeginFirstPayment(String beginFirstPayment) {
        if (beginFirstPayment != null) {
            if (beginFirstPayment.startsWith("0E")) {
                beginFirstPayment = "0";
            }
            put("beginFirstPayment",beginFirstPayment);
            this.beginFirstPayment = beginFirstPayment;
        }
    }

    public void setEndRoomNum(String endRoomNum) {
        if (endRoomNum != null) {
            put("endRoomNum",endRoomNum);
            this.endRoomNum = endRoomNum;
        }
    }

    public void setBeginRoomNum(String beginRoomNum) {
        if (beginRoomNum != null) {
            put("beginRoomNum",beginRoomNum);
            this.beginRoomNum = beginRoomNum;
        }
    }

    public void setPageNo(String pageNo) {
        if (pageNo != null) {
            put("pageNo", pageNo);
            this.pageNo = pageNo;
        }
    }

    public void setPageSize(String pageSize) {
        if (pageSize != null) {
            put("pageSize", pageSize);
            this.pageSize = pageSize;
        }
    }

    public void setCtype(String ctype) {
        if (ctype != null) {
            put("ctype",ctype);
            this.ctype = ctype;
        }
    }

    /**
     * A non-null id is also written as customerId, so after this call both keys carry the same
     * value, e.g. setId("12") puts id=12 and customerId=12.
     */
    public void setId(String id) {
        if (id != null) {
            put("id",id);
            this.id = id;
            // A later setCustomerId call can still make the two differ, because it writes only the
            // customerId key.
            setCustomerId(id);
        }
    }

    public void setCustomerId(String customerId) {
        if (customerId != null) {
            put("customerId",customerId);
            this.customerId = customerId;
        }
    }

    public void setCustomerName(String customerName) {
        if (customerName != null) {
            put("customerName",customerName);
            this.customerName = customerName;
        }
    }

    public void setPhone(String phone) {
        if (phone != null) {
            put("phone",phone);
            this.phone = phone;
        }
    }

    public void setMobile(String mobile) {
        if (mobile != null) {
            put("mobile",mobile);
            this.mobile = mobile;
        }
    }

    public void setUserId(String userId) {
        if (userId != null) {
            put("userId",userId);
            this.userId = userId;
        }
    }

    public void setTimestamp(String timestamp) {
        if (timestamp != null) {
            put("timestamp",timestamp);
            this.timestamp = timestamp;
        }
    }

    public void setCreateTime(String createTime) {
        if (createTime != null) {
            put("createTime",createTime);
            this.createTime = createTime;
        }
    }

    /**
     * Unlike its neighbours, this setter never puts, so updateTime is never sent, even when putAll
     * calls it.
     */
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setAction(String action) {
        if (action != null) {
            put("action",action);
            this.action = action;
        }
    }

    /**
     * No null guard and no replay in putAll: a null argument is passed to put and clears the
     * field.
     */
    public void setDelHouseFollows(String delHouseFollows) {
        put("delHouseFollows",delHouseFollows);
        this.delHouseFollows = delHouseFollows;
    }

    public void setName(String name) {
        if (name != null) {
            put("name",name);
            this.name = name;
        }
    }

    public void setCreater(String creater) {
        if (creater != null) {
            put("creater",creater);
            this.creater = creater;
        }
    }

    public void setAuth(String auth) {
        if (auth != null) {
            put("auth",auth);
            this.auth = auth;
        }
    }

    /**
     * No null guard; note that putAll overwrites whatever is set here with the literal
     * "houseFollows".
     */
    public void setProperties(String properties) {
        put("properties",properties);
        this.properties = properties;
    }

    /**
     * Each of these int, float and sync-time setters only assigns its field; the value stays local
     * to the object.
     */
    public void setCustomIndex(int customIndex) {
        this.customIndex = customIndex;
    }

    public void setOwnerTableId(int ownerTableId) {
        this.ownerTableId = ownerTableId;
    }

    public void setOwnerTableIndex(int ownerTableIndex) {
        this.ownerTableIndex = ownerTableIndex;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setVersion(float version) {
        this.version = version;
    }

    public void setSyncTime(String syncTime) {
        this.syncTime = syncTime;
    }

    public void setLableState(int lableState) {
        this.lableState = lableState;
    }

    public String getHouseIndex() {
        return houseIndex;
    }

    /**
     * Stored only, and putAll does not call this setter, so houseIndex never appears in the
     * params.
     */
    public void setHouseIndex(String houseIndex) {
        this.houseIndex = houseIndex;
    }

    /**
     * Replays each field through its setter, so that fields filled without the setters (for
     * example by reflection) get into the params, with the same null skipping and zero
     * normalization: a stored area of "0E-8" is put as "0" and the field is rewritten to "0".
     */
    public void putAll() {
        // This runs first and unconditionally, so after putAll the properties key and field are
        // always "houseFollows", whatever was set earlier.
        setProperties("houseFollows");
        // These calls assign each field its own value and put nothing, so they do not change the
        // params.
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
        // Any customerId put here is replaced further down if id is non-null, because setId also
        // writes customerId.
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
        // Runs after setCustomerId, so id wins: with customerId "7" and id "12", both the
        // customerId field and the params end as "12"; with a null id, "7" is kept.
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
        // houseFollows, delHouseFollows, houseIndex and paramsFollows are not replayed, so they
        // reach the params only through their own setters, if at all.
        setYear(year);
    }
}
