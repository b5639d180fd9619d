/*
 * Wraps the app's SQLite database in one shared helper, which Instance creates from the
 * application context on first use and reopens for writing on every call. When the database file
 * is first created, onCreate reads two raw resources and runs the table script as a single
 * statement and the seed script line by line, all inside one transaction. The query and update
 * methods all work through the shared myDB field, and some of them reopen it when it is null.
 */
package com.obbedex.easyhouse.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenbenor.library.ELog;
import com.obbedex.easyhouse.MyApplication;
import com.obbedex.easyhouse.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DBHelper extends SQLiteOpenHelper {

	public static final String DBNAME = "new.db";
	public static final int DATABASE_VERSION = 2;
	private Context myContext = null;
	public SQLiteDatabase myDB = null;
	public static DBHelper myDBHelper = null;
	
	public DBHelper(Context context) {
		super(context, DBNAME, null, DATABASE_VERSION);
		myContext = context;
		// myContext is assigned first because opening a brand-new database runs onCreate, which
		// reads raw resources through it.
		if (myDB == null) {
			myDB = getWritableDatabase();
		}
	}

	public static DBHelper Instance(){
		if(myDBHelper == null)
		{
			myDBHelper = new DBHelper(MyApplication.getInstance());
		}
		myDBHelper.open();
		ELog.v("*************************DBHelper Instance*******************");
		return myDBHelper;
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		ELog.v("*************************DBHelper onCreate*******************");
		String create_city = null,initCityString = null;
		try {
			// 读取文件
			create_city = getCreateSql(R.raw.create_city);
			initCityString = getCreateSql(R.raw.init_city);
		} catch (Exception e1) {
			
			e1.printStackTrace();
		}
		// Pointing myDB at the database being created lets execSQL use it, rather than call
		// getWritableDatabase again while the open is still in progress.
		myDB = db;
		// 开始事务，提高性能
		myDB.beginTransaction();
		try {
			execSQL(create_city);
			ELog.v("***********execSQL**************");
			// Each line of the seed script is sent to execSQL on its own, so every statement must
			// fit on one line.
			String[] x = initCityString.split("\n");
			for (int i = 0; i < x.length; i++) {
				execSQL(x[i]);
			}
			myDB.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			// Rethrowing skips setTransactionSuccessful, so endTransaction rolls back the whole
			// creation and seeding.
			throw new RuntimeException(e);
		} finally {
			myDB.endTransaction();
		}
	}

	public String getCreateSql(int table) {
		InputStream is = myContext.getResources().openRawResource(table);
		StringBuffer out = new StringBuffer();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// The whole resource is copied in 40960-byte chunks; on an IOException the method returns
		// whatever was read before it.
		byte[] b = new byte[4096 * 10];
		int n;
		try {
			while ((n = is.read(b)) != -1) {
				bos.write(b, 0, n);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		out.append(bos.toString());
		return out.toString();
	}

	/**
	 * Returns this so that calls can be chained.
	 */
	public DBHelper open() throws SQLException {		
		myDB = getWritableDatabase();
		return this;
	}

	public int deleteSQL(String table, String whereClause, String[] whereArgs) {
		return myDB.delete(table, whereClause, whereArgs);
	}
	public Cursor execQuery(String sql){
		if (myDB == null) {
			myDB = getWritableDatabase();
		}
		return myDB.rawQuery(sql, null);
	}
	public void execSQL(String sql) throws SQLException {
		if (myDB == null) {
			myDB = getWritableDatabase();
		}
		myDB.execSQL(sql);
	}

	public Cursor queryCV(String tablename, String strwhere, String[] strwhereparam,
                          String orderBy) {
		if (myDB == null) {
			myDB = getWritableDatabase();
		}
		// Passing null for the columns selects all of them.
		return myDB.query(tablename, null, strwhere, strwhereparam, null,
				"", orderBy);
	}

	public long insertSQL(String table, String nullColumnHack,
			ContentValues values) throws SQLException {
		return myDB.insertOrThrow(table, nullColumnHack, values);
	}

	public int updateSQL(String table, ContentValues values, String whereClause,
			String[] whereArgs) throws SQLException {
		return myDB.update(table, values, whereClause, whereArgs);
	}

	public Cursor ExecQueryParam(String sql, String[] arg) throws SQLException {
		return myDB.rawQuery(sql, arg);
	}

	public void closeDb() {
		if (myDB != null && myDB.isOpen()) {
			myDB.close();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
