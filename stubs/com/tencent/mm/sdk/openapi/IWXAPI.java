/** Stand-in for the WeChat Open SDK's IWXAPI (not served by any registry). */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public interface IWXAPI {
	/** True when the app is registered with an installed WeChat. */
	boolean registerApp(String appId);

	/** True when WeChat took the request. */
	boolean sendReq(SendMessageToWX.Req req);
}
