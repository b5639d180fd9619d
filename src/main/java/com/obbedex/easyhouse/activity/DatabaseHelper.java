package com.obbedex.easyhouse.activity;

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
}
