package com.jh.qgp.callback;

/** The sort actions of a goods list. */
public interface IOrderByGoodsListAction {

	/**
	 * Sorts by the default order; the argument is passed through unchanged.
	 */
	void NorSort(Object object);

	void salesSort();

	void priceSort();

	void moreChooseSort();
}
