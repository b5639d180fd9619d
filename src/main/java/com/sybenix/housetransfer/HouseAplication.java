/*
 * Application subclass that records the app's display label when the process starts. It also keeps
 * a process-wide static slot for the house-list screen's handler, read and written through
 * instance accessors.
 */
package com.sybenix.housetransfer;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.sybenix.housetransfer.ui.AC_HouseTransfer_houseList;

import java.io.File;

public class HouseAplication extends Application {
	public String appName;
	private static HouseAplication mApplication;
	static public File cacheDir;
	public static AC_HouseTransfer_houseList.MyHandler handler = null;
	
	@Override
	public void onCreate() {
		super.onCreate();
		ApplicationInfo info = this.getApplicationInfo();
		appName = info.loadLabel(this.getPackageManager()).toString();
		mApplication = this;
	}
	
	public AC_HouseTransfer_houseList.MyHandler getHandler(){
		return handler;
	}
	
	public void setHandler(AC_HouseTransfer_houseList.MyHandler handler){
		// The field is static, so every accessor call shares this one handler.
		HouseAplication.handler = handler;
	}
}
