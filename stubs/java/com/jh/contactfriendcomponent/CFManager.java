// Stand-in for the contact friend component: adding a friend opens its plain screen.
package com.jh.contactfriendcomponent;

import android.content.Context;

import com.jh.component.ComponentScreen;
import com.jh.contactfriendcomponentinterface.ICFManager;

public class CFManager implements ICFManager {

	@Override
	public void addFriend(Context context) {
		ComponentScreen.open(context, "添加好友");
	}
}
