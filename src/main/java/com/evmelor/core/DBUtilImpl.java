/*
 * Stores accounts that have logged in on this device in a local SQLite table user_info (id, name,
 * pwd, logindate, loginstate), created by the inner Mydb helper. Every method opens the database
 * itself, runs one query or statement, and closes the cursor and database in finally, so no
 * connection is held between calls. Names are lowercased both when inserted and when looked up,
 * which makes name matches case-insensitive. Most methods print and swallow exceptions, returning
 * null, false or 0; DeleteUsers lets them propagate.
 */
package com.evmelor.core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evmelor.entity.UserInfoEntity;
import com.evmelor.view.common.NeedChangeValue;

import java.util.ArrayList;
import java.util.List;

public class DBUtilImpl {
	
	/**
	 * Mydb is an inner (non-static) class, so each helper belongs to this DBUtilImpl instance.
	 */
	private Mydb db; 

public DBUtilImpl(Context ctx){
		this.db = new Mydb(ctx);

}

	/**
	 * Returns every stored account, newest logindate first. An empty table gives an empty list; a
	 * failure before the list is created returns null.
	 */
	public List<UserInfoEntity> SelectAll() {
		List<UserInfoEntity> UserInfos = null; 
		
		SQLiteDatabase sqliteDatabase = null;
		
		Cursor cursor = null;

		try {
			sqliteDatabase = db.getReadableDatabase();
			 
			String SQL = "Select * From user_info order by logindate desc";
			
			cursor = sqliteDatabase.rawQuery(SQL, null);
			UserInfos = new ArrayList<UserInfoEntity>() ;
	        while (cursor.moveToNext()) {  
	        	UserInfoEntity userInfo = new UserInfoEntity();
	        	
	        	userInfo.setUserID(cursor.getLong(cursor.getColumnIndex("id")));
	        	userInfo.setUserName(cursor.getString(cursor.getColumnIndex("name")));
	        	userInfo.setPassWord(cursor.getString(cursor.getColumnIndex("pwd")));
	        	userInfo.setLoginDate(cursor.getString(cursor.getColumnIndex("logindate")));
	        	
	        	// loginstate is char(1), and only "1" counts as logged in. NULL, which InsertUser
	        	// leaves because it never writes this column, reads as false.
	        	if("1".equals(cursor.getString(cursor.getColumnIndex("loginstate"))))
	        		userInfo.setLoginState(true);
	        	else
	        		userInfo.setLoginState(false);
	        	
	        	UserInfos.add(userInfo);
	        } 
		}catch (Exception ex) {
				ex.printStackTrace();
		}finally{
			if (cursor != null) {
				cursor.close();
			}
			if (sqliteDatabase != null) {
				sqliteDatabase.close();
			}
		}
		
		return UserInfos;
	}
	/**
	 * 获取当前设备登录的用户总数
	 */
	public int GetTotalDeviceUser() {
		int Total = 0;
		SQLiteDatabase sqliteDatabase = null;
		
		Cursor cursor = null;
		try {
			sqliteDatabase = db.getReadableDatabase();
			String DeviceID =String.valueOf(SDKInstace.sEntity.getDeviceID());
			
			String SQL = "Select count(*) as count From user_info where name like ?";
			
			 
			// Wraps the lowercased device ID in % wildcards, so LIKE counts every name containing
			// it anywhere; e.g. device ID "AB12" matches "guest_ab12". A failure before the count
			// is read leaves Total at 0.
			cursor = sqliteDatabase.rawQuery(SQL,
					new String[] { "%" + DeviceID.toLowerCase() + "%" });  
			cursor.moveToFirst();

			Total  = cursor.getInt(cursor.getColumnIndex("count"));
			cursor.close(); 
			
		}catch (Exception ex) {
				ex.printStackTrace();
		}finally{
			if (cursor != null) {
				cursor.close();
			}
			if (sqliteDatabase != null) {
				sqliteDatabase.close();
			}
		}
		
		return Total;
	}
	
	
	/**
	 * Returns the single row with the greatest logindate, or null when the table is empty or the
	 * query fails.
	 */
	public UserInfoEntity GetLastLoginUser() {
		UserInfoEntity userInfo = null;
		SQLiteDatabase sqLiteDatabase = null;
		Cursor cursor = null;
		try {
			
			String SQL = "Select * From user_info order by logindate desc limit 1";
			
			sqLiteDatabase = db.getReadableDatabase();
			cursor = sqLiteDatabase.rawQuery(SQL, null); 
			
			if (cursor.moveToFirst()) {
				userInfo = new UserInfoEntity(); 
				
				userInfo.setUserID(cursor.getLong(cursor.getColumnIndex("id")));
	        	userInfo.setUserName(cursor.getString(cursor.getColumnIndex("name")));
	        	userInfo.setPassWord(cursor.getString(cursor.getColumnIndex("pwd")));
	        	userInfo.setLoginDate(cursor.getString(cursor.getColumnIndex("logindate")));
	        	if("1".equals(cursor.getString(cursor.getColumnIndex("loginstate"))))
	        		userInfo.setLoginState(true);
	        	else
	        		userInfo.setLoginState(false);
			}

		}catch (Exception ex) {
			ex.printStackTrace();
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
			if (sqLiteDatabase != null) {
				sqLiteDatabase.close();
			}
		}
		return userInfo;
	}
	
	
	/**
	 * name is lowercased to match how InsertUser stores it, and only the first matching row is
	 * returned. A null name throws inside the try, so the method returns null.
	 */
	public UserInfoEntity SelectUserInfoForName(String name) {
		
		UserInfoEntity userInfo = null;
		SQLiteDatabase sqLiteDatabase = null;
		Cursor cursor = null;
		try {
			sqLiteDatabase = db.getReadableDatabase();
			cursor = sqLiteDatabase.rawQuery(
					"select * from user_info where name = ?",
					new String[] {name.toLowerCase() });
			if (cursor.moveToFirst()) {
				userInfo = new UserInfoEntity();
				userInfo.setUserID(cursor.getLong(cursor.getColumnIndex("id")));
				userInfo.setUserName(cursor.getString(cursor.getColumnIndex("name")));
				userInfo.setPassWord(cursor.getString(cursor.getColumnIndex("pwd")));
				userInfo.setLoginDate(cursor.getString(cursor.getColumnIndex("logindate")));
				if("1".equals(cursor.getString(cursor.getColumnIndex("loginstate"))))
	        		userInfo.setLoginState(true);
	        	else
	        		userInfo.setLoginState(false);
			}

		}catch (Exception ex) {
			ex.printStackTrace();
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
			if (sqLiteDatabase != null) {
				sqLiteDatabase.close();
			}
		}
		
		return userInfo;
	}
	
	
	/**
	 * True when a row with this id exists; the id is bound as a text argument.
	 */
	public boolean CheckUserForId(String id) {
		boolean result = false;
		
		SQLiteDatabase sqLiteDatabase = null;
		
		Cursor cursor = null;
		
		try {
			
			sqLiteDatabase = db.getReadableDatabase();
			cursor = sqLiteDatabase.rawQuery(
					"select * from user_info where id = ?",
					new String[] {id });

			if (cursor.moveToFirst()) {
				result = true;
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
			if (sqLiteDatabase != null) {
				sqLiteDatabase.close();
			}
		}
		return result;
	}
	
	
	
	 /**
	  * Same lookup as SelectUserInfoForName, but it only reports whether a matching row exists.
	  */
	 public boolean CheckUserInfoForName(String name) {
		 	boolean result = false;
			
			SQLiteDatabase sqLiteDatabase = null;
			
			Cursor cursor = null;
			
			try {
				sqLiteDatabase = db.getReadableDatabase();
				cursor = sqLiteDatabase.rawQuery(
						"select * from user_info where name = ?",
						new String[] {name.toLowerCase() });

				if (cursor.moveToFirst()) {
					result = true;
				}
			}
			catch (Exception ex) {
				ex.printStackTrace();
			} 
			finally {
				if (cursor != null) {
					cursor.close();
				}
				if (sqLiteDatabase != null) {
					sqLiteDatabase.close();
				}
			}			
			return result;

	 }
	 
	 /**
	  * Writes id, lowercased name, password and login date, and leaves loginstate NULL. id is the
	  * primary key, so inserting an id that already exists fails, the error is printed and the
	  * stored row stays unchanged; an existing id needs UpdateUser.
	  */
	 public void InsertUser(UserInfoEntity userInfo) {
	
		 if(userInfo==null)
			 return;
		 
		 SQLiteDatabase sqLiteDatabase = null;
	
 		try { 
	 		sqLiteDatabase = db.getWritableDatabase();
	 			
			sqLiteDatabase.execSQL("insert into user_info(id, name, pwd, logindate) values (?, ?, ?, ?)",
	 	    			new String[] { String.valueOf(userInfo.getUserID()),
	 						userInfo.getUserName().toLowerCase(),
	 			    		userInfo.getPassWord(),
	 			    	    String.valueOf(userInfo.getLoginDate())});
	 	} catch (Exception ex) {
	     	ex.printStackTrace();  
	     } finally {
			if (sqLiteDatabase != null) {
				sqLiteDatabase.close();
			}
		}
	 		
	 } 
	 
	 /**
	  * Matches by id and changes only pwd and logindate; name and loginstate stay as stored. An
	  * unknown id updates nothing and raises no error.
	  */
	 public void UpdateUser(UserInfoEntity userInfo) {
		 
		 if(userInfo==null)
			 return;
		 
		 SQLiteDatabase sqLiteDatabase = null;
			 
		 try {
			 	
				sqLiteDatabase = db.getWritableDatabase();  
		    	sqLiteDatabase.execSQL("update user_info set pwd=?,logindate=? where id=?", 
						new String[] { userInfo.getPassWord(),
		    		    userInfo.getLoginDate(),
						String.valueOf(userInfo.getUserID())});
		 	} catch (Exception ex) {
		     	ex.printStackTrace();
		    } finally {
				if (sqLiteDatabase != null) {
					sqLiteDatabase.close();
				}
			}
		 
	 }
	 
	 /**
	  * An id of 0 is ignored. There is no try/finally here, so a database exception reaches the
	  * caller.
	  */
	 public void DeleteUsers(long id)
	 {
		 if(id==0)
			return;
		 
		 SQLiteDatabase sqliteDatabase;
			
		 sqliteDatabase = db.getWritableDatabase();
		 sqliteDatabase.delete("user_info", "id=?", 
		     	      new String[]{String.valueOf(id)});
		 sqliteDatabase.close(); 
	 }
	

	/**
	 * Creates user_info at schema version 1 the first time the database file named by
	 * NeedChangeValue.DBName is opened.
	 */
	public class Mydb extends SQLiteOpenHelper {

			public Mydb(Context context) {
				super(context, NeedChangeValue.DBName, null, 1);
			}

			@Override
			public void onCreate(SQLiteDatabase db) {
				// id is the primary key, so each account id appears at most once.
				db.execSQL("create table user_info(id BIGINT PRIMARY KEY, name varchar(200), pwd varchar(200), logindate  DATETIME,loginstate char(1))");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion,
					int newVersion) {

			}
		}
	 
	 

}
