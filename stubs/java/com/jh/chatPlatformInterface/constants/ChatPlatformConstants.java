// Stand-in for the chat platform component's interface module: its constants.
package com.jh.chatPlatformInterface.constants;

public class ChatPlatformConstants {
	/** The component's name in assets/components.xml. */
	public static final String ChatPlatform_COMPONENT_NAME = "ChatPlatform";
}
