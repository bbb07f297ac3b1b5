// Stand-in for the share component's view factory (components.xml: share / IGetView).
package com.jh.common.share;

import android.content.Context;

import com.jh.publicshareinterface.interfaces.IGetView;
import com.jh.publicshareinterface.interfaces.IShareToOthersView;
import com.jh.publicshareinterface.interfaces.IshareView;

public class GetShareView implements IGetView {

	@Override
	public IshareView getShareView(Context context) {
		return new ShareView(context);
	}

	/** This stand-in has no separate "share to others" entry. */
	@Override
	public IShareToOthersView getShareToOthersView(Context context) {
		return null;
	}
}
