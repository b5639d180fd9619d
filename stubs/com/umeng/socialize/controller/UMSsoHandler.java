// Stand-in for Umeng Social's UMSsoHandler (not served by any registry): a platform's single sign-on, which never runs here.
package com.umeng.socialize.controller;

import android.content.Intent;

public class UMSsoHandler {

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
