/*
 * Keeps two tables in search.db. hot_key holds each search type's last fetched hot keys with their
 * fetch time. history holds search keys per user and type, ordered by an autoincrement id. One
 * helper serves the application context, and every method locks on it, so calls from different
 * threads run one after another.
 */
package com.jh.search.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jh.common.app.application.AppSystem;
import com.jh.search.dto.HistorySearchKeyDTO;
import com.jh.search.dto.HotKeyWordDTO;
import com.jh.searchinterface.contants.SearchEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored hot keys of each search type, with the time they were fetched, and each user's
 * search history per type.
 */
public class SearchDBHelper extends SQLiteOpenHelper {
	private static SearchDBHelper instance;
	private final Context mContext;

	private SearchDBHelper(Context context) {
		super(context, "search.db", null, 1);
		mContext = context;
	}

	/** The helper of the running application. */
	public static synchronized SearchDBHelper getInstance() {
		Context app = AppSystem.getInstance().getContext();
		// The contexts are compared by reference. Any other context object means the old helper is
		// closed and a new one is opened on the current application context.
		if (instance == null || instance.mContext != app) {
			if (instance != null) {
				instance.close();
			}
			instance = new SearchDBHelper(app);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE hot_key (key TEXT, search_type INTEGER, time INTEGER)");
		db.execSQL("CREATE TABLE history (id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT, search_type INTEGER, user_id TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public synchronized List<HotKeyWordDTO> selectHotKeyWord(SearchEnum.SearchType type) {
		List<HotKeyWordDTO> list = new ArrayList<HotKeyWordDTO>();
		// Within a stored batch, rowids grow with insertion, so the keys come back in the order
		// insertHotKeyWord stored them.
		Cursor c = getReadableDatabase().rawQuery("SELECT key, time FROM hot_key WHERE search_type = ? ORDER BY rowid",
				new String[] { String.valueOf(type.getValue()) });
		try {
			while (c.moveToNext()) {
				HotKeyWordDTO dto = new HotKeyWordDTO();
				dto.setKey(c.getString(0));
				dto.setTime(c.getLong(1));
				list.add(dto);
			}
		} finally {
			c.close();
		}
		return list;
	}

	/** The time of the stored hot keys of the type; 0 when none are stored. */
	public synchronized long selectLastHotTime(SearchEnum.SearchType type) {
		Cursor c = getReadableDatabase().rawQuery("SELECT MAX(time) FROM hot_key WHERE search_type = ?",
				new String[] { String.valueOf(type.getValue()) });
		try {
			return c.moveToFirst() ? c.getLong(0) : 0;
		} finally {
			c.close();
		}
	}

	public synchronized void deleteHotKeyWord(SearchEnum.SearchType type) {
		getWritableDatabase().delete("hot_key", "search_type = ?", new String[] { String.valueOf(type.getValue()) });
	}

	/** Stores the hot keys of the type in place of those stored before. */
	public synchronized void insertHotKeyWord(SearchEnum.SearchType type, List<HotKeyWordDTO> dtos) {
		SQLiteDatabase db = getWritableDatabase();
		// The delete and the inserts share one transaction. If anything throws before
		// setTransactionSuccessful, endTransaction also rolls back the delete, and the old keys
		// stay.
		db.beginTransaction();
		try {
			// Re-enters this object's lock and works on the same writable database, so the delete
			// runs inside the transaction. An empty dtos list leaves the type with no stored keys.
			deleteHotKeyWord(type);
			for (HotKeyWordDTO dto : dtos) {
				ContentValues values = new ContentValues();
				values.put("key", dto.getKey());
				values.put("search_type", type.getValue());
				values.put("time", dto.getTime());
				db.insert("hot_key", null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/** The user's newest count keys of the type, newest first. */
	public synchronized List<HistorySearchKeyDTO> selectHistorySearch(String userid, SearchEnum.SearchType type,
			int count) {
		List<HistorySearchKeyDTO> list = new ArrayList<HistorySearchKeyDTO>();
		// Every insert, including a repeated key, gets a larger autoincrement id, so id DESC lists
		// the newest first.
		Cursor c = getReadableDatabase().rawQuery(
				"SELECT key FROM history WHERE user_id = ? AND search_type = ? ORDER BY id DESC LIMIT ?",
				new String[] { user(userid), String.valueOf(type.getValue()), String.valueOf(count) });
		try {
			while (c.moveToNext()) {
				HistorySearchKeyDTO dto = new HistorySearchKeyDTO();
				dto.setKey(c.getString(0));
				list.add(dto);
			}
		} finally {
			c.close();
		}
		return list;
	}

	public synchronized void clearHistorySearch(String userid, SearchEnum.SearchType type) {
		getWritableDatabase().delete("history", "user_id = ? AND search_type = ?",
				new String[] { user(userid), String.valueOf(type.getValue()) });
	}

	/** Stores the key as the user's newest of its type; the same key searched before moves up. */
	public synchronized void insertHistorySearch(HistorySearchKeyDTO dto) {
		SQLiteDatabase db = getWritableDatabase();
		String[] args = { dto.getKey(), String.valueOf(dto.getSearchType()), user(dto.getUserId()) };
		// Deleting the earlier row keeps each key once per user and type. Example: with a at id 1
		// and b at id 2, searching a again removes id 1 and inserts id 3, so selectHistorySearch
		// returns a, then b.
		db.delete("history", "key = ? AND search_type = ? AND user_id = ?", args);
		ContentValues values = new ContentValues();
		values.put("key", args[0]);
		values.put("search_type", dto.getSearchType());
		values.put("user_id", args[2]);
		db.insert("history", null, values);
	}

	/**
	 * Maps null to the empty string, because Android rejects a null selection argument when
	 * binding it. As a result, null and empty user ids share one history.
	 */
	private static String user(String userid) {
		return userid == null ? "" : userid;
	}
}
