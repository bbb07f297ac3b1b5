/*
 * Builds a service URL by appending a method name to the configured base address.
 */
package com.jh.messagecentercomponent.utils;

import com.jh.common.app.application.AddressConfig;

/**
 * Service addresses of the message center (MessageCenterAddress in ipfile.xml).
 */
public class HttpUtils {

	/** 获取应用的业务分组 */
	public static String GetSessionDetail() {
		// Nothing is inserted before the method name, so the base address must end with its
		// separator.
		return AddressConfig.getInstance().getAddress("MessageCenterAddress") + "GetSessionDetail";
	}
}
