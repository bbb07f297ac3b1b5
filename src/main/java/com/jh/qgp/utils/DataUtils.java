/*
 * A small list helper that treats a null list the same as an empty one.
 */
package com.jh.qgp.utils;

import java.util.List;

public class DataUtils {

	public static boolean isListEmpty(List<?> list) {
		return list == null || list.isEmpty();
	}
}
