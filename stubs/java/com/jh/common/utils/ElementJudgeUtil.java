// Stand-in for the app platform's element check: whether the share component is present in assets/components.xml.
package com.jh.common.utils;

import com.jh.component.Components;

public class ElementJudgeUtil {
	private static final int SHARE_ELEMENT = 1;

	public interface IElementJudgeBack {
		void success();

		void faild(int elementType, String msg);
	}

	public static void shareElement(IElementJudgeBack back) {
		if (Components.hasComponent("share")) {
			back.success();
		} else {
			back.faild(SHARE_ELEMENT, "share component absent");
		}
	}
}
