package com.sybenix.housetransfer.bean;

/**
 * Carried by HouseDetailResponseBean; all values are text except finmentType and ownership, which
 * are ints.
 */
public class HouseBean {
	public String address;//地址
	public String area;//面积
	public String bigAreaCode;//城区编号
	public String bigAreaName;//城区名字
	public String buildDate;//建成日期
	/**
	 * Defaults to "-1", not null.
	 */
	public String buildType = "-1";//建筑类型
	public String commId;//小区ID
	public String commName;//小区名字
	public String createTime;//发布时间
	public String detailText;
	public String domnustype;
	public String equitment;//装修
	public String fidelity;//朝向
	public int finmentType;  //配置信息
	public String floorNum;//楼层
	public String hallNum;//厅数
	public String houseId;//房源ID
	public String houseNo;//编号
	public String houseori;//来源
	public int ownership;//产权
	public String paymentterm;//租期
	public String price;//价格
	public String profloor;//楼层
	public String remark;//备注
	public String roomNum;//房数
	public String title;//房源标题
 
 	public String GPSY;//坐标Y
	public String GPSX;//坐标X
 	
}
