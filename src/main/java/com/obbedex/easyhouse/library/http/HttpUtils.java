package com.obbedex.easyhouse.library.http;

import com.obbedex.easyhouse.http.ApiSet;
import com.obbedex.easyhouse.library.api.JsonRequestCallBack;
import com.obbedex.easyhouse.library.gsonbean.OrderBean;
import com.obbedex.easyhouse.library.model.RequestParams;

/**
 * Sends order parameters as built (RequestParams("money") action=add, as ApiSet.addOrder sends
 * them). The reply is the order (OrderBean) beside status and msg.
 */
public class HttpUtils {

	public static void post(RequestParams params, JsonRequestCallBack<OrderBean> callBack) {
		ApiSet.post(params, callBack.toAjax(OrderBean.class));
	}
}
