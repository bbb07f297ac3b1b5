/*
 * Opens qgp.db at version 2 and creates or upgrades each table in TABLES. The helper is a lazily
 * created singleton tied to the current application context.
 */
package com.jh.qgp.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jh.common.app.application.AppSystem;
import com.jh.qgp.collect.db.DataCollectTable;
import com.jh.qgp.db.table.MessageTable;

/**
 * The goods database (qgp.db) of the current application, holding every BaseTable below.
 */
public class QGPDBHelper extends SQLiteOpenHelper {
	private static final int VERSION = 2;
	/**
	 * Tables are created and upgraded in this order. A new table must be added here to exist in
	 * the database.
	 */
	private static final BaseTable[] TABLES = { new MessageTable(), new DataCollectTable() };
	private static QGPDBHelper instance;
	private final Context context;

	private QGPDBHelper(Context context) {
		super(context, "qgp.db", null, VERSION);
		this.context = context;
	}

	public static synchronized QGPDBHelper getInstance() {
		Context app = AppSystem.getInstance().getContext();
		// The context is compared by reference; when AppSystem returns a different context object,
		// a new helper replaces the old one.
		if (instance == null || instance.context != app) {
			instance = new QGPDBHelper(app);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (BaseTable table : TABLES) {
			table.create(db);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for (BaseTable table : TABLES) {
			// Every table gets the same oldVersion, and each decides for itself whether to drop.
			table.upgrade(db, oldVersion);
		}
	}
}
