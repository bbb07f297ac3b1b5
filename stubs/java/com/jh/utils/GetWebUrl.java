// Stand-in for the app platform's page address resolver: a URL's state parameter names an address in assets/ipfile.xml.
package com.jh.utils;

import android.content.Context;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.download.UriEncoder;

import java.util.Map;

public class GetWebUrl {

	/**
	 * The address that ipfile.xml holds under state, with url's other parameters; url itself when
	 * ipfile.xml has no such address.
	 */
	public static String getUrl(Context context, String state, String url) {
		String address = AddressConfig.getInstance().getAddress(state);
		if (address == null) {
			return url;
		}
		Map<String, String> params = UrlResolution.URLRequest(url);
		params.remove("state");
		return UriEncoder.appendParams(params, address);
	}
}
