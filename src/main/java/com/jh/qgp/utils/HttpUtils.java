package com.jh.qgp.utils;

import com.jh.common.app.application.AddressConfig;

/**
 * Addresses of the goods server, under the BTPAddress of assets/ipfile.xml.
 */
public class HttpUtils {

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
