/*
 * From the main menu, records scores with and without the submitted flag, retries sending them,
 * and pushes the play counters as achievement steps, checking what the Play Games clients
 * recorded.
 */
package com.dalnenor.pj004.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.dalnenor.fw.Info;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.PlayGames;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 11: a record not yet submitted is sent, achievement steps follow the play counters.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {
	@Test
	public void retryScoreAndAchievementSteps() {
		GameHost host = GameHost.toMainMenu();
		LeaderboardsClient scores = PlayGames.getLeaderboardsClient(host.activity);
		AchievementsClient medals = PlayGames.getAchievementsClient(host.activity);
		scores.clear();
		medals.clear();
		// Of 5, 7 and 4, only 7 and 4 are marked unsent. The board ends at 7, the higher of them,
		// and afterwards every record is marked submitted.
		Settings.addScore(5, true);
		Settings.addScore(7, false);
		Settings.addScore(4, false);
		Settings.retrySubmitScore();
		assertEquals(7, scores.getScore(Info.resources.getString(Settings.LB[3])));
		for (Settings.Record record : Settings.records) {
			assertTrue(record.isSubmit);
		}

		Settings.playGameCount = 3;
		Settings.playDayCount = 2;
		// Games played, 3, become the steps of two achievements, and days played, 2, the steps of
		// two others; both counters are then 0.
		Settings.submitAchievements();
		assertEquals(3, medals.getSteps(Info.resources.getString(R.string.achievement_ruby)));
		assertEquals(3, medals.getSteps(Info.resources.getString(R.string.achievement_diamond)));
		assertEquals(2, medals.getSteps(Info.resources.getString(R.string.achievement_rooster)));
		assertEquals(2, medals.getSteps(Info.resources.getString(R.string.achievement_bear)));
		assertEquals(0, Settings.playGameCount);
		assertEquals(0, Settings.playDayCount);
	}
}
