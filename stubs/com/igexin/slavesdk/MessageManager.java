// Stand-in for Getui (Gexin) push's MessageManager (not served by any registry): there is no push service here, so no message ever arrives by itself.
package com.igexin.slavesdk;

import android.content.Context;

public class MessageManager {
	/** The "action" values of the broadcasts the push service sends the app's receiver. */
	public static final int GET_MSG_DATA = 10001;
	public static final int GET_CLIENTID = 10002;
	public static final int THIRDPART_FEEDBACK = 10006;

	private static final MessageManager INSTANCE = new MessageManager();

	public static MessageManager getInstance() {
		return INSTANCE;
	}

	// Would register the device with the push service; there is none to register with.
	public void initialize(Context context) {
	}
}
