/*
 * Stores a default-app setting per type through a DBHelper, deciding between insert and update by
 * first checking whether a row for that type exists. Write results are only logged, never
 * returned, so callers cannot tell whether a write took effect.
 */
package com.jalvono.androiddg.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.jalvono.androiddg.util.DBHelper;

public class DefualtAppDAO {

	private final DBHelper mydbhelper;
	
	public DefualtAppDAO(Context c){
		mydbhelper=new DBHelper(c);
	}
	
	/**
	 * Unlike hasDefualtApp, this hands the open cursor to the caller, who must close it.
	 */
	public Cursor queryDefualtApp(String type){
		
	    Cursor c = mydbhelper.queryDefualtApp(type);
	    
		return c;
		  
	}
	
	/**
	 * True when the query yields at least one row; the cursor is closed on both paths, so the
	 * check leaves nothing open.
	 */
	public boolean hasDefualtApp(String type){
		boolean flag=true;
		Cursor c = queryDefualtApp(type);
		if(!c.moveToFirst()){
			c.close();
			flag=false;
		}else{
			c.close();
		}
		return flag;
	}
	
	
	/*
	 * Inserts the default app for the type, or updates it if one is already stored.
	 */
	
	public void setDefualtApp(ContentValues deualtApppCV, String type){
		// A second call for the same type goes to updateDefualtApp instead of inserting another
		// row.
		if(!hasDefualtApp(type)){
			if(mydbhelper.setDefualtApp(deualtApppCV)){
				Log.i("DAO Insert DefualtAPP Ok!", "DAO Insert DefualtAPP Ok!");
			}else{
				Log.i("DAO Insert DefualtAPP Fail!", "DAO Insert DefualtAPP Fail!");
			}
		}else{
			if (mydbhelper.updateDefualtApp(deualtApppCV, type)){
				Log.i("DAO Cannot Insert DefualtAPP,But Update Ok!", "DAO Cannot Insert DefualtAPP,But Update Ok!");
			}
			else{
				Log.i("DAO Insert and Update DefualtAPP Fail!", "DAO Insert and Update DefualtAPP Fail!");
			}
		}
	}
	
	public void updateDefualtApp(ContentValues deualtApppCV, String type){
		
		if(mydbhelper.updateDefualtApp(deualtApppCV, type)){
			Log.i("DAO Update DefualtAPP Ok!", "DAO Update DefualtAPP Ok!");
		}else{
				Log.i("DAO Update DefualtAPP Fail!", "DAO Update DefualtAPP Fail!");
		     }

	}
	
	public void clearDefualtApp(){
		// The helper's result is only logged; callers get no signal either way.
		if(mydbhelper.clearDefualtApp()){
			Log.i("DAO Del DefualtAPP Ok!", "DAO Del DefualtAPP Ok!");
		}else{
			Log.i("DAO Del DefualtAPP Fail!", "DAO Del DefualtAPP Fail!");
		}
	}
}
