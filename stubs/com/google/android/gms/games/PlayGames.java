package com.google.android.gms.games;

import android.app.Activity;

/** Stand-in for the Play Games SDK: hands out process-wide in-memory clients. */
public final class PlayGames {
	private static final LeaderboardsClient LEADERBOARDS = new LeaderboardsClient();
	private static final AchievementsClient ACHIEVEMENTS = new AchievementsClient();

	private PlayGames() {
	}

	public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
		return LEADERBOARDS;
	}

	public static AchievementsClient getAchievementsClient(Activity activity) {
		return ACHIEVEMENTS;
	}
}
