// Stand-in for the share component's interface module: the share panel's cancel callback.
package com.jh.publicshareinterface.callback;

public interface cancleButton {
	void click();
}
