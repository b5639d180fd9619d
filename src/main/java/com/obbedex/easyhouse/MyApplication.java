/*
 * Application singleton that, at process start, records the manifest channel and version code,
 * opens the local databases, configures the shared image loader and builds an alphabetical city
 * index on a background thread. Most of its state is static and reached through getInstance, so
 * other classes depend on onCreate having stored the instance first. The city index is built into
 * local collections and then swapped into the fields under the object's lock, which the
 * synchronized getters share. It also keeps a list of registered activities and the two sync
 * service intents so exit or finishAll can close them together, plus a lazily loaded cached user.
 */
package com.obbedex.easyhouse;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.baidu.frontia.FrontiaApplication;
import com.fenbenor.library.EEncryption;
import com.fenbenor.library.EFormatCheck;
import com.fenbenor.library.EInformation;
import com.sybenix.housetransfer.ui.AC_HouseTransfer_houseList;
import com.obbedex.easyhouse.adapter.City;
import com.obbedex.easyhouse.library.gsonbean.GroupBean;
import com.obbedex.easyhouse.library.gsonbean.HouseData;
import com.obbedex.easyhouse.library.database.DatabaseManager;
import com.obbedex.easyhouse.library.database.UserStore;
import com.obbedex.easyhouse.library.model.UserInfo;
import com.obbedex.easyhouse.bean.User;
import com.obbedex.easyhouse.db.CityDB;
import com.obbedex.easyhouse.db.DBHelper;
import com.obbedex.easyhouse.service.DataSync;
import com.obbedex.easyhouse.service.PicSync;
import com.obbedex.easyhouse.util.ToastUtil;
import com.nostra13.universalimageloader.cache.disc.impl.FileCountLimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalDb;

public class MyApplication extends FrontiaApplication {
	/**
	 * Matches a string whose first character is an ASCII letter or a comma, since the class lists
	 * ',' too; prepareCityList applies it to the upper-cased first pinyin character.
	 */
	private static final String FORMAT = "^[a-z,A-Z].*$";
	private List<String> mSections = new ArrayList<String>();// 用于存放存在的汉语拼音首字母
	private List<City> mCityList = new ArrayList<City>();// 所有的城市列表
	private Map<String, List<City>> mMap = new HashMap<String, List<City>>();// key是mSections中的值，value是对应的城市列表
	private List<Integer> mPositions = new ArrayList<Integer>();// 存放存在的汉语拼音首字母在mCityList中的位置
	private Map<String, Integer> mIndexer = new HashMap<String, Integer>();// key是mSections中的值，value是mPositions中对应的位置
	private CityDB mCityDB;
	public Handler ActivityMainhandler = null;
	private static MyApplication instance;
	public static FinalDb finalDb;
	public static Toast toast;
	private static User user;
	private static Dialog dialog;
	public static AC_HouseTransfer_houseList.MyHandler handler = null;
	public static GroupBean groupBean;
	public static List<HouseData> houseList = new ArrayList<HouseData>();
	/** The release channel (the manifest's UMENG_CHANNEL meta-data, "" without it) and the version code: keys of the event payloads. */
	public static String channel = "";
	public static int sampleSize;
	/** The signed-in user's settings (A's screens). */
	public static UserConfig userConfig = new UserConfig();

	public static class UserConfig {
		/** "true" only when the server's record of the signed-in user says VIP. */
		public String getVip() {
			return UserInfo.currentUser.getVipFlag();
		}
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Stored before anything else, because initImageLoader and the static helpers below reach
		// the app through getInstance or getInstanceContext.
		instance = this;
		channel = meta("UMENG_CHANNEL");
		sampleSize = EInformation.getVersionCode(this);
		ToastUtil.init(this);
		// 初始化数据库
		dbMethod();
		// 初始化ImageLoader
		initImageLoader(getApplicationContext());
		// 获取所有城市信息
		mCityDB = openCityDB();
		// mCityDB must be opened before this because the background build reads it; until that
		// build finishes, the getters return the empty initial collections.
		initCityList();
	}

	private String meta(String key) {
		try {
			Bundle data = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
			// Returns "" when there is no meta-data bundle or no such key; other value types are
			// turned into text, so an integer meta-data value of 5 yields "5".
			return data == null || data.get(key) == null ? "" : String.valueOf(data.get(key));
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public Handler getActivityMainHandler() {
		return ActivityMainhandler;
	}

	public void setActivityMainHandler(Handler activityMainHandler) {
		ActivityMainhandler = activityMainHandler;
	}

	public static NotificationManager getNotificationManager() {
		// Looked up once and cached in the static field for later calls.
		if (notificationManager == null) {
			notificationManager = (NotificationManager) getInstance()
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		return notificationManager;
	}

	private void initCityList() {
		// Runs off the main thread so that reading every city does not block startup.
		new Thread(new Runnable() {

			@Override
			public void run() {
				prepareCityList();
			}
		}).start();
	}

	public static boolean isWifiConnected() {

		ConnectivityManager manager = (ConnectivityManager) getInstanceContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = manager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return wifi.isConnected();

	}

	private CityDB openCityDB() {
		// Hands CityDB the full on-disk path of DBHelper.DBNAME inside this app's databases
		// folder.
		String path = getDatabasePath(DBHelper.DBNAME).getPath();
		return new CityDB(this, path);
	}

	/**
	 * These getters share the instance lock with the swap at the end of prepareCityList, so a
	 * caller gets references from one finished build; the collections are returned as they are,
	 * not copied.
	 */
	public synchronized List<City> getCityList() {
		return mCityList;
	}

	public synchronized List<String> getSections() {
		return mSections;
	}

	public synchronized Map<String, List<City>> getMap() {
		return mMap;
	}

	public synchronized List<Integer> getPositions() {
		return mPositions;
	}

	public synchronized Map<String, Integer> getIndexer() {
		return mIndexer;
	}

	private boolean prepareCityList() {
		List<String> sections = new ArrayList<String>();
		Map<String, List<City>> map = new HashMap<String, List<City>>();
		List<Integer> positions = new ArrayList<Integer>();
		Map<String, Integer> indexer = new HashMap<String, Integer>();
		List<City> cityList = mCityDB.getAllCity();// 获得所有城市列表
		for (City city : cityList) {
			// Groups cities by the upper-cased first pinyin character: a match goes to its own
			// section and anything else goes to "#".
			String firstName = city.getPy().substring(0, 1).toUpperCase();
			if (firstName.matches(FORMAT)) {
				if (sections.contains(firstName)) {
					map.get(firstName).add(city);
				} else {
					sections.add(firstName);
					List<City> list = new ArrayList<City>();
					list.add(city);
					map.put(firstName, list);
				}
			} else {
				if (sections.contains("#")) {
					map.get("#").add(city);
				} else {
					sections.add("#");
					List<City> list = new ArrayList<City>();
					list.add(city);
					map.put("#", list);
				}
			}
		}
		// String order puts "#" (code 35) before the letters (65 and up).
		Collections.sort(sections);
		int position = 0;
		// Each section starts at the count of cities in the sections before it: with A holding 3
		// cities and B holding 2, indexer maps A to 0 and B to 3, and positions is [0, 3].
		for (String section : sections) {
			indexer.put(section, position);
			positions.add(position);
			position += map.get(section).size();
		}
		// All five fields are replaced together under the getters' lock, so a reader never mixes
		// an old section list with a new map.
		synchronized (this) {
			mCityList = cityList;
			mSections = sections;
			mMap = map;
			mPositions = positions;
			mIndexer = indexer;
		}
		// Always true; initCityList ignores the result.
		return true;
	}

	private static List<Activity> activityList = new ArrayList<Activity>();
	static NotificationManager notificationManager = null;

	/**
	 * Activities register here so exit and finishAll can close them; the list holds them until one
	 * of those methods clears it.
	 */
	public static void addActivity(Activity act) {
		activityList.add(act);
	}

	public static void exit() {
		// A failure finishing one activity is printed, and the loop goes on to the rest before the
		// list is cleared and the sync services are stopped.
		for (Activity activity : activityList) {
			try {
				activity.finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		activityList.clear();
		stopAllService();
	}

	/**
	 * Does the same as exit: finishes every registered activity, clears the list and stops both
	 * sync services.
	 */
	public static void finishAll() {
		for (Activity activity : activityList) {
			try {
				activity.finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		activityList.clear();
		stopAllService();
	}

	public static void initImageLoader(Context context) {
		// This configuration tuning is custom. You can tune every option, you
		// may tune some of them,
		// or you can create default configuration by
		// ImageLoaderConfiguration.createDefault(this);
		// method.
		File cacheDir = StorageUtils.getCacheDirectory(getInstance());
		// Newest requests are served first (LIFO), the memory cache keeps one size per image, and
		// the disk cache keeps at most 200 files named by the MD5 of their URI.
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(3)
				// 线程优先级
				.denyCacheImageMultipleSizesInMemory()
				.discCache(
						new FileCountLimitedDiscCache(cacheDir,
								new Md5FileNameGenerator(), 200))// 磁盘缓存最多200个文件
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.enableLogging() // Not necessary in common
				;
		ImageLoader.getInstance().init(config.build());
	}

	/** Starts the image loader over, caching files in format and decoding images as config. */
	public static void initImageLoader(Bitmap.CompressFormat format, Bitmap.Config config) {
		Context context = getInstanceContext();
		DisplayMetrics screen = context.getResources().getDisplayMetrics();
		// ImageLoader ignores init on an already initialised instance, so the old setup is
		// destroyed first for the new format and bitmap config to take effect.
		ImageLoader.getInstance().destroy();
		// Disk-cached images are resized to at most the screen size and saved in the given format
		// at quality 100.
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context)
				.threadPriority(3)
				.denyCacheImageMultipleSizesInMemory()
				.discCache(new FileCountLimitedDiscCache(StorageUtils.getCacheDirectory(context), new Md5FileNameGenerator(), 200))
				.discCacheExtraOptions(screen.widthPixels, screen.heightPixels, format, 100, null)
				.defaultDisplayImageOptions(new DisplayImageOptions.Builder().bitmapConfig(config).build())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build());
	}

	public static void makeToast(String string) {
		// One Toast is reused, so a second call replaces the visible text instead of queueing
		// another toast.
		if (toast == null) {
			toast = Toast.makeText(getInstanceContext(), string,
					Toast.LENGTH_LONG);
		} else {
			toast.setText(string);
		}
		toast.show();
	}

	/**
	 * Creates DBHelper first, then opens new.db through FinalDb at schema version 2 with debug
	 * off; the upgrade callback is empty, so a version change runs no migration code of its own.
	 */
	private void dbMethod() {
		// 创建帮助类对象
		initDB();
		// 创建操作类
		finalDb = FinalDb.create(this, "new.db", false, 2,
				new FinalDb.DbUpdateListener() {
					@Override
					public void onUpgrade(SQLiteDatabase db, int oldVersion,
							int newVersion) {

					}
				});
	}

	/**
	 * The app's local data cleared (the console's "clear local data"): the open database closed and
	 * new.db deleted; the holders reopen it empty, as at a first start, and nobody is signed in.
	 */
	public static void clearDatabase() {
		// Both open handles are closed before the file is deleted; the static holders are then
		// nulled so their next use opens the database again.
		finalDb.getDb().close();
		if (DBHelper.myDBHelper != null) {
			DBHelper.myDBHelper.close();
			DBHelper.myDBHelper = null;
		}
		getInstance().deleteDatabase(DBHelper.DBNAME);
		DatabaseManager.instance = null;
		UserStore.db = null;
		// The cached user is dropped so that getUser_2 reads the fresh, empty database on its next
		// call.
		user = null;
		UserInfo.currentUser = new UserInfo();
		// dbMethod recreates the DBHelper instance and the FinalDb handle for the emptied storage.
		getInstance().dbMethod();
	}

	private void initDB() {
		DBHelper.Instance();
	}

	public static boolean isNetworkConnected() {

		ConnectivityManager mConnectivityManager = (ConnectivityManager) getInstanceContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		// No active network counts as not connected; otherwise the result is whether that network
		// is available.
		if (mNetworkInfo != null) {
			return mNetworkInfo.isAvailable();
		}
		return false;
	}

	public static MyApplication getInstance() {
		if (instance == null) {
			instance = new MyApplication();
		}
		return instance;
	}

	public static FinalDb getFinalDb() {
		return finalDb;
	}

	public static Context getInstanceContext() {
		if (instance == null) {
			instance = new MyApplication();
		}
		return instance.getApplicationContext();
	}

	public static Dialog getDialog() {
		return dialog;
	}

	public static void setDialog(Dialog dialog) {
		MyApplication.dialog = dialog;
	}

	public static User getUser_2() {
		if (user == null) {
			// Loaded once from FinalDb: the first stored User row, with its stored password
			// decrypted in memory. With no rows, an empty User is cached instead, and it stays
			// until setUser or clearDatabase replaces it.
			List<User> list = getFinalDb().findAll(User.class);
			if (EFormatCheck.isValidList(list)) {
				user = list.get(0);
				user.setPassword(EEncryption.Decrypt(user.getPassword()));
			} else {
				user = new User();
			}
		}
		return user;
	}

	public static boolean isLogin() {
		// Signed-in means the cached user's id passes EFormatCheck.isValidId.
		return EFormatCheck.isValidId(getUser_2().getUserId());
	}

	public static void setUser(User user) {
		MyApplication.user = user;
	}

	public static Toast getToast() {
		return toast;
	}

	public static void setToast(Toast toast) {
		MyApplication.toast = toast;
	}

	public static void setFinalDb(FinalDb finalDb) {
		MyApplication.finalDb = finalDb;
	}

	public static void setInstance(MyApplication instance) {
		MyApplication.instance = instance;
	}

	public void setHandler(AC_HouseTransfer_houseList.MyHandler handler) {
		MyApplication.handler = handler;
	}

	public AC_HouseTransfer_houseList.MyHandler getHandler() {
		return handler;
	}

	static Intent dataSyncService;
	static Intent picSyncService;

	public static void startDataSyncService() {
		// The intents are kept in static fields so that stopAllService can stop the same services
		// later.
		dataSyncService = new Intent(getInstanceContext(), DataSync.class);
		getInstanceContext().startService(dataSyncService);
	}

	public static void startPicSyncService() {
		picSyncService = new Intent(getInstanceContext(), PicSync.class);
		getInstanceContext().startService(picSyncService);
	}

	public static void stopAllService() {
		// A service that was never started has a null intent and is skipped; stop failures are
		// printed, not thrown.
		if (dataSyncService != null) {
			try {
				getInstanceContext().stopService(dataSyncService);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (picSyncService != null) {
			try {
				getInstanceContext().stopService(picSyncService);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
