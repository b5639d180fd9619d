package com.obbedex.easyhouse.util;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;

import com.obbedex.easyhouse.sms.SMSContentObserver;

public class SMSContentObserverUtil {
	/**
	 * One observer object is kept so that unregister removes the same instance that register
	 * added. Its Handler binds to the looper of the thread that first calls getInstance.
	 */
	private SMSContentObserver smsContentObserver = new SMSContentObserver(new Handler());
	private static SMSContentObserverUtil instance;
	
	public static SMSContentObserverUtil getInstance(){
		if(instance == null)
			instance = new SMSContentObserverUtil();
		return instance;
	}
	
	public void registerContentObserver(Activity activity){
		activity.getContentResolver().registerContentObserver(Uri.parse("content://sms"), true,smsContentObserver);
	}
	
	public void unregisterContentObserver(Activity activity){
		activity.getContentResolver().unregisterContentObserver(smsContentObserver);
	}
}
