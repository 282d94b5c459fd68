package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Play Games leaderboards client: keeps each leaderboard's best score in memory. */
public class LeaderboardsClient {
	public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";
	public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
	public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";

	private final Map<String, Long> best = new HashMap<>();

	LeaderboardsClient() {
	}

	public synchronized void submitScore(String leaderboardId, long score) {
		Long old = best.get(leaderboardId);
		if (old == null || score > old) {
			best.put(leaderboardId, score);
		}
	}

	public Task<Intent> getAllLeaderboardsIntent() {
		return new Task<>(new Intent(ACTION_SHOW_LEADERBOARDS));
	}

	public Task<Intent> getLeaderboardIntent(String leaderboardId) {
		return new Task<>(new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId));
	}

	/** For tests: the best score submitted to the leaderboard, or -1 if none. */
	public synchronized long getScore(String leaderboardId) {
		Long score = best.get(leaderboardId);
		return score == null ? -1 : score;
	}

	/** For tests: forgets every submitted score. */
	public synchronized void clear() {
		best.clear();
	}
}
