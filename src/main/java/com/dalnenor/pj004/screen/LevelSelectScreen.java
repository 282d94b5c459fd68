/*
 * Shows the difficulty select menu: four difficulty tabs, a statistics panel for the selected
 * difficulty, a play button and buttons for closing, leaderboards, a store review page and
 * sharing. The constructor lays out the buttons in world units, copies the saved difficulty and
 * calls init to build the score strings. Each frame update hit-tests touch and back-key events in
 * a fixed priority order and may fade out to another screen. present then draws three passes:
 * background strips, a rotating background clipped to the middle panel, then sprites and labels.
 * The selection is kept in both selDifficulty and Settings.selDifficulty.
 */
package com.dalnenor.pj004.screen;

import android.content.Intent;
import android.net.Uri;

import com.dalnenor.fw.Info;
import com.dalnenor.fw.abs.AbstractScreen;
import com.dalnenor.fw.gl.region.TextureString.Align;
import com.dalnenor.fw.gl.render.Camera2D;
import com.dalnenor.fw.gl.render.SpriteBatcher;
import com.dalnenor.fw.io.input.Input.KeyEvent;
import com.dalnenor.fw.io.input.Input.TouchEvent;
import com.dalnenor.fw.io.share.Share;
import com.dalnenor.fw.math.Math2;
import com.dalnenor.fw.math.Vector2;
import com.dalnenor.fw.obj.Button;
import com.dalnenor.fw.obj.StaticObject;
import com.dalnenor.fw.util.OverlapTester;
import com.dalnenor.pj004.assets.AstAudio;
import com.dalnenor.pj004.assets.AstBg;
import com.dalnenor.pj004.assets.AstCmn;
import com.dalnenor.pj004.assets.AstLang;
import com.dalnenor.pj004.main.MainActivity;
import com.dalnenor.pj004.main.MainActivity.SignInAction;
import com.dalnenor.pj004.main.Player;
import com.dalnenor.pj004.main.R;
import com.dalnenor.pj004.main.Settings;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class LevelSelectScreen extends AbstractScreen {
	/**	ボタン */
	Button closeButton;
	/**
	 * Static decoration drawn at the top-left beside the title text.
	 */
	StaticObject icon;
	Button googleLeaderboardsButton;
	Button reviewButton;
	Button shareButton;
	Button playButton;
	/**
	 * Index j is the difficulty level, the same index used for Settings.locked and
	 * Settings.records2.
	 */
	Button[] difficultyButton;
	Vector2 touchPoint;
	
	/** 状態経過時間 */
	float stateTime;
	/** 選択中の難易度 */
	int selDifficulty;
	/** ハイスコア */
	String[] highScores;
	
	public LevelSelectScreen() {
		// Every coordinate below is in the camera's world units; the background strips in present
		// are 8 wide and centred on x 4.
		guiCam = new Camera2D(Info.glGraphics, Settings.WORLD_WIDTH, Settings.WORLD_HEIGHT);
		icon = new StaticObject(0.6f, 13f, 0.9f, 0.9f);
		closeButton = new Button(btnList, 7.5f, 13.13f, 1.0f, 1.5f);
		closeButton.outHeight = 1.0f;
		difficultyButton = new Button[4];
		// The tabs sit on one row at y 9.4, and each x is 8/4*j + 1, so j = 2 gives 2*2 + 1 = 5;
		// the four centres are 1, 3, 5 and 7.
		difficultyButton[0] = new Button(btnList, (8.0f / 4 * 0 + 1), 8 + 1.4f, 2.0f, 1.0f);
		difficultyButton[1] = new Button(btnList, (8.0f / 4 * 0 + 1) + (8.0f / 4 * 1), 8 + 1.4f, 2.0f, 1.0f);
		difficultyButton[2] = new Button(btnList, (8.0f / 4 * 0 + 1) + (8.0f / 4 * 2), 8 + 1.4f, 2.0f, 1.0f);
		difficultyButton[3] = new Button(btnList, (8.0f / 4 * 0 + 1) + (8.0f / 4 * 3), 8 + 1.4f, 2.0f, 1.0f);
		playButton = new Button(btnList, 4f, 5f - 1.4f, 2.0f, 2f);
		googleLeaderboardsButton = new Button(btnList, 1.25f, 11.31f, 1.5f, 1.5f);
		reviewButton = new Button(btnList, 5.10f, 11.31f, 1.5f, 1.5f);
		shareButton = new Button(btnList, 6.75f, 11.31f, 1.5f, 1.5f);
		touchPoint = new Vector2();
		// A random start between 0 and 3599 puts the time-driven animations at a different phase
		// on each visit.
		stateTime = Info.rand.nextInt(3600);
		
		batcher = new SpriteBatcher(Info.glGraphics, 500);
		selDifficulty = Settings.selDifficulty;
		
		// highScores is read by present, so init has to run before the first draw.
		init();
	}
	
	@Override
	public void dispose() {
	}

	@Override
	protected boolean isOutBannerAd() {
		return true;
	}

	/**
	 * For difficulties 0 to 2, builds three counts right-aligned to width 6, so a win count of 42
	 * becomes four spaces followed by 42. Any higher value builds five ranking rows prefixed 1! to
	 * 5!. Call it again whenever selDifficulty changes.
	 */
	public void init() {
		if (selDifficulty < 3) {
			highScores = new String[3];
			highScores[0] = String.format("%1$6d", Settings.records2[selDifficulty].win);
			highScores[1] = String.format("%1$6d", Settings.records2[selDifficulty].lose);
			highScores[2] = String.format("%1$6d", Settings.records2[selDifficulty].draw);
		}
		else {
			highScores = new String[5];
			highScores[0] = "1!" + Settings.records[0].toString();
			highScores[1] = "2!" + Settings.records[1].toString();
			highScores[2] = "3!" + Settings.records[2].toString();
			highScores[3] = "4!" + Settings.records[3].toString();
			highScores[4] = "5!" + Settings.records[4].toString();
		}
	}
	
	@Override
	public void update(float deltaTime) {
		boolean isExit = false;
		
		stateTime += deltaTime;
		
		// The review button is enabled only while rateMsgEnabled is false, the same condition
		// under which it is hit-tested and drawn.
		reviewButton.setEnabled(!Settings.rateMsgEnabled);
		
		List<TouchEvent> touchEvent = Info.activity.getInput().getTouchEvents();
		List<KeyEvent> keyEvent = Info.activity.getInput().getKeyEvents();
		
		int len = touchEvent.size();
		for (int i = 0; i < len; i++) {
			TouchEvent event = touchEvent.get(i);
			
			touchPoint.set(event.x, event.y);
			// Touch coordinates arrive in screen pixels and must be converted before any bounds
			// test.
			guiCam.touchToWorld(touchPoint);
			
			if (event.type == TouchEvent.TOUCH_DRAGGED) {
				// Drags only update the pointer tracking in btnList, which drives the pressed
				// look; actions fire on touch up.
				btnList.putPointer(event.pointer, touchPoint);
			}
			else if (event.type == TouchEvent.TOUCH_UP) {
				// The pointer is released before the hit tests, so a button triggers only on lift
				// inside its bounds.
				btnList.removePointer(event.pointer);
				
				// Close is checked first; break leaves the touch loop, but the key loop still runs
				// before the exit.
				if (OverlapTester.pointInRectangle(closeButton.bounds, touchPoint)) {
					AstAudio.playSound(AstAudio.clickSound);
					closeButton.setUp();
					isExit = true;
					break;
				}
				else {
					for (int j = 0; j < 4; j++) {
						// Locked tabs and the tab already selected ignore touches. A change
						// returns at once, which discards the rest of this frame's events and
						// skips btnList.update_After.
						if (!Settings.locked[j])
							if (selDifficulty != j)
								if (OverlapTester.pointInRectangle(difficultyButton[j].bounds, touchPoint)) {
									AstAudio.playSound(AstAudio.clickSound);
									difficultyButton[j].setUp();
									selDifficulty = j;
									Settings.selDifficulty = j;
									init();
									return;
								}
					}
					// Music is paused before the next screen starts; Info.isScreenShot decides
					// whether the game or the screenshot screen follows.
					if (OverlapTester.pointInRectangle(playButton.bounds, touchPoint)) {
						AstAudio.pauseMusic();
						AstAudio.playSound(AstAudio.clickSound);
						playButton.setUp();
						Player.initPlay(0, selDifficulty);
						if (!Info.isScreenShot)
							setFadeout(new GameScreen());
						else
							setFadeout(new ScreenShotScreen());
						return;
					}
					else if (!Settings.rateMsgEnabled && OverlapTester.pointInRectangle(reviewButton.bounds, touchPoint)) {
						AstAudio.playSound(AstAudio.clickSound);
						reviewButton.setUp();
						
						Intent inte = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dalnenor.pj004.main"));
						Info.activity.startActivity(inte);
						
						return;
					}
					else if (OverlapTester.pointInRectangle(googleLeaderboardsButton.bounds, touchPoint)) {
						AstAudio.playSound(AstAudio.clickSound);
						googleLeaderboardsButton.setUp();
						
						// When showLeaderboards returns false, SignInAction.Leaderboards is stored
						// in the activity's act field.
						if (!Info.showLeaderboards())
							((MainActivity)Info.activity).act = SignInAction.Leaderboards;
						
						return;
					}
					else if (OverlapTester.pointInRectangle(shareButton.bounds, touchPoint)) {
						AstAudio.playSound(AstAudio.clickSound);
						shareButton.setUp();
						Share share = new Share();
						// The shared address is the store page plus a language parameter taken
						// from Info.lang.
						share.shareGame(Info.activity, Info.resources.getString(R.string.app_name), "https://play.google.com/store/apps/details?id=com.dalnenor.pj004.main" + "&hl=" + Info.lang);
						
						return;
					}
				}
			}
		}

		len = keyEvent.size();
		for (int i = 0; i < len; i++) {
			KeyEvent event = keyEvent.get(i);
			// key up of the back key
			if (event.type == KeyEvent.KEY_UP && event.keyCode == android.view.KeyEvent.KEYCODE_BACK) {
				isExit = true;
				AstAudio.playSound(AstAudio.clickSound);
				break;
			}
		}
		
		// Reached through either the close button or the back key; both go to the main menu.
		if (isExit) {
			setFadeout(new MainMenuScreen());
			return;
		}
		
		// Runs only on frames where no early return happened above.
		btnList.update_After(deltaTime);
		
		// A pending Player.isEvaluateMsg is consumed once: the flag is cleared and rateMsgEnabled
		// is set false, which shows the review button from the next frame.
		if (Player.isEvaluateMsg) {
			Settings.rateMsgEnabled = false;
			Player.isEvaluateMsg = false;
		}
	}
	
	@Override
	public void present(float deltaTime) {
		GL10 gl = Info.glGraphics.getGL();
		
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		
		guiCam.setViewportAndMatrices();
		gl.glEnable(GL10.GL_TEXTURE_2D);
		
		// Five full-width strips, centred on x 4, form the fixed panels of the layout.
		batcher.beginBatch(AstCmn.cmn_Tx);
		batcher.drawSprite(4, 13f, 8, 1.2f, AstCmn.bg01_Rg);
		batcher.drawSprite(4, 11.15f, 8, 2.5f, AstCmn.bg08_Rg);
		batcher.drawSprite(4, 9.4f, 8, 1.0f, AstCmn.bg03_Rg);
		batcher.drawSprite(4, 5.1f, 8, 7.6f, AstCmn.bg09_Rg);
		batcher.drawSprite(4, 0.65f, 8, 1.3f, AstCmn.bg10_Rg);
		batcher.endBatch();
		
		gl.glEnable(GL10.GL_BLEND);
		// GL_ONE with GL_ONE_MINUS_SRC_ALPHA is the blend setup for textures with premultiplied
		// alpha.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

		// The numbers match the middle strip drawn at y 5.1 with height 7.6, which spans 1.3 to
		// 8.9.
		guiCam.setViewportAndMatrices(0.0f, 1.3f, 8.0f, 7.6f);
		
		batcher.beginBatch(AstBg.bg_Tx);
		// The centre moves on a circle of radius 0.5 around (4, 5.1), with angle stateTime times
		// -0.01 pi, one turn per 200 seconds; at stateTime 50 it sits at (4, 4.6). The sprite also
		// turns by -stateTime.
		batcher.drawSpriteR(4f + (float)Math.cos(stateTime * 1 * -0.01f * (float)Math.PI) * 0.5f, 5.1f + (float)Math.sin(stateTime * 1 * -0.01f * (float)Math.PI) * 0.5f, 5 * 2, 5 * 2, -stateTime, 1, 1, 1, 1, AstBg.bg_Rg);
		batcher.endBatch();
		
		// Restores the full camera for the buttons and text.
		guiCam.setViewportAndMatrices();
		batcher.beginBatch(AstCmn.cmn_Tx);
		batcher.drawSpriteObj(icon, AstCmn.icon_Rg);
		// A pressed close button is drawn with its colour scaled down to 0.05.
		batcher.drawSpriteObj(closeButton, AstCmn.close_Rg, 0.75f, closeButton.isTouch() ? 0.05f : 1, closeButton.isTouch() ? 0.05f : 1, closeButton.isTouch() ? 0.05f : 1, 1);
		for (int i = 0; i < 4; i++) {
			// Each tab takes at most one branch: a lock icon, the selected highlight, or a pulsing
			// overlay when that difficulty has no win, loss or draw recorded.
			if (Settings.locked[i]) {
				batcher.drawSprite(difficultyButton[i].position.x, difficultyButton[i].position.y, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 1, AstCmn.lock_Rg);
			}
			else if (i == selDifficulty) {
				batcher.drawSprite(difficultyButton[i].position.x, difficultyButton[i].position.y, 2.0f, 1.0f, 1f, 1f, 1f, 0.8f, AstCmn.bg05_Rg);
				batcher.drawSprite(difficultyButton[i].position.x, difficultyButton[i].position.y, 2.0f, 1.0f, 0.2f, 0.2f, 0.2f, 1, AstCmn.btn_Sel_Rg);
			}
			else if (Settings.records2[i].win == 0 && Settings.records2[i].lose == 0 && Settings.records2[i].draw == 0) {
				batcher.drawSprite(difficultyButton[i].position.x, difficultyButton[i].position.y, 2.0f, 1.0f, 1, 1, 1, Math2.getAlpha(0, 1, 0.5f, 0f, stateTime), AstCmn.bg04_Rg);
			}
		}
		if (selDifficulty < 3) {
			for (int i = 0; i < 3; i++) {
				// Counts are right-aligned at x 7, in rows at 7.75, 6.75 and 5.75, beside the
				// labels drawn later.
				AstCmn.font.drawTextR(batcher, highScores[i], 8 - 1, 7.75f - i, 0.27f, 0.41f, 0.2f, 0.2f, 0.2f, 1);
			}
		}
		else {
			// Rows are drawn from rank 5 at the bottom upward in steps of 0.61, so rank 1 ends at
			// 5.555 + 4 * 0.61 = 7.995.
			float start = 5.5550003f;
			float size = 0.61f;
			for (int i = 4; i >= 0; i--) {
				// The row of the player's latest ranking blinks only while its difficulty is the
				// one on show.
				if (selDifficulty == Player.level && i == Player.ranking) {
					float a = Math2.getAlpha(1, 1, 0.3f, 0.4f, stateTime);

					batcher.drawSprite(4, start, 6 + 0.8f, size, 1, 1, 1, a, AstCmn.bg07_Rg);
				}
				AstCmn.font.drawTextC(batcher, highScores[i], 4, start, 0.27f, 0.41000003f, 0.1f, 0.1f, 0.1f, 1);
				start += size;
			}
		}
		// The frame's scale is the getAlpha value, but never below 1; the play icon on the next
		// line uses 0.75 times the same factor.
		batcher.drawSpriteObj(playButton, AstCmn.btn_waku_big, Math2.getAlpha(0, 2, 1, 0.05f, stateTime) < 1 ? 1 : Math2.getAlpha(0, 2, 1, 0.05f, stateTime), playButton.isTouch() ? 0.175f : 0.2f, playButton.isTouch() ? 0.175f : 0.2f, playButton.isTouch() ? 0.175f : 0.2f, 1);
		batcher.drawSpriteObj(playButton, AstCmn.play_Rg, Math2.getAlpha(0, 2, 1, 0.05f, stateTime) < 1 ? 0.75f : 0.75f * Math2.getAlpha(0, 2, 1, 0.05f, stateTime), playButton.isTouch() ? 0.175f : 0.2f, playButton.isTouch() ? 0.175f : 0.2f, playButton.isTouch() ? 0.175f : 0.2f, 1);
		// The review frame, icon and label are skipped together under the same condition as the
		// hit test.
		if (!Settings.rateMsgEnabled)
			batcher.drawSpriteObj(reviewButton, AstCmn.btn_waku_big, 1, reviewButton.isTouch() ? 0.05f : 1, reviewButton.isTouch() ? 0.05f : 1, reviewButton.isTouch() ? 0.05f : 1, 1);
		batcher.drawSpriteObj(googleLeaderboardsButton, AstCmn.btn_waku_big, 1, googleLeaderboardsButton.isTouch() ? 0.05f : 1, googleLeaderboardsButton.isTouch() ? 0.05f : 1, googleLeaderboardsButton.isTouch() ? 0.05f : 1, 1);
		batcher.drawSpriteObj(shareButton, AstCmn.btn_waku_big, 1, shareButton.isTouch() ? 0.05f : 1, shareButton.isTouch() ? 0.05f : 1, shareButton.isTouch() ? 0.05f : 1, 1);
		if (!Settings.rateMsgEnabled)
			batcher.drawSpriteObj(reviewButton, AstCmn.rate_Rg, 0.75f, reviewButton.isTouch() ? 0.05f : 1, reviewButton.isTouch() ? 0.05f : 1, reviewButton.isTouch() ? 0.05f : 1, 1);
		batcher.drawSpriteObj(googleLeaderboardsButton, AstCmn.googleRanking_Rg, 0.75f, googleLeaderboardsButton.isTouch() ? 0.05f : 1, googleLeaderboardsButton.isTouch() ? 0.05f : 1, googleLeaderboardsButton.isTouch() ? 0.05f : 1, 1);
		batcher.drawSpriteObj(shareButton, AstCmn.share_Rg, 0.75f, shareButton.isTouch() ? 0.05f : 1, shareButton.isTouch() ? 0.05f : 1, shareButton.isTouch() ? 0.05f : 1, 1);
		batcher.endBatch();
		
		AstLang.app_name_Ts.drawSprite(batcher, 2 + 1.5f, 13f, 4.6f, 0.6f, 1f, 1f, 1f, 1f, Align.Left);
		AstLang.lang_close_Ts.drawSprite(batcher, closeButton, false, closeButton.isTouch() ? 0f : 1f, closeButton.isTouch() ? 0f : 1f, closeButton.isTouch() ? 0f : 1f, 1f, Align.Center);
		AstLang.lang_leaderboards_Ts.drawSprite(batcher, googleLeaderboardsButton, true, googleLeaderboardsButton.isTouch() ? 0f : 1f, googleLeaderboardsButton.isTouch() ? 0f : 1f, googleLeaderboardsButton.isTouch() ? 0f : 1f, 1f, Align.Center);
		if (!Settings.rateMsgEnabled)
			AstLang.lang_review_Ts.drawSprite(batcher, reviewButton, true, reviewButton.isTouch() ? 0f : 1f, reviewButton.isTouch() ? 0f : 1f, reviewButton.isTouch() ? 0f : 1f, 1f, Align.Center);
		AstLang.lang_share_Ts.drawSprite(batcher, shareButton, true, shareButton.isTouch() ? 0f : 1f, shareButton.isTouch() ? 0f : 1f, shareButton.isTouch() ? 0f : 1f, 1f, Align.Center);
		for (int i = 0; i < 4; i++) {
			// Locked tabs show only the lock icon and no label.
			if (!Settings.locked[i])
				AstLang.lang_difficulty_Ts[i].drawSprite(batcher, difficultyButton[i].position.x, difficultyButton[i].position.y, 1.6f, 0.45f, 0.2f, 0.2f, 0.2f, 1, Align.Center);
		}
		// The win, lose and draw labels belong to the three-row table, so the ranking view omits
		// them.
		if (selDifficulty < 3) {
			AstLang.lang_win_Ts.drawSprite(batcher, 3, 7.75f, 4, 0.6f, 0.2f, 0.2f, 0.2f, 1, Align.Left);
			AstLang.lang_lose_Ts.drawSprite(batcher, 3, 6.75f, 4, 0.6f, 0.2f, 0.2f, 0.2f, 1, Align.Left);
			AstLang.lang_draw_Ts.drawSprite(batcher, 3, 5.75f, 4, 0.6f, 0.2f, 0.2f, 0.2f, 1, Align.Left);
		}
		AstLang.lang_play_Ts.drawSprite(batcher, playButton.position.x, playButton.position.y - 1.28f, 1.92f, 1.6f * 0.36f, playButton.isTouch() ? 0.175f : 0.2f, playButton.isTouch() ? 0.175f : 0.2f, playButton.isTouch() ? 0.175f : 0.2f, 1, Align.Center);
		
		// Turns off the blending enabled before the middle pass.
		gl.glDisable(GL10.GL_BLEND);
	}

	@Override
	public void pause() {
		super.pause();
	}

	@Override
	public void resume() {
		// Loads the main menu background into the texture drawn in the middle pass of present.
		AstBg.setBackgroundTexture(AstBg.FILE_NAME_BG_MAINMENU);
	}

}
