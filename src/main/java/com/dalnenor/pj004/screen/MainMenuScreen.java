/*
 * Runs the main menu: it lays out seven buttons in world units, reacts to touch and back-key input
 * each frame, and draws a layered scene. Touch input is read through the shared button list, which
 * tracks held pointers so pressed buttons can be tinted in present(). A released touch is tested
 * against each button in a fixed order, and the first hit acts and returns at once. Rendering
 * stacks background strips, a slowly orbiting and spinning picture clipped to the middle panel,
 * then the buttons and their labels. resume() picks this screen's background texture.
 */
package com.dalnenor.pj004.screen;

import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.widget.Toast;

import com.dalnenor.fw.Info;
import com.dalnenor.fw.abs.AbstractScreen;
import com.dalnenor.fw.gl.region.TextureString;
import com.dalnenor.fw.gl.render.Camera2D;
import com.dalnenor.fw.gl.render.SpriteBatcher;
import com.dalnenor.fw.io.input.Input.KeyEvent;
import com.dalnenor.fw.io.input.Input.TouchEvent;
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
import com.dalnenor.pj004.main.Player;
import com.dalnenor.pj004.main.Settings;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class MainMenuScreen extends AbstractScreen {
	Button helpButton, settingsButton, googleLeaderboardsButton, googleMedalButton, moregamesButton, playButton, playButton2;
	StaticObject icon, hizaGames;

	Vector2 touchPoint;
	
	float stateTime;
	
	public MainMenuScreen() {
		guiCam = new Camera2D(Info.glGraphics, Settings.WORLD_WIDTH, Settings.WORLD_HEIGHT);

		// Positions and sizes are in world units, matching the camera built from WORLD_WIDTH and
		// WORLD_HEIGHT.
		icon = new StaticObject(0.6f, 13.0f, 0.9f, 0.9f);
		hizaGames = new StaticObject(4.0f, 2.0f, 3.0f, 1.0f);
		helpButton = new Button(btnList, 6.45f, 13.13f, 1, 1.5f);
		helpButton.outHeight = 1f;
		settingsButton = new Button(btnList, 7.5f, 13.13f, 1, 1.5f);
		settingsButton.outHeight = 1f;
		googleLeaderboardsButton = new Button(btnList, 1.25f, 11.31f, 1.5f, 1.5f);
		googleMedalButton = new Button(btnList, 2.9f, 11.31f, 1.5f, 1.5f);
		moregamesButton = new Button(btnList, 6.75f, 11.31f, 1.5f, 1.5f);
		playButton = new Button(btnList, 4, 7.75f, 6, 1.5f);
		playButton2 = new Button(btnList, 4, 6, 6, 1.5f);
		
		// Loaded here so an interstitial can be ready while the player is on the menu.
		Info.ad.loadInterstitial();
		
		touchPoint = new Vector2();
		
		// A random start between 0 and 3599 puts the orbiting background and the logo animation at
		// a different point each time the menu opens.
		stateTime = Info.rand.nextInt(3600);

		// Room for up to 500 sprites per batch.
		batcher = new SpriteBatcher(Info.glGraphics, 500);
	}

	@Override
	protected boolean isOutBannerAd() {
		return true;
	}
	
	@Override
	public void update(float deltaTime) {
		stateTime += deltaTime;
		
		List<TouchEvent> touchEvents = Info.activity.getInput().getTouchEvents();
		List<KeyEvent> keyEvents = Info.activity.getInput().getKeyEvents();
		
		// ****Touch Event***
		for (int i = 0, len = touchEvents.size(); i < len; i++) {
			TouchEvent event = touchEvents.get(i);

			//Setting touchPoint
			touchPoint.set(event.x, event.y);
			// Converts screen pixels to world units so the point can be compared with button
			// bounds.
			guiCam.touchToWorld(touchPoint);

			if (event.type == TouchEvent.TOUCH_DRAGGED) {
				// Keeps the button list aware of where each finger is while held, which drives
				// isTouch() for the pressed tint.
				btnList.putPointer(event.pointer, touchPoint);

			} else if (event.type == TouchEvent.TOUCH_UP) {
				// Clears the pointer before hit tests so the released button stops reading as
				// touched.
				btnList.removePointer(event.pointer);
				if (OverlapTester.pointInRectangle(playButton.bounds, touchPoint)) {
					AstAudio.playSound(AstAudio.clickSound);
					playButton.setUp();
					setFadeout(new LevelSelectScreen());
					// Returning ends this frame's update, so later touch events, the back key and
					// update_After are all skipped once a button acts.
					return;
				}
				if (OverlapTester.pointInRectangle(playButton2.bounds, touchPoint)) {
					// Unlike the first play button, this one skips level selection: it pauses
					// music, sets up play through Player.initPlay(1, 0) and fades straight to the
					// game.
					AstAudio.pauseMusic();
					AstAudio.playSound(AstAudio.clickSound);
					playButton2.setUp();
					Player.initPlay(1, 0);
					setFadeout(new GameScreen());
					return;
				}
				if (OverlapTester.pointInRectangle(helpButton.bounds, touchPoint)) {
					AstAudio.playSound(AstAudio.clickSound);
					helpButton.setUp();
					setFadeout(new HelpScreen());
					return;
				}
				if (OverlapTester.pointInRectangle(settingsButton.bounds, touchPoint)) {
					AstAudio.playSound(AstAudio.clickSound);
					settingsButton.setUp();
					if (Info.isDebugMode) Info.showToast(Info.lang, Toast.LENGTH_LONG, Gravity.CENTER);
					setFadeout(new OptionsScreen());
					return;
				}
				if (OverlapTester.pointInRectangle(googleLeaderboardsButton.bounds, touchPoint)) {
					AstAudio.playSound(AstAudio.clickSound);
					googleLeaderboardsButton.setUp();
					// When the board cannot be shown yet, the wanted action is stored on the
					// activity, as the trailing comment notes, so it can follow sign-in.
					if (Info.showLeaderboards() == false) ((MainActivity)(Info.activity)).act = MainActivity.SignInAction.Leaderboards;//sign in first
					return;
				}
				if (OverlapTester.pointInRectangle(googleMedalButton.bounds, touchPoint)) {
					AstAudio.playSound(AstAudio.clickSound);
					googleMedalButton.setUp();
					if (Info.showAchievements() == false) ((MainActivity)(Info.activity)).act = MainActivity.SignInAction.Achievements;//sign in first
					return;
				}
				if (OverlapTester.pointInRectangle(moregamesButton.bounds, touchPoint)) {
					AstAudio.playSound(AstAudio.clickSound);
					moregamesButton.setUp();
					// Opens the developer's store page in an outside app; the menu stays
					// underneath.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=1234567890123456789"));
					Info.activity.startActivity(intent);
					return;
				}
			}
		}
		
		// ****Key Event***
		boolean finishFlag = false;
		for (int i = 0, len = keyEvents.size(); i < len; i++) {
			KeyEvent event = keyEvents.get(i);
			// Only the release of the back key counts, so a single press is handled once.
			if (event.type == KeyEvent.KEY_UP && event.keyCode == android.view.KeyEvent.KEYCODE_BACK) {
				AstAudio.playSound(AstAudio.clickSound);
				finishFlag = true;
				break;
			}
		}
		if (finishFlag) {
			// Finishing the activity leaves the app from the main menu instead of going to another
			// screen.
			Info.activity.finish();
			return;
		}
		
		// Runs only when no button or back key acted this frame.
		btnList.update_After(deltaTime);
	}
	
	@Override
	public void present(float deltaTime) {
		GL10 gl = Info.glGraphics.getGL();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		guiCam.setViewportAndMatrices();
		
		gl.glEnable(GL10.GL_TEXTURE_2D);
		//********************************************************************
		//Backgroud
		//********************************************************************
		batcher.beginBatch(AstCmn.cmn_Tx);
		{
			// The four strips stack with no gap across the 8-wide world: 12.4–13.6, 9.9–12.4,
			// 1.3–9.9 and 0–1.3 (for example 5.6 ± 8.6/2 gives 1.3 to 9.9).
			batcher.drawSprite(4, 13, 8, 1.2f, AstCmn.bg01_Rg);
			batcher.drawSprite(4, 11.15f, 8, 2.5f, AstCmn.bg08_Rg);
			batcher.drawSprite(4, 5.6f, 8, 8.6f, AstCmn.bg09_Rg);
			batcher.drawSprite(4, 0.65f, 8, 1.3f, AstCmn.bg10_Rg);
		}
		batcher.endBatch();

		gl.glEnable(GL10.GL_BLEND);
		// Premultiplied-alpha blending: source colour is added unscaled and the destination is
		// scaled by one minus source alpha.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		{
			// Restricts drawing to the middle strip (x 0–8, y 1.3–9.9) so the oversized 10×10
			// picture cannot spill over the top and bottom strips.
			guiCam.setViewportAndMatrices(0, 1.3f, 8, 8.6f);
			batcher.beginBatch(AstBg.bg_Tx);
			{
				// The centre orbits (4, 5.6) with radius 0.5; the angle is stateTime·−0.01·π, so
				// one full turn takes 200 seconds of stateTime, while the sprite itself spins by
				// −stateTime.
				batcher.drawSpriteR(
						(float)Math.cos(stateTime * -0.01f * (float)Math.PI) * 0.5f + 4,
						(float)Math.sin(stateTime * -0.01f * (float)Math.PI) * 0.5f + 5.6f,
						10, 10, -stateTime, 1, 1, 1, 1, AstBg.bg_Rg);
			}
			batcher.endBatch();
			
			// Back to the full-world camera for the foreground.
			guiCam.setViewportAndMatrices();
			batcher.beginBatch(AstCmn.cmn_Tx);
			{
				batcher.drawSpriteObj(icon, AstCmn.icon_Rg);
				
				hizaGames.outZoom = Math2.getAlpha(0.00f, 2.00f, 1, 0.05f, stateTime);
				// Keeps the logo from being drawn smaller than its base size.
				hizaGames.outZoom = (hizaGames.outZoom < 1) ? 1f : hizaGames.outZoom;
				batcher.drawSpriteObj(hizaGames, AstCmn.logo_Rg);
				
				// A pressed button is drawn nearly black (0.05) as feedback.
				float f = (helpButton.isTouch() == false) ? 1 : 0.05f;
				batcher.drawSpriteObj(helpButton, AstCmn.help_Rg, 0.75f, f,f,f,1);
				f = (settingsButton.isTouch() == false) ? 1 : 0.05f;
				batcher.drawSpriteObj(settingsButton, AstCmn.options_Rg, 0.75f, f,f,f,1);
				
				f = (googleLeaderboardsButton.isTouch() == false) ? 1f : 0;
				// Each of these three buttons draws a frame at full size, then its icon at 0.75
				// inside it.
				batcher.drawSpriteObj(googleLeaderboardsButton, AstCmn.btn_waku_big, 1, f,f,f,1);
				batcher.drawSpriteObj(googleLeaderboardsButton, AstCmn.googleRanking_Rg, 0.75f, f,f,f,1);
				f = (googleMedalButton.isTouch() == false) ? 1f : 0;
				batcher.drawSpriteObj(googleMedalButton, AstCmn.btn_waku_big, 1, f,f,f,1);
				batcher.drawSpriteObj(googleMedalButton, AstCmn.googleMedal_Rg, 0.75f, f,f,f,1);
				f = (moregamesButton.isTouch() == false) ? 1f : 0;
				batcher.drawSpriteObj(moregamesButton, AstCmn.btn_waku_big, 1, f,f,f,1);
				batcher.drawSpriteObj(moregamesButton, AstCmn.moregames_Rg, 0.75f, f,f,f,1);
				
				f = (playButton.isTouch() == false) ? 0.2f : 0.175f;
				// A translucent highlight (alpha 0.3) appears behind the play button only while
				// pressed.
				if (playButton.isTouch()) batcher.drawSpriteObj(playButton, AstCmn.bg02_Rg, 1, 0.92f,0.79f,0.29f,0.3f);
				batcher.drawSpriteObj(playButton, AstCmn.btn_menu, 1, f,f,f,1);
				// The button is 6 wide, so its left edge is x − 3; adding half the 0.75 icon width
				// puts the icon flush with that edge, spanning x − 3 to x − 2.25.
				batcher.drawSprite(playButton.position.x - 3 + 0.75f,
						playButton.position.y, 0.75f, 0.75f, f,f,f,1, AstCmn.play_Rg);
				f = (playButton2.isTouch() == false) ? 0.2f : 0.175f;
				if (playButton2.isTouch()) batcher.drawSpriteObj(playButton2, AstCmn.bg02_Rg, 1, 0.92f,0.79f,0.29f,0.3f);
				batcher.drawSpriteObj(playButton2, AstCmn.btn_menu, 1, f,f,f,1);
				batcher.drawSprite(playButton2.position.x - 3 + 0.75f,
						playButton2.position.y, 0.75f, 0.75f, f,f,f,1, AstCmn.two_Rg);
			}
			batcher.endBatch();
			
			// Labels are drawn after the sprite batch ends, each through its own drawSprite call.
			AstLang.app_name_Ts.drawSprite(batcher, 3.50f, 13, 4.6f, 0.6f, 1, 1, 1, 1, TextureString.Align.Left);
			float f = (helpButton.isTouch() == false) ? 1f : 0;
			AstLang.lang_help_Ts.drawSprite(batcher, helpButton, false, f,f,f,1, TextureString.Align.Center);
			f = (settingsButton.isTouch() == false) ? 1 : 0;
			AstLang.lang_settings_Ts.drawSprite(batcher, settingsButton, false, f,f,f,1, TextureString.Align.Center);
			f = (googleLeaderboardsButton.isTouch() == false) ? 1f : 0;
			AstLang.lang_leaderboards_Ts.drawSprite(batcher, googleLeaderboardsButton, true, f,f,f,1, TextureString.Align.Center);
			f = (googleMedalButton.isTouch() == false) ? 1f : 0;
			AstLang.lang_achievements_Ts.drawSprite(batcher, googleMedalButton, true, f,f,f,1, TextureString.Align.Center);
			f = (moregamesButton.isTouch() == false) ? 1f : 0;
			AstLang.lang_hiza_games_Ts.drawSprite(batcher, moregamesButton, true, f,f,f,1, TextureString.Align.Center);
			f = (playButton.isTouch() == false) ? 0.2f : 0.175f;
			// Centred at x + 0.625 with width 4.25, the label runs from x − 1.5 to x + 2.75,
			// leaving a 0.25 margin at the right edge.
			AstLang.lang_play_Ts.drawSprite(batcher, playButton.position.x + 0.625f, playButton.position.y, 4.25f, 0.5f, f,f,f,1, TextureString.Align.Center);
			f = (playButton2.isTouch() == false) ? 0.2f : 0.175f;
			AstLang.lang_play2_Ts.drawSprite(batcher, playButton2.position.x + 0.625f, playButton2.position.y, 4.25f, 0.5f, f,f,f,1, TextureString.Align.Center);

		}
		gl.glDisable(GL10.GL_BLEND);
	}
	
	@Override
	public void pause() {
		super.pause();
	}

	@Override
	public void resume() {
		// Each resume selects the main-menu background texture.
		AstBg.setBackgroundTexture(AstBg.FILE_NAME_BG_MAINMENU);
	}

	@Override
	public void dispose() {
	}
}
