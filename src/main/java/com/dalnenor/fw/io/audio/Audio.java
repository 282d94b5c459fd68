package com.dalnenor.fw.io.audio;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * Music streams an asset with a MediaPlayer; sounds are loaded whole into one SoundPool.
 */
public class Audio {
	final AssetManager assets;
	final SoundPool soundPool;

	public Audio(Activity activity) {
		// The volume keys then control the music stream.
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		this.assets = activity.getAssets();
		this.soundPool = new SoundPool.Builder().setMaxStreams(20).build();
	}

	public Music newMusic(String fileName) {
		try (AssetFileDescriptor assetDescriptor = assets.openFd(fileName)) {
			return new Music(assetDescriptor);
		} catch (Exception e) {
			throw new RuntimeException("Couldn't load music '" + fileName + "'", e);
		}
	}

	public Sound newSound(String fileName) {
		try (AssetFileDescriptor assetDescriptor = assets.openFd(fileName)) {
			return new Sound(soundPool, soundPool.load(assetDescriptor, 0));
		} catch (Exception e) {
			throw new RuntimeException("Couldn't load sound '" + fileName + "'", e);
		}
	}
}
