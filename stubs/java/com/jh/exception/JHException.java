// Stand-in for the app platform's checked exception that a BaseTask's doTask throws to fail.
package com.jh.exception;

public class JHException extends Exception {

	public JHException(String message) {
		super(message);
	}

	public JHException(String message, Throwable cause) {
		super(message, cause);
	}
}
