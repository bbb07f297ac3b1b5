/*
 * Declares the table that holds collected records as JSON in a single content column, with
 * upgrades handled by recreation.
 */
package com.jh.qgp.collect.db;

import com.jh.qgp.db.BaseTable;

/**
 * Collected records waiting for upload, each one as JSON.
 */
public class DataCollectTable extends BaseTable {
	public static final String TABLE = "collect_data";
	public static final String CONTENT = "content";

	@Override
	public String getTableName() {
		return TABLE;
	}

	@Override
	public String[] getColumnInfo() {
		return new String[] { CONTENT };
	}

	@Override
	public int getUpdateMode() {
		// Together with getMinUpdateVerson 1, BaseTable.upgrade drops this table only when the old
		// version is below 1. From version 1 it is kept and only created if absent.
		return UPDATE_RECREATE;
	}

	@Override
	public int getMinUpdateVerson() {
		return 1;
	}
}
