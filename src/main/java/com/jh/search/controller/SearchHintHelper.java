/*
 * Keeps at most one hint task running and one waiting. pushSearchHintTask runs a task at once when
 * idle, or else parks it over any task already waiting. When the running task succeeds or fails,
 * next frees the slot and starts the parked one. For example, pushing A, B and C quickly runs A
 * and then C, and B is never run.
 */
package com.jh.search.controller;

import com.jh.app.util.BaseTask;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.exception.JHException;
import com.jh.search.task.SearchHintTask;

/**
 * Runs one hint task at a time. A task pushed meanwhile waits, and a newer one replaces it, so
 * only the newest key is asked next.
 */
public class SearchHintHelper {
	private final ConcurrenceExcutor mExcutor = new ConcurrenceExcutor(1);
	private SearchHintTask mRunning;
	private SearchHintTask mWaiting;

	public SearchHintHelper(String tag) {
	}

	public synchronized void pushSearchHintTask(SearchHintTask task) {
		if (mRunning == null) {
			run(task);
		} else {
			mWaiting = task;
		}
	}

	private void run(final SearchHintTask task) {
		mRunning = task;
		mExcutor.addTask(new BaseTask() {
			@Override
			public void doTask() throws JHException {
				task.doTask();
			}

			@Override
			public void success() {
				task.success();
				next();
			}

			@Override
			public void fail(String errorMessage) {
				task.fail(errorMessage);
				next();
			}
		});
	}

	/**
	 * Synchronized like pushSearchHintTask. A push racing a finishing task therefore either parks
	 * before next runs or finds mRunning null and runs itself. Calling next on failure as well
	 * keeps a failed task from stalling the queue.
	 */
	private synchronized void next() {
		mRunning = null;
		if (mWaiting != null) {
			SearchHintTask task = mWaiting;
			mWaiting = null;
			run(task);
		}
	}
}
