/*
 * Serializable paged house list reply with total count, last house ID, end marker and rows.
 */
package com.sybenix.housetransfer.bean;

import java.io.Serializable;
import java.util.List;

public class HouseListResponseBean extends ResponseBaseBean implements Serializable{
	
	private static final long serialVersionUID = 8216501417619039136L;
	public String totalcount;
	public String lasthoseId;
	public String end;
	public List<HouseListBean> houseList;
}
