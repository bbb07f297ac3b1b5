package com.jh.search.task.callback;

/**
 * The result of a news detail request, on the main thread.
 */
public interface IGetNewsResultDetailCallBack<T> extends ISearchCallBack<T> {
}
