/*
 * All nine values are set in the constructor and are only read afterwards; there are no setters.
 * The field names match the JSON keys a page sends through GetShareInfo, so renaming a field
 * changes what pages must send.
 */
package com.jh.jhwebview.dto;

/**
 * What a web page gives to share (from its share JSON or an event).
 */
public class ShareInfoDto {
	private String shareUrl;
	private String shareSquareUrl;
	private String shareContent;
	private String shareTitle;
	private String imgUrl;
	private String message;
	private String actionName;
	private int sourceType;
	private int shareType;

	/**
	 * Arguments are stored as given, nulls included, with no checks.
	 */
	public ShareInfoDto(String shareUrl, String shareSquareUrl, String shareContent, String shareTitle,
			String imgUrl, String message, String actionName, int sourceType, int shareType) {
		this.shareUrl = shareUrl;
		this.shareSquareUrl = shareSquareUrl;
		this.shareContent = shareContent;
		this.shareTitle = shareTitle;
		this.imgUrl = imgUrl;
		this.message = message;
		this.actionName = actionName;
		this.sourceType = sourceType;
		this.shareType = shareType;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public String getShareSquareUrl() {
		return shareSquareUrl;
	}

	public String getShareContent() {
		return shareContent;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getMessage() {
		return message;
	}

	public String getActionName() {
		return actionName;
	}

	public int getSourceType() {
		return sourceType;
	}

	public int getShareType() {
		return shareType;
	}
}
