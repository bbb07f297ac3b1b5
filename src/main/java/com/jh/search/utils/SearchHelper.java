/*
 * Splits a range filter value with one anchored regular expression into a map of its two parts.
 */
package com.jh.search.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers of the search filters.
 */
public class SearchHelper {
	/**
	 * Both parts are optional and hold no l or m, so "l10m5" matches while "m5l10" does not.
	 */
	private static final Pattern RANGE = Pattern.compile("(?:l([^lm]*))?(?:m([^lm]*))?");

	/**
	 * Splits a range value "l&lt;end&gt;m&lt;start&gt;" into "l" and "m" (e.g. "l10m5" gives l=10, m=5;
	 * "m5" only m). Returns null when the value is empty or not of that form.
	 */
	public static Map<String, String> ParseFiltValue(String value) {
		if (TextUtils.isEmpty(value)) {
			return null;
		}
		Matcher m = RANGE.matcher(value);
		if (!m.matches()) {
			return null;
		}
		Map<String, String> map = new HashMap<String, String>();
		// An absent part is stored as null, so "m5" maps l to null.
		map.put("l", m.group(1));
		map.put("m", m.group(2));
		return map;
	}
}
