/*
 * Prepares the Robolectric device for the game and launches it. GameTestBase uses prepareDevice
 * and launch; start runs the same two steps alone and prints the game's log.
 */
package com.welmevex.HalloweenMania;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.android.vending.billing.InAppBillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start. Robolectric is the Android host here and runs only under JUnit, so this plays
 * the device's part, launches HalloweenManiaActivity with the manifest's application and prints what
 * the game heard: mvn -q test -Dtest=HalloweenManiaLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class HalloweenManiaLauncher {
	static final String DEVICE_ID = "358240051111110";

	/**
	 * The device: the app's package is signed, the phone has deviceId, and the Play Store's billing
	 * service (its stand-in, which it answers) is bound for IabHelper's intent.
	 */
	static InAppBillingService prepareDevice(String deviceId) {
		Application app = RuntimeEnvironment.getApplication();
		// Gives the package exactly one signing signature, so code that reads the app's signatures
		// finds one.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] { new Signature("3082") };
		// A null deviceId leaves the phone without an id; GameTestBase's tests use this for the
		// Android ID case.
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(deviceId);
		InAppBillingService billing = new InAppBillingService();
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		// Binding the Play Store billing intent, the same intent IabHelper.startSetup uses, now
		// yields this billing object.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName("com.android.vending", "InAppBillingService"), billing);
		return billing;
	}

	static HalloweenManiaActivity launch() {
		// setup() takes the activity through create, start, resume and visible. The idle after it
		// runs what those steps posted to the main thread.
		HalloweenManiaActivity activity = Robolectric.buildActivity(HalloweenManiaActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void start() {
		prepareDevice(DEVICE_ID);
		launch();
		// Prints each message logged under the game tag, one call per line.
		for (ShadowLog.LogItem line : ShadowLog.getLogsForTag("game")) {
			System.out.println("game: " + line.msg);
		}
	}
}
