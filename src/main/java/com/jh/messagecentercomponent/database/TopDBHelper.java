/*
 * Stores and reads per-user pin state for message entries in the table named by
 * BusinessMessageContacts.topTable, using the shared database handle from BaseDBHelper. saveTop
 * updates the row for a TOPID and login_user_id pair when one exists and inserts one otherwise,
 * and getTopByID reads back that pair's stored topTime. The helper keeps only the Context handed
 * to the first getInstance call, and later calls return that same instance and ignore their
 * argument.
 */
package com.jh.messagecentercomponent.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.jh.messagecentercomponent.database.contacts.BusinessMessageContacts;

public class TopDBHelper {
	 private Context context;
	 
	 private static TopDBHelper instance;
	 private TopDBHelper(Context context) {
		 this.context = context;
	 }
	 /**
	  * The lock with a second null check makes concurrent first calls build a single instance.
	  */
	 public static TopDBHelper getInstance(Context context) {
		 if (instance == null) {
			 synchronized (TopDBHelper.class) {
				 if (instance == null) {
					 instance = new TopDBHelper(context);
				 }
			 }
		 }
		return instance;
	 }
	 /**
	  * 保存置顶的messageId 和哪个登录人
	  */
	 public void saveTop(String messageId,int isTop,String login_user_id,long topTime){
		 SQLiteDatabase db = BaseDBHelper.getInstance(context).getDb();
		 ContentValues cvalues = new ContentValues();
		 cvalues.put("TOPID", messageId);
		 cvalues.put("isTop", isTop);
		 cvalues.put("login_user_id", login_user_id);
		 // An unpin stores -1 instead of the passed time, so a later getTopByID for that pair
		 // returns -1, the same value it gives when no row exists.
		 if (isTop == 1) {
			 cvalues.put("topTime",	topTime);
		 }else{
			 cvalues.put("topTime",	-1);
		 }
		 //查询是否存在，存在就更新，不存在就插入
		 
		 Cursor cursor = db.query(BusinessMessageContacts.topTable, null,
					"TOPID = ? and login_user_id = ? ",
					new String[] { messageId, login_user_id }, null, null, null);
		 // The row is matched by TOPID and login_user_id, so each user keeps a pin of his own.
		 if (cursor != null && cursor.getCount() > 0){
			db.update(BusinessMessageContacts.topTable, cvalues,
					"TOPID = ? and login_user_id = ? ",
					new String[] { messageId, login_user_id });
		 }else{
			 db.insert(BusinessMessageContacts.topTable, null, cvalues);
		 }
		 if (cursor != null) {
			 cursor.close();
		 }
	 }
	 /**
	  * 根据messageId 获取该subtitiles 存入时间
	  */
	 public long getTopByID(String messageId,String login_user_id){
		 // Stays -1 when no row matches or the query throws; after saveTop(id, 1, user,
		 // 1500000000000) it returns 1500000000000.
		 long topTime = -1;
		 try {
			 SQLiteDatabase db = BaseDBHelper.getInstance(context).getDb();
			 Cursor cursor = db.query(BusinessMessageContacts.topTable, null,
						"TOPID = ? and login_user_id = ?  ",
						new String[] { messageId,login_user_id }, null, null, null);
			 if (cursor != null && cursor.getCount() > 0){
					// Only the first matching row is read; saveTop keeps one row per pair by
					// updating rather than inserting when a match exists.
					cursor.moveToFirst();
					topTime = cursor.getLong(cursor.getColumnIndex("topTime"));
				}
			 if (cursor != null) {
				 cursor.close();
			 }
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("topdb", "获取指定数据库异常");
		}
		 return topTime;
	 }
}
