/*
 * Tests World directly against the computer at level 2, without the screens. board(String) calls
 * generateLevel and then overwrites who started, whose turn it is and every cell; com() runs one
 * update with no touches so the computer moves; tap() sends one touch on a cell. The checks read
 * the cells, World.state, result (0 win, 1 loss, 2 draw, judged by the tests' boards) and the
 * counters in Player and Settings.records2[2].
 */
package com.dalnenor.pj004.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.opengl.GLSurfaceView;

import com.dalnenor.fw.Info;
import com.dalnenor.fw.gl.render.GLGraphics;
import com.dalnenor.fw.io.input.Input;
import com.dalnenor.pj004.item.area.Area;
import com.dalnenor.pj004.main.Player;
import com.dalnenor.pj004.main.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The rules of a game against the computer at level 2. The view is 800 × 1360 pixels, so a world
 * point is 100 pixels.
 */
@RunWith(RobolectricTestRunner.class)
public class WorldTest {
	/** The 8 lines as x0 y0 x1 y1 x2 y2. */
	static final int[][] LINES = {{0, 0, 1, 0, 2, 0}, {0, 1, 1, 1, 2, 1}, {0, 2, 1, 2, 2, 2},
			{0, 0, 0, 1, 0, 2}, {1, 0, 1, 1, 1, 2}, {2, 0, 2, 1, 2, 2}, {0, 0, 1, 1, 2, 2}, {2, 0, 1, 1, 0, 2}};
	World w;

	@Before
	public void setUp() {
		// World is built here with a GLGraphics over a real view laid out to a fixed size, and
		// with null as its second argument.
		Info.resources = RuntimeEnvironment.getApplication().getResources();
		Settings.init(false);
		Settings.seEnabled = false;
		Player.mode = 0;
		Player.level = 2;
		GLSurfaceView view = new GLSurfaceView(RuntimeEnvironment.getApplication());
		// The view is 800 × 1360 pixels, so tap() multiplies world coordinates by 100.
		view.layout(0, 0, 800, 1360);
		w = new World(new GLGraphics(view), null);
	}

	/** Rows from y 0 up, separated by spaces: M Maru, B Batu, . empty. */
	void board(boolean yourFirst, boolean yourOrder, String rows) {
		// generateLevel comes first, so whatever it chose for the turn or the cells is replaced by
		// the values below.
		w.generateLevel();
		w.isYourFirst = yourFirst;
		w.isYourOrder = yourOrder;
		String[] r = rows.split(" ");
		for (int y = 0; y < 3; y++) {
			for (int x = 0; x < 3; x++) {
				char c = r[y].charAt(x);
				// Cells are indexed [y][x]; row y of the string is r[y], and x is its character.
				w.areas[y][x].state = c == 'M' ? Area.State.Maru : c == 'B' ? Area.State.Batu : Area.State.Empty;
			}
		}
	}

	String board() {
		StringBuilder s = new StringBuilder();
		for (int y = 0; y < 3; y++) {
			for (int x = 0; x < 3; x++) {
				Area.State a = w.areas[y][x].state;
				s.append(a == Area.State.Maru ? 'M' : a == Area.State.Batu ? 'B' : '.');
			}
			// The rows come out in the same space-separated form that board(String) reads, so
			// expected boards compare as strings.
			s.append(y < 2 ? " " : "");
		}
		return s.toString();
	}

	/** The computer's move, on a thread of its own so that a move that never ends fails. */
	void com() throws InterruptedException {
		// If the move never ends, the join gives up after 5 s; the thread is a daemon so that it
		// cannot keep the JVM running after the failure.
		Thread t = new Thread(() -> w.update(0.016f, Collections.<Input.TouchEvent>emptyList()));
		t.setDaemon(true);
		t.start();
		t.join(5000);
		assertFalse("the move never ends: " + board(), t.isAlive());
	}

	void tap(int x, int y) {
		Input.TouchEvent e = new Input.TouchEvent();
		e.type = Input.TouchEvent.TOUCH_UP;
		// A touch's y grows downward from the top of the 13.6-unit-high view, so the cell centre
		// is flipped: cell (1, 1) gives x = (1.366 + 2.634) × 100 = 400 and y = (13.6 − 4.816 −
		// 2.634) × 100 = 615.
		e.x = Math.round((1.366f + 2.634f * x) * 100);
		e.y = Math.round((13.6f - 4.816f - 2.634f * y) * 100);
		List<Input.TouchEvent> events = new ArrayList<>();
		events.add(e);
		w.update(0.016f, events);
	}

	@Test
	public void computerTakesItsWinBeforeBlocking() throws Exception {
		// Five seeds, so the computer's choice of the winning cell over the block cannot depend on
		// one random draw.
		for (int seed = 0; seed < 5; seed++) {
			Info.rand.setSeed(seed);
			// Player and Settings counters are static and grow across seeds and tests, so each
			// check compares against the value taken before the move.
			int lose = Player.lose, records = Settings.records2[2].lose;
			// The computer (Batu) can win at x2 y0; the player threatens x2 y1.
			board(true, false, "BB. MM. .M.");
			com();
			assertEquals("BBB MM. .M.", board());
			assertEquals(World.State.Level_end, w.state);
			assertEquals(1, w.result);
			assertEquals(lose + 1, Player.lose);
			assertEquals(records + 1, Settings.records2[2].lose);
		}
	}

	@Test
	public void computerBlocksTheOtherSidesTwoInARow() throws Exception {
		// 24 cases, each of the 8 lines with each of its 3 cells left open. For i = 0 (top row,
		// gap 0), Maru goes on x1 y0 and x2 y0, and the Batu on c = 3, which is x0 y1, the first
		// cell in reading order off the line.
		for (int i = 0; i < LINES.length * 3; i++) {
			int[] l = LINES[i / 3];
			int gap = i % 3;
			char[][] b = {"...".toCharArray(), "...".toCharArray(), "...".toCharArray()};
			for (int k = 0; k < 3; k++) {
				if (k != gap) {
					// LINES holds x at even and y at odd positions, and b is indexed [y][x].
					b[l[k * 2 + 1]][l[k * 2]] = 'M';
				}
			}
			// One Batu off the line.
			for (int c = 0; c < 9; c++) {
				boolean on = false;
				for (int k = 0; k < 3; k++) {
					on |= l[k * 2] == c % 3 && l[k * 2 + 1] == c / 3;
				}
				if (!on) {
					b[c / 3][c % 3] = 'B';
					break;
				}
			}
			board(true, false, new String(b[0]) + " " + new String(b[1]) + " " + new String(b[2]));
			com();
			assertEquals(i + ": " + board(), Area.State.Batu, w.areas[l[gap * 2 + 1]][l[gap * 2]].state);
			// A block ends nothing: the game goes on and the turn passes to the player.
			assertEquals(World.State.Put_Just, w.state);
			assertTrue(w.isYourOrder);
		}
		// Against a fork every move loses, yet the computer still blocks one of the two lines.
		for (int seed = 0; seed < 10; seed++) {
			Info.rand.setSeed(seed);
			board(true, false, "MM. MB. ..B");
			com();
			assertTrue(board(), w.areas[0][2].state == Area.State.Batu || w.areas[2][0].state == Area.State.Batu);
		}
	}

	@Test
	public void lineEndsTheGameForTheSideThatMoved() {
		// A move that ends nothing passes the turn.
		board(true, true, "... ... ...");
		tap(1, 1);
		assertEquals("... .M. ...", board());
		assertEquals(World.State.Put_Just, w.state);
		assertFalse(w.isYourOrder);
		for (int i = 0; i < LINES.length; i++) {
			int[] l = LINES[i];
			int gap = (i + 1) % 3;
			board(true, true, "... ... ...");
			for (int k = 0; k < 3; k++) {
				if (k != gap) {
					w.areas[l[k * 2 + 1]][l[k * 2]].state = Area.State.Maru;
				}
			}
			int win = Player.win, records = Settings.records2[2].win;
			// Each tap completes the player's line, which must end the game as a win and count it
			// once in both Player and records2[2].
			tap(l[gap * 2], l[gap * 2 + 1]);
			assertEquals("line " + i + ": " + board(), World.State.Level_end, w.state);
			assertEquals(0, w.result);
			assertEquals(win + 1, Player.win);
			assertEquals(records + 1, Settings.records2[2].win);
			assertEquals(0, w.pressure, 0);
		}
	}

	@Test
	public void fullBoardWithoutALineIsADraw() throws Exception {
		// The win and loss counters are kept too, to prove that the draw touches only the draw
		// counters.
		int draw = Player.draw, win = Player.win, lose = Player.lose, records = Settings.records2[2].draw;
		// The computer plays Maru and has one cell left.
		board(false, false, "BM. MBB MBM");
		// The only empty cell is x2 y0; filling it gives rows BMM, MBB and MBM and no three of a
		// kind on any row, column or diagonal, so the full board is a draw with result 2.
		com();
		assertEquals("BMM MBB MBM", board());
		assertEquals(World.State.Level_end, w.state);
		assertEquals(2, w.result);
		assertEquals(draw + 1, Player.draw);
		assertEquals(records + 1, Settings.records2[2].draw);
		assertEquals(win, Player.win);
		assertEquals(lose, Player.lose);
	}
}
