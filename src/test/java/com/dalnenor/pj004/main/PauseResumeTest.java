/*
 * Opens the help screen from the main menu, then pauses and resumes through GameHost. It checks
 * that the music stops and restarts, that textures get new ids, and that the help screen is still
 * up with Back leading to the main menu.
 */
package com.dalnenor.pj004.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;


import com.dalnenor.pj004.assets.AstAudio;
import com.dalnenor.pj004.assets.AstBg;
import com.dalnenor.pj004.assets.AstCmn;
import com.dalnenor.pj004.assets.AstLang;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * Job 13: music pauses and resumes, textures and strings are loaded again, the screen goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class PauseResumeTest {
	@Test
	public void pauseAndResume() throws Exception {
		GameHost host = GameHost.toMainMenu();
		host.go(6.45f, 13.13f, "HelpScreen");
		host.tap(7.5f, 4.075f);
		host.run(0.2);
		assertTrue(AstAudio.music.isPlaying());
		// The ids are taken before the pause; different ids after the resume show that the
		// textures were loaded again.
		int cmn = AstCmn.cmn_Tx.textureId;
		int close = AstLang.lang_close_Ts.textureId;

		host.pause();
		assertFalse(AstAudio.music.isPlaying());
		host.resume();
		assertTrue(AstAudio.music.isPlaying());
		assertNotEquals(cmn, AstCmn.cmn_Tx.textureId);
		assertNotEquals(close, AstLang.lang_close_Ts.textureId);
		host.run(0.4);
		assertEquals("HelpScreen", host.screen());
		// The background asserted after the resume is bg_help_2.png, the file of the help page
		// shown before the pause.
		assertEquals("bg_help_2.png", ReflectionHelpers.getField(AstBg.bg_Tx, "fileName"));
		host.back();
		assertTrue(host.runUntil("MainMenuScreen"));
	}
}
