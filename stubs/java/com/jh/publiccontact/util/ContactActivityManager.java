// Stand-in for the public contact component's activity tracker: finishes the contact screens it tracks.
package com.jh.publiccontact.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ContactActivityManager {
	private static final List<Activity> activities = new ArrayList<Activity>();

	public static void finishAll() {
		for (Activity activity : activities) {
			activity.finish();
		}
		activities.clear();
	}
}
