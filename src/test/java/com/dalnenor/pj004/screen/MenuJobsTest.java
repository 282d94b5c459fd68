/*
 * Drives the app like a user through a GameHost, tapping world points, pressing back, answering
 * dialogs and reading the screen name and the next started intent. start() boots the app, accepts
 * the consent dialog and waits for the main menu; GameJobsTest begins its games with it too.
 * adView finds the banner in the window's view tree, and banner and action build on it, so the
 * other screen tests reuse these static helpers.
 */
package com.dalnenor.pj004.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dalnenor.fw.Info;
import com.dalnenor.pj004.main.GameHost;
import com.dalnenor.pj004.main.Player;
import com.dalnenor.pj004.main.Settings;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.PlayGames;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 1-3: the start, the main menu and the level select, driven like a user.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {
	/**
	 * Starts the game, answers the consent question and waits for the main menu.
	 */
	static GameHost start(boolean screenShot) {
		// These Info flags are static, so each is set here instead of keeping whatever an earlier
		// test left.
		Info.isScreenShot = screenShot;
		Info.isAdSilence = false;
		Info.isGoogleServiceSilence = false;
		GameHost host = new GameHost();
		// Clearing both clients makes the scores and achievement steps that later tests expect,
		// such as a leaderboard score of exactly 1, count only that test's games.
		PlayGames.getLeaderboardsClient(host.activity).clear();
		PlayGames.getAchievementsClient(host.activity).clear();
		assertEquals("OpeningScreen", host.screen());
		assertEquals("Show personalized ads?", host.dialogMessage());
		// No banner exists while the consent question is open; the ad view is only added after the
		// answer.
		assertNull(adView(host.activity.getWindow().getDecorView()));
		host.button(AlertDialog.BUTTON_POSITIVE);
		host.to("MainMenuScreen");
		return host;
	}

	/**
	 * Depth-first search that returns the first AdView found, or null. The instanceof test in the
	 * loop condition ends the loop at once on a leaf view, so only ViewGroups are descended.
	 */
	static View adView(View v) {
		if (v instanceof AdView)
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = adView(((ViewGroup) v).getChildAt(i));
			if (found != null)
				return found;
		}
		return null;
	}

	/** The visibility of the layout Advertisement puts the banner in. */
	static int banner(GameHost host) {
		// The visibility read is the parent layout's, not the AdView's own; with no AdView in the
		// tree this throws a NullPointerException.
		return ((View) adView(host.activity.getWindow().getDecorView()).getParent()).getVisibility();
	}

	/**
	 * Gives the started intent as "action data", or null when the tap started nothing; an intent
	 * without data gives "action null", as in the leaderboard checks below.
	 */
	static String action(GameHost host, float x, float y) {
		host.tap(x, y);
		host.run(0.3);
		Intent intent = host.nextIntent();
		return intent == null ? null : intent.getAction() + " " + intent.getDataString();
	}

	/** Job 1: banner shown on the menus, hidden on a screen with isOutBannerAd false. */
	@Test
	public void startShowsConsentThenMenuWithBanner() {
		// start(true) turns screenshot mode on, and the finally block turns it off again even if
		// an assertion fails.
		try {
			GameHost host = start(true);
			assertEquals(View.VISIBLE, banner(host));
			host.go(4, 7.75f, "LevelSelectScreen");
			assertEquals(View.VISIBLE, banner(host));
			// In screenshot mode the level select's play button leads to ScreenShotScreen rather
			// than a game.
			host.go(4, 3.6f, "ScreenShotScreen");
			assertEquals(View.INVISIBLE, banner(host));
		} finally {
			Info.isScreenShot = false;
		}
	}

	/** Job 2: every main menu button, taps beside them, the back key. */
	@Test
	public void mainMenuButtons() {
		GameHost host = start(false);
		// Points beside the buttons: each must start no intent and leave the main menu showing.
		for (float[] p : new float[][] {{4, 9.2f}, {4, 4.5f}, {0.5f, 7.75f}, {4.6f, 11.31f}, {5.2f, 13.13f}}) {
			assertNull(action(host, p[0], p[1]));
			assertEquals("MainMenuScreen", host.screen());
		}
		assertEquals(LeaderboardsClient.ACTION_SHOW_LEADERBOARDS + " null", action(host, 1.25f, 11.31f));
		assertEquals(AchievementsClient.ACTION_SHOW_ACHIEVEMENTS + " null", action(host, 2.9f, 11.31f));
		// The last button of the row opens the developer's store page; only the start of the
		// address is checked.
		assertTrue(action(host, 6.75f, 11.31f).startsWith(Intent.ACTION_VIEW + " https://play.google.com/store/apps/dev?id="));
		float[][] buttons = {{6.45f, 13.13f}, {7.5f, 13.13f}, {4, 7.75f}};
		String[] screens = {"HelpScreen", "OptionsScreen", "LevelSelectScreen"};
		// Each of these screens is opened and then closed with the back key.
		for (int i = 0; i < 3; i++) {
			host.go(buttons[i][0], buttons[i][1], screens[i]);
			host.back();
			host.to("MainMenuScreen");
		}
		// The button at y 6 starts a two-player game, which sets Player.mode to 1.
		host.go(4, 6, "GameScreen");
		assertEquals(1, Player.mode);
		host.run(1);
		host.back();
		host.run(0.3);
		// Yes to the quit question goes back to the menu without finishing the activity; back on
		// the menu then finishes it.
		host.button(AlertDialog.BUTTON_POSITIVE);
		host.to("MainMenuScreen");
		assertFalse(host.activity.isFinishing());
		host.back();
		host.run(0.3);
		assertTrue(host.activity.isFinishing());
	}

	/** Job 3: difficulties and their records, the buttons of the level select. */
	@Test
	public void levelSelect() {
		GameHost host = start(false);
		// Unlocks level 1 and plants a record in records2[1] and in the tournament records, so
		// that the level select has something to show for them.
		Settings.locked[1] = false;
		Settings.records2[1].win = 7;
		Settings.records[0] = new Settings.Record(12, "2024/01/02 03:04", true);
		host.go(4, 7.75f, "LevelSelectScreen");
		LevelSelectScreen ls = (LevelSelectScreen) host.activity.getCurrentScreen();
		// A level's record is right-aligned in six characters, so 0 appears as five spaces and a
		// digit.
		assertEquals("     0", ls.highScores[0]);
		// The tap at x 3 selects level 1, whose planted win count of 7 now shows.
		host.go(3, 9.4f, "LevelSelectScreen");
		assertEquals("     7", ls.highScores[0]);
		host.go(5, 9.4f, "LevelSelectScreen");
		assertEquals(1, ls.selDifficulty);
		// The button at x 7 is the tournament, which lists five records instead of one.
		host.go(7, 9.4f, "LevelSelectScreen");
		assertEquals(5, ls.highScores.length);
		assertTrue(ls.highScores[0], ls.highScores[0].startsWith("1!!!12!"));
		assertEquals(LeaderboardsClient.ACTION_SHOW_LEADERBOARDS + " null", action(host, 1.25f, 11.31f));
		// The rate button starts nothing until Settings.rateMsgEnabled is false; after that it
		// opens the app's store page.
		assertNull(action(host, 5.1f, 11.31f));
		Settings.rateMsgEnabled = false;
		host.run(0.2);
		assertEquals(Intent.ACTION_VIEW + " https://play.google.com/store/apps/details?id=com.dalnenor.pj004.main",
				action(host, 5.1f, 11.31f));
		// Sharing wraps a plain-text ACTION_SEND intent in a chooser.
		host.tap(6.75f, 11.31f);
		host.run(0.3);
		Intent chooser = host.nextIntent();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		// The close button and the back key both lead back to the main menu.
		host.go(7.5f, 13.13f, "MainMenuScreen");
		host.go(4, 7.75f, "LevelSelectScreen");
		host.back();
		host.to("MainMenuScreen");
		host.go(4, 7.75f, "LevelSelectScreen");
		// The level stays at 3 from the tournament tap, and the game starts in one-player mode.
		host.go(4, 3.6f, "GameScreen");
		assertEquals(3, Player.level);
		assertEquals(0, Player.mode);
	}
}
