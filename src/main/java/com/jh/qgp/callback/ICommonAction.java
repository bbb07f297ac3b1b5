package com.jh.qgp.callback;

/** The loads every qgp list screen offers: the first page, a pull-up and a pull-down. */
public interface ICommonAction {

	void getInitInfo();

	/**
	 * Called for a pull-up load; the argument's meaning is left to the implementer.
	 */
	void getInfoUp(Object object);

	void getInfoDown(Object object);
}
