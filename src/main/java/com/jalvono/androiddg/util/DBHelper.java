/*
 * Owns the SQLite database dgauth.db with two tables: per-device authorization records and default
 * apps keyed by type. Each method opens the database through getWritableDatabase and performs one
 * query, insert, update or delete; cursors go back to the caller, who must close them.
 */
package com.jalvono.androiddg.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.ParseException;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper{
	private SQLiteDatabase db;
	private static final String DB_NAME ="dgauth.db"; 
	private static final int VERSION = 2;
	private static final String TBL_NAME ="AuthTbl";
	private static final String TBL_DEFUALTAPP_NAME ="DefualtAppTbl";
	
	private static final String CREATE_TABLE_SQL="create table " +
			TBL_NAME + "(_id integer primary key autoincrement," +
			    "deviceid text," +
			   	"randomcode text," +
			   	"enterpriseid text," +
			   	"securitylevel text," +
			   	"selfcode text," +
			   	"encodesecurity text," +
			   	"authorkey text," +
			   	"uninstallcode text," +
			    "nullifycode text)";
	
	private static final String CREATE_DEFUALTAPPTABLE_SQL="create table " +
				TBL_DEFUALTAPP_NAME +"(defualt_app_type text," +
									  "package_name text," +
									  "class_name text)";

	public DBHelper(Context c) {
		super(c, DB_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Keeps the database handed to onCreate so that close() can close it; this field stays
		// null when the database already existed.
		this.db=db;
		// 执行建表语句
		db.execSQL(CREATE_TABLE_SQL);
		db.execSQL(CREATE_DEFUALTAPPTABLE_SQL);
	}

	/**
	 * Empty, so an existing database at an older version keeps its current tables when VERSION
	 * rises.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
	public void close() {
		if (db != null) {
			db.close();
		}
		super.close();
	}

	// 查询所有设备加密信息
	public Cursor queryAllDeviceAutoInfo() {
		// Returns every column of every authorization row; the caller owns the cursor.
		SQLiteDatabase db = getWritableDatabase();
		Cursor c = db.query(TBL_NAME, null, null, null, null, null, null);
		return c;
	}
	public  Cursor queryDevice( String deviceidarg){
		SQLiteDatabase db = getWritableDatabase();
		// String.valueOf turns a null id into the text "null", which then matches only rows whose
		// deviceid is literally that text.
		Cursor c = db.query(TBL_NAME, null, "deviceid=?", new String[]{String.valueOf(deviceidarg)}, null, null, null);
		return c;
	}
	public boolean insertDeviceRecord(ContentValues deviceautharg) {
		SQLiteDatabase db = getWritableDatabase();
		boolean b = false;

		try {
			// SQLiteDatabase.insert returns -1 rather than throwing when the insert fails.
			b = db.insert(TBL_NAME, null, deviceautharg) != -1; // insert失败返回-1
		} catch (ParseException e) { // 出现异常则把b赋值为false
			b = false;
		}
		return b;
	}
	
	//删除指定设备的加密信息
	public  boolean  delsDeviceRecord(String deviceidarg) {
		SQLiteDatabase db = getWritableDatabase();
		boolean b=false;
		try {
			// Returns true unless a ParseException is thrown, so deleting an id with no rows still
			// returns true.
			db.delete(TBL_NAME, "deviceid=?", new String[]{String.valueOf(deviceidarg)});
			b = true;
		} catch (ParseException e) {
			b = false;
		}
		return b;
	}
	
	
	public boolean updateAuthState(String deviceidarg, ContentValues deviceauthstatearg){
    	SQLiteDatabase db = getWritableDatabase();
    	boolean b = false;
    	try{
    		db.update(TBL_NAME, deviceauthstatearg, "deviceid=?", new String[]{String.valueOf(deviceidarg)});
    		b = true;
    	}catch (ParseException e) { // 出现异常则把b赋值为false
			b = false;
		}
		return b;
    }
	
	
	public Cursor queryDefualtApp(String deefualtApptype){
		
		SQLiteDatabase db = getWritableDatabase();
		Cursor c ;
		// "All", compared without case, returns every default-app row; any other value selects
		// rows of that type only.
		if ( deefualtApptype.equalsIgnoreCase("All") ){
			c =db.query(TBL_DEFUALTAPP_NAME, null, null,null, null, null, null);
		}
		else{
			
			c=db.query(TBL_DEFUALTAPP_NAME, null, "defualt_app_type=?", new String[]{deefualtApptype},null,null,null);
			
		}
		
		return c;
	}
	
	            
	public boolean setDefualtApp(ContentValues deualtApppCV) {
		SQLiteDatabase db = getWritableDatabase();
		boolean b = false;

		try {
			b = db.insert(TBL_DEFUALTAPP_NAME, null,deualtApppCV ) != -1;
			Log.d("DBHelp_insert", b ? "inserted!" : "insert failed!");
		} catch (ParseException e) { // 出现异常则把b赋值为false
			b = false;
		}
		return b;
		
	}
	  public boolean updateDefualtApp(ContentValues deualtApppCV,String type) {
			SQLiteDatabase db = getWritableDatabase();
			boolean b = false;

			try {
				db.update(TBL_DEFUALTAPP_NAME, deualtApppCV, "defualt_app_type=?", new String[]{String.valueOf(type)});
				Log.d("DBHelp_update", "updateed!");
				b = true;
			} catch (ParseException e) { // 出现异常则把b赋值为false
				b = false;
			}
			return b;
			
		}
	  public boolean clearDefualtApp() {
			SQLiteDatabase db = getWritableDatabase();
			boolean b = false;

			try {
				db.delete(TBL_DEFUALTAPP_NAME, null, null);
				Log.d("DBHelp_delete", "deleted!");
				b = true;
			} catch (ParseException e) { // 出现异常则把b赋值为false
				b = false;
			}
			return b;
			
		}
}
