/*
 * Android calls onReceive on the main thread for each matching broadcast; the Context and Intent
 * passed in are left unused here.
 */
package com.jh.qgp.goods.secondskill.recevier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver of the timed seconds-kill reminder broadcast (com.jh.qgp.notify). Nothing sends that
 * broadcast yet, so it does nothing.
 */
public class NotifyAlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
