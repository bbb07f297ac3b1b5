// Stand-in for the public contact component's activity tracker: no contact screen runs in this program, so none is tracked or finished.
package com.jh.publiccontact.util;

public class ContactActivityManager {

	public static void finishAll() {
	}
}
