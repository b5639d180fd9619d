/*
 * Holds one contact's id, display name, phone number and photo id, and defines equality and sort
 * order over the name and number only. equals and hashCode both pass the same two fields through
 * StringUtils.getString, so contacts that are equal by equals also hash alike. compareTo reads the
 * raw fields and sorts by name, then by number.
 */
package com.obbedex.easyhouse.bean;

import com.fenbenor.library.SerialCloneable;
import com.obbedex.easyhouse.util.StringUtils;

//联系人
public class ContactBean extends SerialCloneable implements
		Comparable<ContactBean> {
	private static final long serialVersionUID = 1L;
	private Long contactid = 0L;// 联系人id
	private String phoneNumber;// 号码
	private String contactName;// 联系人显示名字
	private Long photoid = 0L;// 联系人photo_id

	/**
	 * getName and getNumber return the same fields as getContactName and getPhoneNumber.
	 */
	public String getName() {
		return contactName;
	}

	public String getNumber() {
		return phoneNumber;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public Long getContactid() {
		return contactid;
	}

	public void setContactid(Long contactid) {
		this.contactid = contactid;
	}

	public Long getPhotoid() {
		return photoid;
	}

	public void setPhotoid(Long photoid) {
		this.photoid = photoid;
	}

	/**
	 * The contact id and photo id play no part, so two entries with the same name and number count
	 * as equal even if their ids differ.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj != null && obj == this)
			return true;

		if (obj != null && obj instanceof ContactBean) {
			ContactBean objCompare = (ContactBean) obj;
			if (compareString(this.phoneNumber, objCompare.phoneNumber)
					&& compareString(this.contactName, objCompare.contactName)) {
				return true;
			}
		}
		return false;
	}

	private boolean compareString(String myField, String theField) {

		return StringUtils.getString(myField).equals(
				StringUtils.getString(theField));

	}

	@Override
	public int hashCode() {
		int hashcode = 17;
		hashcode = 31 * hashcode + StringUtils.getString(phoneNumber).hashCode();
		hashcode = 31 * hashcode + StringUtils.getString(contactName).hashCode();
		return hashcode;
	}

	/**
	 * The result is only ever -1, 0 or 1. For example, names "Li" and "Wang" give -1 without
	 * looking at the numbers, and equal names fall through to comparing the numbers.
	 */
	@Override
	public int compareTo(ContactBean other) {
		int result = 0;
		if (this.contactName.compareTo(other.contactName) > 0) {
			result = 1;
		} else if (this.contactName.compareTo(other.contactName) < 0) {
			result = -1;
		} else {
			if (this.phoneNumber.compareTo(other.phoneNumber) > 0) {
				result = 1;
			} else if (this.phoneNumber.compareTo(other.phoneNumber) < 0) {
				result = -1;
			}
		}

		return result;
	}

}
