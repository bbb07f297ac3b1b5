// Stand-in for the app platform's pushed message: an id and its content.
package com.jh.common.messagecenter;

public class JHMessage {
	private final String id;
	private final String content;

	public JHMessage(String id, String content) {
		this.id = id;
		this.content = content;
	}

	public String getId() {
		return id;
	}

	public String getContent() {
		return content;
	}
}
