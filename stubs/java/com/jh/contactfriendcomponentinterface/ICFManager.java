// Stand-in for the contact friend component's interface module: its API.
package com.jh.contactfriendcomponentinterface;

import android.content.Context;

public interface ICFManager {
	void addFriend(Context context);
}
