/*
 * Turns price text into numbers, applies a discount and formats prices with two decimals;
 * unparseable text counts as 0.
 */
package com.jh.searchinterface.utils;

import java.math.BigDecimal;

/**
 * Price arithmetic and formatting.
 */
public class NumberUtils {

	/**
	 * The price with two decimals, e.g. 12.5 gives "12.50".
	 */
	public static String getShowPrice(double price) {
		return new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	/**
	 * The price after the discount, which is given in tenths: price 100 at intensity 8.5 gives 85.
	 * A missing intensity leaves the price as it is.
	 */
	public static double getRealPriceForSale(String price, String intensity) {
		double p = strToDouble(price);
		double i = strToDouble(intensity);
		// An intensity of 0, negative or unparseable keeps the price, e.g. price 100 with
		// intensity "" stays 100.
		return i > 0 ? p * i / 10 : p;
	}

	/**
	 * The price with two decimals less the trailing zeros, e.g. 12.50 gives "12.5", 12.00 "12".
	 */
	public static String getShowPriceRemoveZero(double price) {
		BigDecimal d = new BigDecimal(getShowPrice(price)).stripTrailingZeros();
		// 100.00 strips to 1E+2, whose negative scale setScale(0) turns back into "100".
		return d.scale() < 0 ? d.setScale(0).toPlainString() : d.toPlainString();
	}

	/**
	 * The number in the text; 0 when it is empty or not a number.
	 */
	public static double strToDouble(String text) {
		try {
			// A null text throws inside the try and also yields 0.
			return Double.parseDouble(text.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
