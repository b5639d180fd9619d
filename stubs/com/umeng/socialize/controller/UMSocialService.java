// Stand-in for Umeng Social's UMSocialService (not served by any registry): no share platform is installed, so openShare shows nothing and nothing is posted.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

public class UMSocialService {

	private final Config config = new Config();

	public Config getConfig() {
		return config;
	}

	public void setShareContent(String content) {
	}

	public void setShareMedia(UMImage image) {
	}

	// Nothing is ever posted, so the listener is never called.
	public void registerListener(SocializeListeners.SnsPostListener listener) {
	}

	public void openShare(Activity activity, boolean forceLogin) {
	}

	/** The platforms offered on the share panel and their SSO handlers. */
	public static class Config {

		public void supportWXPlatform(Context context, String appId, String targetUrl) {
		}

		public void supportWXCirclePlatform(Context context, String appId, String targetUrl) {
		}

		public void supportQQPlatform(Activity activity, String targetUrl) {
		}

		public void setSsoHandler(UMSsoHandler handler) {
		}

		// No SSO authorization is ever started, so no request code belongs to a handler.
		public UMSsoHandler getSsoHandler(int requestCode) {
			return null;
		}

		public void removePlatform(SHARE_MEDIA platform) {
		}

		public void setPlatformOrder(SHARE_MEDIA... platforms) {
		}
	}
}
