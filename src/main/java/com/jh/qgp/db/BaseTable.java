/*
 * Describes one table of the goods database. create builds its schema with an autoincrement _id
 * plus one TEXT column per name in getColumnInfo. upgrade optionally drops the table first.
 */
package com.jh.qgp.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * A table of the goods database: its name, its text columns (after the row id _id) and how it
 * is brought up to date when the database version grows.
 */
public abstract class BaseTable {
	/** Update mode: a table older than getMinUpdateVerson() is dropped and created anew. */
	public static final int UPDATE_RECREATE = 0;

	public abstract String getTableName();

	public abstract String[] getColumnInfo();

	public abstract int getUpdateMode();

	public abstract int getMinUpdateVerson();

	public void create(SQLiteDatabase db) {
		// For collect_data this builds CREATE TABLE IF NOT EXISTS collect_data (_id INTEGER
		// PRIMARY KEY AUTOINCREMENT, content TEXT).
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(getTableName())
				.append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
		for (String column : getColumnInfo()) {
			sql.append(", ").append(column).append(" TEXT");
		}
		db.execSQL(sql.append(")").toString());
	}

	public void upgrade(SQLiteDatabase db, int oldVersion) {
		// The drop needs both an old version below the minimum and the recreate mode; any other
		// mode only creates missing tables.
		if (oldVersion < getMinUpdateVerson() && getUpdateMode() == UPDATE_RECREATE) {
			db.execSQL("DROP TABLE IF EXISTS " + getTableName());
		}
		// IF NOT EXISTS makes this a no-op when the table survived, so existing rows are kept.
		create(db);
	}
}
