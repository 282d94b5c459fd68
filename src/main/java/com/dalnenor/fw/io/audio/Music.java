/*
 * Wraps a MediaPlayer whose data source is set from an asset descriptor at construction. play
 * prepares it synchronously once and then starts it. pause, setVolume and setLooping act on the
 * same player until dispose releases it.
 */
package com.dalnenor.fw.io.audio;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Prepared on the first play.
 */
public class Music {
	final MediaPlayer mediaPlayer;
	boolean isPrepared = false;

	/**
	 * Passing the offset and length makes the player read only this asset's part of the file.
	 */
	public Music(AssetFileDescriptor assetDescriptor) throws IOException {
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setDataSource(assetDescriptor.getFileDescriptor(), assetDescriptor.getStartOffset(), assetDescriptor.getLength());
	}

	/**
	 * Does nothing while playing.
	 */
	public void play() {
		if (mediaPlayer.isPlaying()) {
			return;
		}
		try {
			// The lock keeps two threads from preparing the player twice.
			synchronized (this) {
				if (!isPrepared) {
					mediaPlayer.prepare();
					isPrepared = true;
				}
				mediaPlayer.start();
			}
		} catch (Exception e) {
			throw new RuntimeException("Couldn't play music", e);
		}
	}

	public void pause() {
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
	}

	public void setLooping(boolean isLooping) {
		mediaPlayer.setLooping(isLooping);
	}

	public void setVolume(float volume) {
		mediaPlayer.setVolume(volume, volume);
	}

	public boolean isPlaying() {
		return mediaPlayer.isPlaying();
	}

	/**
	 * Stops and releases the player; the object is unusable afterwards.
	 */
	public void dispose() {
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
		}
		mediaPlayer.release();
	}
}
