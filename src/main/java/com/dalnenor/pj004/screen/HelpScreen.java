/*
 * Shows a two-page help screen whose pages differ in background, title and icon, with a close
 * control that fades back to the main menu. update turns touch releases and the Back key into page
 * changes or leaving. present draws the current page from nowScreenNo. resume swaps the background
 * texture to match that page, so every page change calls it before returning. stateTime is shared:
 * update advances it and present uses it to pulse the arrow buttons.
 */
package com.dalnenor.pj004.screen;

import android.view.KeyEvent;

import com.dalnenor.fw.Info;
import com.dalnenor.fw.abs.AbstractScreen;
import com.dalnenor.fw.gl.region.TextureString;
import com.dalnenor.fw.gl.render.Camera2D;
import com.dalnenor.fw.gl.render.SpriteBatcher;
import com.dalnenor.fw.io.input.Input;
import com.dalnenor.fw.math.Math2;
import com.dalnenor.fw.math.Vector2;
import com.dalnenor.fw.obj.Button;
import com.dalnenor.fw.util.OverlapTester;
import com.dalnenor.pj004.assets.AstAudio;
import com.dalnenor.pj004.assets.AstBg;
import com.dalnenor.pj004.assets.AstCmn;
import com.dalnenor.pj004.assets.AstLang;
import com.dalnenor.pj004.main.Settings;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class HelpScreen extends AbstractScreen {
	//--------------------------------------------------------------------------
	// 定数
	//--------------------------------------------------------------------------
	static final int SCREEN_CNT =	2;
	
	//--------------------------------------------------------------------------
	// 変数
	//--------------------------------------------------------------------------
	float stateTime;

	/**
	 * Current page index. It is 0 for the help page and 1 for the credits page, and it selects the
	 * texts, icon and background.
	 */
	int nowScreenNo;
	
	Button closeButton;
	Button backButton;
	Button nextButton;
	
	Vector2 touchPoint;
	
	//--------------------------------------------------------------------------
	// コンストラクタ
	//--------------------------------------------------------------------------
	public HelpScreen () {
		guiCam = new Camera2D(Info.glGraphics, Settings.WORLD_WIDTH, Settings.WORLD_HEIGHT);
		
		//-----------------------------------------
		
		nowScreenNo = 0;

		closeButton = new Button(7.500f, 13.130f, 1.000f, 1.500f);
		closeButton.outHeight = 1.000f;
		// backButton and nextButton both draw AstCmn.backB_Rg; the sign of outWidth set below is
		// the only output difference between them.
		backButton = new Button(0.500f, 4.075f, 0.900f, 2.000f);
		backButton.outWidth = -backButton.outWidth;
		nextButton = new Button(7.500f, 4.075f, 0.900f, 2.000f);
		
		//-----------------------------------------
		
		touchPoint = new Vector2();
		
		//-----------------------------------------
		
		batcher = new SpriteBatcher(Info.glGraphics, 20); 
	}

	//--------------------------------------------------------------------------
	// MainSpace Methods
	//--------------------------------------------------------------------------
	@Override
	public void update(float deltaTime) {
		//-----------------------------------------
		
		stateTime += deltaTime;
		// stateTime loops over 0 to 4 seconds so the alpha computed from it in present keeps
		// repeating. For example, 3.99 + 0.02 becomes 0.
		if (stateTime >= 4.000f) stateTime = 0.000f;
		
		//-----------------------------------------

		List<Input.TouchEvent> touchEvents = Info.activity.getInput().getTouchEvents();
		List<Input.KeyEvent> keyEvents = Info.activity.getInput().getKeyEvents();

		Input.TouchEvent touchEvent;
		Input.KeyEvent keyEvent;
		
		boolean backButtonFlg = false;
		// Only TOUCH_UP acts on the screen buttons; drags only move the pointer in btnList.
		for (int i =0; i < touchEvents.size(); i++) {
			touchEvent = touchEvents.get(i);
			touchPoint.set(touchEvent.x, touchEvent.y);
			guiCam.touchToWorld(touchPoint);
			
			// ドラッグ、タッチアップ
			if (touchEvent.type == Input.TouchEvent.TOUCH_DRAGGED) {
				btnList.putPointer(touchEvent.pointer, touchPoint);
				
			} else if (touchEvent.type == Input.TouchEvent.TOUCH_UP) {
				btnList.removePointer(touchEvent.pointer);
				
				// Close is tested first, so a release on it leaves the screen even if it also lies
				// over another button.
				if (OverlapTester.pointInRectangle(closeButton.bounds, touchPoint)) {
					AstAudio.playSound(AstAudio.clickSound);
		    		backButtonFlg = true;
		    		break;
					
				} else if (nowScreenNo > 0) {
					if (OverlapTester.pointInRectangle(backButton.bounds, touchPoint)) {
						AstAudio.playSound(AstAudio.clickSound);
						backButton.setUp();
						nowScreenNo--;
						// resume() loads the new page's background. The return skips the remaining
						// events and btnList.update_After for this frame.
						resume();
						return;
					}
					
				} else if (nowScreenNo < SCREEN_CNT-1) {
					if (OverlapTester.pointInRectangle(nextButton.bounds, touchPoint)) {
						AstAudio.playSound(AstAudio.clickSound);
						nextButton.setUp();
						nowScreenNo++;
						resume();
						return;
					}
				}
			}
		}

		for (int i =0; i < keyEvents.size(); i++) {
			keyEvent = keyEvents.get(i);
			
			// キーアップかつ戻るキー
			if (keyEvent.type == Input.KeyEvent.KEY_UP
			&&  keyEvent.keyCode == KeyEvent.KEYCODE_BACK) {
				AstAudio.playSound(AstAudio.clickSound);
				backButtonFlg = true;
				break;
			}
		}
		
		// Both a release on close and a Back key release end up here, and the screen fades out to
		// a new MainMenuScreen.
		if (backButtonFlg) {
    		setFadeout(new MainMenuScreen());
    		return;
		}
		
		//-----------------------------------------
		// ボタンリスト更新
		//-----------------------------------------
		btnList.update_After(deltaTime);
	}
	
	@Override
	public void present(float deltaTime) {
		GL10 gl = Info.glGraphics.getGL();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		guiCam.setViewportAndMatrices();
		
		//-----------------------------------------
		// 背景
		//-----------------------------------------
		gl.glEnable(GL10.GL_TEXTURE_2D);
		batcher.beginBatch(AstBg.bg_Tx);
		batcher.drawSprite(4.000f, 6.850f, 8.000f, 11.100f, AstBg.bg_Rg);
		batcher.endBatch();
		
		//-----------------------------------------
		// タイトルバー等の背景
		//-----------------------------------------
		batcher.beginBatch(AstCmn.cmn_Tx);
		batcher.drawSprite(4.000f, 13.000f, 8.000f, 1.200f, AstCmn.bg01_Rg);
		batcher.drawSprite(4.000f, 0.650f, 8.000f, 1.300f, AstCmn.bg01_Rg);
		batcher.endBatch();
		
		//-----------------------------------------
		// 文字
		//-----------------------------------------
		gl.glEnable(GL10.GL_BLEND);
        // GL_ONE with GL_ONE_MINUS_SRC_ALPHA is the premultiplied-alpha blend; blending stays on
        // until the end of present.
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

        // 以下文字列はTexture文字列で書き込み
        switch(nowScreenNo) {
        case 0: AstLang.lang_help_Ts.drawSprite(batcher, 4.000f-0.025f, 13.000f, 5.550f, 0.600f, 1.000f, 1.000f, 1.000f, 1.000f, TextureString.Align.Left);
        break;
        case 1: AstLang.lang_credits_Ts.drawSprite(batcher, 4.000f-0.025f, 13.000f, 5.550f, 0.600f, 1.000f, 1.000f, 1.000f, 1.000f, TextureString.Align.Left);
        break;
        }
        
        // The close label turns black while the button is touched and stays white otherwise. The
        // same test is repeated for the icon further down.
        float rgb = !closeButton.isTouch() ? 1.000f : 0.000f;
        AstLang.lang_close_Ts.drawSprite(batcher, closeButton, false, rgb, rgb, rgb, 1.000f, TextureString.Align.Center);
        
		// The extra help line is drawn only on the first page.
		if (nowScreenNo == 0) {
			AstLang.help_0002_Ts.drawSprite(batcher, 3.480f+0.050f, 2.930f, 6.000f, 0.500f, 1.000f, 1.000f, 1.000f, 1.000f, TextureString.Align.Left);
		}

        //-----------------------------------------
        // ボタン
        //-----------------------------------------
		batcher.beginBatch(AstCmn.cmn_Tx);
        switch(nowScreenNo) {
        case 0: batcher.drawSprite(0.600f, 13.000f, 1.000f, 1.000f, AstCmn.help_Rg);
        break;
        case 1: batcher.drawSprite(0.600f, 13.000f, 1.000f, 1.000f, AstCmn.info_Rg);
        break;
        }
        
        rgb = !closeButton.isTouch() ? 1.000f : 0.000f;
		batcher.drawSpriteObj(closeButton, AstCmn.close_Rg, 0.750f, rgb, rgb, rgb, 1.000f);

		if (nowScreenNo > 0) {
			// The alpha comes from stateTime, so the back arrow fades along the 4-second cycle
			// kept in update.
			backButton.a = Math2.getAlpha(0.000f, 1.000f, 0.500f, 0.500f, stateTime);
			batcher.drawSpriteObj(backButton, AstCmn.backB_Rg);
		}

		// The next arrow is drawn only while a later page exists; with SCREEN_CNT 2 that means
		// page 0 only.
		if (nowScreenNo < SCREEN_CNT-1) {
			nextButton.a = Math2.getAlpha(0.000f, 1.000f, 0.500f, 0.500f, stateTime);
			batcher.drawSpriteObj(nextButton, AstCmn.backB_Rg);
		}
		
		batcher.endBatch();
        
    	//-----------------------------------------
        // after
    	//-----------------------------------------
        gl.glDisable(GL10.GL_BLEND);
	}

	@Override
	public void resume() {
		switch(nowScreenNo) {
	    case 0: AstBg.setBackgroundTexture(AstBg.FILE_NAME_BG_HELP1);
		break;
	    // The credits page uses a separate background when Info.lang is "ja" and a shared one for
	    // every other language.
	    case 1:
        	// 今回の言語が日本語かそれ以外か確認
        	if (Info.lang.equals("ja")) {
        		AstBg.setBackgroundTexture(AstBg.FILE_NAME_BG_HELP2_JA);
        	} else {
        		AstBg.setBackgroundTexture(AstBg.FILE_NAME_BG_HELP2);
        	}
		break;
		}
	}
	
	@Override
	public void pause() {
		// It only delegates; this screen keeps no state of its own that needs saving.
		super.pause();
	}

	@Override
	public void dispose() {
	}
	
    //--------------------------------------------------------------------------
    // オーバーライドメソッド
    //--------------------------------------------------------------------------
    @Override
    protected boolean isOutBannerAd() {
    	// It answers true to the base class hook for banner ads on this screen.
    	return true;
    }

}
