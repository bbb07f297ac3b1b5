/*
 * Drives the web screen under Robolectric. StartJHWeActivityImpl builds the launch intent, and the
 * activity hosts a JHWebViewFragment whose JHWebView is inspected through its shadow for loaded
 * URLs, history, JavaScript interfaces and the WebViewClient. Helpers open a screen, simulate a
 * page load by calling the client's start and finish callbacks around loadUrl, and read the title
 * and view state. Tests cover parameter filling by ReplaceInitWebParameters, back handling,
 * sharing, picture upload to the local backend, login and logout reactions, event-bus events,
 * title rules and PaymentDeal, many of them depending on LoginActivity.login and the session id in
 * ContextDTO.
 */
package com.jh.jhwebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.jh.common.bean.ContextDTO;
import com.jh.common.login.LoginActivity;
import com.jh.common.share.ShareView;
import com.jh.eventControler.EventControler;
import com.jh.jhwebview.activity.JHWebViewActivity;
import com.jh.jhwebview.fragment.JHWebViewFragment;
import com.jh.jhwebview.impl.StartJHWeActivityImpl;
import com.jh.jhwebview.jsinterface.GetShareInfo;
import com.jh.jhwebview.utils.PaymentDeal;
import com.jh.jhwebview.utils.ReplaceInitWebParameters;
import com.jh.jhwebview.view.JHWebView;
import com.jh.lbscomponent.LBSCityCache;
import com.jh.lbscomponentinterface.CityInfo;
import com.jh.templateinterface.event.OnActivityResultEvent;
import com.jh.templateinterface.event.ShareInfoNewEvent;
import com.jh.utils.UrlResolution;
import com.jh.webviewinterface.dto.JHWebViewCallBackDto;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.event.RefrshJHWebEvent;
import com.jh.webviewinterface.event.ShowJHWebViewTitleEvent;
import com.jh.webviewinterface.interfaces.IOnBackPressed;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;
import com.jinher.commonlib.R;
import com.jinher.commonlib.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class JHWebViewTest {
	/**
	 * URLs under BTP get user, session and org parameters added, while other hosts are left as
	 * they are (see ownServerAndCordovaUrls); the uploads in uploadsAChosenAndATakenPicture also
	 * come back on this host.
	 */
	private static final String BTP = "http://127.0.0.1:18631/btp/";
	/**
	 * Paths under SHOP such as Payment, Detail, ShoppongCartList and MyOrderList drive the
	 * payment, back and close behaviour checked below.
	 */
	private static final String SHOP = "http://btp.shopvendor.example/Mobile/";
	private final Application app = RuntimeEnvironment.getApplication();
	private ActivityController<JHWebViewActivity> screen;
	private JHWebViewActivity activity;
	private JHWebView web;

	/** Opens url through StartJHWeActivityImpl and starts the screen it asks for. */
	private void open(String url, String title, boolean isFragment) {
		// startJHWebViewActivity only records an intent on the application; building the activity
		// from that recorded intent makes every test depend on the extras the impl actually put in
		// it.
		new StartJHWeActivityImpl().startJHWebViewActivity(app, new JHWebViewData(url, title), isFragment);
		screen = Robolectric.buildActivity(JHWebViewActivity.class, shadowOf(app).getNextStartedActivity()).setup();
		activity = screen.get();
		web = (JHWebView) activity.findViewById(R.id.jhwebview_jhwebview);
	}

	private String loaded() {
		return shadowOf(web).getLastLoadedUrl();
	}

	private View view(int id) {
		return activity.findViewById(id);
	}

	private String title() {
		return ((TextView) view(R.id.jhwebtitle)).getText().toString();
	}

	private JHWebViewFragment fragment() {
		return (JHWebViewFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
	}

	/** The browser loads url and finishes it. */
	private void page(String url) {
		// The order follows a real load: onPageStarted, then loadUrl records the URL, then
		// onPageFinished, so any javascript: URL the finish handler loads becomes the last loaded
		// URL (see the LoginNotifyJSNew check).
		WebViewClient client = shadowOf(web).getWebViewClient();
		client.onPageStarted(web, url, null);
		web.loadUrl(url);
		client.onPageFinished(web, url);
	}

	private String startedClass() {
		return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
	}

	/**
	 * Rewrites a data object in place and returns its URL; as a side effect it may start
	 * LoginActivity, which callers read with startedClass.
	 */
	private static String replaced(String url) {
		JHWebViewData data = new JHWebViewData(url, "");
		ReplaceInitWebParameters.replaceParamters(RuntimeEnvironment.getApplication(), data);
		return data.getUrl();
	}

	private static void click(ViewGroup panel, String text) {
		ArrayList<View> found = new ArrayList<View>();
		// FIND_VIEWS_WITH_TEXT matches case-insensitive substrings, so the exact comparison below
		// keeps only views whose whole label is text.
		panel.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		for (View v : found) {
			if (((TextView) v).getText().toString().equals(text)) {
				v.performClick();
			}
		}
	}

	@Test
	public void opensPageWithItsParametersAndTitle() {
		LoginActivity.login(app, "u1");
		LBSCityCache.cacheCity(new CityInfo("110100"));
		// jhParams names the values to fill in; the loaded URL drops jhParams, keeps x=1 and gains
		// isLogin=1 because a user is logged in.
		open(BTP + "Mobile/Home?jhParams=userId,sessionId,selectCityCode,appName&x=1", "首页", false);
		Map<String, String> p = UrlResolution.URLRequest(loaded());
		assertEquals("u1", p.get("userId"));
		assertEquals(ContextDTO.getCurrentSessionId(), p.get("sessionId"));
		assertEquals("110100", p.get("selectCityCode"));
		assertEquals("商城演示", p.get("appName"));
		assertEquals("1|1", p.get("isLogin") + "|" + p.get("x"));
		assertFalse(p.containsKey("jhParams"));
		assertEquals("首页", title());
		// Once the page finishes, the screen reports the login to the page through a javascript:
		// URL carrying JSON that includes the cached city code.
		page(BTP + "Mobile/Home");
		assertTrue(loaded().startsWith("javascript:LoginNotifyJSNew('{") && loaded().contains("\"selectCityCode\":\"110100\""));
	}

	@Test
	public void backAsksHooksPaymentAndHistoryAndCloseFinishes() {
		LoginActivity.login(app, "u1");
		open(SHOP + "Payment?orderId=1", "支付", false);
		activity.onBackPressed();
		// Back on the payment page asks for confirmation; confirming finishes the screen and opens
		// the order list on BTP with user=u1.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		JHWebViewData orders = (JHWebViewData) shadowOf(activity).getNextStartedActivity()
				.getSerializableExtra(JHWebviewConstants.PASSDATA);
		assertEquals(BTP + "Mobile/MyOrderList?user=u1|我的订单", orders.getUrl() + "|" + orders.getTitle());

		open(SHOP + "Detail", "详情", false);
		final List<String> asked = new ArrayList<String>();
		// A back hook is asked needDeal first, and because it answered true its onBackPressed
		// handles the press, so history and finishing are not touched.
		web.getBackOperations().add(new IOnBackPressed() {
			public boolean needDeal(JHWebViewCallBackDto page) {
				return asked.add("need");
			}

			public boolean onBackPressed() {
				return asked.add("dealt");
			}
		});
		shadowOf(web).pushEntryToHistory("a");
		shadowOf(web).pushEntryToHistory("b");
		activity.onBackPressed();
		assertEquals("[need, dealt]", asked.toString());
		web.getBackOperations().clear();
		// With two history entries and no hooks, the first press calls goBack once and keeps the
		// screen; the following press finishes it.
		activity.onBackPressed();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());

		// In fragment form the left close button returns to the URL the screen opened with instead
		// of finishing; the right close button on a normal screen finishes it.
		open(SHOP + "ShoppongCartList", "购物车", true);
		web.loadUrl(SHOP + "Detail");
		view(R.id.jhwebleftcolsebt).performClick();
		assertEquals(SHOP + "ShoppongCartList", loaded());
		open(SHOP + "Detail", "详情", false);
		view(R.id.jhwebrightclosebt).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void sharesThePagesShareInfoThroughTheChooser() {
		open(SHOP + "News", "资讯", false);
		((GetShareInfo) shadowOf(web).getJavascriptInterface("appshare"))
				.setShareInfo("{\"shareUrl\":\"http://s/1\",\"shareTitle\":\"标题\",\"shareContent\":\"内容\"}");
		View shareButton = view(R.id.jhwebviewsharebt);
		assertEquals(View.VISIBLE, shareButton.getVisibility());
		shareButton.performClick();
		// With no app resolving a text/plain ACTION_SEND, the click only shows a toast; after one
		// is registered, the ShareView panel opens instead.
		assertEquals("您手机上没有安装可分享的软件", ShadowToast.getTextOfLatestToast());

		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_SEND).setType("text/plain"), new ResolveInfo());
		shareButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShareView panel = (ShareView) ((ViewGroup) view(R.id.jhwebshareview)).getChildAt(0);
		assertEquals(View.VISIBLE, panel.getVisibility());
		click(panel, "分享");
		// The chooser intent carries the send intent in EXTRA_INTENT; its subject is the title,
		// its text is content and URL joined by a newline, and sms_body is title, content and URL
		// joined by spaces.
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("标题|内容\nhttp://s/1|标题 内容 http://s/1", send.getStringExtra(Intent.EXTRA_SUBJECT) + "|"
				+ send.getStringExtra(Intent.EXTRA_TEXT) + "|" + send.getStringExtra("sms_body"));
		click(panel, "取消");
		assertEquals(View.GONE, panel.getVisibility());

		// A ShareInfoNewEvent on the bus replaces the share info and reopens the panel; with only
		// content and URL given, the text is just those two lines.
		EventControler.getDefault().post(new ShareInfoNewEvent("{\"shareUrl\":\"http://s/2\",\"content\":\"新\"}"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, panel.getVisibility());
		click(panel, "分享");
		send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("新\nhttp://s/2", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void uploadsAChosenAndATakenPicture() throws Exception {
		// The local backend has to run for the uploads; the regex requires a digits.jpg name and a
		// URL that ends in a hex-and-dash prefix, a dash and that same name, through the \1
		// backreference.
		TestSupport.startBackend();
		open(SHOP + "Comment", "评价", false);
		File picture = File.createTempFile("pic", ".png");
		FileOutputStream out = new FileOutputStream(picture);
		Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		int[] buttons = { R.id.btn_pick_photo, R.id.btn_take_photo };
		Intent[] results = { new Intent().setData(Uri.fromFile(picture)),
				new Intent().putExtra("data", Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)) };
		// Round 0 picks a file and gets back a file Uri, round 1 takes a photo and gets a bitmap
		// in the data extra; each round opens the popup through addPicand, clicks its button,
		// answers the started-for-result intent with RESULT_OK and waits for background tasks.
		for (int i = 0; i < 2; i++) {
			((JHWebViewFragment.UploadPic) shadowOf(web).getJavascriptInterface("uploadPicand")).addPicand();
			shadowOf(app).getLatestPopupWindow().getContentView().findViewById(buttons[i])
					.performClick();
			shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
					Activity.RESULT_OK, results[i]);
			TestSupport.waitForTasks();
			assertTrue(loaded(), loaded().matches("javascript:uploadPic\\('\\{\"name\":\"(\\d+\\.jpg)\","
					+ "\"url\":\"http://127\\.0\\.0\\.1:18631/upload/[-0-9a-f]+-\\1\"\\}'\\)"));
		}
	}

	@Test
	public void pictureResultFailuresToastAndOtherResultsAreHandedOn() throws Exception {
		open(SHOP + "Comment", "评价", false);
		final List<Integer> codes = new ArrayList<Integer>();
		EventControler.getDefault().register(new Object() {
			public void onEvent(OnActivityResultEvent event) {
				codes.add(event.getRequestCode());
			}
		});
		// A request code other than 100 is reposted as an OnActivityResultEvent; code 100 with no
		// data shows the selection-failure toast, and with a stream that throws it shows the
		// upload-failure toast.
		fragment().onActivityResult(7, Activity.RESULT_OK, new Intent());
		assertEquals("[7]", codes.toString());
		fragment().onActivityResult(100, Activity.RESULT_OK, new Intent());
		assertEquals("选择图片失败", ShadowToast.getTextOfLatestToast());
		Uri unreadable = Uri.parse("content://media/external/images/1");
		shadowOf(app.getContentResolver()).registerInputStream(unreadable, new InputStream() {
			public int read() throws IOException {
				throw new IOException("gone");
			}
		});
		fragment().onActivityResult(100, Activity.RESULT_OK, new Intent().setData(unreadable));
		assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loginLogoutTitleNotifyAndScreenEvents() {
		// When needLogin=1 and nobody is logged in, LoginActivity starts and the URL loads
		// unchanged with jhParams still in it; the id interface then answers an empty string and
		// starts login again.
		open(BTP + "Mobile/My?jhParams=userId&needLogin=1", "我的", false);
		assertEquals(LoginActivity.class.getName(), startedClass());
		assertEquals(BTP + "Mobile/My?jhParams=userId&needLogin=1", loaded());
		JHWebViewFragment.GetUserIdAndSessionId ids = (JHWebViewFragment.GetUserIdAndSessionId) shadowOf(web)
				.getJavascriptInterface("getUserIdAndSessionId");
		assertEquals("", ids.getUserIdAndSessionId());
		assertEquals(LoginActivity.class.getName(), startedClass());

		LoginActivity.login(app, "u2");
		// Logging in reloads the page with the parameters filled: needLogin stays, userId is
		// appended and isLogin=1 is added.
		assertEquals(BTP + "Mobile/My?needLogin=1&userId=u2&isLogin=1", loaded());
		assertEquals("u2," + ContextDTO.getCurrentSessionId(), ids.getUserIdAndSessionId());
		// On a page outside BTP the interface answers an empty string, even though the query holds
		// the BTP address without its scheme.
		page("http://other.example/p?u=127.0.0.1:18631/btp/");
		assertEquals("|http://other.example/p?u=127.0.0.1:18631/btp/", ids.getUserIdAndSessionId() + "|" + loaded());

		((JHWebViewFragment.WebTitleNotify) shadowOf(web).getJavascriptInterface("webTitleNotify")).titleNotify();
		assertEquals(web.getTitle(), title());

		WebViewClient client = shadowOf(web).getWebViewClient();
		// The client intercepts the portal login URL and opens LoginActivity; a URL with
		// btploginout logs out on a background task, loads clearUserInfo and opens login.
		client.shouldOverrideUrlLoading(web, "http://127.0.0.1:18631/portal/login/index?from=web");
		assertEquals(LoginActivity.class.getName(), startedClass());
		client.shouldOverrideUrlLoading(web, "http://btp.shopvendor.example/mobile/?btploginout=btploginout");
		TestSupport.waitForTasks();
		assertFalse(com.jh.common.login.ILoginService.getIntance().isUserLogin());
		assertEquals("javascript:clearUserInfo()", loaded());
		assertEquals(LoginActivity.class.getName(), startedClass());

		// A refresh event with a URL loads it; with a null URL and true it clears history and
		// reloads the screen's own filled URL.
		EventControler.getDefault().post(new RefrshJHWebEvent("http://h/other", false));
		assertEquals("http://h/other", loaded());
		EventControler.getDefault().post(new RefrshJHWebEvent(null, true));
		assertTrue(shadowOf(web).wasClearHistoryCalled());
		assertEquals(BTP + "Mobile/My?needLogin=1&userId=u2&isLogin=1", loaded());
		EventControler.getDefault().post(new ShowJHWebViewTitleEvent(6, View.GONE));
		assertEquals(View.GONE, view(R.id.jhwebtitleview).getVisibility());
	}

	@Test
	public void aClosedScreenTakesNoMoreEventsOrLogins() {
		open(BTP + "p", "页", false);
		String shown = loaded();
		// After destroy, neither events nor logins reach the screen, so the last loaded URL stays
		// the same.
		screen.pause().stop().destroy();
		EventControler.getDefault().post(new RefrshJHWebEvent("http://h/other", false));
		LoginActivity.login(app, "u3");
		assertEquals(shown, loaded());
	}

	@Test
	public void titleRules() {
		open("http://h/a", "数据", false);
		assertEquals("数据", title());
		// A percent-encoded title parameter overrides the title, and setTitle is ignored while it
		// is in effect; a page without one restores the opening title, after which setTitle
		// applies.
		page("http://h/b?title=%E6%A0%87%E9%A2%98");
		assertEquals("标题", title());
		fragment().setTitle("页面");
		assertEquals("标题", title());
		page("http://h/c");
		assertEquals("数据", title());
		fragment().setTitle("页面");
		assertEquals("页面", title());
		// A title parameter holding an HTML document or the given host text shows the not-found
		// title instead.
		page("http://h/c?title=%3Chtml%3E%3Chead%3E%3C%2Fhead%3E%3Cbody%3E%3C%2Fbody%3E%3C%2Fhtml%3E");
		assertEquals("找不到网页", title());
		page("http://h/d?title=m.shopvendor.example");
		assertEquals("找不到网页", title());
		// A Pay/Payment page hides the title bar, and the next ordinary page shows it again.
		page("http://pay.h/Pay/Payment?id=1");
		assertEquals(View.GONE, view(R.id.jhwebtitleview).getVisibility());
		page("http://h/e");
		assertEquals(View.VISIBLE, view(R.id.jhwebtitleview).getVisibility());
		open("http://h/f", "签到", false);
		page("http://h/g?title=x");
		// On a screen opened with this title, a page without a title parameter keeps the last URL
		// title rather than going back to the opening one.
		page("http://h/h");
		assertEquals("x", title());
	}

	@Test
	public void jhParamsAreFilledWithAndWithoutLogin() {
		// Logged out, needLogin=1 leaves the URL unchanged and starts login; without needLogin,
		// userId is filled empty and isLogin=0.
		assertEquals(BTP + "p?jhParams=userId&needLogin=1", replaced(BTP + "p?jhParams=userId&needLogin=1"));
		assertEquals(LoginActivity.class.getName(), startedClass());
		assertEquals(BTP + "p?userId=&isLogin=0", replaced(BTP + "p?jhParams=userId"));
		LoginActivity.login(app, "u1");
		String orgId = "3f2a6c10-0000-4b5e-8a7d-2e9f1b6c2002";
		// Logged in, the listed names are appended in order after existing parameters, here with
		// an empty city code; on a foreign host userId is left out while appId is filled.
		assertEquals(BTP + "p?a=1&userId=u1&orgId=" + orgId + "&selectCityCode=&isLogin=1",
				replaced(BTP + "p?a=1&jhParams=userId,orgId,selectCityCode"));
		assertEquals("http://other.example/p?appId=8b4b8d43-0000-4a3e-9d3a-5c1d7c0a1001&isLogin=1",
				replaced("http://other.example/p?jhParams=userId,appId"));
	}

	@Test
	public void ownServerAndCordovaUrls() {
		String org = "&changeOrg=3f2a6c10-0000-4b5e-8a7d-2e9f1b6c2002";
		// Every BTP URL gets changeOrg appended; once logged in, userId and sessionId go in before
		// it, after any existing parameters.
		assertEquals(BTP + "p?a=1" + org, replaced(BTP + "p?a=1"));
		// A jhCordova URL with needLogin starts login while logged out; logged in, it gets
		// isLogin=1, while other foreign URLs are never changed.
		assertEquals("http://c/p?jhCordova=1&needLogin=1", replaced("http://c/p?jhCordova=1&needLogin=1"));
		assertEquals(LoginActivity.class.getName(), startedClass());
		LoginActivity.login(app, "u1");
		String session = ContextDTO.getCurrentSessionId();
		assertEquals(BTP + "p?a=1&userId=u1&sessionId=" + session + org, replaced(BTP + "p?a=1"));
		assertEquals(BTP + "p?userId=u1&sessionId=" + session + org, replaced(BTP + "p"));
		assertEquals("http://other.example/p?a=1", replaced("http://other.example/p?a=1"));
		assertEquals("http://other.example/zph.iuoooo.com?a=1", replaced("http://other.example/zph.iuoooo.com?a=1"));
		assertEquals("http://c/p?jhCordova=1&isLogin=1", replaced("http://c/p?jhCordova=1"));
	}

	@Test
	public void paymentDealCases() {
		Activity page = Robolectric.buildActivity(Activity.class).setup().get();
		JHWebView view = new JHWebView(page, null);
		// PaymentHYL returns true and shows a dialog whose negative button leaves the activity
		// open; Pay/Success returns false and loads GotoBtp; Detail returns false; MyOrderList
		// returns true and finishes the activity.
		assertTrue(PaymentDeal.paymentdeal(page, SHOP + "PaymentHYL?id=1", view));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertFalse(page.isFinishing());
		assertFalse(PaymentDeal.paymentdeal(page, "http://pay.h/Pay/Success", view));
		assertEquals("javascript:GotoBtp()", shadowOf(view).getLastLoadedUrl());
		assertFalse(PaymentDeal.paymentdeal(page, SHOP + "Detail", view));
		assertFalse(page.isFinishing());
		assertTrue(PaymentDeal.paymentdeal(page, SHOP + "MyOrderList", view));
		assertTrue(page.isFinishing());
	}
}
