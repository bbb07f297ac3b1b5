package com.jh.qgp.dto;

/**
 * The seconds-kill settings returned by the server.
 */
public class SecondsKillSettingResDTO {
	/** Minutes before a seconds-kill starts that its reminder comes. */
	private long remindMin;

	public long getRemindMin() {
		return remindMin;
	}
}
