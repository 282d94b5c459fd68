package com.dalnenor.pj004.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.dalnenor.fw.Info;
import com.dalnenor.stub.GLStub;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

/**
 * The host's part for the game under Robolectric: starts MainActivity, plays the GL thread by
 * calling the renderer about 60 times a second, and turns world points into touches.
 */
public class GameHost {
	public final ActivityController<MainActivity> controller;
	public final MainActivity activity;
	final GLSurfaceView view;
	final GLSurfaceView.Renderer renderer;
	final GL10 gl = GLStub.create();

	public GameHost() {
		// Clips last an hour, so that no looping track comes to its end during a run.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		view = activity.getGLSurfaceView();
		renderer = ReflectionHelpers.getField(view, "mRenderer");
		createSurface();
	}

	/**
	 * Starts the game with ads and Play Games on, answers the consent question and waits for the
	 * main menu.
	 */
	public static GameHost toMainMenu() {
		Info.isAdSilence = false;
		Info.isGoogleServiceSilence = false;
		GameHost host = new GameHost();
		host.button(AlertDialog.BUTTON_POSITIVE);
		host.to("MainMenuScreen");
		return host;
	}

	void createSurface() {
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, view.getWidth(), view.getHeight());
		idle();
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
	}

	public void frame() {
		renderer.onDrawFrame(gl);
		idle();
	}

	/**
	 * Frames for that many seconds of real time.
	 */
	public void run(double seconds) {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		while (System.nanoTime() < end) {
			frame();
			try {
				Thread.sleep(16);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Frames until the current screen is of that class, for at most 5 seconds.
	 */
	public boolean runUntil(String screen) {
		long end = System.nanoTime() + 5000000000L;
		while (!screen.equals(screen()) && System.nanoTime() < end) {
			run(0.05);
		}
		return screen.equals(screen());
	}

	/**
	 * Frames until that screen and through its fade-in; fails the test where it is not reached.
	 */
	public void to(String screen) {
		assertTrue(screen, runUntil(screen));
		run(0.3);
	}

	public void go(float x, float y, String screen) {
		tap(x, y);
		to(screen);
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/**
	 * Down at the first point, moves to the second with a frame at each step, up there.
	 */
	public void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 0; i <= 4; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4);
			frame();
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action,
				x / 8 * view.getWidth(), (1 - y / 13.6f) * view.getHeight(), 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	public void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/**
	 * As on a device, the render thread handles the pause while onPause waits for it, and the
	 * surface is created again after the resume.
	 */
	public void pause() throws InterruptedException {
		Thread renderThread = new Thread(() -> {
			long end = System.nanoTime() + 3000000000L;
			while (System.nanoTime() < end) {
				String state = ReflectionHelpers.getField(activity, "state").toString();
				if (state.equals("Paused") || state.equals("Finished")) {
					renderer.onDrawFrame(gl);
					return;
				}
				Thread.yield();
			}
		});
		renderThread.start();
		controller.pause();
		renderThread.join();
	}

	public void resume() {
		controller.resume();
		createSurface();
	}

	public String screen() {
		return activity.getCurrentScreen() == null ? "" : activity.getCurrentScreen().getClass().getSimpleName();
	}

	/**
	 * The alert dialog showing, or null.
	 */
	public AlertDialog dialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	public String dialogMessage() {
		AlertDialog dialog = dialog();
		return dialog == null ? null : shadowOf(dialog).getMessage().toString();
	}

	/**
	 * Clicks a button of the dialog showing: AlertDialog.BUTTON_POSITIVE, _NEGATIVE or _NEUTRAL.
	 */
	public void button(int which) {
		dialog().getButton(which).performClick();
		idle();
	}

	public String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * The next activity started and not yet taken, or null.
	 */
	public Intent nextIntent() {
		return shadowOf(activity).getNextStartedActivity();
	}
}
