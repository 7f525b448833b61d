/*
 * Base for the Robolectric tests. Before each test it routes AsyncTask work onto a paused
 * executor, prepares the device and billing service through HalloweenManiaLauncher, launches the
 * activity and settles. Tests read what the game was told from log lines under the tag "game", and
 * find views by walking the window's view tree.
 */
package com.welmevex.HalloweenMania;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.android.vending.billing.InAppBillingService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The game started on the launcher's device, with its background work held until settle(). */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	final PausedExecutorService background = new PausedExecutorService();
	HalloweenManiaApp app;
	InAppBillingService billing;
	HalloweenManiaActivity activity;

	@Before
	public void startGame() {
		// Must come before the launch, so that AsyncTasks started during startup wait on
		// background instead of running at once.
		ShadowPausedAsyncTask.overrideExecutor(background);
		app = (HalloweenManiaApp) RuntimeEnvironment.getApplication();
		billing = HalloweenManiaLauncher.prepareDevice(HalloweenManiaLauncher.DEVICE_ID);
		activity = HalloweenManiaLauncher.launch();
		settle();
	}

	/** Runs the app's background work and what it hands to the main thread, until nothing is left. */
	void settle() {
		// Idles the main looper first, then runs the queued background tasks. The loop repeats
		// while a pass ran anything, because a task may post to the main thread, and that work may
		// queue more.
		do {
			shadowOf(getMainLooper()).idle();
		} while (background.runAll() > 0);
	}

	/** What the game has been told, a call a line. */
	static List<String> game() {
		return logged("game");
	}

	static List<String> logged(String tag) {
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem line : ShadowLog.getLogsForTag(tag)) {
			lines.add(line.msg);
		}
		return lines;
	}

	static String lastGameCall() {
		List<String> calls = game();
		// Throws when the game has been told nothing yet.
		return calls.get(calls.size() - 1);
	}

	static <T extends View> List<T> views(View root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(views(((ViewGroup) root).getChildAt(i), type));
			}
		}
		return found;
	}

	<T extends View> List<T> onScreen(Class<T> type) {
		return views(activity.getWindow().getDecorView(), type);
	}
}
