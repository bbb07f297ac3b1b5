package com.jh.qgp.collect;

/** Operation and service codes of the data collection (CoreApi.collectData). */
public class CollectContacts {
	/**
	 * START and STOP are operation types, and the list names are service types passed to
	 * SaveCollectDataDTO.insertData.
	 */
	public static final String START = "start";
	public static final String STOP = "stop";
	public static final String ACTIVE_LIST = "activeList";
	public static final String SECOND_LIST = "secondList";
	public static final String GOODS_LIST = "goodsList";
}
