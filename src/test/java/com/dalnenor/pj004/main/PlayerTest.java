/*
 * Checks Player.nextMan. Below level 3 it picks a different man among that level's four numbers.
 * At level 3 it steps from 10 through 11, 0 and 1, each time putting a new opponent string into
 * AstLang's list.
 */
package com.dalnenor.pj004.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.dalnenor.fw.Info;
import com.dalnenor.fw.gl.region.TextureString;
import com.dalnenor.pj004.assets.AstLang;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
	@Test
	public void nextManBelowTournamentPicksAnotherOfTheLevelsFour() {
		// A fixed seed makes the 300 draws the same on every run.
		Info.rand.setSeed(1);
		for (int level = 0; level < 3; level++) {
			Player.level = level;
			Player.manNo = level * 4 + 2;
			for (int i = 0; i < 100; i++) {
				int old = Player.manNo;
				Player.nextMan();
				assertNotEquals(old, Player.manNo);
				assertTrue(Player.manNo + " at level " + level, Player.manNo >= level * 4 && Player.manNo < level * 4 + 4);
			}
		}
	}

	@Test
	public void nextManInTournamentCyclesAndRenamesTheOpponent() {
		// The host is made so that AstLang's strings and list exist.
		new GameHost();
		List<?> list = ReflectionHelpers.getStaticField(AstLang.class, "list");
		Player.level = 3;
		Player.win = 4;
		Player.manNo = 10;
		for (int n : new int[]{11, 0, 1}) {
			TextureString old = AstLang.lang_person_Ts;
			Player.nextMan();
			assertEquals(n, Player.manNo);
			assertNotSame(old, AstLang.lang_person_Ts);
			// With win at 4 the name reads Opponent 5, the same for all three steps.
			assertEquals("Opponent 5", ReflectionHelpers.getField(AstLang.lang_person_Ts, "text"));
			assertTrue(list.contains(AstLang.lang_person_Ts));
			// The old string leaves AstLang's list, so reload no longer touches it.
			assertTrue(old == null || !list.contains(old));
		}
	}
}
