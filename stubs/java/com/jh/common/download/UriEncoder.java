// Stand-in for the app platform's URL query helper.
package com.jh.common.download;

import android.net.Uri;

import java.net.URLEncoder;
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

	/** The names of the uri's query parameters, decoded; null for an opaque uri (mailto:, javascript:). */
	public static Set<String> getQueryParameterNames(Uri uri) {
		return uri.isOpaque() ? null : uri.getQueryParameterNames();
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s == null ? "" : s, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
