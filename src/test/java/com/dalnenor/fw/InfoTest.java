/*
 * Brings the game to the main menu with ads and Play Games on. It then checks Info's version
 * values and a toast, and the score and achievement calls as the Play Games clients record them.
 * It also checks the leaderboard intent those calls start, and the error dialog whose positive
 * button finishes the activity.
 */
package com.dalnenor.fw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.Gravity;
import android.widget.Toast;

import com.dalnenor.pj004.main.GameHost;
import com.dalnenor.pj004.main.R;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.PlayGames;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 15: the framework's calls for toasts, the error dialog, the version and Play Games.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoTest {
	@Test
	public void frameworkCalls() {
		// Static fields keep their values across tests in one JVM, so the flag starts false here
		// whatever ran before.
		Info.isShowedErrorDialog = false;
		GameHost host = GameHost.toMainMenu();
		assertEquals(1, Info.getVersionCode());
		assertEquals("1.0", Info.getVersionName());
		Info.showToast("hello", Toast.LENGTH_SHORT, Gravity.CENTER);
		// The toast is read only after 0.1 s of frames. Each frame idles the main looper for 16
		// ms, so work posted there has run.
		host.run(0.1);
		assertEquals("hello", host.toast());

		LeaderboardsClient scores = PlayGames.getLeaderboardsClient(host.activity);
		AchievementsClient medals = PlayGames.getAchievementsClient(host.activity);
		// The clients may hold results from earlier tests, so both are emptied before any count is
		// compared.
		scores.clear();
		medals.clear();
		String board = Info.resources.getString(R.string.leaderboard_hard);
		assertTrue(Info.submitScore(R.string.leaderboard_hard, 42));
		assertEquals(42, scores.getScore(board));
		assertTrue(Info.unlock(R.string.achievement_cat));
		assertTrue(medals.isUnlocked(Info.resources.getString(R.string.achievement_cat)));
		assertTrue(Info.increment(R.string.achievement_dog, 3));
		assertEquals(3, medals.getSteps(Info.resources.getString(R.string.achievement_dog)));
		assertTrue(Info.showLeaderboards(R.string.leaderboard_hard));
		Intent intent = host.nextIntent();
		assertEquals(LeaderboardsClient.ACTION_SHOW_LEADERBOARD, intent.getAction());
		assertEquals(board, intent.getStringExtra(LeaderboardsClient.EXTRA_LEADERBOARD_ID));

		Info.showErrorDialog();
		host.run(0.1);
		// The expected text is two string resources joined by a newline.
		assertEquals(Info.resources.getString(R.string.msg_error) + "\n"
				+ Info.resources.getString(R.string.msg_restart), host.dialogMessage());
		host.button(AlertDialog.BUTTON_POSITIVE);
		assertTrue(host.activity.isFinishing());
	}
}
