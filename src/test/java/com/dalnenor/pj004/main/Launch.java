/*
 * Starts the game once and prints its first screen, then for each step acts through GameHost and
 * runs half a second. Meanwhile watch prints each change of screen, each new dialog with its
 * visible buttons, each new toast, the activity finishing, and every activity started.
 */
package com.dalnenor.pj004.main;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: plays the steps of -Dinput on the game and prints what a user would see. Steps are
 * split by ';': tap X Y, drag X1 Y1 X2 Y2, back, button positive|negative|neutral, wait SECONDS.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	GameHost host;
	String screen = "";
	AlertDialog dialog;
	String toast;
	boolean finished;

	@Test
	public void play() throws Exception {
		host = new GameHost();
		watch();
		String input = System.getProperty("input", "");
		// With no input the game still runs 2 s, so what the start shows is printed.
		if (input.trim().isEmpty()) {
			run(2);
		}
		for (String step : input.split(";")) {
			String[] w = step.trim().split("\\s+");
			// A blank piece, such as the one between "; ;", splits to one empty word and is
			// skipped.
			if (w[0].isEmpty()) {
				continue;
			}
			System.out.println("> " + step.trim());
			switch (w[0]) {
			case "tap":
				host.tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
				break;
			case "drag":
				host.drag(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]), Float.parseFloat(w[4]));
				break;
			case "back":
				host.back();
				break;
			case "button":
				if (host.dialog() == null) {
					System.out.println("no dialog");
					break;
				}
				// Any word other than positive or negative clicks the neutral button.
				host.button(w[1].equals("positive") ? AlertDialog.BUTTON_POSITIVE
						: w[1].equals("negative") ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_NEUTRAL);
				break;
			case "wait":
				run(Double.parseDouble(w[1]));
				break;
			default:
				System.out.println("unknown step: " + step.trim());
			}
			run(0.5);
		}
	}

	/**
	 * Runs in 16 ms slices and watches after each, so a change is printed soon after it happens.
	 */
	void run(double seconds) {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		while (System.nanoTime() < end) {
			host.run(0.016);
			watch();
		}
	}

	void watch() {
		if (!host.screen().equals(screen)) {
			screen = host.screen();
			System.out.println("screen " + screen);
		}
		AlertDialog showing = host.dialog();
		// Compared by identity, so a dialog is printed once however long it stays, and again only
		// when another one shows.
		if (showing != null && showing != dialog) {
			StringBuilder line = new StringBuilder("dialog ").append(host.dialogMessage()).append(" [");
			for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL }) {
				Button button = showing.getButton(which);
				if (button != null && button.getVisibility() == Button.VISIBLE) {
					// The comma is left out right after '[', so it only separates button texts.
					line.append(line.charAt(line.length() - 1) == '[' ? "" : ", ").append(button.getText());
				}
			}
			System.out.println(line.append("]"));
		}
		dialog = showing;
		String text = host.toast();
		if (text != null && !text.equals(toast)) {
			System.out.println("toast " + text);
		}
		toast = text;
		// The flag makes the finish print once, though isFinishing stays true.
		if (host.activity.isFinishing() && !finished) {
			finished = true;
			System.out.println("activity finished");
		}
		// Drains every pending started intent, printing its action and its data if there is any.
		for (Intent intent = host.nextIntent(); intent != null; intent = host.nextIntent()) {
			System.out.println("intent " + intent.getAction() + " " + (intent.getData() != null ? intent.getData() : ""));
		}
	}
}
