// Stand-in for the chat platform component's interface module: its API.
package com.jh.chatPlatformInterface.interfaces;

import android.content.Context;

public interface IInterface {
	void openDiscussionGroup(Context context);

	void openListOfPersonne(Context context);

	void openOrganizationList(Context context);
}
