/*
 * Shows toasts through one shared Toast whose text and duration are replaced on each call, so a
 * new message updates the visible toast rather than queuing another. Callers post a message to a
 * handler, which does the display. init must run first, because toast and context stay null until
 * then.
 */
package com.obbedex.easyhouse.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fenbenor.library.EFormatCheck;

public class ToastUtil {

	private static Toast toast;
	private static Context context;
	
	private static final Handler HANDLER = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			synchronized (synObj) {
				toast.setText((String) msg.obj);
				toast.setDuration(msg.arg1);
				toast.show();
			}
		}
	};
	private static Object synObj = new Object();

	public static void init(Context context){
		ToastUtil.context = context;
		ToastUtil.toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
	}
	
	public static void showMessage(String msg) {
		showMessage(msg, Toast.LENGTH_SHORT);
	}
	
	public static void showMessage(int resId) {
		showMessage(resId, Toast.LENGTH_SHORT);
	}

	public static void showMessage(String msg, int len) {
		if (EFormatCheck.isEmpty(msg))
			return;
		Message message = HANDLER.obtainMessage();
		// arg1 carries the duration constant and obj carries the text; handleMessage reads both
		// back.
		message.arg1 = len;
		message.obj = msg;
		HANDLER.sendMessage(message);
	}

	public static void showMessage(int resId, int len) {
		Message message = HANDLER.obtainMessage();
		message.arg1 = len;
		message.obj = context.getString(resId);
		HANDLER.sendMessage(message);
	}
}
