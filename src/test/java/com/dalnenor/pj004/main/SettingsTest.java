/*
 * Tests Settings on its own, without a running game: ranking and capping of scores, unlocks, day
 * counting and the format helpers. It also tests the save file, which the tests write and edit
 * directly, building its key, version and checksum lines with Cryptographer.
 */
package com.dalnenor.pj004.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dalnenor.fw.Info;
import com.dalnenor.fw.io.file.FileIO;
import com.dalnenor.fw.util.Cryptographer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	FileIO files;
	File file;

	@Before
	public void setUp() {
		Info.resources = RuntimeEnvironment.getApplication().getResources();
		Info.isDebugMode = false;
		Settings.init(false);
		Player.mode = 0;
		files = new FileIO(RuntimeEnvironment.getApplication());
		// This is the file save writes and load reads, so tests can change its lines.
		file = RuntimeEnvironment.getApplication().getFileStreamPath(".tictactoe");
	}

	/**
	 * The wins of the five ranked records, in rank order.
	 */
	static int[] wins() {
		int[] w = new int[5];
		for (int i = 0; i < 5; i++) {
			w[i] = Settings.records[i].win;
		}
		return w;
	}

	@Test
	public void addScoreKeepsTheTopFiveInDescendingOrder() {
		int[] start = {10, 8, 8, 0, 0};
		for (int i = 0; i < 5; i++) {
			Settings.records[i] = new Settings.Record(start[i], "2020/01/01 10:00", true);
		}
		Settings.Record second = Settings.records[1];
		// 8 ties two records and goes after them at index 3, while the last 0 drops out; the
		// records already in place stay the same objects.
		assertEquals(3, Settings.addScore(8, false));
		assertArrayEquals(new int[]{10, 8, 8, 8, 0}, wins());
		assertSame(second, Settings.records[1]);
		assertFalse(Settings.records[3].isSubmit);
		// 20000 is stored as 9999 and ranks first, and the remaining 0 falls off the end.
		assertEquals(0, Settings.addScore(20000, true));
		assertArrayEquals(new int[]{9999, 10, 8, 8, 8}, wins());
		assertTrue(Settings.records[0].isSubmit);
		// Not ranking: returns 5 and changes nothing.
		List<Settings.Record> before = new ArrayList<>(Arrays.asList(Settings.records));
		// The fifth record is now also 8, and an equal score does not rank.
		assertEquals(5, Settings.addScore(8, false));
		assertEquals(before, Arrays.asList(Settings.records));
	}

	@Test
	public void addScore2CountsUpTo9999AndNotForTwoPlayers() {
		Settings.records2[1].win = 9998;
		Settings.records2[1].lose = 9999;
		Settings.records2[1].draw = 3;
		// The win count goes from 9998 to 9999 and stops, and the lose count is already 9999 and
		// stays. The one draw then makes 3 into 4, and no other slot changes.
		for (int i = 0; i < 2; i++) {
			Settings.addScore2(1, 0);
			Settings.addScore2(1, 1);
		}
		Settings.addScore2(1, 2);
		assertEquals(9999, Settings.records2[1].win);
		assertEquals(9999, Settings.records2[1].lose);
		assertEquals(4, Settings.records2[1].draw);
		assertEquals(0, Settings.records2[0].draw + Settings.records2[2].draw);
		// In mode 1, addScore2 records nothing, so the draw count stays 4.
		Player.mode = 1;
		Settings.addScore2(1, 2);
		assertEquals(4, Settings.records2[1].draw);
	}

	@Test
	public void unlockOpensTheNextSlotAndTheLastItself() {
		Arrays.fill(Settings.locked, true);
		// Unlocking 1 opens slot 2; unlocking 3, the last, opens slot 3 itself.
		Settings.unlock(1);
		assertArrayEquals(new boolean[]{true, true, false, true}, Settings.locked);
		Settings.unlock(3);
		assertArrayEquals(new boolean[]{true, true, false, false}, Settings.locked);
	}

	@Test
	public void playDayCountsOncePerLaterDay() {
		String today = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
		// Two calls on one day count once and store today's date.
		Settings.incrementPlayDay();
		Settings.incrementPlayDay();
		assertEquals(1, Settings.playDayCount);
		assertEquals(today, Settings.countedDate);
		// An earlier stored date lets the day count again, but the count stays at its cap of 9999.
		Settings.countedDate = "20200101";
		Settings.playDayCount = 9999;
		Settings.incrementPlayDay();
		assertEquals(9999, Settings.playDayCount);
		assertEquals(today, Settings.countedDate);
	}

	@Test
	public void formats() {
		// A stored yyyy/MM/dd date is rebuilt in the sample's order and separator, and a time
		// takes the sample's marks. addSp pads with '!' on the left up to the width and leaves
		// longer text as it is.
		assertEquals("05.04.2023", Settings.dateFormat("2023/04/05", "31.12.2016"));
		assertEquals("04/05/2023", Settings.dateFormat("2023/04/05", "12/31/2016"));
		assertEquals("07時30分", Settings.timeFormat("07:30", "23時59分"));
		assertEquals("!!42", Settings.addSp("42", 4));
		assertEquals("12345", Settings.addSp("12345", 4));
	}

	@Test
	public void loadRejectsAChangedLine() throws Exception {
		Settings.isSaveOK = true;
		Settings.records2[0].win = 5;
		Settings.bgmEnabled = false;
		Settings.save(files);
		Settings.init(false);
		assertTrue(Settings.load(files));
		assertEquals(5, Settings.records2[0].win);
		assertFalse(Settings.bgmEnabled);
		// Line 7 (after key, version and five settings) holds records2[0].win.
		List<String> lines = Files.readAllLines(file.toPath());
		assertEquals("5", lines.get(7));
		lines.set(7, "6");
		Files.write(file.toPath(), lines);
		// load still returns true for the edited file, but the checksum no longer matches, so the
		// values checked are back at their defaults.
		assertTrue(Settings.load(files));
		assertEquals(0, Settings.records2[0].win);
		assertTrue(Settings.bgmEnabled);
	}

	@Test
	public void loadUnknownVersionGivesDefaults() throws Exception {
		String key = Cryptographer.getNewKey();
		// The file holds the new key encrypted under the fixed text key, an unknown version 99
		// encrypted under the new key, and one plain line.
		Files.write(file.toPath(), Arrays.asList(Cryptographer.encrypt("hogehoge", key),
				Cryptographer.encrypt(key, "99"), "false"));
		Settings.rateMsgEnabled = false;
		Settings.records2[0].win = 5;
		Settings.seEnabled = false;
		assertTrue(Settings.load(files));
		assertTrue(Settings.rateMsgEnabled);
		assertTrue(Settings.seEnabled);
		assertEquals(0, Settings.records2[0].win);
	}

	@Test
	public void loadReadsFormat3() throws Exception {
		// In format 3 the body holds bgmEnabled, seEnabled, rateMsgEnabled and rateMsgCount. Then
		// come twelve numbers filling records2 as win, lose and draw for each of four slots, and
		// four lock flags. Five records follow, each with wins, date and submitted flag, and last
		// come shosu, yyyymmdd and hhmm.
		List<String> body = new ArrayList<>(Arrays.asList("true", "false", "false", "7"));
		for (int i = 0; i < 12; i++) {
			body.add(String.valueOf(i + 1));
		}
		body.addAll(Arrays.asList("false", "false", "true", "false"));
		for (int i = 0; i < 5; i++) {
			// Record i gets 50 minus i wins and a date on day i plus 1, and it is submitted except
			// when i is 2.
			body.addAll(Arrays.asList(String.valueOf(50 - i), "2021/02/0" + (i + 1) + " 10:0" + i, String.valueOf(i != 2)));
		}
		body.addAll(Arrays.asList("999,9", "31.12.2016", "23.59"));
		String key = Cryptographer.getNewKey();
		List<String> lines = new ArrayList<>();
		lines.add(Cryptographer.encrypt("hogehoge", key));
		lines.add(Cryptographer.encrypt(key, "3"));
		// checkSum is static and keeps adding up, so it is zeroed before the plain body lines are
		// summed.
		Cryptographer.checkSum = 0;
		for (String b : body) {
			lines.add(Cryptographer.checkSumAdd(b));
		}
		lines.add(Cryptographer.encrypt(key, String.valueOf(Cryptographer.checkSum)));
		Files.write(file.toPath(), lines);
		Settings.notificationEnabled = false;
		assertTrue(Settings.load(files));
		assertTrue(Settings.bgmEnabled);
		assertFalse(Settings.seEnabled);
		assertFalse(Settings.rateMsgEnabled);
		assertEquals(7, Settings.rateMsgCount);
		// Format 3 has no notification line: the current value stays.
		assertFalse(Settings.notificationEnabled);
		assertEquals(1, Settings.records2[0].win);
		assertEquals(6, Settings.records2[1].draw);
		assertEquals(12, Settings.records2[3].draw);
		assertArrayEquals(new boolean[]{false, false, true, false}, Settings.locked);
		assertArrayEquals(new int[]{50, 49, 48, 47, 46}, wins());
		assertEquals("2021/02/05 10:04", Settings.records[4].recordedDay);
		assertFalse(Settings.records[2].isSubmit);
		assertTrue(Settings.records[3].isSubmit);
		assertEquals("999,9", Settings.shosu);
		assertEquals("31.12.2016", Settings.yyyymmdd);
		assertEquals("23.59", Settings.hhmm);
	}
}
