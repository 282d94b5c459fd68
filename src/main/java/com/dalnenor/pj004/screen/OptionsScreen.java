/*
 * Options menu screen: update() hit-tests each touch release against the buttons, then acts. The
 * BGM and SE buttons toggle those flags. The date and time buttons move to the next candidate
 * format and write it into Settings. The reset button asks for confirmation in a dialog. The close
 * button or the Back key fades out to MainMenuScreen. present() draws the opaque background
 * panels, then the blended button icons, format samples, version and pulsing logo, then the
 * localized labels. The yyyymmddCnt and hhmmCnt indices must match Settings, so init() runs in the
 * constructor and again after a reset.
 */
package com.dalnenor.pj004.screen;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.dalnenor.fw.obj.StaticObject;
import com.dalnenor.fw.util.OverlapTester;
import com.dalnenor.pj004.assets.AstAudio;
import com.dalnenor.pj004.assets.AstBg;
import com.dalnenor.pj004.assets.AstCmn;
import com.dalnenor.pj004.assets.AstLang;
import com.dalnenor.pj004.main.Player;
import com.dalnenor.pj004.main.R;
import com.dalnenor.pj004.main.Settings;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class OptionsScreen extends AbstractScreen {

	String[] shosuStr = {"999,9","999.9"};						// [shosu] 小数点表記
	// 日付表記の候補
	String[] yyyymmddStr = {"31-12-2016","31/12/2016","31.12.2016","2016-12-31","2016/12/31","2016.12.31","2016.12.31.","12-31-2016","12/31/2016","12.31.2016"};
	String[] hhmmStr = {"23:59","23.59"};										// [hhmm]   時刻表記

	int shosuCnt = 0;				// [shosu] 小数点表記
	int yyyymmddCnt = 0;			// [yyyymmdd] 日付表記
	int hhmmCnt = 0;				// [hhmm]   時刻表記
	int kakezanCnt = 0;				// [*]        ＊の表記
	int warizanCnt = 0;				// [/]        ／の表記

	StaticObject	hizaGames;
	Button			closeButton;
	Button			bgmButton;
	Button			seButton;
	Button			agreeButton;
	Button			settingClearButton;
	Button			yyyymmddButton;		// 日付表記のサポート
	Button			hhmmButton;			// 時刻表記のサポート

	/**
	 * Built once per screen instance from Info.getVersionName() and drawn right-aligned in the
	 * header.
	 */
	String version = "v" + Info.getVersionName();
	float stateTime;
	Vector2 touchPoint;


	// コンストラクタ
	public OptionsScreen() {
		// Touch coordinates go through this camera's touchToWorld, so every button bound below is
		// in world units, the same as Settings.WORLD_WIDTH and WORLD_HEIGHT.
		guiCam = new Camera2D(Info.glGraphics, Settings.WORLD_WIDTH, Settings.WORLD_HEIGHT);

		// ロゴ
		hizaGames			= new StaticObject( 4.0f, 9.2f, 3.0f, 1);

		// ボタン類
		float buttonSize = 1.5f;
		// The close button is 1.0 wide and 1.5 tall (buttonSize - 0.5 by buttonSize). The other
		// four icon buttons are square at 1.5.
		closeButton			= new Button(btnList,							0.6f + 6.9f,	13.13f,	buttonSize-0.5f,	buttonSize);
		closeButton.outHeight = 1.0f;

		bgmButton			= new Button(btnList,							0.6f + 0.65f,	3.5f - 0.75f - 0.04f,	buttonSize,	buttonSize);
		seButton			= new Button(btnList,							2.9f,	2.71f,			buttonSize,	buttonSize);
		agreeButton			= new Button(btnList,							4.55f,	2.71f,			buttonSize,	buttonSize);
		settingClearButton	= new Button(btnList,							6.75f,	2.71f,			buttonSize,	buttonSize);

		// The two format buttons show text samples rather than icons, so they are sized to fit the
		// text. The date button is 2.8 wide and the time button 2.0.
		yyyymmddButton		= new Button(btnList,							1.9f,	4.53f,	2.8f,	1.0f);
		hhmmButton			= new Button(btnList,							4.4f,	4.53f,			2.0f,			1.0f);

		// Runs before any touch is handled so the first press moves on from the stored format, not
		// from index 0.
		init();
		touchPoint	= new Vector2();
		batcher		= new SpriteBatcher(Info.glGraphics, 100);
	}


	// 現在の設定値から表記の選択位置を復元
	public void init() {
		// Linear search for the current Settings value. If it matches the fourth date candidate,
		// yyyymmddCnt becomes 3. If nothing matches, the index keeps its previous value, which is
		// 0 on first construction.
		for(int i=0; i<yyyymmddStr.length; i++) { if(yyyymmddStr[i].equals(Settings.yyyymmdd)) { yyyymmddCnt = i; break; };  }
		for(int i=0; i<hhmmStr.length; i++) { if(hhmmStr[i].equals(Settings.hhmm)) { hhmmCnt = i; break; };  }
	}


	// 更新処理
	@Override
	public void update(float deltaTime) {
		// stateTime wraps back to 0 every 2 seconds. present() feeds it to Math2.getAlpha over the
		// range 0 to 2 to drive the logo zoom.
		stateTime += deltaTime;
		if(stateTime >= 2f) stateTime = 0f;

		List<Input.TouchEvent> touchEvents = Info.activity.getInput().getTouchEvents();
		List<Input.KeyEvent>   keyEvents = Info.activity.getInput().getKeyEvents();

		// タッチ イベントの取得
		boolean touchFlg = false;
		for(int i =0, len = touchEvents.size(); i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);
			// Each event is converted to world coordinates before it is used for dragging or hit
			// testing.
			touchPoint.set(event.x, event.y);
			guiCam.touchToWorld(touchPoint);
			if(event.type == Input.TouchEvent.TOUCH_DRAGGED) {					// ドラッグ
				// While a finger moves, its world position is recorded in btnList under its
				// pointer id.
				btnList.putPointer(event.pointer, touchPoint);
			} else if(event.type == Input.TouchEvent.TOUCH_UP) {			// タッチアップ
				// On release, the pointer is dropped from btnList and the release point is tested
				// against each button in turn.
				btnList.removePointer(event.pointer);
				// Close stops the event loop at once, so later events in this frame are ignored;
				// touchFlg then triggers the fade-out below.
				if(OverlapTester.pointInRectangle(closeButton.bounds, touchPoint)) {					// 閉じる
					AstAudio.playSound(AstAudio.clickSound);
					closeButton.setUp();
					touchFlg = true;
					break;
				}
				if(OverlapTester.pointInRectangle(bgmButton.bounds, touchPoint)) {
					AstAudio.playSound(AstAudio.clickSound);
					bgmButton.setUp();
					// The music starts or pauses immediately, so the change is audible without
					// leaving the screen.
					Settings.bgmEnabled = !Settings.bgmEnabled;
					if(Settings.bgmEnabled)	AstAudio.music.play();
					else					AstAudio.music.pause();
				}
				if(OverlapTester.pointInRectangle(seButton.bounds, touchPoint)) {
					AstAudio.playSound(AstAudio.clickSound);
					seButton.setUp();
					Settings.seEnabled = !Settings.seEnabled;
				}
				// Tested only when Info.ad.isEnabledAgreeButton is set, the same condition under
				// which present() draws this button.
				if(Info.ad.isEnabledAgreeButton && OverlapTester.pointInRectangle(agreeButton.bounds, touchPoint)) {
					AstAudio.playSound(AstAudio.clickSound);
					agreeButton.setUp();
					Info.ad.checkGDPR(true);
				}
				if(OverlapTester.pointInRectangle(settingClearButton.bounds, touchPoint)) {			// スコア・設定のクリア
					AstAudio.playSound(AstAudio.clickSound);
					settingClearButton.setUp();
					// The dialog is created inside a Runnable posted to Info.handler; Android
					// dialogs must be built and shown on the thread that owns the activity's
					// views.
					Info.handler.post(new Runnable() {
						@Override
						public void run() {
							DialogInterface.OnClickListener positiveClick = new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Runs only when the positive button is chosen; the negative
									// button has no listener and just closes the dialog. After
									// clearing, init() re-reads Settings so the format indices
									// match the restored values, and music is restarted at full
									// volume.
									Settings.clearScore();
									Settings.clearSetting(false);
									OptionsScreen.this.init();
									Player.ranking = 5;
									AstAudio.music.setVolume(1);
									AstAudio.music.play();
								}
							};
							AlertDialog.Builder builder = new AlertDialog.Builder(Info.activity);
							builder.setPositiveButton(Info.resources.getString(R.string.msg_yes), positiveClick);
							builder.setNegativeButton(Info.resources.getString(R.string.msg_no), null);
							builder.setMessage(Info.resources.getString(R.string.msg_reset));
							builder.show();
						}
					});
					// Returning here skips the rest of the touch events, the Back-key check and
					// btnList.update_After for this frame.
					return;
				}
				// 日付表記の切り替え
				if(OverlapTester.pointInRectangle(yyyymmddButton.bounds, touchPoint)) {
					AstAudio.playSound(AstAudio.clickSound);
					yyyymmddButton.setUp();
					// Wraps around the ten candidates: index 9 becomes 0, and any other index
					// becomes index + 1. The choice is written to Settings at once.
					yyyymmddCnt = yyyymmddCnt + 1 > yyyymmddStr.length -1 ? 0 : yyyymmddCnt + 1;
					Settings.yyyymmdd = yyyymmddStr[yyyymmddCnt];
				}
				// 時刻表記の切り替え
				if(OverlapTester.pointInRectangle(hhmmButton.bounds, touchPoint)) {
					AstAudio.playSound(AstAudio.clickSound);
					hhmmButton.setUp();
					// With two candidates this alternates between 0 and 1.
					hhmmCnt = hhmmCnt + 1 > hhmmStr.length -1 ? 0 : hhmmCnt + 1;
					Settings.hhmm = hhmmStr[hhmmCnt];
				}
			}
		}

		// キー イベントの取得
		boolean keyFlg = false;
		for(int i =0, len = keyEvents.size(); i < len; i++) {
			Input.KeyEvent event = keyEvents.get(i);
			// Only the release of the Back key counts, so one press causes one transition.
			if(event.type == Input.KeyEvent.KEY_UP && event.keyCode == KeyEvent.KEYCODE_BACK) {		// 戻るキーのキーアップ
				AstAudio.playSound(AstAudio.clickSound);
				keyFlg = true; break;
			}
		}

		// 画面遷移
		if(touchFlg || keyFlg)	setFadeout(new MainMenuScreen());
		else					btnList.update_After(deltaTime);
	}


	// 描画処理
	@Override
	public void present(float deltaTime) {
		GL10 gl = Info.glGraphics.getGL();
		// The background panels are drawn opaque first, with blending off.
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		guiCam.setViewportAndMatrices();

		// 背景など描画
		gl.glEnable(GL10.GL_TEXTURE_2D);
		batcher.beginBatch(AstCmn.cmn_Tx);
		batcher.drawSprite(4f,  13f, 8f, 1.2f, AstCmn.bg01_Rg);
		batcher.drawSprite(4f, 9.2f, 8f, 6.4f, AstCmn.bg03_Rg);
		batcher.drawSprite(4f, 4.9f, 8f, 2.2f, AstCmn.bg03_Rg);
		batcher.drawSprite(4f, 2.55f, 8f, 2.5f, AstCmn.bg06_Rg);
		batcher.drawSprite(4f, 0.65f, 8f, 1.3f, AstCmn.bg01_Rg);

		batcher.endBatch();
		// The premultiplied-alpha blend (GL_ONE, GL_ONE_MINUS_SRC_ALPHA) applies to every overlay
		// drawn after this point.
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		batcher.beginBatch(AstCmn.cmn_Tx);
		batcher.drawSprite(0.6f, 13f, 1f, 1f, AstCmn.options_Rg);

		// A pressed button is tinted black (0) and a released one white (1). The same rule is used
		// for each icon and for its label further down.
		float rgb = !closeButton.isTouch() ? 1 : 0;
		batcher.drawSpriteObj(closeButton, AstCmn.close_Rg, 0.75f, rgb, rgb, rgb, 1);

		rgb = !bgmButton.isTouch() ? 1 : 0;
		batcher.drawSpriteObj(bgmButton, AstCmn.btn_waku_big, 1f, rgb, rgb, rgb, 1);
		batcher.drawSpriteObj(bgmButton, AstCmn.bgm_Rg, 0.75f, rgb, rgb, rgb, 1);
		// The off mark is drawn over the icon only while the flag is false.
		if(!Settings.bgmEnabled)
			batcher.drawSpriteObj(bgmButton, AstCmn.off_Rg);
		rgb = !seButton.isTouch() ? 1 : 0;
		batcher.drawSpriteObj(seButton, AstCmn.btn_waku_big, 1f, rgb, rgb, rgb, 1);
		batcher.drawSpriteObj(seButton, AstCmn.se_Rg, 0.75f, rgb, rgb, rgb, 1);
		if(!Settings.seEnabled)
			batcher.drawSpriteObj(seButton, AstCmn.off_Rg);
		if(Info.ad.isEnabledAgreeButton) {
			rgb = !agreeButton.isTouch() ? 1 : 0;
			batcher.drawSpriteObj(agreeButton, AstCmn.btn_waku_big, 1f, rgb, rgb, rgb, 1);
			batcher.drawSpriteObj(agreeButton, AstCmn.lock_Rg, 0.65f, rgb, rgb, rgb, 1);
		}
		rgb = !settingClearButton.isTouch() ? 1 : 0;
		batcher.drawSpriteObj(settingClearButton, AstCmn.btn_waku_big, 1f, rgb, rgb, rgb, 1);
		batcher.drawSpriteObj(settingClearButton, AstCmn.reset_Rg, 0.75f, rgb, rgb, rgb, 1);

		// 日付・時刻表記
		rgb = !yyyymmddButton.isTouch() ? 0.1f : 0.6f;
		batcher.drawSpriteObj(yyyymmddButton, AstCmn.btn_waku_sml2, 1f, rgb, rgb, rgb, 1);
		// The sample year inside the stored candidate is replaced with Settings.yyyy before
		// drawing. The stored candidate and the value written to Settings keep the original text.
		AstCmn.font.drawTextW(batcher, String.valueOf(yyyymmddStr[yyyymmddCnt].replaceAll("2016", Settings.yyyy)), yyyymmddButton.position.x, yyyymmddButton.position.y, 2.2f, 0.30f, rgb, rgb, rgb, 1);
		rgb = !hhmmButton.isTouch() ? 0.1f : 0.6f;
		batcher.drawSpriteObj(hhmmButton, AstCmn.btn_waku_sml, 1f, rgb, rgb, rgb, 1);
		AstCmn.font.drawTextW(batcher, hhmmStr[hhmmCnt], hhmmButton.position.x, hhmmButton.position.y, 1.1f, 0.30f, rgb, rgb, rgb, 1);

		// バージョン表記
		AstCmn.font.drawTextR(batcher, version, 5.05f + 2.85f, 12.15f, 0.24f, 0.3f, 0.1f, 0.1f, 0.1f, 1);

		// getAlpha's result is clamped so the logo never shrinks below its normal size; it only
		// grows above 1.
		hizaGames.outZoom = Math2.getAlpha(0f, 2f, 1f, 0.05f, stateTime);
		hizaGames.outZoom = hizaGames.outZoom < 1f ? 1f: hizaGames.outZoom;
		batcher.drawSpriteObj(hizaGames, AstCmn.logo_Rg);

		// The batch is closed before the labels are drawn, because the TextureString objects draw
		// through the batcher themselves.
		batcher.endBatch();

		AstLang.lang_settings_Ts.drawSprite(batcher, 3.975f, 13.0f, 5.55f, 0.6f, 1.0f, 1.0f, 1.0f, 1f, TextureString.Align.Left);
		rgb = !closeButton.isTouch() ? 1 : 0;
		AstLang.lang_close_Ts.drawSprite(batcher, closeButton, false, rgb, rgb, rgb, 1, TextureString.Align.Center);

		AstLang.lang_format_Ts.drawSprite(batcher, 4.0f, 5.52f, 7f, 0.5f, 0f, 0f, 0f, 1f, TextureString.Align.Left);

		rgb = !bgmButton.isTouch() ? 1 : 0;
		AstLang.lang_music_Ts.drawSprite(batcher, bgmButton, true, rgb, rgb, rgb, 1, TextureString.Align.Center);
		rgb = !seButton.isTouch() ? 1 : 0;
		AstLang.lang_sound_Ts.drawSprite(batcher, seButton, true, rgb, rgb, rgb, 1, TextureString.Align.Center);
		if(Info.ad.isEnabledAgreeButton) {
			rgb = !agreeButton.isTouch() ? 1 : 0;
			AstLang.lang_agree_Ts.drawSprite(batcher, agreeButton, true, rgb, rgb, rgb, 1, TextureString.Align.Center);
		}
		rgb = !settingClearButton.isTouch() ? 1 : 0;
		AstLang.lang_reset_Ts.drawSprite(batcher, settingClearButton, true, rgb, rgb, rgb, 1, TextureString.Align.Center);
		// Turns off the blending enabled earlier in this method.
		gl.glDisable(GL10.GL_BLEND);
	}


	/**
	 * Sets the plain background each time this screen resumes.
	 */
	@Override
	public void resume() {
		// 背景画像
		AstBg.setBackgroundTexture(AstBg.FILE_NAME_BG_NOTHING);
	}


	@Override
	public void pause() {
		super.pause();
	}


	@Override
	public void dispose() {
	}


	@Override
	protected boolean isOutBannerAd() {
		return true;
	}
}
