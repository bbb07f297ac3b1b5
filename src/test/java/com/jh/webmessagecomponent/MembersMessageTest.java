/*
 * Checks one members packet from receipt to screen: it is stored for the logged-in user, listed in
 * an already open message center, notified without a red point, and its notification opens through
 * the shell. A packet holding any bad message must leave nothing behind. The notification must
 * still appear when the app's assets lack the shell component.
 */
package com.jh.webmessagecomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import com.jh.common.app.application.AppSystem;
import com.jh.common.login.LoginActivity;
import com.jh.mcshellComponent.activity.ShellActivity;
import com.jh.messagecentercomponent.McTest;
import com.jh.messagecentercomponent.fragment.MessageCenterFragment;
import com.jh.messagecentercomponent.utils.UpdateRedPointUtil;
import com.jh.webmessagecomponent.members.db.MembersMessageDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MembersMessageTest {

	@Test
	public void packetIsStoredShownAndNotifiedBadPacketDroppedWhole() {
		// Both tests start with reset and a user of their own, because the row and notification
		// counts below assume nothing is left over.
		McTest.reset();
		LoginActivity.login(McTest.app(), "u-member");
		// The fragment is opened before any packet arrives, so the rows are checked arriving in a
		// list that is already shown.
		MessageCenterFragment fragment = McTest.open(true, null);
		assertEquals(Collections.emptyList(), McTest.rows(fragment));

		McTest.receive("1", "0", "{\"VIPContent\":\"会员日双倍积分\"}");
		assertEquals(1, MembersMessageDbHelper.getInstance().selectAll("u-member").size());
		assertEquals(Arrays.asList("会员中心|会员日双倍积分"), McTest.rows(fragment));
		assertFalse(UpdateRedPointUtil.getInstance().hasRedPoint());
		Notification notification = McTest.notifications().getAllNotifications().get(0);
		assertEquals("会员消息", notification.extras.getString(Notification.EXTRA_TITLE));
		// The saved intent's target class shows that tapping goes through ShellActivity, the
		// component the second test takes out of the assets.
		assertEquals(ShellActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

		// The first message here is valid and only the second is not JSON, so the unchanged counts
		// below show the whole packet is rejected, not just its bad part.
		McTest.receive("1", "0", "{\"VIPContent\":\"第二条\"}", "不是JSON");
		// Valid JSON without VIPContent is rejected the same way.
		McTest.receive("1", "0", "{\"text\":\"没有VIPContent\"}");
		assertEquals(1, MembersMessageDbHelper.getInstance().selectAll("u-member").size());
		assertEquals(Arrays.asList("会员中心|会员日双倍积分"), McTest.rows(fragment));
		// Still one notification, so neither rejected packet notified.
		assertEquals(1, McTest.notifications().size());
	}

	@Test
	public void withoutShellTheNotificationIsStillShown() throws Exception {
		McTest.reset();
		LoginActivity.login(McTest.app(), "u-noshell");
		// the same assets without the shell component
		Context app = McTest.app();
		// Only root-level .xml assets are copied, each under assets/ as in an APK, with the
		// MCShell component element removed; every other asset is absent from this context.
		File zip = File.createTempFile("assets", ".zip");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		for (String name : app.getAssets().list("")) {
			if (!name.endsWith(".xml")) continue;
			out.putNextEntry(new ZipEntry("assets/" + name));
			String text = new String(app.getAssets().open(name).readAllBytes(), "UTF-8");
			out.write(text.replace("<component name=\"MCShell\"/>", "").getBytes("UTF-8"));
		}
		out.close();
		// The AssetManager constructor and addAssetPath are hidden from the public SDK, hence the
		// reflective calls.
		final AssetManager assets = AssetManager.class.newInstance();
		AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, zip.getPath());
		// Only getAssets is overridden, so every other call still reaches the real application.
		AppSystem.getInstance().setContext(new ContextWrapper(app) {
			@Override
			public AssetManager getAssets() {
				return assets;
			}
		});
		try {
			McTest.receive("1", "0", "{\"VIPContent\":\"没有外壳\"}");
		} finally {
			// Restored in finally so that a failing receive cannot leave the wrapper as
			// AppSystem's context for later tests.
			AppSystem.getInstance().setContext(app);
		}
		assertEquals(1, McTest.notifications().size());
	}
}
