package com.obbedex.easyhouse.bean;

import com.fenbenor.library.SerialCloneable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * A house photo. Stored by afinal in table "houseattachment" with LID as the local key; id is the
 * server's and stays 0 until PicSync has uploaded the photo. path/spath are the server's picture
 * and small picture, originalPath/resizePath the local files.
 */
@Table(name = "houseattachment")
public class Houseattachment extends SerialCloneable {
	@Id(column = "LID")
	private int LID;
	private int id;
	private int houseReadilyId;
	private String type;// 图片类型，上传时作为type参数
	private String path;
	private String spath;
	private String originalPath;
	private String resizePath;
	private String createTime;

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

	public int getHouseReadilyId() {
		return houseReadilyId;
	}

	public void setHouseReadilyId(int houseReadilyId) {
		this.houseReadilyId = houseReadilyId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getSpath() {
		return spath;
	}

	public String getOriginalPath() {
		return originalPath;
	}

	public void setOriginalPath(String originalPath) {
		this.originalPath = originalPath;
	}

	public String getResizePath() {
		return resizePath;
	}

	public void setResizePath(String resizePath) {
		this.resizePath = resizePath;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
