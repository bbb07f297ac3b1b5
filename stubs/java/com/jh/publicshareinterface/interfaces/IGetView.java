// Stand-in for the share component's interface module: makes its views.
package com.jh.publicshareinterface.interfaces;

import android.content.Context;

public interface IGetView {
	IshareView getShareView(Context context);

	IShareToOthersView getShareToOthersView(Context context);
}
