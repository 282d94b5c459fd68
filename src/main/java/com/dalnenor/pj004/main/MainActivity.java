package com.dalnenor.pj004.main;

import com.dalnenor.fw.abs.AbstractActivity;
import com.dalnenor.fw.abs.AbstractScreen;
import com.dalnenor.pj004.assets.Assets;
import com.dalnenor.pj004.assets.AstAudio;
import com.dalnenor.pj004.screen.OpeningScreen;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Ties the app's lifecycle to loading assets and settings and to saving them. The first surface
 * creation loads settings and assets. Later creations reload the assets and restart the music if
 * it was playing at pause. Pausing records the music state, pauses the music, saves settings, and
 * disposes the assets when the activity is finishing.
 */
public class MainActivity extends AbstractActivity {
    public enum SignInAction {
        None,
        Leaderboards,
        Achievements
    }

    public SignInAction act = SignInAction.None;

    boolean firstTimeCreate = true;
    /**
     * Written in onPause and read on the next surface creation to decide whether the music should
     * be resumed.
     */
    boolean isPlayingOnPause = false;

    @Override
    protected AbstractScreen getStartScreen() {
        return new OpeningScreen();
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        super.onSurfaceCreated(gl10, eglConfig);

        // A recreated surface reloads the assets. If the reload throws NullPointerException, the
        // flag is reset so the full first-time load below runs instead.
        if (!firstTimeCreate) {
            try {
                Assets.reload();
                if (isPlayingOnPause) {
                    AstAudio.playMusic();
                }
            } catch (NullPointerException nullPointerException) {
                firstTimeCreate = true;
            }
        }

        if (firstTimeCreate) {
            Settings.load(getFileIO());
            Assets.load();
            firstTimeCreate = false;
        }

        // The current screen is resumed only after the assets exist.
        getCurrentScreen().resume();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (isFinishing()) {
            Assets.dispose();
        }
        // The music state is read before pauseMusic, because reading it afterwards would always
        // report that nothing is playing.
        if (AstAudio.music != null) {
            isPlayingOnPause = AstAudio.music.isPlaying();
        } else {
            isPlayingOnPause = false;
        }
        AstAudio.pauseMusic();
        Settings.save(getFileIO());
    }

    public boolean isFirstTimeCreate() {
        return firstTimeCreate;
    }
}
