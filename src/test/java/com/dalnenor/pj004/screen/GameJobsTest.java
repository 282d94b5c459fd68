package com.dalnenor.pj004.screen;

import static com.dalnenor.pj004.item.area.Area.State.Batu;
import static com.dalnenor.pj004.item.area.Area.State.Empty;
import static com.dalnenor.pj004.item.area.Area.State.Maru;
import static com.dalnenor.pj004.screen.MenuJobsTest.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;

import com.dalnenor.fw.Info;
import com.dalnenor.pj004.assets.AstLang;
import com.dalnenor.pj004.item.area.Area;
import com.dalnenor.pj004.item.msg.GoodJob;
import com.dalnenor.pj004.main.GameHost;
import com.dalnenor.pj004.main.Player;
import com.dalnenor.pj004.main.R;
import com.dalnenor.pj004.main.Settings;
import com.dalnenor.pj004.screen.GameScreen.State;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.games.PlayGames;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * Jobs 4-7: games against the computer, the tournament, two players and quitting, played by touch.
 */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {
	GameHost host = start(false);
	GameScreen g;
	Area[][] a;
	/**
	 * A seed whose first three draws are all in the lower half, so that the player moves first in
	 * the game started next, after the one or two opponent draws that may come before.
	 */
	static final long YOU_FIRST = 4102;

	/** From the main menu through the level select into a game at that level. */
	void game(int level) {
		host.go(4, 7.75f, "LevelSelectScreen");
		host.tap(1 + 2 * level, 9.4f);
		host.run(0.3);
		Info.rand.setSeed(YOU_FIRST);
		host.go(4, 3.6f, "GameScreen");
		enter();
	}

	void enter() {
		g = (GameScreen) host.activity.getCurrentScreen();
		a = ReflectionHelpers.getField(g.world, "areas");
		settle();
	}

	/** Frames until a touch can move (the computer has answered) or the game has ended. */
	void settle() {
		long end = System.nanoTime() + 5000000000L;
		do {
			host.run(0.05);
		} while (System.nanoTime() < end && g.scrState != State.Level_end
				&& (g.scrState == State.Ready || !g.world.isYourOrder && Player.mode == 0));
	}

	void put(int x, int y) {
		host.tap(1.366f + 2.634f * x, 4.816f + 2.634f * y);
		settle();
	}

	int marks() {
		int n = 0;
		for (int i = 0; i < 9; i++)
			n += a[i / 3][i % 3].state == Empty ? 0 : 1;
		return n;
	}

	/** Makes a line for the side moving with Maru, then waits past the 0.5 s the result shows. */
	void winWithMaru() {
		a[0][0].state = a[0][1].state = Maru;
		put(2, 0);
		assertEquals(State.Level_end, g.scrState);
		assertEquals(0, g.world.result);
		host.run(0.6);
	}

	/** Job 4: levels 0-2 against the computer. */
	@Test
	public void onePlayerAgainstComputer() {
		game(0);
		host.drag(1.366f, 4.816f, 4, 7.45f);
		assertEquals(Area.State.Maru_karioki, a[1][1].state);
		assertEquals(Empty, a[0][0].state);
		settle();
		assertEquals(Maru, a[1][1].state);
		assertEquals(2, marks());
		while (g.scrState != State.Level_end) {
			int i = 0;
			while (a[i / 3][i % 3].state != Empty)
				i++;
			put(i % 3, i / 3);
		}
		int[] counts = {Player.win, Player.lose, Player.draw};
		Settings.Record2 r = Settings.records2[0];
		assertArrayEquals(counts, new int[] {r.win, r.lose, r.draw});
		assertEquals(1, counts[0] + counts[1] + counts[2]);
		assertEquals(1, counts[g.world.result]);
		assertEquals(View.VISIBLE, MenuJobsTest.banner(host));
		host.run(0.6);
		host.tap(4, 7.45f);
		host.run(0.1);
		assertEquals(State.Ready, g.scrState);
		assertEquals(0, marks());
		settle();
		assertEquals(1, marks());
	}

	/** Job 5: the tournament, a new opponent after a win, the run ends with a loss. */
	@Test
	public void tournament() {
		game(3);
		assertEquals(0, Player.manNo);
		winWithMaru();
		host.tap(4, 7.45f);
		settle();
		assertEquals(1, Player.manNo);
		assertEquals("Opponent 2", ReflectionHelpers.getField(AstLang.lang_person_Ts, "text"));
		// The computer plays Maru now; its only cell left completes the top row.
		String board = "MB.BBMMM.";
		for (int i = 0; i < 9; i++)
			a[i / 3][i % 3].state = board.charAt(i) == 'M' ? Maru : board.charAt(i) == 'B' ? Batu : Empty;
		put(2, 0);
		assertEquals(1, g.world.result);
		host.run(0.6);
		assertTrue(g.world.msg.goodJobList.stream().anyMatch(j -> j.content == GoodJob.Content.GameOver));
		host.tap(4, 7.45f);
		host.to("LevelSelectScreen");
		assertEquals(0, Player.ranking);
		assertEquals(1, Settings.records[0].win);
		assertEquals(1, PlayGames.getLeaderboardsClient(host.activity)
				.getScore(Info.resources.getString(R.string.leaderboard_tournament)));
	}

	/** Job 6: two players, both sides by touch, no records. */
	@Test
	public void twoPlayers() {
		Info.rand.setSeed(YOU_FIRST);
		host.go(4, 6, "GameScreen");
		enter();
		boolean turned = false;
		int[][] moves = {{0, 0}, {0, 1}, {1, 1}, {0, 2}, {2, 2}};
		for (int i = 0; i < 5; i++) {
			put(moves[i][0], moves[i][1]);
			turned |= g.world.msg.goodJobList.stream().anyMatch(j -> j.content == GoodJob.Content.Player2 && j.angle == 180);
			assertEquals(i + 1, marks());
			assertEquals(i % 2 == 0 ? Maru : Batu, a[moves[i][1]][moves[i][0]].state);
		}
		// Player 2's turn banner was drawn turned.
		assertTrue(turned);
		assertEquals(State.Level_end, g.scrState);
		assertEquals(0, g.world.result);
		assertEquals(0, Settings.records2[0].win);
	}

	/** Job 7: the back key's question; yes keeps the records and shows an interstitial. */
	@Test
	public void quitKeepsRecords() {
		int shown = InterstitialAd.shownCount;
		game(0);
		host.back();
		host.run(0.3);
		assertEquals("Quit this game?", host.dialogMessage());
		host.button(AlertDialog.BUTTON_NEGATIVE);
		host.run(0.5);
		assertEquals("GameScreen", host.screen());
		assertTrue(Settings.locked[1]);
		winWithMaru();
		host.back();
		host.run(0.3);
		// The interstitial shows when Info.rand.nextInt(3) is 0.
		Info.rand.setSeed(10);
		host.button(AlertDialog.BUTTON_POSITIVE);
		host.to("LevelSelectScreen");
		assertFalse(Settings.locked[1]);
		assertEquals(1, PlayGames.getLeaderboardsClient(host.activity)
				.getScore(Info.resources.getString(R.string.leaderboard_easy)));
		assertEquals(1, PlayGames.getAchievementsClient(host.activity)
				.getSteps(Info.resources.getString(R.string.achievement_ruby)));
		assertEquals(0, Settings.playGameCount);
		assertEquals(1, Settings.rateMsgCount);
		assertEquals(shown + 1, InterstitialAd.shownCount);
	}
}
