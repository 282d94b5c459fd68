/*
 * Automated screenshot runner. For each language code in LANG, in order, it switches the app
 * locale and reloads the language assets. It then cycles through the five Shot layouts, saving
 * each frame as a PNG in the public Pictures directory. update() drives a three-state cycle. In
 * state 0 it waits more than a second and requests a GL capture, moving to state 1. onCapture
 * writes the file and sets state 2. A second later, update advances the screen and, after the
 * fifth screen, the language. After the last language it fades out to MainMenuScreen, and player
 * input is drained and ignored throughout.
 */
package com.dalnenor.pj004.screen;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.Gravity;
import android.widget.Toast;

import com.dalnenor.fw.Info;
import com.dalnenor.fw.abs.AbstractScreen;
import com.dalnenor.fw.gl.render.Camera2D;
import com.dalnenor.fw.gl.render.SpriteBatcher;
import com.dalnenor.fw.gl.view.CaptureView;
import com.dalnenor.fw.math.Vector2;
import com.dalnenor.pj004.assets.AstBg;
import com.dalnenor.pj004.assets.AstLang;
import com.dalnenor.pj004.main.R;
import com.dalnenor.pj004.main.Settings;
import com.dalnenor.pj004.shot.Shot00;
import com.dalnenor.pj004.shot.Shot01;
import com.dalnenor.pj004.shot.Shot02;
import com.dalnenor.pj004.shot.Shot03;
import com.dalnenor.pj004.shot.Shot04;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

import javax.microedition.khronos.opengles.GL10;

public class ScreenShotScreen extends AbstractScreen implements CaptureView.OnCaptureListener {

	/**
	 * The position of each code is nowLangNo, which also becomes the two-digit language number in
	 * saved filenames. With these 37 codes, a full run saves 185 images.
	 */
	static final String[] LANG = {
		"ja",		// 日本語
		"en",		// 英語
		"ar",		// アラビア語
		"it",		// イタリア語
		"id",		// インドネシア語
		"uk",		// ウクライナ語
		"et",		// エストニア語
		"nl",		// オランダ語
		"ca",		// カタルーニャ語
		"el",		// ギリシャ語
		"hr",		// クロアチア語
		"sv", 		// スウェーデン語
		"es",		// スペイン語
		"sk",		// スロバキア語
		"sl",		// スロベニア語
		"sr",		// セルビア語
		"th",		// タイ語
		"cs",		// チェコ語
		"da",		// デンマーク語
		"de",		// ドイツ語
		"tr",		// トルコ語
		"no",		// ノルウェー語
		"hu",		// ハンガリー語
		"fi",		// フィンランド語
		"fr",		// フランス語
		"bg",		// ブルガリア語
		"vi",		// ベトナム語
		"iw",		// ヘブライ語
		"pl",		// ポーランド語
		"pt",		// ポルトガル語
		"ms",		// マレー語
		"lv",		// ラトビア語
		"lt",		// リトアニア語
		"ro",		// ルーマニア語
		"ru",		// ロシア語
		"ko",		// 韓国語
		"zh",		// 中国語
	};
	float stateTime;
	/**
	 * The layouts are numbered 0 to 4 (SCREEN_FROM_NO to SCREEN_TO_NO); present() selects one by
	 * nowScreenNo.
	 */
	static final int SCREEN_CNT		= 5;
	static final int SCREEN_FROM_NO	= 0;
	static final int SCREEN_TO_NO	= SCREEN_CNT -1;

	int nowScreenNo;
	int nowLangNo;

	// 0:撮影待ち 1:撮影中 2:保存完了
	int shotState;

	Vector2 touchPoint;

	// コンストラクタ
	public ScreenShotScreen() {

		guiCam = new Camera2D(Info.glGraphics, Settings.WORLD_WIDTH, Settings.WORLD_HEIGHT);
		nowScreenNo = SCREEN_FROM_NO;
		nowLangNo = 0;
		shotState  = 0;

		touchPoint	= new Vector2();
		batcher		= new SpriteBatcher(Info.glGraphics, 1000);

		localeReset();
	}

	/**
	 * updateConfiguration must run before AstLang.load(), because the loaded strings and
	 * Info.resources lookups then resolve in the new locale. The number, date and time formats are
	 * then taken from that locale's resources, so each capture shows that language's own formats.
	 */
	public void localeReset() {
		// アプリの言語を指定言語に変更
		Locale locale = new Locale(LANG[nowLangNo]);
        Configuration config = new Configuration();
        config.setLocale(locale);
        Info.activity.getBaseContext().getResources().updateConfiguration(config,null);

        // 言語情報の再構築
		Info.lang = LANG[nowLangNo];
		AstLang.dispose();
		AstLang.load();
		AstLang.removeList(AstLang.lang_person_Ts);
		AstLang.lang_person_Ts      = AstLang.addList(AstLang.getString(R.string.lang_person,  new String[]{String.valueOf(7)}), 40);

		// スクリーンショットのリアルタイム反映を考慮・・・
		Settings.shosu 	 = Info.resources.getString(R.string.lang_number);
		Settings.yyyymmdd = Info.resources.getString(R.string.lang_date);
		Settings.hhmm 	 = Info.resources.getString(R.string.lang_time);
	}


	// 更新処理
	@Override
	public void update(float deltaTime) {
		stateTime += deltaTime;

		// 入力イベントは読み捨てる
		Info.activity.getInput().getTouchEvents();
		Info.activity.getInput().getKeyEvents();

		// Waits more than a second after entering state 0, then registers this object as the
		// capture listener and requests one capture. State 1 stops a second request.
		if(stateTime > 1f && shotState == 0) {
			shotState = 1;
			Info.activity.getGLSurfaceView().setOnCaptureListener(this);
			Info.activity.getGLSurfaceView().requestCapture();
		}

		// 画面遷移
		if(stateTime >= 1f && shotState == 2) {
			if(++nowScreenNo > SCREEN_TO_NO) {
				nowScreenNo = SCREEN_FROM_NO;

				if(++nowLangNo > LANG.length -1) {
					setFadeout(new MainMenuScreen());
					return;
				}
				// アプリの言語を指定言語に変更
				this.localeReset();
			}
			stateTime = 0f;
			shotState = 0;
			// Called directly so the background matches the new nowScreenNo.
			resume();

		}
		// If no save has completed after 15 seconds in state 1, a toast is shown. stateTime is
		// reset, so the toast repeats every 15 seconds. A failed write in onCapture leaves
		// shotState at 1, which leads here.
		if(stateTime >= 15f && shotState == 1) {
			Info.showToast("AndroidManifest.xml の WRITE_EXTERNAL_STORAGE を有効にして！", Toast.LENGTH_LONG, Gravity.CENTER);
			stateTime = 0f;
		}
	}


	// スクリーンショットを外部ストレージに保存
	@Override
	public void onCapture(Bitmap bitmap) {

		try{
			// Bitmap の保存
			String filename = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + File.separator + "ss_"+ String.format("%02d", nowLangNo) + "_" + LANG[nowLangNo] + "_"+ String.format("%02d",nowScreenNo) + ".png";
			File file = new File(filename);
			FileOutputStream fos = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.close();

			// The bitmap is recycled only after compress has finished writing it.
			bitmap.recycle();		// ビットマップのメモリを解放

			// ギャラリーに登録: the scanner registers the written file, since the media store no longer
			// takes a file's path as _data.
	        MediaScannerConnection.scanFile(Info.activity, new String[] { file.getAbsolutePath() }, new String[] { "image/png" }, null);

	        // Resetting stateTime here makes update() wait another full second in state 2 before
	        // moving on.
	        stateTime = 0f;
	        shotState = 2;
		}
		catch(FileNotFoundException e) 	{ e.printStackTrace(); }
		catch(IOException e) 			{ e.printStackTrace(); }
	}


	// 描画処理
	@Override
	public void present(float deltaTime) {
		GL10 gl = Info.glGraphics.getGL();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// A new Shot instance is created every frame; any screen number other than 0 to 3 falls to
		// Shot04.
		switch(nowScreenNo) {
		case 0:	new Shot00().present(guiCam, batcher); break;
		case 1: new Shot01().present(guiCam, batcher); break;
		case 2: new Shot02().present(guiCam, batcher); break;
		case 3: new Shot03().present(guiCam, batcher); break;
		default:
			new Shot04().present(guiCam, batcher);
		}
		gl.glDisable(GL10.GL_BLEND);

	}


	@Override
	public void resume() {
		// Screens 0 and 3 use the main-menu background; all other screens use the empty one.
		switch(nowScreenNo) {
		case 0:
		case 3:
			AstBg.setBackgroundTexture(AstBg.FILE_NAME_BG_MAINMENU); break;
		default:
			AstBg.setBackgroundTexture(AstBg.FILE_NAME_BG_NOTHING);
		}
	}

	@Override
	public void pause() {
		super.pause();
	}

	@Override
	public void dispose() { }

	@Override
	protected boolean isOutBannerAd() {
		return false;
	}

}
