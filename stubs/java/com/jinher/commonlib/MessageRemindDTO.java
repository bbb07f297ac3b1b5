// Stand-in for the message remind component's model: whether reminders of one business are on.
package com.jinher.commonlib;

public class MessageRemindDTO {
	private String businessCode;
	private String businessName;
	private boolean businessStatus;

	public String getBusinessCode() {
		return businessCode;
	}

	public void setBusinessCode(String businessCode) {
		this.businessCode = businessCode;
	}

	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}

	public void setBusinessStatus(boolean businessStatus) {
		this.businessStatus = businessStatus;
	}
}
