// Stand-in for the share component's interface module: fetches the app's share id from the server.
package com.jh.publicshareinterface.interfaces;

import android.content.Context;

public interface IShareAppIdServiceFromServer {
	void getShareAppId(Context context);
}
