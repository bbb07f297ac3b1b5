/*
 * success gets the parsed result, which may be null; fail gets the message.
 */
package com.jh.search.task.callback;

/**
 * The result of a search task, on the main thread.
 */
public interface ISearchCallBack<T> {
	void success(T result);

	void fail(String errorMsg);
}
