package com.jh.qgp.callback;

/** The actions of the common goods list screen. */
public interface ICommonGoodsListAction extends ICommonAction {

	/**
	 * Adds collecting and sharing of the current list to the common loads.
	 */
	void collect();

	void deleteCollect();

	void shareToOthers();
}
