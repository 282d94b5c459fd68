/*
 * Starts the app in screenshot mode and opens ScreenShotScreen from the level select, then runs
 * frames until the fifth picture file exists. It then checks that Info.lang is ja, that the media
 * scanner was given exactly five paths, and that each of the five files is non-empty and among
 * them.
 */
package com.dalnenor.pj004.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.dalnenor.fw.Info;
import com.dalnenor.pj004.main.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.util.Set;

/**
 * Job 14: screenshot mode saves the five preset screens of the first language and registers them.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenShotScreenTest {
	@Test
	public void firstLanguageShots() {
		Info.isScreenShot = true;
		try {
			GameHost host = GameHost.toMainMenu();
			host.go(4, 7.75f, "LevelSelectScreen");
			host.go(4, 3.6f, "ScreenShotScreen");
			File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			File last = new File(dir, "ss_00_ja_04.png");
			// Saving takes many frames, so the loop runs until the last file exists or 15 s of
			// wall time have passed; on a timeout, the checks below fail.
			long end = System.nanoTime() + 15000000000L;
			while (!last.exists() && System.nanoTime() < end) {
				host.run(0.1);
			}
			assertEquals("ja", Info.lang);
			Set<String> scanned = ShadowMediaScannerConnection.getSavedPaths();
			assertEquals(5, scanned.size());
			for (int i = 0; i < 5; i++) {
				File shot = new File(dir, "ss_00_ja_0" + i + ".png");
				assertTrue(shot.getName(), shot.length() > 0);
				assertTrue(shot.getName(), scanned.contains(shot.getAbsolutePath()));
			}
		} finally {
			// Screenshot mode is static, so it is switched off even when a check fails.
			Info.isScreenShot = false;
		}
	}
}
