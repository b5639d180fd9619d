package com.obbedex.easyhouse.activity;

import android.content.ContentValues;
import android.database.Cursor;

import com.obbedex.easyhouse.MyApplication;
import com.obbedex.easyhouse.bean.BeanArea;
import com.obbedex.easyhouse.db.DBHelper;

/**
 * The screens' queries on the local database (db.DBHelper).
 */
public class DatabaseHelper {

	public static Cursor query(String sql) {
		// The screens read B's table area, which FinalDb makes on BeanArea's first use (before any area sync).
		MyApplication.getFinalDb().findAllBySql(BeanArea.class, "SELECT * FROM area WHERE 0");
		return DBHelper.Instance().execQuery(sql);
	}

	public static Cursor query(String sql, String[] args) {
		return DBHelper.Instance().open().ExecQueryParam(sql, args);
	}

	public static int update(String table, ContentValues values, String where, String[] args) {
		return DBHelper.Instance().open().updateSQL(table, values, where, args);
	}

	public static long insert(String table, String nullColumnHack, ContentValues values) {
		return DBHelper.Instance().open().insertSQL(table, nullColumnHack, values);
	}
}
