package com.dalnenor.pj004.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Environment;
import android.provider.MediaStore;

import com.dalnenor.fw.Info;
import com.dalnenor.pj004.main.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver.InsertStatement;

import java.io.File;
import java.util.List;

/**
 * Job 14: screenshot mode saves the five preset screens of the first language and registers them.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenShotScreenTest {
	@Test
	public void firstLanguageShots() {
		Info.isAdSilence = false;
		Info.isScreenShot = true;
		try {
			GameHost host = new GameHost();
			host.button(AlertDialog.BUTTON_POSITIVE);
			assertTrue(host.runUntil("MainMenuScreen"));
			host.run(0.4);
			host.tap(4, 7.75f);
			assertTrue(host.runUntil("LevelSelectScreen"));
			host.run(0.4);
			host.tap(4, 3.6f);
			assertTrue(host.runUntil("ScreenShotScreen"));
			File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			File last = new File(dir, "ss_00_ja_04.png");
			long end = System.nanoTime() + 15000000000L;
			while (!last.exists() && System.nanoTime() < end) {
				host.run(0.1);
			}
			assertEquals("ja", Info.lang);
			List<InsertStatement> inserts = shadowOf(host.activity.getContentResolver()).getInsertStatements();
			assertEquals(5, inserts.size());
			for (int i = 0; i < 5; i++) {
				String name = "ss_00_ja_0" + i + ".png";
				assertTrue(name, new File(dir, name).length() > 0);
				assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(i).getUri());
				assertEquals(name, inserts.get(i).getContentValues().getAsString("_display_name"));
			}
		} finally {
			Info.isScreenShot = false;
		}
	}
}
