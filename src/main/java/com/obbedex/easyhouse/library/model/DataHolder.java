package com.obbedex.easyhouse.library.model;

import com.obbedex.easyhouse.bean.CallLogBean;
import com.obbedex.easyhouse.bean.ContactBean;
import com.obbedex.easyhouse.bean.ParamsCustom;
import com.obbedex.easyhouse.bean.SerializableData;
import com.obbedex.easyhouse.library.gsonbean.GroupBean;
import com.obbedex.easyhouse.library.gsonbean.HouseData;

/**
 * Intent extra that carries one bean between screens. Each bean has one field; the several
 * accessor names callers use for it read and write that field.
 */
public class DataHolder extends SerializableData {
	private static final long serialVersionUID = 1L;

	private HouseData house;
	private ParamsCustom custom;
	private UserInfo user;

	/** Stores a house, customer, group, contact or call-log entry in its field. */
	public void put(Object o) {
		if (o instanceof HouseData) {
			house = (HouseData) o;
		} else if (o instanceof ParamsCustom) {
			custom = (ParamsCustom) o;
		} else if (o instanceof GroupBean) {
			setGroupBean((GroupBean) o);
		} else if (o instanceof ContactBean) {
			setContactBean((ContactBean) o);
		} else if (o instanceof CallLogBean) {
			setCallLogBean((CallLogBean) o);
		}
	}

	public HouseData getHouse() {
		return house;
	}

	public void setHouse(HouseData house) {
		this.house = house;
	}

	public HouseData getHouseData() {
		return house;
	}

	public void setHouseData(HouseData house) {
		this.house = house;
	}

	public ParamsCustom getCustom() {
		return custom;
	}

	public ParamsCustom getCustomData() {
		return custom;
	}

	public ParamsCustom getParamsCustom() {
		return custom;
	}

	public CallLogBean getCallLog() {
		return getCallLogBean();
	}

	public ContactBean getContact() {
		return getContactBean();
	}

	public UserInfo getUser() {
		return user;
	}

	public void setUser(UserInfo user) {
		this.user = user;
	}

	public void setUserInfo(UserInfo user) {
		this.user = user;
	}
}
