/*
 * Downloads a city's area list page by page, collects the big and small areas, stores them in one
 * save, and then records the server time for the next incremental sync.
 */
package com.sybenix.housetransfer.util;

import android.content.Context;

import com.sybenix.housetransfer.bean.AreaBean;
import com.sybenix.housetransfer.bean.AreaRequestBean;
import com.sybenix.housetransfer.bean.AreaResponseBean;
import com.sybenix.housetransfer.factory.BusinessFactory;
import com.sybenix.housetransfer.factory.DaoFactory;

import java.util.ArrayList;
import java.util.List;

public class SyncAreaUtil {
	/**
	 * 同步地址信息
	 * 
	 * @param context
	 *            application的上下文
	 * @return false 同步失败
	 */
	public static boolean syncArea(Context context, String cityId) {
		// Stored per city under the key cityId + "_area_lastsynctime"; clearAllLastsynctime
		// empties it for cities 1 to 3.
		String lastSyncTime = HouseUtil.getPreferences(context, cityId
				+ "_area_lastsynctime");
		List<AreaBean> list = new ArrayList<AreaBean>();
		String end = "0";
		int pageNo = 0;
		String time = "";
		while (!end.equals("1")) {
			AreaRequestBean request = new AreaRequestBean(context);
			request.lastsynctime = lastSyncTime;
			request.pageNo = pageNo;
			request.cityId = cityId;
			try {
				AreaResponseBean responseDTO = BusinessFactory
						.getTransferNetImpl(context).getAreaList(request);
				// Result "1" or "2" is accepted, and "2" ends the loop after this page; any other
				// result or an exception returns false before saving, so pages already read are
				// discarded and the stored time stays as it was.
				if (responseDTO.result.equals("1")
						|| responseDTO.result.equals("2")) {
					if (responseDTO.result.equals("2"))
						responseDTO.end = "1";
					end = responseDTO.end;
					if (responseDTO.bigArea != null)
						list.addAll(responseDTO.bigArea);
					if (responseDTO.smallArea != null)
						list.addAll(responseDTO.smallArea);
					pageNo++;
					// The time from the last page read is the one saved.
					time = responseDTO.time;
				} else
					return false;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		boolean flag = DaoFactory.getAreaDao(context).savaSyncData(list, cityId);
		if(flag)
			HouseUtil.setPreferences(context, cityId + "_area_lastsynctime", time);
		return flag;
	}
	
	//清空地区的同步时间记录
	public static void clearAllLastsynctime(Context context){
		HouseUtil.setPreferences(context, 1 + "_area_lastsynctime", "");
		HouseUtil.setPreferences(context, 2 + "_area_lastsynctime", "");
		HouseUtil.setPreferences(context, 3 + "_area_lastsynctime", "");
	}
}
