// Stand-in for the app platform's URL helper: the query parameters of a URL.
package com.jh.utils;

import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class UrlResolution {

	/**
	 * The parameters after the first '?' of url, decoded (UTF-8), in order, in a map the caller may
	 * change; empty when there is no query. A name without '=' maps to "".
	 */
	public static Map<String, String> URLRequest(String url) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		int q = url == null ? -1 : url.indexOf('?');
		if (q < 0) {
			return params;
		}
		for (String pair : url.substring(q + 1).split("&")) {
			if (pair.length() == 0) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			params.put(decode(name), eq < 0 ? "" : decode(pair.substring(eq + 1)));
		}
		return params;
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}
}
