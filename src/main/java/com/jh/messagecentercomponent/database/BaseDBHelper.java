/*
 * Opens the message center database at version 1 and creates its two tables on first open; getDb
 * hands out the writable connection. One helper is kept per application context, shared by every
 * caller in the process.
 */
package com.jh.messagecentercomponent.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jh.common.app.application.AppSystem;
import com.jh.messagecentercomponent.database.contacts.BusinessMessageContacts;

/**
 * The message center's one database: the business groups and the pinned (top) table.
 */
public class BaseDBHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "messagecenter.db";
	private static BaseDBHelper instance;
	/**
	 * The context this helper was built with, compared in getInstance.
	 */
	private final Context app;

	private BaseDBHelper(Context app) {
		super(app, DB_NAME, null, 1);
		this.app = app;
	}

	/**
	 * The database of the running application, as MembersMessageDbHelper opens its own, whichever
	 * context the caller kept.
	 */
	public static synchronized BaseDBHelper getInstance(Context context) {
		// The argument is not used; the context comes from AppSystem, and a new helper replaces
		// the old one only when that context differs.
		Context app = AppSystem.getInstance().getContext();
		if (instance == null || instance.app != app) {
			instance = new BaseDBHelper(app);
		}
		return instance;
	}

	public SQLiteDatabase getDb() {
		return getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// IF NOT EXISTS lets creation succeed on a file that already holds either table.
		db.execSQL("create table IF NOT EXISTS " + BusinessMessageContacts.topTable
				+ "(TOPID varchar(100), isTop Integer, login_user_id varchar(50), topTime Integer)");
		db.execSQL("create table IF NOT EXISTS " + BusinessMessageContacts.groupTable
				+ "(sessionId varchar(100), json text)");
	}

	/**
	 * Empty while the version stays 1; if the version is raised without filling this in, existing
	 * tables keep their old shape.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
