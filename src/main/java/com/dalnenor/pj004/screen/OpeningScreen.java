/*
 * Shows a blank opening screen and hands over to the main menu. While the state is Opening, each
 * update checks the elapsed time; the first update that advances it past zero sets Next and starts
 * a fade-out to MainMenuScreen. Afterwards Next makes update do nothing, so the fade is requested
 * only once. present() clears the screen and draws no sprites.
 */
package com.dalnenor.pj004.screen;

import com.dalnenor.fw.Info;
import com.dalnenor.fw.abs.AbstractScreen;
import com.dalnenor.fw.gl.render.Camera2D;
import com.dalnenor.fw.gl.render.SpriteBatcher;
import com.dalnenor.fw.io.input.Input.KeyEvent;
import com.dalnenor.fw.io.input.Input.TouchEvent;
import com.dalnenor.pj004.assets.AstBg;
import com.dalnenor.pj004.assets.AstCmn;
import com.dalnenor.pj004.main.Settings;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class OpeningScreen extends AbstractScreen {
	public enum State {
		Opening, Next
	}
	protected State state;
	
	float stateTime;
	
	public OpeningScreen() {
		state = State.Opening;
		stateTime = 0;
		guiCam = new Camera2D(Info.glGraphics, Settings.WORLD_WIDTH, Settings.WORLD_HEIGHT);

		// Only a small batch capacity is reserved, since nothing is drawn.
		batcher = new SpriteBatcher(Info.glGraphics, 10);
	}

	@Override
	protected boolean isOutBannerAd() {
		return false;
	}
	
	@Override
	public void update(float deltaTime) {
		stateTime += deltaTime;
		
		List<TouchEvent> touchEvents = Info.activity.getInput().getTouchEvents();
		List<KeyEvent> keyEvents = Info.activity.getInput().getKeyEvents();
		
		switch(state) {
		case Opening:
			updateOpening(touchEvents, keyEvents, deltaTime);
		case Next:
			break;
		}
	}
	
	private void updateOpening(List<TouchEvent> touchEvents, List<KeyEvent> keyEvents, float deltaTime) {
		// Any positive deltaTime passes this test, so the hand-over happens on the first update
		// with time elapsed.
		if (stateTime > 0) {
			// Switching to Next first stops later updates from requesting the fade again.
			state = State.Next;
			setFadeout(new MainMenuScreen());
			return;
		}
	}
	
	@Override
	public void present(float deltaTime) {
		GL10 gl = Info.glGraphics.getGL();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		guiCam.setViewportAndMatrices();
		
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		batcher.beginBatch(AstCmn.cmn_Tx);
		batcher.endBatch();
		gl.glDisable(GL10.GL_BLEND);
	}

	@Override
	public void pause() {
		super.pause();
	}

	@Override
	public void resume() {
		// No background image is wanted on this screen.
		AstBg.setBackgroundTexture(AstBg.FILE_NAME_BG_NOTHING);
	}

	@Override
	public void dispose() {
	}
}
