// Stand-in for the chat platform component: each list opens as its plain screen.
package com.jh.chatPlatform;

import android.content.Context;

import com.jh.chatPlatformInterface.interfaces.IInterface;
import com.jh.component.ComponentScreen;

public class ChatPlatformImpl implements IInterface {

	@Override
	public void openDiscussionGroup(Context context) {
		ComponentScreen.open(context, "工作讨论组");
	}

	@Override
	public void openListOfPersonne(Context context) {
		ComponentScreen.open(context, "组织人员列表");
	}

	@Override
	public void openOrganizationList(Context context) {
		ComponentScreen.open(context, "组织结构");
	}
}
