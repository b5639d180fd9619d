// Stand-in for Umeng update's listener (not served by any registry): told the result of a check.
package com.umeng.update;

public interface UmengUpdateListener {
	/** status: one of UpdateStatus; response: the new version, null when there is none. */
	void onUpdateReturned(int status, UpdateResponse response);
}
