/*
 * Checks that HalloweenManiaApp's preferences persist. Setters change state; savePref writes and
 * reports whether anything was pending; calling onCreate again reloads from settings.
 */
package com.welmevex.HalloweenMania;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HalloweenManiaAppTest {
	final HalloweenManiaApp app = (HalloweenManiaApp) RuntimeEnvironment.getApplication();

	@Test
	public void settersThatSaveSurviveANewLoad() {
		assertEquals("G", app.getGuestKey());
		assertNull(app.getLastCashInfo()[0]);
		// A fresh app has guest key G, no last purchase, and nothing to write.
		assertFalse("nothing changed, nothing written", app.savePref());

		app.setGuestKey("G1234567890123456");
		app.setGooglePlaySignin(true);
		app.setShortcutCreate();
		app.saveLastCash("Google_PlayStore", 5000, "tx", "appid", "receipt");
		// onCreate reloads from storage, so values that survive it were written. savePref
		// afterwards returns false because nothing is pending.
		app.onCreate();

		assertEquals("G1234567890123456", app.getGuestKey());
		assertTrue(app.getGooglePlaySignin());
		assertTrue(app.getShortcutCreate());
		// The saved purchase info gains the app name as its second field.
		assertArrayEquals(new String[] { "Google_PlayStore", "HalloweenMania", "5000", "tx", "appid", "receipt" }, app.getLastCashInfo());
		assertFalse(app.savePref());
	}

	@Test
	public void guestKeyAndShortPushKeysAreNotWrittenByThemselves() {
		app.setGuestKey("G1234567890123456");
		app.savePushKey("short");
		// Neither setGuestKey nor a 5-character push key writes on its own. After a longer push
		// key, savePref writes both, and both survive a reload.
		assertFalse(app.settings.contains(HalloweenManiaApp.pref_title_guestkey));
		app.savePushKey("push-key-1");
		assertTrue(app.savePref());
		app.onCreate();
		assertEquals("G1234567890123456", app.getGuestKey());
		assertEquals("push-key-1", app.getPushKey());
	}
}
