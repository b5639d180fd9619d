package com.obbedex.easyhouse.library.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obbedex.easyhouse.MyApplication;
import com.obbedex.easyhouse.library.entity.LoginRecord;

/**
 * The login screen's SQL on the app's database (B's, through FinalDb). Getting the instance makes
 * sure A's tables exist: user (shared with B's bean.User), system and app_log.
 */
public class DatabaseManager {
	public static DatabaseManager instance;

	public static DatabaseManager getInstance() {
		if (instance == null) {
			instance = new DatabaseManager();
		}
		return instance;
	}

	private DatabaseManager() {
		UserStore.createTables();
		MyApplication.getFinalDb().findAllBySql(LoginRecord.class, "SELECT * FROM app_log WHERE 0");
	}

	public Cursor query(String sql) {
		return db().rawQuery(sql, null);
	}

	public Cursor query(String sql, String[] args) {
		return db().rawQuery(sql, args);
	}

	public int update(String table, ContentValues values, String where, String[] args) {
		return db().update(table, values, where, args);
	}

	private static SQLiteDatabase db() {
		return MyApplication.getFinalDb().getDb();
	}
}
