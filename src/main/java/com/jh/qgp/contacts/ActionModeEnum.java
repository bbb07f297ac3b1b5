/*
 * Tells list loaders which kind of request started the current load.
 */
package com.jh.qgp.contacts;

/** How a list request was started; the sort and filter modes order or narrow the goods. */
public enum ActionModeEnum {
	INIT_LOAD, RE_LOAD, UP_LOAD, DOWN_LOAD, FILTER, ASC_LOAD, DESC_LOAD, NOR_LOAD, SALE_LOAD
}
