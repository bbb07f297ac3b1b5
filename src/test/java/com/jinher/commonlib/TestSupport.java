/*
 * Shared helpers: start the backend, and wait for background tasks.
 */
package com.jinher.commonlib;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jh.app.util.ConcurrenceExcutor;

import backend.Backend;

/** What the tests share: the backend replacement and waiting for the program's background tasks. */
public class TestSupport {

	public static void startBackend() {
		Backend.start();
	}

	/** Runs the main looper until every background task has finished and reported back. */
	public static void waitForTasks() {
		// Sleeps in 5 ms steps while tasks run, then runs the main looper. It repeats because
		// posted results may start new tasks. After 10 s it returns without failing.
		long end = System.currentTimeMillis() + 10000;
		do {
			while (!ConcurrenceExcutor.isIdle() && System.currentTimeMillis() < end) {
				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {
					throw new IllegalStateException(e);
				}
			}
			shadowOf(Looper.getMainLooper()).idle();
		} while (!ConcurrenceExcutor.isIdle() && System.currentTimeMillis() < end);
	}
}
