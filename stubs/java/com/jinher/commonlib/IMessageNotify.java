// Stand-in for the message remind component's interface: raises and cancels the system notification.
package com.jinher.commonlib;

import android.content.Intent;

public interface IMessageNotify {
	void messageNotify(String code, String content, int icon, String title, String text, Intent intent,
			int id, Object extra, int vibrate, int light);

	void cancelNotify();
}
