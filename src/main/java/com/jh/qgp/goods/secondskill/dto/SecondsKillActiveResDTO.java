/*
 * Read-only view of one seconds-kill entry; it has no setters, and its values come from the list
 * that HttpUtils.postList builds for this class in SecondsKillActiveController.
 * GoodsSecondsKillAdapter compares StartTime and EndTime with CoreApi's server time to pick each
 * row's state, and ChageData matches entries by Id.
 */
package com.jh.qgp.goods.secondskill.dto;

/** One seconds-kill entry: the entry id, its commodity, the price and the sale's start and end (ms). */
public class SecondsKillActiveResDTO {
	private String Id;
	private String ComdtyId;
	private String ComdtyName;
	private String AppId;
	private String Pic;
	private double Price;
	private long StartTime;
	private long EndTime;

	public String getId() {
		return Id;
	}

	public String getComdtyId() {
		return ComdtyId;
	}

	public String getComdtyName() {
		return ComdtyName;
	}

	public String getAppId() {
		return AppId;
	}

	public String getPic() {
		return Pic;
	}

	public double getPrice() {
		return Price;
	}

	public long getStartTime() {
		return StartTime;
	}

	public long getEndTime() {
		return EndTime;
	}
}
