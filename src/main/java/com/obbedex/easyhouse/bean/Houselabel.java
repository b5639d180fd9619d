/*
 * Maps one row of the local houselabel table, tying a label name to a user and a house record. LID
 * is the table key and is kept apart from the label's own id. Equality and hashing use the label
 * name alone.
 */
package com.obbedex.easyhouse.bean;

import com.fenbenor.library.SerialCloneable;
import com.obbedex.easyhouse.util.StringUtils;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "houselabel")
public class Houselabel extends SerialCloneable{
	@Id(column = "LID")
	private int LID;
	private int id;// 楼盘标签ID
	private int userId;// 用户id
	private int houseReadilyId;// 楼盘ID

	private String labelName;// 楼盘标签名称

	public int getLID() {
		return LID;
	}

	public void setLID(int lID) {
		LID = lID;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getHouseReadilyId() {
		return houseReadilyId;
	}

	public void setHouseReadilyId(int houseReadilyId) {
		this.houseReadilyId = houseReadilyId;
	}

	public String getLabelName() {
		return labelName;
	}

	public void setLabelName(String labelName) {
		this.labelName = labelName;
	}

	/**
	 * Two labels with the same name are equal even when they belong to different houses or users,
	 * so a set of labels keeps one per name.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj != null && obj == this)
			return true;

		if (obj != null && obj instanceof Houselabel) {
			Houselabel objCompare = (Houselabel) obj;
			if (this.labelName.equals(objCompare.getLabelName())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		int hashcode = 17;
		hashcode = 31 * hashcode + StringUtils.getString(labelName).hashCode();
		return hashcode;
	}

}
