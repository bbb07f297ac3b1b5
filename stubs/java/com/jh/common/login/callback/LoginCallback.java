// Stand-in for the app platform's sign-in callback.
package com.jh.common.login.callback;

public interface LoginCallback {

	void logout(String userId);

	void login(String userId, boolean isAnon);
}
