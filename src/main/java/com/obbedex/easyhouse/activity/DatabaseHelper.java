package com.obbedex.easyhouse.activity;

import android.database.Cursor;

import com.obbedex.easyhouse.db.DBHelper;

/**
 * The screens' queries on the local database (db.DBHelper).
 */
public class DatabaseHelper {

	public static Cursor query(String sql) {
		return DBHelper.Instance().execQuery(sql);
	}
}
