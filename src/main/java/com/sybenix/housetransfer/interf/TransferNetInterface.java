package com.sybenix.housetransfer.interf;

import com.sybenix.housetransfer.bean.AreaRequestBean;
import com.sybenix.housetransfer.bean.AreaResponseBean;
import com.sybenix.housetransfer.bean.FeedBackReqeustBean;
import com.sybenix.housetransfer.bean.HouseDetailRequestBean;
import com.sybenix.housetransfer.bean.HouseDetailResponseBean;
import com.sybenix.housetransfer.bean.HouseListRequestBean;
import com.sybenix.housetransfer.bean.HouseListResponseBean;
import com.sybenix.housetransfer.bean.HousePushListReqeustBean;
import com.sybenix.housetransfer.bean.HousePushListResponseBean;
import com.sybenix.housetransfer.bean.HousePushStateRequestBean;
import com.sybenix.housetransfer.bean.HousePushStateResponseBean;
import com.sybenix.housetransfer.bean.ResponseBaseBean;
import com.sybenix.housetransfer.bean.SearchHouseListRequestBean;
import com.sybenix.housetransfer.bean.UserPhoneRequestBean;
import com.sybenix.housetransfer.bean.UserPhoneResponseBean;
import com.sybenix.housetransfer.bean.UserReportRequestBean;

/**
 * @description 房屋中转接口
*/
public interface TransferNetInterface {
	//获取区域数据信息
	public AreaResponseBean getAreaList(AreaRequestBean areaRequestBean) throws Exception;

	//获取房屋列表数据
	public HouseListResponseBean getHouseList(HouseListRequestBean houseListRequestBean) throws Exception;

	//查询房屋列表请求
	public HouseListResponseBean SearchgetHouseList(SearchHouseListRequestBean searchHouseListRequestBean) throws Exception;

	//获取房屋详情数据
	public HouseDetailResponseBean getHouseDetail(HouseDetailRequestBean houseDetailRequestBean) throws Exception;

	//获取房屋电话数据
	public UserPhoneResponseBean getHousePhone(UserPhoneRequestBean userPhoneRequestBean) throws Exception;
	
	//获取房屋电话数据2
	public UserPhoneResponseBean getHousePhone2(UserPhoneRequestBean userPhoneRequestBean) throws Exception;
	
	//房屋优质推荐
	public HousePushListResponseBean getPushHouseList(HousePushListReqeustBean housePushListReqeustBean) throws Exception;

	//检查推荐房屋是否有新数据
	public HousePushStateResponseBean getPushHouseState(HousePushStateRequestBean pushStateRequestBean) throws Exception;

	//意见反馈
	public ResponseBaseBean feedBack(FeedBackReqeustBean feedBackReqeustBean) throws Exception;

	//举报
	public UserPhoneResponseBean getHouseReport(UserReportRequestBean reportRequestBean) throws Exception;

}
