/*
 * Builds goods-server urls by appending fixed paths to the BTPAddress entry, which is read from
 * AddressConfig on every call, and posts JSON bodies through the shared web client. post is the
 * single network entry and checks connectivity before sending. postList adds parsing of a JSON
 * array on top of it.
 */
package com.jh.qgp.utils;

import android.content.Context;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.NetworkUtils;
import com.jh.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Addresses of the goods server, under the BTPAddress of assets/ipfile.xml, and the requests to it.
 */
public class HttpUtils {

	/** The answer to the JSON body posted to url; fails with "无网络" when offline. */
	public static String post(Context context, String url, String body) throws JHException {
		if (!NetworkUtils.isNetworkAvailable(context)) {
			throw new JHException("无网络");
		}
		return ContextDTO.getWebClient().request(url, body);
	}

	/** The JSON array answering the body posted to path under BTPAddress, as a list. */
	public static <T> List<T> postList(Context context, String path, String body, Class<T> cls) throws JHException {
		try {
			List<T> list = GsonUtil.parseList(post(context, getBTPAddress() + path, body), cls);
			// A null parse result becomes an empty list, so callers never receive null from here.
			return list == null ? new ArrayList<T>() : list;
		} catch (GsonUtil.JSONException e) {
			// Parse errors are rethrown as JHException with the cause kept, so callers handle one
			// exception type for both network and parsing failures.
			throw new JHException("数据解析失败", e);
		}
	}

	public static String getBTPAddress() {
		return AddressConfig.getInstance().getAddress("BTPAddress");
	}

	public static String getSecondsKillSettingUrl() {
		return getBTPAddress() + "qgp/SecondsKillSetting";
	}

	public static String getBussinessInfoUrl() {
		return getBTPAddress() + "qgp/BussinessInfo";
	}

	public static String getShareInfoUrl() {
		return getBTPAddress() + "qgp/ShareInfo";
	}

	public static String getCollectDataUrl() {
		return getBTPAddress() + "qgp/CollectData";
	}

	/** The page describing the share reward rules. */
	public static String getShareDeSUrl() {
		return getBTPAddress() + "ShareRedEnvelope/ShowRuleDescription";
	}

	public static String getGoodsDetailUrl() {
		return getBTPAddress() + "Mobile/CommodityDetail";
	}
}
