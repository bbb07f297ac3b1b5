// Stand-in for the share component's interface module: called when the user asks the panel to share.
package com.jh.publicshareinterface.callback;

public interface ShareContentEvent {
	void getShareContent();
}
