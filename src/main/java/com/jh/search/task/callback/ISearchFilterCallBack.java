/*
 * filterComfirm hands over the chosen filter value; clear and cancel carry nothing.
 */
package com.jh.search.task.callback;

/**
 * What the filter panel tells its tab.
 */
public interface ISearchFilterCallBack {
	void filterComfirm(String filtType);

	void filterClear();

	void filterCancel();
}
