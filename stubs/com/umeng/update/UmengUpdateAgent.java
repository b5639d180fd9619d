// Stand-in for Umeng update's UmengUpdateAgent (not served by any registry): there is no update server, so every check answers "no update" (UpdateStatus.No), after the call returns, on the main thread.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
	private static UmengUpdateListener listener;

	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	public static void update(Context context) {
		final UmengUpdateListener told = listener;
		if (told != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					told.onUpdateReturned(UpdateStatus.No, null);
				}
			});
		}
	}
}
