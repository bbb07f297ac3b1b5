// Stand-in for the group component: the groups open as its plain screen.
package com.jh.contactgroupcomponent;

import android.content.Context;

import com.jh.component.ComponentScreen;
import com.jh.contactgroupcomponentinterface.IGroupManager;

public class GroupManager implements IGroupManager {

	@Override
	public void startGroupWebActivity(Context context) {
		ComponentScreen.open(context, "群组");
	}
}
