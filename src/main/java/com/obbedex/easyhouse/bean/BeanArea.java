package com.obbedex.easyhouse.bean;

import com.fenbenor.library.SerialCloneable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * An area of a city from /rest/cityArea: a district whose parentId is the city code, or a smaller
 * area whose parentId is its district's id. Stored by afinal in table "area" (LID is the local
 * key). parentId is text, as DataOperation quotes it.
 */
@Table(name = "area")
public class BeanArea extends SerialCloneable {
	@Id(column = "LID")
	private int LID;
	private int id;
	private String parentId;
	private String name;

	public BeanArea() {
	}

	public BeanArea(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
