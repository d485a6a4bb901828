/*
 * Access layer for device authorisation records: each call forwards to a DBHelper created for the
 * given context and, for writes, logs the outcome and returns the helper's boolean result.
 */
package com.jalvono.androiddg.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.jalvono.androiddg.util.DBHelper;

public class AuthorDAO {

	private final DBHelper authdbhelper;
	
	public AuthorDAO(Context c){
		authdbhelper=new DBHelper(c);
	}
	
/**
 * The cursor is returned as is; closing it is left to the caller, as with queryDevice.
 */
public Cursor queryAllDeviceAutoInfo(){
		
	    Cursor c = authdbhelper.queryAllDeviceAutoInfo();
	    
		return c;
}

public Cursor queryDevice(String deviceidarg){
	
    Cursor c = authdbhelper.queryDevice(deviceidarg);
    
	return c;
}

public boolean insertDeviceRecord(ContentValues deviceautharg) {
				
		// flag mirrors the helper's result: true on success, false after the failure is logged.
		boolean flag=true;
		
		if(authdbhelper.insertDeviceRecord(deviceautharg)){
			Log.e("Insert", "Insert Ok!");
		}
		else{
			Log.e("Inser", "Inset Fail!");
			flag=false;
		}
		
		return flag;
	
}

public boolean updateAuthState(String deviceidarg,ContentValues deviceauthstatearg) {
				
		boolean flag=true;
		
		if(authdbhelper.updateAuthState(deviceidarg, deviceauthstatearg)){
			Log.e("Update", "Update Ok!");
		}
		else{
			Log.e("Update", "Update Fail!");
			flag=false;
		}
		
		return flag;
	
}

public boolean delsDeviceRecord(String deviceidarg) {
				
		boolean flag=true;
		
		if(authdbhelper.delsDeviceRecord(deviceidarg)){
			Log.e("Delete", "Del Ok!");
		}
		else{
			Log.e("Delete", "Del Fail!");
			flag=false;
		}
	
	return flag;
	
}

public void closeDataBase(){
	    // Closes the DBHelper this DAO created in its constructor.
	    authdbhelper.close();
}
	
}
