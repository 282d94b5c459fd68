package com.dalnenor.fw.util;

import android.util.Log;

public class FPSCounter {
	long startTime = System.nanoTime();
	int frames = 0;

	/**
	 * Call once a frame; logs the frames counted once a second has passed.
	 */
	public void logFrame() {
		frames++;
		if (System.nanoTime() - startTime >= 1000000000) {
			Log.d("FPSCounter", "fps: " + frames);
			frames = 0;
			startTime = System.nanoTime();
		}
	}
}
