/*
 * Stores member messages per user in the local SQLite database membermsg.db (version 1) through
 * one shared helper. The message handler writes each received batch with inserts, and the
 * message-center handler reads rows back with selectAll. Both methods are synchronized on the
 * helper instance, so reads and writes do not interleave. The creation time is written as a number
 * into a varchar column and parsed back to a long when read.
 */
package com.jh.webmessagecomponent.members.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jh.common.app.application.AppSystem;
import com.jh.webmessagecomponent.members.dto.MessageDTO;

import java.util.ArrayList;
import java.util.List;

public class MembersMessageDbHelper extends SQLiteOpenHelper {
	// 版本号
		private static final int DBVERSION = 1;
		public static final String DB_NAME = "membermsg.db";
		private static MembersMessageDbHelper mInstance = null; // 数据库辅助类单例模式
	
		public MembersMessageDbHelper(Context context) {
			// 构造方法
			// CursorFactory:指定在执行查询时获得一个游标实例的工厂类,设置为null,代表使用系统默认的工厂类
			super(context, DB_NAME, null, DBVERSION);
		}
	
		/**
		 * Double-checked lazy creation with the application context from AppSystem, so callers of
		 * getInstance share one instance.
		 */
		public static MembersMessageDbHelper getInstance() {
			if (mInstance == null) {
				synchronized (MembersMessageDbHelper.class) {
					if (mInstance == null) {
						mInstance = new MembersMessageDbHelper(AppSystem
								.getInstance().getContext());
					}
				}
			}
			return mInstance;
		}
		/**
		 * 创建数据库表
		 * 
		 * @param db
		 */
		public void onCreate(SQLiteDatabase db) {
			// ID is the only key and msgid is not unique, so the same message inserted twice gives
			// two rows.
			final String createStr = "create table IF NOT EXISTS "
					+ MembersMessageTable.TABLE + "("
					+ "ID Integer PRIMARY KEY autoincrement, "
					+ MembersMessageTable.USERID + " varchar(50), "
					+ MembersMessageTable.CREATETIME + " varchar(100), "
					+ MembersMessageTable.MSGID + " varchar(100), "
					+ MembersMessageTable.CONTENT + " varchar(500))";
			try {
				db.execSQL(createStr);
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	
		/**
		 * 初始化的时候如果需要对表进行更新的话 该方法会被执行
		 */
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	
		}
		
		/**
		 * Each row is inserted on its own without a transaction; an exception stops the loop, rows
		 * already written stay, and the error is only printed.
		 */
		public synchronized void inserts(List<MessageDTO> messages, String userId) {
			SQLiteDatabase db = getWritableDatabase();
			try {
				for (MessageDTO messageDto : messages) {
					ContentValues values = getMessageValues(messageDto, userId);
					db.insert(MembersMessageTable.TABLE, null, values);
				}
	
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		private ContentValues getMessageValues(MessageDTO messageDto, String userId) {
			ContentValues values = new ContentValues();
			values.put(MembersMessageTable.USERID, userId);
			values.put(MembersMessageTable.CREATETIME, messageDto.getCreateTime());
			values.put(MembersMessageTable.CONTENT, messageDto.getVIPContent());
			values.put(MembersMessageTable.MSGID, messageDto.getMsgId());
			return values;
		}
		
		public synchronized List<MessageDTO> selectAll(String userId) {
			// No ordering clause is given, so rows come back in whatever order SQLite returns
			// them.
			SQLiteDatabase db = getWritableDatabase();
			Cursor c = db.query(MembersMessageTable.TABLE, null,
					MembersMessageTable.USERID + "=?", new String[]{userId}, null, null, null);
			List<MessageDTO> messages = new ArrayList<MessageDTO>();
			// Any error while reading ends the loop silently and returns the rows parsed so far;
			// the cursor is closed either way.
			try {
				if (c != null) {
					while (c.moveToNext()) {
						MessageDTO message = parseMessage(c);
						messages.add(message);
					}
				}
			} catch (Exception e) {
			} finally {
				if (c != null) {
					c.close();
				}
			}
			
			return messages;
		}
		
		private MessageDTO parseMessage(Cursor c) {
			String msgid = c.getString(c.getColumnIndex(MembersMessageTable.MSGID));
			String content = c.getString(c.getColumnIndex(MembersMessageTable.CONTENT));
			String createDate = c.getString(c.getColumnIndex(MembersMessageTable.CREATETIME));
			// The column holds the number written by getMessageValues, so it parses back to the
			// same millisecond value.
			long time = Long.parseLong(createDate);
			MessageDTO messageDTO = new MessageDTO();
			messageDTO.setMsgId(msgid);
			messageDTO.setVIPContent(content);
			messageDTO.setCreateTime(time);
			return messageDTO;
		}
}
