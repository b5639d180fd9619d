/*
 * Groups a group bean, user data, a contact and a call log bean in one Serializable holder, so a
 * single object can carry any of them. Java serialization writes each non-null field, so every
 * object placed here must itself be serializable, or writing fails with NotSerializableException.
 */
package com.obbedex.easyhouse.bean;

import com.obbedex.easyhouse.library.gsonbean.GroupBean;

import java.io.Serializable;

public class SerializableData implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 默认为1
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	private GroupBean groupBean;
	private UserData userData;
	private ContactBean contactBean;
	private CallLogBean callLogBean;

	public GroupBean getGroupBean() {
		return groupBean;
	}

	public void setGroupBean(GroupBean groupBean) {
		this.groupBean = groupBean;
	}

	public UserData getUserData() {
		return userData;
	}

	public void setUserData(UserData userData) {
		this.userData = userData;
	}

	public ContactBean getContactBean() {
		return contactBean;
	}

	public void setContactBean(ContactBean contactBean) {
		this.contactBean = contactBean;
	}

	public CallLogBean getCallLogBean() {
		return callLogBean;
	}

	public void setCallLogBean(CallLogBean callLogBean) {
		this.callLogBean = callLogBean;
	}
	
	

}
