// Stand-in for Umeng Social's QZoneSsoHandler (not served by any registry): Qzone sign-on, never run here.
package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.controller.UMSsoHandler;

public class QZoneSsoHandler extends UMSsoHandler {

	public QZoneSsoHandler(Activity activity) {
	}
}
