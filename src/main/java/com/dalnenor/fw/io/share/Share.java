package com.dalnenor.fw.io.share;

import android.app.Activity;
import android.content.Intent;

public class Share {
	/**
	 * Lets the user pick an app to send the game's title and address with.
	 */
	public void shareGame(Activity activity, String title, String url) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, title + " " + url);
		activity.startActivity(Intent.createChooser(intent, title));
	}
}
