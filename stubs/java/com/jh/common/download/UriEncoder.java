// Stand-in for the app platform's URL query helper.
package com.jh.common.download;

import android.net.Uri;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class UriEncoder {

	/**
	 * url with its query replaced by params (encoded, UTF-8), so a map read with
	 * UrlResolution.URLRequest and then changed gives the changed URL.
	 */
	public static String appendParams(Map<String, String> params, String url) {
		int q = url.indexOf('?');
		StringBuilder sb = new StringBuilder(q < 0 ? url : url.substring(0, q));
		String sep = "?";
		for (Map.Entry<String, String> e : params.entrySet()) {
			sb.append(sep).append(encode(e.getKey())).append('=').append(encode(e.getValue()));
			sep = "&";
		}
		return sb.toString();
	}

	/** The names of the uri's query parameters, decoded; empty when it has none. */
	public static Set<String> getQueryParameterNames(Uri uri) {
		Set<String> names = new LinkedHashSet<String>();
		String query = uri.getEncodedQuery();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				String name = eq < 0 ? pair : pair.substring(0, eq);
				if (name.length() > 0) {
					try {
						names.add(URLDecoder.decode(name, "UTF-8"));
					} catch (Exception e) {
						names.add(name);
					}
				}
			}
		}
		return names;
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s == null ? "" : s, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
