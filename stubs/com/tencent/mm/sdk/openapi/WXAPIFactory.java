/** Stand-in for the WeChat Open SDK's WXAPIFactory (not served by any registry): WeChat is never installed here, so nothing is registered or sent, and a send says so in a toast. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {
	public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return false;
			}

			@Override
			public boolean sendReq(SendMessageToWX.Req req) {
				Toast.makeText(context, "未安装微信", Toast.LENGTH_SHORT).show();
				return false;
			}
		};
	}
}
