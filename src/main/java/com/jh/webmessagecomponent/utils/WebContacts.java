package com.jh.webmessagecomponent.utils;

/**
 * Constants of the web message component.
 */
public class WebContacts {
	/** 会员消息的显示名称 */
	public static final String MEMBERSMESSAGE_NAME = "会员消息";
}
