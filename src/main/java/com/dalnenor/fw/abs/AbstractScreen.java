/*
 * Base for screens driven by AbstractActivity, holding a camera, sprite batcher and button list.
 * Transitions tint everything through batcher.defaultRgb: fade-in raises it from 0 to 1 over 0.2
 * seconds, and fade-out lowers it and then hands control to the next screen via setScreen, so
 * batcher must be set before setFadein runs.
 */
package com.dalnenor.fw.abs;

import com.dalnenor.fw.Info;
import com.dalnenor.fw.gl.render.Camera2D;
import com.dalnenor.fw.gl.render.SpriteBatcher;
import com.dalnenor.fw.obj.ButtonList;

public abstract class AbstractScreen {

	protected Camera2D guiCam;
	protected SpriteBatcher batcher;

	protected ButtonList btnList = new ButtonList();

	public boolean isFadein;
	public boolean isFadeout;
	float fadeinTime;
	float fadeoutTime;
	AbstractScreen fadeinScreen;

	public AbstractScreen() {
	}

	public void pause() {
		btnList.pointerClear();
	}

	public abstract void resume();

	public abstract void update(float deltaTime);

	public abstract void present(float deltaTime);

	protected abstract boolean isOutBannerAd();

	protected void setFadein() {
		isFadein = true;
		fadeinTime = 0;
		batcher.defaultRgb = 0;
	}

	protected void fadein(float deltaTime) {
		// Drains pending input so touches and keys during a transition are discarded.
		Info.activity.getInput().getTouchEvents();
		Info.activity.getInput().getKeyEvents();

		fadeinTime += deltaTime;
		if (fadeinTime > 0.2f) {
			isFadein = false;
			batcher.defaultRgb = 1;
			return;
		}
		// For example, at 0.1 s defaultRgb is 0.5.
		batcher.defaultRgb = fadeinTime * 5;
	}

	protected void setFadeout(AbstractScreen screen) {
		isFadeout = true;
		fadeoutTime = 0;
		fadeinScreen = screen;
	}

	protected void fadeout(float deltaTime) {
		Info.activity.getInput().getTouchEvents();
		Info.activity.getInput().getKeyEvents();

		fadeoutTime += deltaTime;
		if (fadeoutTime > 0.2f) {
			fadeinScreen.setFadein();
			Info.activity.setScreen(fadeinScreen);
		}
		batcher.defaultRgb = 1 - fadeoutTime * 5;
	}

	public abstract void dispose();

}
