package com.jh.qgp.callback;

/** The common loads plus a reload after a failure. */
public interface IExtraCommonAction extends ICommonAction {

	/**
	 * Called after a failed load, for example from the no-network view.
	 */
	void reLoadData();
}
