// Stand-in for the contact friend component's interface module: the header rows a contact list gets from the shell component.
package com.jh.contactfriendcomponentinterface;

import android.widget.ListView;

public interface IaddView {
	void addView(ListView mSortListView);
}
