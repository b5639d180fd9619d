/*
 * Area reply carrying big and small area lists plus time and end strings.
 */
package com.sybenix.housetransfer.bean;

import java.util.List;

public class AreaResponseBean extends ResponseBaseBean {
	public List<AreaBean> bigArea;
	public List<AreaBean> smallArea;
	public String time;
	public String end;
}
