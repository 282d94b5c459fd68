/*
 * Keeps the game's settings and score tables in static fields and persists them to one save file.
 * Static initialization resets everything to defaults, load then overwrites the fields from the
 * file, and save writes nothing until a load attempt has run. The file is line-based: an encrypted
 * key, an encrypted format version, one plain line per value in a fixed order, and an encrypted
 * checksum built up over those values in Cryptographer.checkSum. The remaining methods update
 * scores and counters, send them to leaderboards and achievements through Info, and format stored
 * numbers, dates and times for display.
 */
package com.dalnenor.pj004.main;

import com.dalnenor.fw.Info;
import com.dalnenor.fw.io.file.FileIO;
import com.dalnenor.fw.util.Cryptographer;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Settings {
	public static final float WORLD_WIDTH = 8;
	public static final float WORLD_HEIGHT = 13.6f;
	public static final float WORLD_AD_HEIGHT = 1.3f;

	public static final String MARKET_URL = "https://play.google.com/store/apps/details?id=APP_ID";
	public static final String HIZA_GAMES_URL = "https://play.google.com/store/apps/dev?id=DEVELOPER_ID";

	/**
	 * Leaderboard resource ids indexed by difficulty; retrySubmitScore always uses index 3.
	 */
	public static final int[] LB = { R.string.leaderboard_easy, R.string.leaderboard_normal,
			R.string.leaderboard_hard, R.string.leaderboard_tournament };
	/**
	 * Win, lose and draw counts, one entry per slot, each count capped at 9999 by addScore2.
	 */
	public static final Record2[] records2 = new Record2[4];
	/**
	 * True means the slot is locked; clearScore leaves only the first and last slots unlocked.
	 */
	public static final boolean[] locked = new boolean[4];

	/**
	 * Top-five table sorted by descending win count, maintained by addScore.
	 */
	public static final Record[] records = new Record[5];

	public static boolean bgmEnabled;
	public static boolean seEnabled;
	public static boolean notificationEnabled;
	public static boolean rateMsgEnabled;
	public static int rateMsgCount;
	public static int selDifficulty;
	public static int playGameCount;
	/**
	 * Neither save nor load includes this counter or countedDate, so they live only in memory
	 * until submitAchievements sends the counter and clears it.
	 */
	public static int playDayCount;
	public static String countedDate;
	public static String logonCntDate;

	/**
	 * Evaluated once when the class loads, so it keeps that year even if the process keeps running
	 * into the next year.
	 */
	public static String yyyy = new SimpleDateFormat("yyyy", Locale.getDefault()).format(new Date());
	/**
	 * Display templates taken from string resources by clearSetting and overwritten by load;
	 * numFormat, dateFormat and timeFormat read the sample digits in them.
	 */
	public static String shosu;
	public static String yyyymmdd;
	public static String hhmm;

	private static final String file = ".tictactoe";
	private static final String filePath = ".hizagames";
	/**
	 * Written by save; load must keep a case for this value whose read order mirrors save exactly,
	 * so adding a field means raising this number and adding a case.
	 */
	private static final int SAVE_FORMAT_VERSION = 4;
	/**
	 * Stays false until load has finished, whether or not it succeeded, so a save before the first
	 * load cannot overwrite the file with defaults.
	 */
	static boolean isSaveOK = false;

	static {
		// Runs at class load and reads Info.resources, so Info must be set up before Settings is
		// first used.
		init(false);
	}

	public static void init(boolean forcedReview) {
		clearScore();
		clearSetting(forcedReview);
	}

	public static void clearScore() {
		for (int i = 0; i < records2.length; i++) {
			records2[i] = new Record2();
		}
		for (int i = 0; i < locked.length; i++) {
			// With four slots this gives unlocked, locked, locked, unlocked; debug mode unlocks
			// all of them.
			locked[i] = !(i == 0 || i == locked.length - 1);
			if (Info.isDebugMode) {
				locked[i] = false;
			}
		}
		for (int i = 0; i < records.length; i++) {
			records[i] = new Record();
		}
	}

	public static void clearSetting(boolean forcedReview) {
		bgmEnabled = true;
		seEnabled = true;
		notificationEnabled = true;
		// Outside debug mode a non-forced reset leaves rateMsgEnabled as it was; in debug mode
		// each such reset flips it.
		if (forcedReview) {
			rateMsgEnabled = true;
		} else {
			if (Info.isDebugMode) {
				rateMsgEnabled = !rateMsgEnabled;
			}
		}
		rateMsgCount = 0;
		selDifficulty = 0;
		playGameCount = 0;
		playDayCount = 0;
		countedDate = "20160101";
		logonCntDate = "20160101";
		shosu = Info.resources.getString(R.string.lang_number);
		yyyymmdd = Info.resources.getString(R.string.lang_date);
		hhmm = Info.resources.getString(R.string.lang_time);
	}

	/**
	 * Returns true when the file was read, including when an unknown version or a checksum
	 * mismatch made it fall back to defaults. Returns false after any exception, such as a missing
	 * file or an unparsable line, again after resetting with init(true). Fields that an older
	 * version does not store keep their in-memory values.
	 */
	public static boolean load(FileIO files) {
		BufferedReader in = null;
		try {
			in = new BufferedReader(new InputStreamReader(files.readFile(filePath, file)));
			String key = "hogehoge";
			// The first line holds the per-file key, encrypted by save; decrypting it recovers the
			// key used for the version and checksum lines.
			key = Cryptographer.decrypt(key, in.readLine());
			int saveFormatVersion = Integer.parseInt(Cryptographer.decrypt(key, in.readLine()));
			// Reset before the first value line so that only the checkSumAdd calls below feed the
			// total compared at the end.
			Cryptographer.checkSum = 0;
			switch (saveFormatVersion) {
			case 1:
				bgmEnabled = Boolean.parseBoolean(Cryptographer.checkSumAdd(in.readLine()));
				seEnabled = Boolean.parseBoolean(Cryptographer.checkSumAdd(in.readLine()));
				rateMsgEnabled = Boolean.parseBoolean(Cryptographer.checkSumAdd(in.readLine()));
				rateMsgCount = Integer.parseInt(Cryptographer.checkSumAdd(in.readLine()));
				// Versions 1 and 2 stored only three score slots, so the fourth slot, locked and
				// records keep their current values.
				for (int i = 0; i < 3; i++) {
					records2[i].win = Integer.parseInt(Cryptographer.checkSumAdd(in.readLine()));
					records2[i].lose = Integer.parseInt(Cryptographer.checkSumAdd(in.readLine()));
					records2[i].draw = Integer.parseInt(Cryptographer.checkSumAdd(in.readLine()));
				}
				break;
			case 2:
				bgmEnabled = Boolean.parseBoolean(Cryptographer.checkSumAdd(in.readLine()));
				seEnabled = Boolean.parseBoolean(Cryptographer.checkSumAdd(in.readLine()));
				rateMsgEnabled = Boolean.parseBoolean(Cryptographer.checkSumAdd(in.readLine()));
				rateMsgCount = Integer.parseInt(Cryptographer.checkSumAdd(in.readLine()));
				for (int i = 0; i < 3; i++) {
					records2[i].win = Integer.parseInt(Cryptographer.checkSumAdd(in.readLine()));
					records2[i].lose = Integer.parseInt(Cryptographer.checkSumAdd(in.readLine()));
					records2[i].draw = Integer.parseInt(Cryptographer.checkSumAdd(in.readLine()));
				}
				shosu = Cryptographer.checkSumAdd(in.readLine());
				yyyymmdd = Cryptographer.checkSumAdd(in.readLine());
				hhmm = Cryptographer.checkSumAdd(in.readLine());
				break;
			case 3:
				bgmEnabled = Boolean.parseBoolean(Cryptographer.checkSumAdd(in.readLine()));
				seEnabled = Boolean.parseBoolean(Cryptographer.checkSumAdd(in.readLine()));
				rateMsgEnabled = Boolean.parseBoolean(Cryptographer.checkSumAdd(in.readLine()));
				rateMsgCount = Integer.parseInt(Cryptographer.checkSumAdd(in.readLine()));
				for (int i = 0; i < records2.length; i++) {
					records2[i].win = Integer.parseInt(Cryptographer.checkSumAdd(in.readLine()));
					records2[i].lose = Integer.parseInt(Cryptographer.checkSumAdd(in.readLine()));
					records2[i].draw = Integer.parseInt(Cryptographer.checkSumAdd(in.readLine()));
				}
				for (int i = 0; i < locked.length; i++) {
					locked[i] = Boolean.parseBoolean(Cryptographer.checkSumAdd(in.readLine()));
				}
				for (int i = 0; i < records.length; i++) {
					records[i].win = Integer.parseInt(Cryptographer.checkSumAdd(in.readLine()));
					records[i].recordedDay = Cryptographer.checkSumAdd(in.readLine());
					records[i].isSubmit = Boolean.parseBoolean(Cryptographer.checkSumAdd(in.readLine()));
				}
				shosu = Cryptographer.checkSumAdd(in.readLine());
				yyyymmdd = Cryptographer.checkSumAdd(in.readLine());
				hhmm = Cryptographer.checkSumAdd(in.readLine());
				break;
			case 4:
				bgmEnabled = Boolean.parseBoolean(Cryptographer.checkSumAdd(in.readLine()));
				seEnabled = Boolean.parseBoolean(Cryptographer.checkSumAdd(in.readLine()));
				notificationEnabled = Boolean.parseBoolean(Cryptographer.checkSumAdd(in.readLine()));
				rateMsgEnabled = Boolean.parseBoolean(Cryptographer.checkSumAdd(in.readLine()));
				rateMsgCount = Integer.parseInt(Cryptographer.checkSumAdd(in.readLine()));
				for (int i = 0; i < records2.length; i++) {
					records2[i].win = Integer.parseInt(Cryptographer.checkSumAdd(in.readLine()));
					records2[i].lose = Integer.parseInt(Cryptographer.checkSumAdd(in.readLine()));
					records2[i].draw = Integer.parseInt(Cryptographer.checkSumAdd(in.readLine()));
				}
				for (int i = 0; i < locked.length; i++) {
					locked[i] = Boolean.parseBoolean(Cryptographer.checkSumAdd(in.readLine()));
				}
				for (int i = 0; i < records.length; i++) {
					records[i].win = Integer.parseInt(Cryptographer.checkSumAdd(in.readLine()));
					records[i].recordedDay = Cryptographer.checkSumAdd(in.readLine());
					records[i].isSubmit = Boolean.parseBoolean(Cryptographer.checkSumAdd(in.readLine()));
				}
				shosu = Cryptographer.checkSumAdd(in.readLine());
				yyyymmdd = Cryptographer.checkSumAdd(in.readLine());
				hhmm = Cryptographer.checkSumAdd(in.readLine());
				break;
			default:
				// unknown save format: start over with defaults
				init(true);
				return true;
			}
			// A mismatch discards what was just read by resetting with init(false), which, unlike
			// the unknown-version and error paths, does not force the rate message on.
			int savedCheckSum = Integer.parseInt(Cryptographer.decrypt(key, in.readLine()));
			if (Cryptographer.checkSum != savedCheckSum) {
				init(false);
			}
			return true;
		} catch (Exception e) {
			if (Info.isDebugMode) {
				e.printStackTrace();
			}
			init(true);
			return false;
		} finally {
			// Set on every path, including failure, so later saves are allowed.
			isSaveOK = true;
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {

				}
			}
		}
	}

	/**
	 * Writes the current state in format SAVE_FORMAT_VERSION with a fresh key. Errors are
	 * swallowed and printed only in debug mode, so callers get no result.
	 */
	public static void save(FileIO files) {
		if (!isSaveOK) {
			return;
		}
		BufferedWriter out = null;
		try {
			out = new BufferedWriter(new OutputStreamWriter(files.writeFile(file)));
			// A new key for each save; its encrypted form goes first so load can recover it.
			String key = Cryptographer.getNewKey();
			out.write(Cryptographer.encrypt("hogehoge", key));
			out.write("\n");
			out.write(Cryptographer.encrypt(key, Integer.toString(SAVE_FORMAT_VERSION)));
			out.write("\n");
			// Must be reset before the value lines so the checksum written at the end covers
			// exactly those lines, in the order load reads them.
			Cryptographer.checkSum = 0;
			out.write(Cryptographer.checkSumAdd(Boolean.toString(bgmEnabled)));
			out.write("\n");
			out.write(Cryptographer.checkSumAdd(Boolean.toString(seEnabled)));
			out.write("\n");
			out.write(Cryptographer.checkSumAdd(Boolean.toString(notificationEnabled)));
			out.write("\n");
			out.write(Cryptographer.checkSumAdd(Boolean.toString(rateMsgEnabled)));
			out.write("\n");
			out.write(Cryptographer.checkSumAdd(String.valueOf(rateMsgCount)));
			out.write("\n");
			for (int i = 0; i < records2.length; i++) {
				out.write(Cryptographer.checkSumAdd(Integer.toString(records2[i].win)));
				out.write("\n");
				out.write(Cryptographer.checkSumAdd(Integer.toString(records2[i].lose)));
				out.write("\n");
				out.write(Cryptographer.checkSumAdd(Integer.toString(records2[i].draw)));
				out.write("\n");
			}
			for (int i = 0; i < locked.length; i++) {
				out.write(Cryptographer.checkSumAdd(Boolean.toString(locked[i])));
				out.write("\n");
			}
			for (int i = 0; i < records.length; i++) {
				out.write(Cryptographer.checkSumAdd(Integer.toString(records[i].win)));
				out.write("\n");
				out.write(Cryptographer.checkSumAdd(records[i].recordedDay));
				out.write("\n");
				out.write(Cryptographer.checkSumAdd(Boolean.toString(records[i].isSubmit)));
				out.write("\n");
			}
			out.write(Cryptographer.checkSumAdd(shosu));
			out.write("\n");
			out.write(Cryptographer.checkSumAdd(yyyymmdd));
			out.write("\n");
			out.write(Cryptographer.checkSumAdd(hhmm));
			out.write("\n");
			// No newline after this last line; load reads it with one more readLine.
			out.write(Cryptographer.encrypt(key, Integer.toString(Cryptographer.checkSum)));
		} catch (Exception e) {
			if (Info.isDebugMode) {
				e.printStackTrace();
			}
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {

				}
			}
		}
	}

	/**
	 * Unlocks the slot after location, or location itself when it is the last slot; with four
	 * slots unlock(1) clears locked[2] and unlock(3) clears locked[3]. A location outside 0 to 3
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public static void unlock(int location) {
		location += location < locked.length - 1 ? 1 : 0;
		locked[location] = false;
	}

	/**
	 * score 0 counts a win, 1 a loss and 2 a draw; any other value changes nothing, and nothing is
	 * counted while Player.mode is 1.
	 */
	public static void addScore2(int location, int score) {
		if (Player.mode == 1) {
			return;
		}
		switch (score) {
		case 0:
			records2[location].win += records2[location].win >= 9999 ? 0 : 1;
			break;
		case 1:
			records2[location].lose += records2[location].lose >= 9999 ? 0 : 1;
			break;
		case 2:
			records2[location].draw += records2[location].draw >= 9999 ? 0 : 1;
			break;
		}
	}

	/**
	 * Inserts win into the top-five table and returns its rank 0 to 4, or 5 when it beats no
	 * entry. Ties go below existing entries because the search needs a strictly smaller win.
	 * Example: wins 10, 8, 5, 3, 0 and win 6 give index 2, and the shift drops 0, leaving 10, 8,
	 * 6, 5, 3.
	 */
	public static int addScore(int win, boolean isSubmit) {
		if (win > 9999) {
			win = 9999;
		}
		int index = 5;
		for (int i = 0; i < records.length; i++) {
			if (records[i].win < win) {
				index = i;
				break;
			}
		}
		if (index == 5) {
			return index;
		}
		// Shifting from the bottom up moves each reference before its slot is overwritten; the old
		// last entry falls off.
		for (int i = records.length - 1; i > index; i--) {
			records[i] = records[i - 1];
		}
		// Same yyyy/MM/dd HH:mm layout as Record's default constructor, which toString depends on.
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
		records[index] = new Record(win, sdf2.format(new Date()), isSubmit);
		return index;
	}

	/**
	 * Adds one day, capped at 9999, the first time it runs on a calendar day later than
	 * countedDate. Comparing the yyyyMMdd strings as integers orders them by date.
	 */
	public static void incrementPlayDay() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
		String currentDate = sdf.format(new Date());
		if (Integer.parseInt(countedDate) < Integer.parseInt(currentDate)) {
			playDayCount = playDayCount + 1 <= 9999 ? playDayCount + 1 : 9999;
			countedDate = currentDate;
		}
	}

	/**
	 * Returns early when the activity reports isFirstTimeCreate. Sends the first unsubmitted score
	 * in the table to the leaderboard at index 3, and on success marks every record submitted and
	 * saves; exceptions are swallowed.
	 */
	public static void retrySubmitScore() {
		try {
			if (((MainActivity) Info.activity).isFirstTimeCreate()) {
				return;
			}
			boolean saveFile = false;
			int difficulty = 3;
			int score = 0;
			for (int i = 0; i < records.length; i++) {
				if (!records[i].isSubmit) {
					score = records[i].win;
					break;
				}
			}
			if (score > 0) {
				// Only a positive score is sent; a failed submit leaves the flags unchanged for
				// the next attempt.
				if (Info.submitScore(LB[difficulty], score)) {
					for (int i = 0; i < records.length; i++) {
						records[i].isSubmit = true;
					}
					saveFile = true;
				}
			}
			if (saveFile) {
				save(Info.activity.getFileIO());
			}
		} catch (Exception e) {
			if (Info.isDebugMode) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Each counter is sent only if its first achievement increment succeeds; then the other five
	 * in that group get the same amount, the counter is cleared and the file saved. A failed first
	 * increment keeps the counter for a later call.
	 */
	public static void submitAchievements() {
		try {
			if (((MainActivity) Info.activity).isFirstTimeCreate()) {
				return;
			}
			boolean saveFile = false;
			if (playGameCount > 0) {
				if (Info.increment(R.string.achievement_ruby, playGameCount)) {
					saveFile = true;
					Info.increment(R.string.achievement_sapphire, playGameCount);
					Info.increment(R.string.achievement_topaz, playGameCount);
					Info.increment(R.string.achievement_amethyst, playGameCount);
					Info.increment(R.string.achievement_emerald, playGameCount);
					Info.increment(R.string.achievement_diamond, playGameCount);
					playGameCount = 0;
				}
			}
			if (playDayCount > 0) {
				if (Info.increment(R.string.achievement_rooster, playDayCount)) {
					saveFile = true;
					Info.increment(R.string.achievement_cat, playDayCount);
					Info.increment(R.string.achievement_dog, playDayCount);
					Info.increment(R.string.achievement_fox, playDayCount);
					Info.increment(R.string.achievement_horse, playDayCount);
					Info.increment(R.string.achievement_bear, playDayCount);
					playDayCount = 0;
				}
			}
			if (saveFile) {
				save(Info.activity.getFileIO());
			}
		} catch (Exception e) {
			if (Info.isDebugMode) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Left-pads with '!' up to length, so "42" with length 4 gives "!!42"; a string already that
	 * long is returned unchanged.
	 */
	public static String addSp(String str, int length) {
		while (str.length() < length) {
			str = "!" + str;
		}
		return str;
	}

	/**
	 * Same left padding with zeros, so "7" with length 2 gives "07".
	 */
	public static String addZero(String str, int length) {
		while (str.length() < length) {
			str = "0" + str;
		}
		return str;
	}

	/**
	 * The fourth character of the sample number in formatNum is taken as the decimal separator, so
	 * formatNum needs at least four characters.
	 */
	public static String numFormat(String num, String formatNum) {
		char decimalPoint = formatNum.charAt(3);
		return num.replace('.', decimalPoint);
	}

	/**
	 * Turns the sample year, month and day digits in formatDate into placeholders first, then
	 * fills them from date laid out as yyyy/MM/dd (characters 0-3, 5-6 and 8-9). Substituting
	 * directly would let the sample month or day digits match inside an already inserted year.
	 */
	public static String dateFormat(String date, String formatDate) {
		return formatDate.replace("2016", "yyyy").replace("12", "MM").replace("31", "dd")

				.replace("yyyy", date.substring(0, 4)).replace("MM", date.substring(5, 7))
				.replace("dd", date.substring(8, 10));
	}

	/**
	 * Same two-step substitution for a time laid out as HH:mm, so template "23:59" with time
	 * "07:45" gives "07:45".
	 */
	public static String timeFormat(String time, String formatTime) {
		return formatTime.replace("23", "HH").replace("59", "mm")

				.replace("HH", time.substring(0, 2)).replace("mm", time.substring(3, 5));
	}

	public static class Record2 {
		public int win = 0;
		public int lose = 0;
		public int draw = 0;
	}

	/**
	 * One top-five entry; recordedDay must keep the 16-character yyyy/MM/dd HH:mm layout that
	 * toString cuts apart.
	 */
	public static class Record {
		public int win;
		public String recordedDay;
		public boolean isSubmit;

		/**
		 * Default entry with zero wins and today at midnight, marked submitted so retrySubmitScore
		 * passes over it.
		 */
		public Record() {
			this.win = 0;
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
			this.recordedDay = sdf.format(new Date()) + " 00:00";
			this.isSubmit = true;
		}

		public Record(int win, String recordedDay, boolean isSubmit) {
			this.win = win;
			this.recordedDay = recordedDay;
			this.isSubmit = isSubmit;
		}

		@Override
		public String toString() {
			// Joins the padded win count, date and time with '!' using the current display
			// templates.
			return Settings.addSp(String.valueOf(this.win), 4) + "!"
					+ Settings.dateFormat(this.recordedDay.substring(0, 10), Settings.yyyymmdd) + "!"
					+ Settings.timeFormat(this.recordedDay.substring(11, 16), Settings.hhmm);
		}
	}
}
