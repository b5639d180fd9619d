// Stand-in for Baidu Push's PushManager (not served by any registry): starts no push service; no message ever arrives.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

	public static void startWork(Context context, int loginType, String apiKey) {
	}
}
