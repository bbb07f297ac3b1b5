/*
 * Uploads the stored collected records as one background request. The task reads every stored
 * record, posts the list, and then deletes the rows up to the highest id it sent.
 */
package com.jh.qgp.collect;

import com.jh.common.app.application.AppSystem;
import com.jh.exception.JHException;
import com.jh.qgp.collect.db.DataCollectDao;
import com.jh.qgp.collect.dto.SaveCollectDataDTO;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.task.BaseQGPTask;
import com.jh.qgp.utils.HttpUtils;

import java.util.List;

/**
 * Uploads the saved collected records to the server.
 */
public class QGPDataCollectManager {

	/** Uploads every saved record; they are removed once the server has answered. */
	public static void colletData() {
		CoreApi.getInstance().getExcutor().addTask(new BaseQGPTask<List<SaveCollectDataDTO>, Object>(
				AppSystem.getInstance().getContext(), null, HttpUtils.getCollectDataUrl(), Object.class) {
			// Filled inside doTask before super.doTask, so initReqDto returns the list just read.
			private List<SaveCollectDataDTO> records;

			@Override
			public List<SaveCollectDataDTO> initReqDto() {
				return records;
			}

			@Override
			public void doTask() throws JHException {
				// One upload at a time, so no record goes up twice.
				synchronized (QGPDataCollectManager.class) {
					// queryAll returns rows in ascending id order, so the last element has the
					// highest id sent.
					records = DataCollectDao.getInstance().queryAll();
					if (!records.isEmpty()) {
						// If this throws, deleteData is skipped and the records stay stored for
						// the next upload.
						super.doTask();
						// Records saved during the upload get higher ids and survive. For example,
						// after sending ids 1 to 7 this deletes ids up to 7 and keeps a new id 8.
						DataCollectDao.getInstance().deleteData(records.get(records.size() - 1).getId());
					}
				}
			}
		});
	}
}
