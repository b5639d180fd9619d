package com.obbedex.easyhouse;

import com.obbedex.easyhouse.db.DBHelper;

/**
 * The application of the tests. Each test gets a new application and database, but DBHelper's
 * helper is static: as in a new process, it goes first, so the app's start makes the database
 * through DBHelper (its city table) before FinalDb opens it.
 */
public class TestApplication extends MyApplication {
	@Override
	public void onCreate() {
		DBHelper.myDBHelper = null;
		super.onCreate();
	}
}
