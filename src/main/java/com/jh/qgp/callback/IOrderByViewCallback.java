package com.jh.qgp.callback;

/** OrderByView's choice: id 0 default, 1 sales, 2 price (ascending when isCheck), 3 filter. */
public interface IOrderByViewCallback {

	/**
	 * One callback carries every sort choice; id selects which one.
	 */
	void orderByMessage(boolean isCheck, int id);
}
