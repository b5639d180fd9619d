package com.obbedex.easyhouse.library.entity;

/** One project tip from /rest/project: the project and the district/business area it lies in. */
public class AreaItem {
	public String projectId;
	public String name;
	public String areaId;
	public String subAreaId;
}
