/*
 * Holds the background music and the sound effects as static fields, all read from the audio
 * folder. The Settings flags gate playback: bgmEnabled for music, seEnabled for effects. Load
 * starts the looping opening track and creates each effect once.
 */
package com.dalnenor.pj004.assets;

import com.dalnenor.fw.Info;
import com.dalnenor.fw.io.audio.Music;
import com.dalnenor.fw.io.audio.Sound;
import com.dalnenor.pj004.main.Settings;

import java.io.File;

public class AstAudio {
    /**
     * File.separator gives the platform's path separator, so every audio path starts with "audio"
     * plus that separator.
     */
    public static final String AUDIO_DIR = "audio" + File.separator;
    public static final String FILE_NAME_BGM_OPENING = AUDIO_DIR + "music.mp3";
    public static final String FILE_NAME_BGM_GAME = AUDIO_DIR + "music2.mp3";

    public static Music music;
    public static Sound clickSound;
    public static Sound winSound;
    public static Sound loseSound;
    public static Sound drawSound;
    public static Sound pl01Sound;
    public static Sound pl02Sound;
    public static Sound putSound;

    public static void load() {

        selectMusic(FILE_NAME_BGM_OPENING, true);

        clickSound = Info.activity.getAudio().newSound(AUDIO_DIR + "click.ogg");
        winSound = Info.activity.getAudio().newSound(AUDIO_DIR + "win.ogg");
        loseSound = Info.activity.getAudio().newSound(AUDIO_DIR + "lose.ogg");
        drawSound = Info.activity.getAudio().newSound(AUDIO_DIR + "draw.ogg");
        pl01Sound = Info.activity.getAudio().newSound(AUDIO_DIR + "pl01.ogg");
        pl02Sound = Info.activity.getAudio().newSound(AUDIO_DIR + "pl02.ogg");
        putSound = Info.activity.getAudio().newSound(AUDIO_DIR + "put.ogg");
    }

    /**
     * Disposes the current track before creating the new one, so only one Music exists at a time.
     * The new track always starts at volume 1.
     */
    public static void selectMusic(String file, boolean looping) {
        if (music != null) {
            music.dispose();
        }

        music = Info.activity.getAudio().newMusic(file);
        music.setLooping(looping);
        music.setVolume(1);
        // With background music off, the track is created but stays silent until playMusic is
        // called later.
        if (Settings.bgmEnabled) music.play();
    }

    public static void playMusic() {
        if (Settings.bgmEnabled) {
            if (music != null) music.play();
        }
    }

    /**
     * Does nothing while bgmEnabled is false, so a track left playing then keeps playing.
     */
    public static void pauseMusic() {
        if (Settings.bgmEnabled) {
            if (music != null) music.pause();
        }
    }

    /**
     * The effect plays at volume 1 only while seEnabled is true.
     */
    public static void playSound(Sound s) {
        if (Settings.seEnabled) {
            s.play(1);
        }
    }
}
