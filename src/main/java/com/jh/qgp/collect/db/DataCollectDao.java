/*
 * Stores collected records in the collect_data table of QGPDBHelper's database. Each record is
 * kept as a JSON string in the content column. Rows are read back oldest first with their row id,
 * and deleted in one step up to a given id.
 */
package com.jh.qgp.collect.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.jh.qgp.collect.dto.SaveCollectDataDTO;
import com.jh.qgp.db.QGPDBHelper;
import com.jh.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The collected records saved until they are uploaded.
 */
public class DataCollectDao {
	/**
	 * This is one shared instance; each call fetches the database from QGPDBHelper.getInstance, so
	 * the dao holds no connection itself.
	 */
	private static final DataCollectDao INSTANCE = new DataCollectDao();

	public static DataCollectDao getInstance() {
		return INSTANCE;
	}

	public void saveData(SaveCollectDataDTO data) {
		ContentValues values = new ContentValues();
		// The whole DTO is stored as one JSON text value.
		values.put(DataCollectTable.CONTENT, GsonUtil.format(data));
		QGPDBHelper.getInstance().getWritableDatabase().insert(DataCollectTable.TABLE, null, values);
	}

	/** Every saved record, oldest first, with its row id. */
	public List<SaveCollectDataDTO> queryAll() {
		List<SaveCollectDataDTO> list = new ArrayList<SaveCollectDataDTO>();
		Cursor cursor = QGPDBHelper.getInstance().getReadableDatabase().query(DataCollectTable.TABLE,
				new String[] { "_id", DataCollectTable.CONTENT }, null, null, null, null, "_id");
		try {
			while (cursor.moveToNext()) {
				SaveCollectDataDTO data = GsonUtil.parseMessage(cursor.getString(1), SaveCollectDataDTO.class);
				// The id comes from the row, not from the JSON, so deleteData can cut the uploaded
				// range.
				data.setId(cursor.getLong(0));
				list.add(data);
			}
		} finally {
			// The cursor is closed even if parsing throws part way through the rows.
			cursor.close();
		}
		return list;
	}

	/** Removes the records up to and including row id lastId. */
	public void deleteData(long lastId) {
		// Deletes by range rather than by single id. For example, lastId 7 removes rows 1 to 7 in
		// one statement.
		QGPDBHelper.getInstance().getWritableDatabase().delete(DataCollectTable.TABLE, "_id <= ?",
				new String[] { String.valueOf(lastId) });
	}
}
