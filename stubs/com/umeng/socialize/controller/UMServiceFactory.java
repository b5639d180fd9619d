// Stand-in for Umeng Social's UMServiceFactory (not served by any registry): hands out share services that send nothing anywhere.
package com.umeng.socialize.controller;

public class UMServiceFactory {

	public static UMSocialService getUMSocialService(String descriptor, RequestType type) {
		return new UMSocialService();
	}
}
