// Stand-in for the group component's interface module: its API.
package com.jh.contactgroupcomponentinterface;

import android.content.Context;

public interface IGroupManager {
	void startGroupWebActivity(Context context);
}
