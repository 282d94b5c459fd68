package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Stand-in for the Play Games achievements client: keeps unlocks and steps in memory. */
public class AchievementsClient {
	public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

	private final Set<String> unlocked = new HashSet<>();
	private final Map<String, Integer> steps = new HashMap<>();

	AchievementsClient() {
	}

	public synchronized void unlock(String achievementId) {
		unlocked.add(achievementId);
	}

	public synchronized void increment(String achievementId, int numSteps) {
		steps.put(achievementId, getSteps(achievementId) + numSteps);
	}

	public Task<Intent> getAchievementsIntent() {
		return new Task<>(new Intent(ACTION_SHOW_ACHIEVEMENTS));
	}

	/** For tests: whether unlock was called for the achievement. */
	public synchronized boolean isUnlocked(String achievementId) {
		return unlocked.contains(achievementId);
	}

	/** For tests: the sum of the steps incremented, 0 if none. */
	public synchronized int getSteps(String achievementId) {
		Integer n = steps.get(achievementId);
		return n == null ? 0 : n;
	}

	/** For tests: forgets every unlock and step. */
	public synchronized void clear() {
		unlocked.clear();
		steps.clear();
	}
}
