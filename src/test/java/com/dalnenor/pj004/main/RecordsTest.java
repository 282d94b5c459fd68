/*
 * Changes a setting through the options screen and several records in code, then pauses so they
 * are saved. It resets Settings and starts a new host, then checks that each value came back from
 * the file.
 */
package com.dalnenor.pj004.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.dalnenor.pj004.assets.AstAudio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 10: what changed while playing is saved on pause and back at the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
	@Test
	public void savedOnPauseLoadedAtStart() throws Exception {
		GameHost host = GameHost.toMainMenu();
		host.go(7.5f, 13.13f, "OptionsScreen");
		host.tap(1.25f, 2.71f);
		host.tap(4.4f, 4.53f);
		host.run(0.2);
		assertFalse(Settings.bgmEnabled);
		Settings.records2[1].win = 3;
		Settings.records2[1].draw = 2;
		Settings.locked[1] = false;
		Settings.addScore(6, false);
		host.pause();

		// Resetting first means the checked values can only come from the saved file.
		Settings.init(false);
		host = new GameHost();
		assertTrue(host.runUntil("MainMenuScreen"));
		assertFalse(Settings.bgmEnabled);
		assertFalse(AstAudio.music.isPlaying());
		assertEquals("23.59", Settings.hhmm);
		assertEquals(3, Settings.records2[1].win);
		assertEquals(2, Settings.records2[1].draw);
		assertFalse(Settings.locked[1]);
		assertTrue(Settings.locked[2]);
		assertEquals(6, Settings.records[0].win);
		// The score added with submitted false stays unsent through the save and the load.
		assertFalse(Settings.records[0].isSubmit);
	}
}
