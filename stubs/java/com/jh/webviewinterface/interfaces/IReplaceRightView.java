// Stand-in for the web view component's interface module: a view for the right of the title bar.
package com.jh.webviewinterface.interfaces;

import android.content.Context;
import android.view.View;

import com.jh.webviewinterface.dto.JHWebViewCallBackDto;

public interface IReplaceRightView {
	/** The view for the page; null to leave the title bar as it is. */
	View replaceRightView(Context context, JHWebViewCallBackDto page);
}
