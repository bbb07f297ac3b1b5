/*
 * Gives the goods screens access to the share component by name through the component registry, so
 * they still work when that component is not in the app. Callers can ask hasShareComponent first;
 * reflectShareView returns null instead of throwing when no IGetView implementation is found.
 */
package com.jh.qgp.refelect;

import android.content.Context;

import com.jh.component.Components;
import com.jh.component.getImpl.ImplerControl;
import com.jh.publicshareinterface.interfaces.IGetView;
import com.jh.publicshareinterface.interfaces.IshareView;

/**
 * The share component, reached through the component registry (it may be absent from the app).
 */
public class ShareReflection {
	private static final String SHARE = "share";

	public static boolean hasShareComponent() {
		return Components.hasComponent(SHARE);
	}

	/** A new share panel; null when the share component serves none. */
	public static IshareView reflectShareView(Context context) {
		IGetView getView = (IGetView) ImplerControl.getInstance().getImpl(SHARE, "IGetView", null);
		return getView == null ? null : getView.getShareView(context);
	}
}
