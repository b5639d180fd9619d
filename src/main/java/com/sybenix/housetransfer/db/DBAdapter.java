/*
 * Wraps one shared SQLite database for the app. A lazily built singleton owns an SQLiteOpenHelper
 * subclass that either creates the area, housephone and housecacheofuser tables or upgrades an
 * older schema. Every data method forwards to the held SQLiteDatabase, reopening it first if it
 * was closed. Callers get the instance through getDBAdapter. reset closes the database and drops
 * the instance, so the next call opens a new one.
 */
package com.sybenix.housetransfer.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.sybenix.housetransfer.util.HouseUtil;
import com.sybenix.housetransfer.util.SyncAreaUtil;

public class DBAdapter {  
	
    /**
     * SQLiteOpenHelper opens the database under this file name in the app's database directory, so
     * changing it starts from an empty database.
     */
    public static final String DATABASE_NAME = "db_housetransfernew";

    
    /**
     * ASCII record separator (code 30). It joins several statements into one upgrade-script string
     * so onUpgrade can split them apart again, which means it must not appear inside any
     * statement.
     */
    static final String DIVIDER = Character.toString((char) 30);

    /**
     * cityId is part of the created schema; databases made before version 3 gain it through the
     * ALTER TABLE in onUpgrade.
     */
    public static final String CREATE_AREA="create table area" +
    		" (_id integer primary key autoincrement, code integer,name text not null, pinyin text not null, type integer, parent int,cityId int default 0);";

    /**
     * cityId and userid here match the columns the version-3 upgrade adds with ALTER TABLE, so new
     * and upgraded databases end with the same housephone columns.
     */
    public static final String CRATE_HOUSEPHONE="create table housephone" +
    		" (_id integer primary key autoincrement, houseid varchar(40),callName text,phone varchar(20),cityId int default 0, userid varchar(40) );";
    
    public static final String CRATE_HOUSE="create table housecacheofuser " +
			" (_id integer primary key autoincrement, title varchar(40),price varchar(40),stype varchar(40),roomNum varchar(40)," +
			"hallNum varchar(40),area varchar(40),profloor varchar(40),floorNum varchar(40),createTime varchar(40),fidelity varchar(40),housed varchar(40),cityId int default 0, userid varchar(40),type varchar(40) default 0,sctype varchar(40) default 0 );";
    
    private DBHelper dbHelper;
    private final Context _context;
    /**
     * Single shared instance, created by the first getDBAdapter call and cleared by reset.
     */
    private static DBAdapter _DbAdapter=null;
    private SQLiteDatabase _db;
    
    
    public static synchronized DBAdapter getDBAdapter(Context context ) {
    	return getDBAdapter(context,true);
    }
	/**
	 * Closes the shared database and forgets the instance. A failure while closing is only printed
	 * and the instance is still cleared, so the next getDBAdapter builds a fresh adapter and
	 * helper.
	 */
	public static void reset(){
		if(_DbAdapter !=null){
			try{
				_DbAdapter.close(false);
			}catch(Exception e) {
				e.printStackTrace();
			}
			_DbAdapter=null;
		}
	}  
    /**
     * Only the first call's context builds the instance; later calls return that same instance
     * whatever context they pass.
     */
    public static synchronized DBAdapter getDBAdapter(Context context , boolean isShowDialog) {	   			 
   		if (_DbAdapter == null) {
   		   _DbAdapter = new DBAdapter(context);
		}
   		return _DbAdapter;
    }  
    
    /**
     * Opening the writable database here makes SQLiteOpenHelper run onCreate on a new file, or
     * onUpgrade on an older version, before any query runs.
     */
    private DBAdapter(Context context) {
    	this._context=context;
    	dbHelper=new DBHelper(_context);
    	_db = dbHelper.getWritableDatabase();
    } 
   
    /**
     * Like every data method below, this reopens the connection through the helper if it was
     * closed (for example by close), so callers never reopen it themselves.
     */
    public void execSQL(String sql) {     
    	if(!_db.isOpen())
    		_db = dbHelper.getWritableDatabase();
    	_db.execSQL(sql);	
    }
    
    
    public void execSQL(String sql, Object[] bindArgs) {    	
    	if(!_db.isOpen())
    		_db = dbHelper.getWritableDatabase();
    	_db.execSQL(sql,bindArgs);
    }
    public long insert(String table, String nullColumnHack,ContentValues values) {    	
    	if(!_db.isOpen())
    		_db = dbHelper.getWritableDatabase();
    	return _db.insert(table, nullColumnHack, values);
    }    
    public int update(String table,ContentValues values ,String whereClause,String [] whereArgs) {
    	if(!_db.isOpen())
    		_db = dbHelper.getWritableDatabase();
    	return _db.update(table, values, whereClause, whereArgs);
    }
    public int delete(String table,String whereClause,String [] whereArgs) {
    	if(!_db.isOpen())
    		_db = dbHelper.getWritableDatabase();
    	return _db.delete(table, whereClause, whereArgs);
    }
    
    /**
     * The caller owns the returned Cursor and must close it.
     */
    public Cursor rawQuery(String sql, String[] bindArgs) {
    	if(!_db.isOpen())
    		_db = dbHelper.getWritableDatabase();
    	return _db.rawQuery(sql, bindArgs);
    }
    public Cursor query(String table,String[] columns,String selection,String[] selectionArgs,String groupBy,String having,String orderBy){
    	if(!_db.isOpen())
    		_db = dbHelper.getWritableDatabase();
    	return _db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);	
    	
    }

    /**
     * Closes only an open connection; the adapter stays usable because later calls reopen it.
     */
    public void close(boolean isLock) {
    	if(_db.isOpen())
    		_db.close();
    } 
    
    public SQLiteDatabase getDatabase() {
       	if(!_db.isOpen())
    		_db = dbHelper.getWritableDatabase();
    	return _db;    		
    }
    
    /**
     * Use these in order: beginTransaction, then setTransactionSuccessful once the work succeeds,
     * then endTransaction, usually in a finally block. Ending without marking success rolls the
     * work back.
     */
    public void beginTransaction(){
    	if(!_db.isOpen())
    		_db = dbHelper.getWritableDatabase();
    	_db.beginTransaction();
    }
    public void setTransactionSuccessful(){
    	if(!_db.isOpen())
    		_db = dbHelper.getWritableDatabase();
    	_db.setTransactionSuccessful();
    }
    public void endTransaction(){
    	if(!_db.isOpen())
    		_db = dbHelper.getWritableDatabase();
    	_db.endTransaction();
    }


	/**
	 * Creates the version-3 schema for new databases and runs the upgrade steps for older ones; it
	 * keeps the context so upgrades can clear cached data through the util classes.
	 */
	private static class DBHelper extends SQLiteOpenHelper{

		private Context mContext;
		public DBHelper(Context context){
			// Raising this version triggers onUpgrade, which then needs a matching sqlArr entry
			// for the new version.
			super(context,DATABASE_NAME,null,3);
			mContext=context;
		}
	
		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(CREATE_AREA);
			db.execSQL(CRATE_HOUSEPHONE);
			db.execSQL(CRATE_HOUSE);
		}
	
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Upgrade scripts are indexed by version minus one, and each entry holds
			// DIVIDER-separated statements; only the entry at index 2 has statements.
			String[] sqlArr={
					"",
					"",
					"Delete from housephone ;" + DIVIDER +
					"Alter table area add cityId int default 0 ;" + DIVIDER +
					"Alter table housephone add cityId int default 0 ;" + DIVIDER +
					"Alter table housephone add  userid varchar(40) ;"
			};
			// Cached data is cleared before the schema changes: upgrades from below version 2
			// delete the house caches, and upgrades from below 3 clear all area last-sync times.
			if(oldVersion<2&&newVersion>=2){
				HouseUtil.deleteHouseCache(mContext);
				HouseUtil.deletePushHouseCache(mContext);
			}
			if(oldVersion<3&&newVersion>=3){
				SyncAreaUtil.clearAllLastsynctime(mContext);
				
			}
			// Runs entries from index oldVersion-1 through newVersion-1 inclusive. For example,
			// going from 1 to 3 runs indexes 0, 1 and 2, and going from 2 to 3 runs 1 and 2, so
			// the index-2 statements run in both cases.
			for (int i = oldVersion-1; i <= newVersion-1; i++) {
				String [] aloneSqlArr= sqlArr[i].split(DIVIDER);
				for(int k=0;k<aloneSqlArr.length;k++){
					Log.i("HouseDataBase", aloneSqlArr[k]);
					// Each statement has its own try, so one failure, such as adding a column that
					// already exists, is printed and the rest still run; empty pieces are skipped.
					try{
					if(!aloneSqlArr[k].equals("")){
						db.execSQL(aloneSqlArr[k]);
					}
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			
		}
	
	}
	

	
}
