package com.dalnenor.pj004.item.area;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The computer's look-ahead. Boards are [y][x]: 1 for side A, 4 for the other side, 0 empty.
 */
public class PutTest {
	static String moves() {
		StringBuilder s = new StringBuilder();
		for (Put p : Put.nextPutListTop) {
			s.append(p.putX).append(p.putY).append(' ');
		}
		return s.toString().trim();
	}

	@Test
	public void winIsTakenWhenThereIsOne() {
		// A can win at x2 y0; the other side threatens x2 y1.
		Put.newThink(true, new int[][]{{1, 1, 0}, {4, 4, 0}, {0, 0, 0}});
		assertTrue(moves(), moves().contains("20"));
		for (Put p : Put.nextPutListTop) {
			assertTrue(moves(), p.isWin);
		}
	}

	@Test
	public void onlyTheBlockRemainsAgainstATwoInARow() {
		// The other side (4) to move; A has x0 y0 and x1 y0.
		Put.newThink(false, new int[][]{{1, 1, 0}, {0, 4, 0}, {0, 0, 0}});
		assertEquals("20", moves());
		// A to move against a fork: every move loses, so all four stay.
		Put.newThink(true, new int[][]{{4, 4, 0}, {4, 1, 0}, {0, 0, 1}});
		assertEquals(4, Put.nextPutListTop.size());
	}

	@Test
	public void nothingLeftWhenTheOtherSideHasWon() {
		Put.newThink(true, new int[][]{{4, 4, 4}, {1, 1, 0}, {1, 0, 0}});
		assertEquals("", moves());
		Put.newThink(false, new int[][]{{1, 4, 0}, {1, 4, 0}, {1, 0, 0}});
		assertEquals("", moves());
	}
}
