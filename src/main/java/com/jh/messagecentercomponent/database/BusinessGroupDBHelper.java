/*
 * Stores business groups as JSON text keyed by session id in BaseDBHelper's group table, and reads
 * one back by id. insertBusinessGroups only adds rows, so replacing the stored set takes
 * deleteBusinessGroups first; otherwise the same id can appear twice.
 */
package com.jh.messagecentercomponent.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jh.messagecentercomponent.database.contacts.BusinessMessageContacts;
import com.jh.messagecentercomponentinterface.model.BusinessGroupDTO;
import com.jh.util.GsonUtil;

import java.util.List;

/**
 * Keeps the business groups fetched from the server, one row per group with its JSON.
 */
public class BusinessGroupDBHelper {
	private static BusinessGroupDBHelper instance;
	/**
	 * Only the first caller's context is kept, and BaseDBHelper ignores it anyway in favour of the
	 * application context.
	 */
	private Context context;

	private BusinessGroupDBHelper(Context context) {
		this.context = context;
	}

	public static synchronized BusinessGroupDBHelper getInstance(Context context) {
		if (instance == null) {
			instance = new BusinessGroupDBHelper(context);
		}
		return instance;
	}

	public void deleteBusinessGroups() {
		BaseDBHelper.getInstance(context).getDb().delete(BusinessMessageContacts.groupTable, null, null);
	}

	public void insertBusinessGroups(List<BusinessGroupDTO> groups) {
		SQLiteDatabase db = BaseDBHelper.getInstance(context).getDb();
		// All rows share one transaction, committed only when the loop finishes without throwing;
		// endTransaction rolls back otherwise.
		db.beginTransaction();
		try {
			for (BusinessGroupDTO group : groups) {
				ContentValues values = new ContentValues();
				values.put("sessionId", group.getSessionId());
				// The whole DTO is kept as JSON, so new fields need no schema change; sessionId is
				// a column only for lookup.
				values.put("json", GsonUtil.format(group));
				db.insert(BusinessMessageContacts.groupTable, null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * The stored group with this id; null when there is none.
	 */
	public BusinessGroupDTO getBusinessGroup(String sessionId) {
		// The id is bound as a ? argument, so it needs no escaping.
		Cursor c = BaseDBHelper.getInstance(context).getDb().query(BusinessMessageContacts.groupTable,
				new String[] { "json" }, "sessionId = ?", new String[] { sessionId }, null, null, null);
		try {
			// If several rows share the id, the first one the cursor returns is used; the cursor
			// is closed either way.
			return c.moveToFirst() ? GsonUtil.parseMessage(c.getString(0), BusinessGroupDTO.class) : null;
		} finally {
			c.close();
		}
	}
}
