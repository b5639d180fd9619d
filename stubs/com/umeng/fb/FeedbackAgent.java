// Stand-in for Umeng feedback's FeedbackAgent (not served by any registry): there is no feedback server, so nothing is synced and the SDK's conversation screen does not exist; the contact given is kept.
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.UserInfo;

public class FeedbackAgent {
	private static UserInfo userInfo;

	public FeedbackAgent(Context context) {
	}

	public void sync() {
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo info) {
		userInfo = info;
	}

	public void startFeedbackActivity() {
	}
}
