package com.obbedex.easyhouse.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obbedex.easyhouse.adapter.City;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the city table (created by DBHelper from res/raw) straight from the database file.
 */
public class CityDB {
	private final String dbFilePath;

	public CityDB(Context context, String dbFilePath) {
		this.dbFilePath = dbFilePath;
	}

	/** All cities, ordered by pinyin. */
	public List<City> getAllCity() {
		List<City> list = new ArrayList<City>();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(dbFilePath, null, SQLiteDatabase.OPEN_READONLY);
		try {
			Cursor c = db.rawQuery("SELECT CityName, py, CityCode FROM city ORDER BY py", null);
			try {
				while (c.moveToNext()) {
					list.add(new City(c.getString(0), c.getString(1), c.getString(2)));
				}
			} finally {
				c.close();
			}
		} finally {
			db.close();
		}
		return list;
	}
}
