/*
 * Opens the options screen from the main menu and presses each of its buttons, checking the
 * Settings field each one changes. The music and sound buttons toggle flags, and the music follows
 * its flag. The date button cycles the ten formats in yyyymmddStr, and the time button switches
 * the separator. The consent button reopens the consent dialog, and reset asks before clearing
 * records and settings.
 */
package com.dalnenor.pj004.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;

import com.dalnenor.fw.Info;
import com.dalnenor.pj004.assets.AstAudio;
import com.dalnenor.pj004.main.GameHost;
import com.dalnenor.pj004.main.Settings;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * Job 9: the settings screen's buttons, its version and its close button.
 */
@RunWith(RobolectricTestRunner.class)
public class OptionsScreenTest {
	GameHost host;

	void tap(float x, float y) {
		host.tap(x, y);
		host.run(0.2);
	}

	@Test
	public void settingsButtons() {
		host = GameHost.toMainMenu();
		host.go(7.5f, 13.13f, "OptionsScreen");
		OptionsScreen screen = (OptionsScreen) host.activity.getCurrentScreen();
		assertEquals("v1.0", screen.version);

		assertTrue(AstAudio.music.isPlaying());
		tap(1.25f, 2.71f);
		assertFalse(Settings.bgmEnabled);
		assertFalse(AstAudio.music.isPlaying());
		tap(2.9f, 2.71f);
		assertFalse(Settings.seEnabled);
		tap(2.9f, 2.71f);
		assertTrue(Settings.seEnabled);

		// The tenth tap must land back on the starting format, so the formats wrap modulo 10:
		// starting at index 3, the tenth tap gives (3 + 10) % 10 = 3.
		String date = Settings.yyyymmdd;
		List<String> dates = Arrays.asList(screen.yyyymmddStr);
		for (int i = 1; i <= 10; i++) {
			tap(1.9f, 4.53f);
			assertEquals(dates.get((dates.indexOf(date) + i) % 10), Settings.yyyymmdd);
		}
		// The time button swaps the separator between a dot and a colon.
		tap(4.4f, 4.53f);
		assertEquals("23.59", Settings.hhmm);
		tap(4.4f, 4.53f);
		assertEquals("23:59", Settings.hhmm);

		// The banner is kept so that the check below can see it was taken out after the new
		// consent answer.
		View banner = MenuJobsTest.adView(host.activity.getWindow().getDecorView());
		tap(4.55f, 2.71f);
		assertEquals("Show personalized ads?", host.dialogMessage());
		host.button(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(host.activity).getConsentStatus());
		// The banner set up for the new answer takes the place of the one before.
		assertNull(banner.getParent().getParent());
		assertEquals(View.VISIBLE, MenuJobsTest.banner(host));
		// With the agree button disabled, the consent button opens no dialog.
		Info.ad.isEnabledAgreeButton = false;
		tap(4.55f, 2.71f);
		assertNull(host.dialog());

		tap(1.25f, 2.71f);
		assertTrue(Settings.bgmEnabled);
		assertTrue(AstAudio.music.isPlaying());

		// These changes give the reset something to undo: the records entry, the level 1 lock and
		// the date format moved by the next tap.
		Settings.records2[0].win = 5;
		Settings.locked[1] = false;
		tap(1.9f, 4.53f);
		tap(6.75f, 2.71f);
		assertEquals("Reset scores and settings?", host.dialogMessage());
		// No keeps everything; yes zeroes the records, locks level 1 again and brings back the
		// starting date format, on the screen too.
		host.button(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(5, Settings.records2[0].win);
		tap(6.75f, 2.71f);
		host.button(AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, Settings.records2[0].win);
		assertTrue(Settings.locked[1]);
		assertEquals(date, Settings.yyyymmdd);
		assertEquals(date, screen.yyyymmddStr[screen.yyyymmddCnt]);

		tap(7.5f, 13.13f);
		assertTrue(host.runUntil("MainMenuScreen"));
	}
}
