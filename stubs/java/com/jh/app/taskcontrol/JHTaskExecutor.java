// Stand-in for the app platform's startup-request executor: runs BaseTasks like ConcurrenceExcutor.
package com.jh.app.taskcontrol;

import com.jh.app.util.BaseTask;
import com.jh.app.util.ConcurrenceExcutor;

public class JHTaskExecutor {
	private static JHTaskExecutor instance;
	private final ConcurrenceExcutor excutor = new ConcurrenceExcutor(3);

	public static synchronized JHTaskExecutor getInstance() {
		if (instance == null) {
			instance = new JHTaskExecutor();
		}
		return instance;
	}

	public void addTask(BaseTask task) {
		excutor.addTask(task);
	}
}
