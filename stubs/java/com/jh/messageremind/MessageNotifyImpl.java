// Stand-in for the message remind component: raises and cancels Android notifications through NotificationManager.
package com.jh.messageremind;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.jh.common.app.application.AppSystem;
import com.jinher.commonlib.IMessageNotify;

/**
 * Posts notifications through the NotificationManager under tag code and id, so a repeated pair
 * replaces the earlier one; on API 26 and up, through one channel.
 */
public class MessageNotifyImpl implements IMessageNotify {
	private static final String CHANNEL = "message_remind";

	private static NotificationManager manager() {
		return (NotificationManager) AppSystem.getInstance().getContext()
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** One notification per id, tagged with the business code; a tap opens intent. */
	@Override
	public void messageNotify(String code, String content, int icon, String title, String text, Intent intent,
			int id, Object extra, int vibrate, int light) {
		Context context = AppSystem.getInstance().getContext();
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			manager().createNotificationChannel(
					new NotificationChannel(CHANNEL, "消息提醒", NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(icon).setTicker(content).setContentTitle(title).setContentText(text)
				.setAutoCancel(true).setContentIntent(PendingIntent.getActivity(context, id, intent,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		manager().notify(code, id, builder.build());
	}

	@Override
	public void cancelNotify() {
		manager().cancelAll();
	}
}
