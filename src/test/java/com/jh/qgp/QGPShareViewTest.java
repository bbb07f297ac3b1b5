/*
 * Tests the share popup for a seconds-kill activity. The view asks the backend for share text once
 * and fills the popup from the answer. On the share button it starts a chooser around an
 * ACTION_SEND intent that carries a subject, an SMS body and a text ending in the activity link.
 * The test waits for tasks after the first call and checks that the second call queues nothing.
 */
package com.jh.qgp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.qgp.view.QGPShareView;
import com.jinher.commonlib.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QGPShareViewTest {

	/**
	 * Searches a view tree depth-first for the first Button whose text equals the label, and
	 * returns null if none matches.
	 */
	private static Button button(View view, String text) {
		if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
			return (Button) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button found = button(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void sharePopupIsFilledFromTheServerAnswerFetchedOnce() {
		TestSupport.startBackend();
		Activity activity = Robolectric.setupActivity(Activity.class);
		ResolveInfo sender = new ResolveInfo();
		sender.activityInfo = new ActivityInfo();
		sender.activityInfo.packageName = "mail.app";
		sender.activityInfo.name = "mail.app.Send";
		// Registers one app that answers text/plain ACTION_SEND, so the package manager has a
		// sender to list for the share.
		shadowOf(activity.getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), sender);
		QGPShareView shareView = new QGPShareView(activity, activity.getWindow().getDecorView());

		shareView.getShareDTO("act7", "春季", 18);
		TestSupport.waitForTasks();
		assertTrue(shareView.shareWin.isShowing());
		button(shareView.shareWin.getContentView(), "分享").performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		// The chooser wraps the real send intent in EXTRA_INTENT, so the share fields are read
		// from that inner intent.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("春季正在秒杀，手慢无！", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra("sms_body").startsWith("春季：限时秒杀"));
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		// The text begins with the subject and ends with the activity link for act7.
		assertTrue(text, text.startsWith("春季正在秒杀，手慢无！"));
		assertTrue(text, text.endsWith("/btp/Mobile/SecondsKillActive?actId=act7&appId=8b4b8d43-0000-4a3e-9d3a-5c1d7c0a1001"));

		// The answer is kept: a second call toggles the popup at once, with no request.
		shareView.getShareDTO("act8", "夏季", 18);
		assertTrue(ConcurrenceExcutor.isIdle());
		assertFalse(shareView.shareWin.isShowing());
	}
}
