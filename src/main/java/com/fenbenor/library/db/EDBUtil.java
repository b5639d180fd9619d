/*
 * Static helpers for moving values between Android database rows and ContentValues. One reads a
 * named column from a Cursor as a String. The others convert a String through EDataFormat before
 * storing it under a column, and setContentValues picks the converter from a numeric type code.
 * The caller's ContentValues is changed in place.
 */
package com.fenbenor.library.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.fenbenor.library.EDataFormat;

/**
 * 数据库辅助类
 * 
 */
public class EDBUtil {

	/**
	 * 从Cursor中获取String
	 * 
	 * @param column
	 * @param a_cursor
	 * @return
	 */
	public static String getStringFromCursor(String column, Cursor a_cursor) {
		String rValue = "";
		// getColumnIndex returns -1 for a column absent from the cursor's projection, so the
		// column must be present and the cursor must sit on a row.
		rValue = a_cursor.getString(a_cursor.getColumnIndex(column));
		return rValue;
	}

	/**
	 * 设置ContentValues的值为String
	 * 
	 * @param contentValues
	 * @param a_value
	 * @param column
	 */
	public static void setStringToContentValues(ContentValues contentValues,
			String a_value, String column) {
		contentValues.put(column, EDataFormat.getStringFromString(a_value));
	}

	/**
	 * 设置ContentValues的值为Integer
	 * 
	 * @param contentValues
	 * @param a_value
	 * @param column
	 */
	public static void setIntegerToContentValues(ContentValues contentValues,
			String a_value, String column) {
		contentValues.put(column, EDataFormat.getIntFromString(a_value));
	}

	/**
	 * 设置ContentValues的值为Double
	 * 
	 * @param contentValues
	 * @param a_value
	 * @param column
	 */
	public static void setDoubleToContentValues(ContentValues contentValues,
			String a_value, String column) {
		contentValues.put(column, EDataFormat.getDoubleFromString(a_value));
	}

	/**
	 * 设置ContentValues
	 * 
	 * @param a_value
	 * @param column
	 */
	public static ContentValues setContentValues(int a_type,
			ContentValues contentValues, String a_value, String column) {
		// Codes 2 and 4 both store text; any other code leaves contentValues untouched.
		switch (a_type) {
		case 1:
			setIntegerToContentValues(contentValues, a_value, column);
			break;
		case 2:
			setStringToContentValues(contentValues, a_value, column);
			break;
		case 3:
			setDoubleToContentValues(contentValues, a_value, column);
			break;
		case 4:
			setStringToContentValues(contentValues, a_value, column);
			break;
		}

		// Returns the same instance it was given, so calls can be chained.
		return contentValues;
	}

}
