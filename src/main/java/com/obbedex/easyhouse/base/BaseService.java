/*
 * Base service that logs each lifecycle callback under the concrete class name. onBind returns
 * null, so binding to it yields no binder. LocalBinder is an inner Binder whose getService returns
 * the enclosing service instance.
 */
package com.obbedex.easyhouse.base;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.fenbenor.library.ELog;

public class BaseService extends Service {
	private final String TAG = this.getClass().getSimpleName();

	@Override
	public IBinder onBind(Intent intent) {
		ELog.v(TAG, "onBind");
		return null;
	}

	public class LocalBinder extends Binder {
		/**
		 * Returns Object, so callers cast it to the concrete service type.
		 */
		public Object getService() {
			ELog.v(TAG, "getService");
			return BaseService.this;
		}
	}

	public void onCreate() {
		super.onCreate();
		ELog.v(TAG, "onCreate");
	}

	public void onDestroy() {
		super.onDestroy();
		ELog.v(TAG, "onDestroy");
	}

	@Deprecated
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		ELog.v(TAG, "onStart");
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		ELog.v(TAG, "onStartCommand");
		return super.onStartCommand(intent, flags, startId);
	}
}
