package com.jh.qgp.goodsinterface.constants;

/**
 * Constants of the goods component's interface.
 */
public class GoodsContants {
	/**
	 * The goods component's name in ImplerControl's lookup.
	 */
	public static final String QGPGOODSCOMPONENTNAME = "QGPGoodsComponent";
}
