/*
 * Drives HalloweenManiaActivity through its static and instance entry points after GameTestBase
 * has launched it. It checks what the game and the device see: calls logged under "game", views
 * and their visibility, dialogs, started intents, toasts, vibration and process kills. Steps that
 * answer later are followed by settle(), so queued background and main-thread work has run before
 * the asserts.
 */
package com.welmevex.HalloweenMania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.google.android.gms.ads.AdView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

public class HalloweenManiaActivityTest extends GameTestBase {
	@Test
	public void startSetsUpTheGameHiddenBannersAndPushKey() {
		// After launch, the first call the game receives is the JNI bridge setup.
		assertEquals("initJNIBridge()", game().get(0));
		List<AdView> banners = onScreen(AdView.class);
		// Two banners are attached at start, both gone until asked for. bannersSwitch shows that
		// index 0 is the bottom banner and index 1 the mid one.
		assertEquals(2, banners.size());
		for (AdView banner : banners) {
			assertEquals(View.GONE, banner.getVisibility());
		}
		String pushKey = HalloweenManiaActivity.GetPushKey();
		assertTrue(pushKey.startsWith("YOUR_GCM_SENDER_ID:"));
		assertEquals(pushKey, app.getPushKey());
	}

	@Test
	public void guestKeyComesFromTheDeviceIdOnceAndIsKept() {
		String key = HalloweenManiaActivity.GetGuestKey();
		// The expected form is G, the rule digit 1, then exactly 16 digits, and the key is stored
		// in settings.
		assertTrue(key, key.matches("G1[0-9]{16}"));
		assertEquals(key, app.settings.getString(HalloweenManiaApp.pref_title_guestkey, null));
		// Changing the device id after the first read must not change the key, so later reads come
		// from settings rather than being recomputed.
		HalloweenManiaLauncher.prepareDevice("99999999999999");
		assertEquals(key, HalloweenManiaActivity.GetGuestKey());
	}

	@Test
	public void guestKeyOfAShortDeviceIdUsesTheSecondRule() {
		// A 5-digit device id selects the second rule, which the G2 prefix marks.
		HalloweenManiaLauncher.prepareDevice("12345");
		String key = HalloweenManiaActivity.GetGuestKey();
		assertTrue(key, key.matches("G2[0-9]{16}"));
		assertEquals(key, app.getGuestKey());
	}

	@Test
	public void guestKeyOfAPhoneWithoutIdComesFromItsHexAndroidId() {
		// With no device id, the key is expected to follow rule 1, built from the Android ID set
		// below before GetGuestKey is first called.
		HalloweenManiaLauncher.prepareDevice(null);
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		String key = HalloweenManiaActivity.GetGuestKey();
		assertTrue(key, key.matches("G1[0-9]{16}"));
	}

	@Test
	public void bannersSwitch() {
		AdView bottom = onScreen(AdView.class).get(0);
		AdView mid = onScreen(AdView.class).get(1);
		activity.showBannerAds();
		assertEquals(View.VISIBLE, bottom.getVisibility());
		assertEquals(View.GONE, mid.getVisibility());
		activity.showMidBannerAds();
		assertEquals(View.GONE, bottom.getVisibility());
		assertEquals(View.VISIBLE, mid.getVisibility());
		activity.hideBannerAds();
		assertEquals(View.GONE, bottom.getVisibility());
		assertEquals(View.GONE, mid.getVisibility());
	}

	@Test
	public void fullScreenAdLoadsShowsAndCloses() {
		activity.loadFullAds();
		settle();
		// Loading is expected to report only once queued work has run. Dismissing the ad dialog
		// then reports onAdsClosed.
		assertEquals("onAdsLoaded()", lastGameCall());
		activity.showFullAds();
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		ad.dismiss();
		settle();
		assertEquals("onAdsClosed()", lastGameCall());
	}

	@Test
	public void exitWithAdsShowsTheAdAndTheExitDialog() {
		activity.loadFullAds();
		settle();
		HalloweenManiaActivity.ExitGameWithAds();
		// Two dialogs are shown: the loaded full-screen ad, and last the exit alert.
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		assertEquals(activity.getString(R.string.exit_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void fullWebPageLoadsAndTheBackKeyClosesIt() {
		activity.openWebview("http://localhost/notice");
		assertEquals("http://localhost/notice", shadowOf(onScreen(WebView.class).get(0)).getLastLoadedUrl());
		assertEquals(View.VISIBLE, activity.findViewById(HalloweenManiaActivity.WEBCLOSE_BUTTON_IDX).getVisibility());
		// The back key on an open full page closes it, tells the game, and removes the close
		// button from the view tree.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("OnWebviewClosed()", lastGameCall());
		assertNull(activity.findViewById(HalloweenManiaActivity.WEBCLOSE_BUTTON_IDX));
	}

	@Test
	public void webPageKeepsOutsidePagesInTheBrowserAndAnswersAlerts() {
		activity.openWebview("http://localhost/notice");
		WebView page = onScreen(WebView.class).get(0);
		WebViewClient client = shadowOf(page).getWebViewClient();
		// A link on the same host stays in the page (false). Another host goes to an outside
		// activity (true) that opens the same URL.
		assertFalse(client.shouldOverrideUrlLoading(page, "http://localhost/next"));
		assertTrue(client.shouldOverrideUrlLoading(page, "http://example.com/"));
		assertEquals("http://example.com/", shadowOf(activity).getNextStartedActivity().getDataString());

		final List<JsResult> answered = new ArrayList<JsResult>();
		JsResult alert = new JsResult(answered::add);
		shadowOf(page).getWebChromeClient().onJsAlert(page, "http://localhost/next", "localhost/shop", alert);
		assertEquals("http://localhost/shop", shadowOf(activity).getNextStartedActivity().getDataString());
		assertEquals(1, answered.size());
	}

	@Test
	public void placedWebPageScriptOpensTheBrowserAndAFullPage() {
		activity.openWebview(0.1f, 0.1f, 0.8f, 0.5f, "http://localhost/event");
		// The placed page's close button starts invisible and is expected to appear after one
		// second of main-looper time.
		assertEquals(View.INVISIBLE, activity.findViewById(HalloweenManiaActivity.WEBCLOSE_BUTTON_IDX).getVisibility());
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, activity.findViewById(HalloweenManiaActivity.WEBCLOSE_BUTTON_IDX).getVisibility());
		// The page exposes a script object named Android, whose methods are called directly here.
		HalloweenManiaActivity.JavaScriptInterface script = (HalloweenManiaActivity.JavaScriptInterface) shadowOf(onScreen(WebView.class).get(0))
				.getJavascriptInterface("Android");
		script.webview_openWebbrowser("localhost/shop");
		settle();
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://localhost/shop", browser.getDataString());

		// Opening a full page from a placed one first closes the placed page, which tells the game
		// OnWebviewClosed. The close button then closes the full page, which makes the second such
		// call.
		script.webview_openFullWebview("http://localhost/full");
		assertEquals("OnWebviewClosed()", lastGameCall());
		assertEquals("http://localhost/full", shadowOf(onScreen(WebView.class).get(0)).getLastLoadedUrl());
		activity.findViewById(HalloweenManiaActivity.WEBCLOSE_BUTTON_IDX).performClick();
		assertEquals(2, Collections.frequency(game(), "OnWebviewClosed()"));
	}

	@Test
	public void exitDialogEndsTheProcessOnlyOnOk() {
		HalloweenManiaActivity.ExitGame();
		// Cancel must leave the process running. The second dialog shows the exit message, and OK
		// kills the process.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle();
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		HalloweenManiaActivity.ExitGame();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.exit_message), shadowOf(exit).getMessage());
		exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void exitWallShowsCancelAndExit() {
		HalloweenManiaActivity.ExitGameWithEZAd();
		Dialog wall = ShadowDialog.getLatestDialog();
		assertTrue(wall.isShowing());
		List<Button> buttons = views(wall.getWindow().getDecorView(), Button.class);
		// Buttons are in view-tree order: cancel first, then exit. Clicking exit closes the wall
		// and kills the process.
		assertEquals(activity.getString(android.R.string.cancel), buttons.get(0).getText().toString());
		assertEquals(activity.getString(R.string.exit_title), buttons.get(1).getText().toString());
		buttons.get(1).performClick();
		assertFalse(wall.isShowing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void dataFeeAgreement() {
		HalloweenManiaActivity.DataFeeAgreement();
		// Agreeing tells the game and keeps the process running; declining kills it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals("OnDataFeeAgreementOk()", lastGameCall());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		HalloweenManiaActivity.DataFeeAgreement();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void toastVibrationAndInstalledApps() {
		HalloweenManiaActivity.ShowToast("Stage clear");
		assertEquals("Stage clear", ShadowToast.getTextOfLatestToast());
		HalloweenManiaActivity.Vibrate(300);
		// The vibrator records the given duration, in milliseconds.
		assertEquals(300, shadowOf(activity.getSystemService(Vibrator.class)).getMilliseconds());
		assertTrue(HalloweenManiaActivity.isInstalledApp(activity.getPackageName()));
		// True for the app's own package and false for a package that is not installed.
		assertFalse(HalloweenManiaActivity.isInstalledApp("com.example.notinstalled"));
	}

	@Test
	public void kakaoAnswersReachTheGame() {
		activity.kakaoCocos2dxExtension("{\"action\":\"login\"}");
		// A login with no account answers through sendMessageBridge, passing the request JSON with
		// an added error field.
		assertEquals("sendMessageBridge(KakaoResponseHandler, onError, {\"action\":\"login\",\"error\":\"no Kakao account\"})", lastGameCall());
		int heard = game().size();
		// Input that is not valid JSON tells the game nothing: the call count stays the same.
		activity.kakaoCocos2dxExtension("{action");
		assertEquals(heard, game().size());
	}
}
