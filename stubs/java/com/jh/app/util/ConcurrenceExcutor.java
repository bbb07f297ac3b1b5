// Stand-in for the app platform's task executor: a thread pool running BaseTasks, results on the main looper.
package com.jh.app.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class ConcurrenceExcutor {
	private static ConcurrenceExcutor instance;
	/** Tasks of every executor whose doTask has not finished yet. */
	private static final AtomicInteger RUNNING = new AtomicInteger();

	private final ExecutorService pool;

	public ConcurrenceExcutor(int threads) {
		pool = Executors.newFixedThreadPool(threads, new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "jh-task");
				t.setDaemon(true);
				return t;
			}
		});
	}

	public static synchronized ConcurrenceExcutor getInstance() {
		if (instance == null) {
			instance = new ConcurrenceExcutor(5);
		}
		return instance;
	}

	/**
	 * True when no task added to any executor is still in doTask. Its success or fail is then
	 * already queued on the main looper (tests: wait for this, then idle the main looper).
	 */
	public static boolean isIdle() {
		return RUNNING.get() == 0;
	}

	public void addTask(final BaseTask task) {
		RUNNING.incrementAndGet();
		pool.execute(new Runnable() {
			@Override
			public void run() {
				String error = null;
				try {
					task.doTask();
				} catch (Exception e) {
					Log.w("ConcurrenceExcutor", "task failed", e);
					error = e.getMessage() != null ? e.getMessage() : e.toString();
				}
				final String message = error;
				try {
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							if (message == null) {
								task.success();
							} else {
								task.fail(message);
							}
						}
					});
				} finally {
					RUNNING.decrementAndGet();
				}
			}
		});
	}
}
