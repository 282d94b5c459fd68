/*
 * Runs the game as a full-screen Activity that is also the GLSurfaceView renderer, so lifecycle
 * callbacks arrive on the UI thread while onSurfaceCreated and onDrawFrame run on the GL thread.
 * The two sides share state, guarded by stateChanged: onPause marks it Paused or Finished and
 * waits until onDrawFrame pauses the current screen (and, on finish, disposes it) and sets it
 * Idle. Each running frame measures elapsed seconds and routes them to the screen's fade-out,
 * fade-in or update step before present. Subclasses supply the first screen through
 * getStartScreen.
 */
package com.dalnenor.fw.abs;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.dalnenor.fw.Info;
import com.dalnenor.fw.gl.render.GLGraphics;
import com.dalnenor.fw.gl.view.CaptureView;
import com.dalnenor.fw.io.audio.Audio;
import com.dalnenor.fw.io.file.FileIO;
import com.dalnenor.fw.io.input.Input;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class AbstractActivity extends Activity implements GLSurfaceView.Renderer {
	GLSurfaceView glView;
	GLGraphics glGraphics;
	Input input;
	FileIO fileIO;
	Audio audio;

	AbstractScreen screen;

	/**
	 * Stays Initialized until the first surface is created; onSurfaceCreated uses that to decide
	 * whether to build the start screen.
	 */
	State state = State.Initialized;
	Object stateChanged = new Object();
	long startTime = System.nanoTime();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			// Windowの初期化 ----------
			super.onCreate(savedInstanceState);
			// Must come before setContentView, which the platform requires for window features.
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

			this.glView = new CaptureView(this);
			this.glView.setRenderer(this);
			setContentView(glView);
			this.glGraphics = new GLGraphics(glView);

			// Runs after glGraphics exists because Info.onCreate reads it through getGLGraphics.
			Info.onCreate(this);

			this.fileIO = new FileIO(this);
			this.audio = new Audio(this);
			this.input = new Input(this, glView, 1.0f, 1.0f);
		} catch (final Exception e) {
			if (Info.isDebugMode) {
				throw new RuntimeException("Couldn't create activity");
			} else {
				finish();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		glView.onResume();

		Info.onResume();
	}

	@Override
	public void onPause() {

		Info.onPause();

		synchronized (stateChanged) {
			if (isFinishing())
				state = State.Finished;
			else
				state = State.Paused;
			while (true) {
				try {
					// Blocks at most 3 seconds for onDrawFrame to set Idle and notify, so the
					// screen is paused on the GL thread before glView.onPause stops that thread.
					stateChanged.wait(3000);
					break;
				} catch (InterruptedException e) {
					// 割り込まれたら待ち直す
				}
			}
		}

		glView.onPause();
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();

		Info.onStart();
	}

	@Override
	protected void onStop() {
		Info.onStop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		Info.onDestroy();
		super.onDestroy();
		// Ends the process, discarding all static state such as the fields in Info.
		System.exit(0);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		glGraphics.setGL(gl);

		synchronized (stateChanged) {
			if (state == State.Initialized || screen == null) {
				screen = getStartScreen();
				screen.setFadein();
			}

			state = State.Running;
			screen.resume();
			// Reset so the first frame after a resume does not count the time spent paused.
			startTime = System.nanoTime();
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		State tmpState;
		synchronized (stateChanged) {
			tmpState = state;
		}

		if (tmpState == State.Running) {
			// Elapsed nanoseconds as seconds, e.g. 16,666,667 ns gives about 0.0167.
			float deltaTime = (System.nanoTime() - startTime) / 1000000000.0f;
			startTime = System.nanoTime();

			if (screen.isFadeout) {
				screen.fadeout(deltaTime);
			} else if (screen.isFadein) {
				screen.fadein(deltaTime);
			} else {
				screen.update(deltaTime);
			}
			screen.present(deltaTime);
		}

		if (tmpState == State.Paused) {
			screen.pause();
			synchronized (stateChanged) {
				state = State.Idle;
				stateChanged.notifyAll();
			}
		}

		// Finishing also disposes the screen before releasing onPause.
		if (tmpState == State.Finished) {
			screen.pause();
			screen.dispose();
			synchronized (stateChanged) {
				state = State.Idle;
				stateChanged.notifyAll();
			}
		}
	}

	public void setScreen(AbstractScreen screen) {
		if (screen == null)
			throw new IllegalArgumentException("Screen must not be null");

		// The current screen must be non-null; the new one is resumed and updated once with zero
		// time before it becomes current, then banner loading is started or stopped to match it.
		this.screen.pause();
		this.screen.dispose();
		screen.resume();
		screen.update(0);
		this.screen = screen;

		if (screen.isOutBannerAd()) {
			Info.ad.loadStart();
		} else {
			Info.ad.loadStop();
		}
	}

	public CaptureView getGLSurfaceView() {
		return (CaptureView) glView;
	}

	public GLGraphics getGLGraphics() {
		return glGraphics;
	}

	public FileIO getFileIO() {
		return fileIO;
	}

	public Audio getAudio() {
		return audio;
	}

	public Input getInput() {
		return input;
	}

	public AbstractScreen getCurrentScreen() {
		return screen;
	}

	protected abstract AbstractScreen getStartScreen();

	enum State {
		Initialized, Running, Paused, Finished, Idle
	}
}
