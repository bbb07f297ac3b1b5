// Stand-in for the app platform's event posted after the anonymous login that follows a logout.
package com.jh.common.login.event;

public class LogoutReAnonymousLoginEvent {
}
