// Stand-in for the web view component's interface module: a hook on the web page screen's back.
package com.jh.webviewinterface.interfaces;

import com.jh.webviewinterface.dto.JHWebViewCallBackDto;

public interface IOnBackPressed {
	boolean needDeal(JHWebViewCallBackDto page);

	/** Returns whether the back was dealt with. */
	boolean onBackPressed();
}
