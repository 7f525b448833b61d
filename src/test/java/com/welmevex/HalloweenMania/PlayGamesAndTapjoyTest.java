/*
 * Checks HalloweenManiaActivity's Play games and ad-wall bridges on the test device. It covers
 * signing in, scores and achievements as logged under "Games", the leaderboard and achievement
 * screens, signing out, the ad wall and the video.
 */
package com.welmevex.HalloweenMania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class PlayGamesAndTapjoyTest extends GameTestBase {
	@Test
	public void signInScoresAchievementsBoardsAndSignOut() {
		assertFalse(HalloweenManiaActivity.GooglePlay_getSigninState());
		HalloweenManiaActivity.GooglePlay_signin();
		// Sign-in reports only after settle. It is then remembered in settings under
		// pref_title_googlePlay.
		settle();
		assertEquals("sendGoogleSigninSuccess()", lastGameCall());
		assertTrue(HalloweenManiaActivity.GooglePlay_getSigninState());
		assertTrue(app.settings.getBoolean(HalloweenManiaApp.pref_title_googlePlay, false));

		// The logged ids show that board 0 is the stage board and board 1 the challenge board.
		HalloweenManiaActivity.GooglePlay_saveScore(0, 1200);
		HalloweenManiaActivity.GooglePlay_saveScore(1, 30);
		// Five achievement calls yield only four unlocks in the list below, so not every index
		// unlocks an achievement.
		HalloweenManiaActivity.GooglePlay_saveAchievement(1, 0);
		HalloweenManiaActivity.GooglePlay_saveAchievement(4, 0);
		HalloweenManiaActivity.GooglePlay_saveAchievement(11, 0);
		HalloweenManiaActivity.GooglePlay_saveAchievement(16, 0);
		HalloweenManiaActivity.GooglePlay_saveAchievement(5, 0);
		assertEquals(List.of("submitScore YOUR_LEADERBOARD_STAGE_ID 1200", "submitScore YOUR_LEADERBOARD_CHALLANGE_ID 30",
				"unlock YOUR_ACHIEVEMENT_STAGE16_ID", "unlock YOUR_ACHIEVEMENT_STAGE64_ID", "unlock YOUR_ACHIEVEMENT_CHALLANGE5_ID",
				"unlock YOUR_ACHIEVEMENT_CHALLANGE70_ID"), logged("Games"));

		HalloweenManiaActivity.GooglePlay_openLeaderBoard();
		// The leaderboard screen is started for a result under REQUEST_LEADERBOARD, with the Play
		// games view-leaderboards action.
		ShadowActivity.IntentForResult board = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(HalloweenManiaActivity.REQUEST_LEADERBOARD, board.requestCode);
		assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", board.intent.getAction());
		HalloweenManiaActivity.GooglePlay_openAchievement();
		assertEquals(HalloweenManiaActivity.REQUEST_ACHIEVEMENT, shadowOf(activity).getNextStartedActivityForResult().requestCode);

		HalloweenManiaActivity.GooglePlay_logout();
		assertFalse(HalloweenManiaActivity.GooglePlay_getSigninState());
		// Reading with a default of true shows that the preference was actually written as false,
		// not just left unset.
		assertFalse(app.settings.getBoolean(HalloweenManiaApp.pref_title_googlePlay, true));
	}

	@Test
	public void signedOutScoresNothingAndBoardsBeginSignIn() {
		// While signed out, a score is dropped without logging. Opening the board starts no screen
		// but begins sign-in, which succeeds after settle.
		HalloweenManiaActivity.GooglePlay_saveScore(0, 1200);
		assertTrue(logged("Games").isEmpty());
		HalloweenManiaActivity.GooglePlay_openLeaderBoard();
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		settle();
		assertEquals("sendGoogleSigninSuccess()", lastGameCall());
	}

	@Test
	public void tapjoyConnectsAndItsWallTellsTheGameItClosed() {
		HalloweenManiaActivity.initTapjoy();
		// Initialising reports success at once, with no settle.
		assertTrue(HalloweenManiaActivity.Tapjoy_getLogined());
		HalloweenManiaActivity.Tapjoy_setUserId("player-7");
		assertEquals("setUserID player-7", logged("Tapjoy").get(0));
		HalloweenManiaActivity.Tapjoy_showAdWall();
		List<String> calls = game();
		// The last three game calls are init, wall shown and wall closed, in that order.
		assertEquals(List.of("onTapjoyInitSuccess()", "onTapjoyAdWallSuccess()", "onTapjoyAdWallClosed()"), calls.subList(calls.size() - 3, calls.size()));
	}

	@Test
	public void tapjoyVideoShowsOnceReady() {
		// The video dialog is expected to show without any earlier initialising call.
		HalloweenManiaActivity.Tapjoy_showAdVideo();
		Dialog video = ShadowDialog.getLatestDialog();
		assertTrue(video.isShowing());
	}
}
