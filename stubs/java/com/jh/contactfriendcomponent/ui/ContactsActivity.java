// Stand-in for the contact friend component's contacts screen: a ComponentScreen showing 通讯录.
package com.jh.contactfriendcomponent.ui;

import android.os.Bundle;

import com.jh.component.ComponentScreen;

public class ContactsActivity extends ComponentScreen {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra(NAME, "通讯录");
		super.onCreate(savedInstanceState);
	}
}
