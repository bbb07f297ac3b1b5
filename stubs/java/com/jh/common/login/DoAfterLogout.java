// Stand-in for the app platform's callback run after a logout.
package com.jh.common.login;

public interface DoAfterLogout {

	void doAfterLogout();
}
