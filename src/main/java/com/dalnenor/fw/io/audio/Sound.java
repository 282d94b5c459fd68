/*
 * Plays one SoundPool sample by id at the given volume on both channels, once, at normal rate.
 */
package com.dalnenor.fw.io.audio;

import android.media.SoundPool;

public class Sound {
	final SoundPool soundPool;
	final int soundId;

	Sound(SoundPool soundPool, int soundId) {
		this.soundPool = soundPool;
		this.soundId = soundId;
	}

	public void play(float volume) {
		soundPool.play(soundId, volume, volume, 0, 0, 1);
	}
}
