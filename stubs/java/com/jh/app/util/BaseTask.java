// Stand-in for the app platform's background task: doTask on a pool thread, then success or fail on the main looper.
package com.jh.app.util;

import com.jh.exception.JHException;

public abstract class BaseTask {

	/** Runs on a pool thread; a thrown exception's message goes to fail(String). */
	public abstract void doTask() throws JHException;

	/** Runs on the main looper after doTask returned normally. */
	public void success() {
	}

	/** Runs on the main looper after doTask threw. */
	public void fail(String errorMessage) {
	}
}
