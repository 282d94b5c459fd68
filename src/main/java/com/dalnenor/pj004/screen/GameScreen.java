/*
 * Runs the play screen of a two-sided marks game, stepping a screen state (Ready, Running,
 * Level_end) alongside the World that owns the board and its message list. update clamps the frame
 * time and sends each frame to updateReady or updateRunning, which show turn or result messages
 * once per phase, read taps and the back key, and hand control to World only while Running.
 * present draws the world first, then an overlay batch of turn marks, message strips and tallies,
 * then text sprites. waitTime is shared by both update paths: zero means the one-time setup of a
 * phase has not run yet.
 */
package com.dalnenor.pj004.screen;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.dalnenor.fw.Info;
import com.dalnenor.fw.abs.AbstractScreen;
import com.dalnenor.fw.gl.region.TextureRegion;
import com.dalnenor.fw.gl.region.TextureString.Align;
import com.dalnenor.fw.gl.render.Camera2D;
import com.dalnenor.fw.gl.render.SpriteBatcher;
import com.dalnenor.fw.io.input.Input.KeyEvent;
import com.dalnenor.fw.io.input.Input.TouchEvent;
import com.dalnenor.fw.math.Math2;
import com.dalnenor.fw.math.Vector2;
import com.dalnenor.fw.obj.Button;
import com.dalnenor.fw.util.FPSCounter;
import com.dalnenor.fw.util.OverlapTester;
import com.dalnenor.pj004.assets.AstAudio;
import com.dalnenor.pj004.assets.AstBg;
import com.dalnenor.pj004.assets.AstCmn;
import com.dalnenor.pj004.assets.AstLang;
import com.dalnenor.pj004.item.msg.GoodJob;
import com.dalnenor.pj004.item.msg.GoodJob.Content;
import com.dalnenor.pj004.main.Player;
import com.dalnenor.pj004.main.R;
import com.dalnenor.pj004.main.Settings;
import com.dalnenor.pj004.world.World;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class GameScreen extends AbstractScreen {

	/**
	 * Screen phase; starts at Ready so the first turn is announced before World receives any
	 * input.
	 */
	State scrState = State.Ready;
	/**
	 * Seconds spent in the current phase; each phase change resets it to 0 so the next phase's
	 * one-time setup runs.
	 */
	float waitTime = 0.0f;
	/**
	 * Only ever grows, so the hand's fade in presentLevelEnd follows total time on this screen,
	 * not time since the level ended.
	 */
	float animeTimeLR = 0.0f;

	/**
	 * These three are registered with btnList, which tracks the dragged pointer positions in
	 * updateRunning.
	 */
	Button pl01marubatsu, pl02marubatsu, hand;
	Button backButton, nextButton;

	Vector2 touchPoint;

	String winString, loseString, drawString;

	FPSCounter fpsCounter;
	World world;

	public GameScreen() {
		// ゲームをプレイる画面スクリーンクラスの、コンストラクタです。

		guiCam = new Camera2D(Info.glGraphics, Settings.WORLD_WIDTH, Settings.WORLD_HEIGHT);

		// 丸&バツ メッセージ
		pl01marubatsu = new Button(btnList, 1.100f, 2.375f, 1.750f, 1.750f);
		pl02marubatsu = new Button(btnList, 6.900f, 12.525f, 1.750f, 1.750f);

		hand = new Button(btnList, 7.133f, 4.316f, 1.400f, 1.400f);

		// The back and next buttons are not added to btnList; they are only hit-tested by their
		// bounds in the debug background switch.
		backButton = new Button(0.25f, 7.3f, 1.0f, 1.0f);
		backButton.outWidth = 0.5f;

		nextButton = new Button(7.75f, 7.3f, 1.0f, 1.0f);
		nextButton.outWidth = 0.5f;

		touchPoint = new Vector2();

		batcher = new SpriteBatcher(Info.glGraphics, 1000);

		// "%1$3d" pads each count to width 3 (7 becomes "  7") so the right-aligned tallies line
		// up; they are refreshed again only at the start of Level_end.
		winString = String.format("%1$3d", Player.win);
		loseString = String.format("%1$3d", Player.lose);
		drawString = String.format("%1$3d", Player.draw);

		fpsCounter = new FPSCounter();
		world = new World(Info.glGraphics, batcher);

		// 音楽を再生する。
		AstAudio.selectMusic(AstAudio.FILE_NAME_BGM_GAME, true);
	}

	@Override
	public void update(float deltaTime) {
		// A stalled frame, for example 0.5 s, counts as only 0.1 s, so waitTime cannot leap past
		// the 0.3, 0.5 or 5.5 s thresholds in one step.
		if (deltaTime > 0.1f) {
			deltaTime = 0.1f;
		}

		animeTimeLR += deltaTime;

		List<TouchEvent> touchEvents = Info.activity.getInput().getTouchEvents();
		List<KeyEvent> keyEvents = Info.activity.getInput().getKeyEvents();

		switch (scrState) {
			case Ready: updateReady(touchEvents, keyEvents, deltaTime); break;
			case Running: updateRunning(touchEvents, keyEvents, deltaTime); break;
			// Level_end shares updateRunning, which checks scrState itself to run the result setup
			// and the next-level tap.
			case Level_end: updateRunning(touchEvents, keyEvents, deltaTime); break;
			default: break;
		}

		// Messages advance in every phase, so they keep animating while input is ignored.
		world.msg.update(deltaTime);
	}

	/**
	 * Announces whose turn it is, then after 0.3 s switches to Running.
	 */
	private void updateReady(List<TouchEvent> touchEvents, List<KeyEvent> keyEvents, float deltaTime) {

		if (waitTime == 0.0f) {
			world.msg.clear();
			if (world.isYourOrder) {
				AstAudio.playSound(AstAudio.pl01Sound);
				GoodJob gj = world.msg.newObject(Content.Player1);
				// Mode 1 is the two-player mode (see the upside-down text in present); there the
				// message is pushed down for player 1 and, below, up for player 2. In the other
				// mode, only player 1's turn gets a message.
				if (Player.mode == 1) {
					gj.position.y -= 2.533f;
				}
			} else {
				if (Player.mode == 1) {
					AstAudio.playSound(AstAudio.pl02Sound);
					GoodJob gj = world.msg.newObject(Content.Player2);
					gj.position.y += 2.533f;
				}
			}
			waitTime += 0.0001f; // if (waitTime == 0.0f) からは1回のみ実行するため。
		}

		waitTime += deltaTime;

		world.animeTime += deltaTime;

		boolean isWaitEnd = waitTime > 0.3f;

		if (isWaitEnd) {
			scrState = State.Running;
			waitTime = 0.0f;
		}

	}

	private void updateRunning(List<TouchEvent> touchEvents, List<KeyEvent> keyEvents, float deltaTime) {

		// One-time result setup: result 0 plays the win sound; result 1 shows Lose, or GameOver in
		// mode 0 at level 3; result 2 shows a draw.
		if (scrState == State.Level_end) {
			if (waitTime == 0.0f) {
				winString = String.format("%1$3d", Player.win);
				loseString = String.format("%1$3d", Player.lose);
				drawString = String.format("%1$3d", Player.draw);

				world.msg.clear();
				switch (world.result) {

					case 0:
						AstAudio.playSound(AstAudio.winSound);
						GoodJob gj = world.msg.newObject(Content.Win);
						if (Player.mode == 1) {
							GoodJob gj2 = world.msg.newObject(Content.Lose2);
							gj.position.y -= 2.533f;
							gj2.position.y += 2.533f;
						}
						break;

					case 1: {
						// In mode 1 a result of 1 is still a win for the other player, so the win
						// sound plays.
						if (Player.mode == 0) {
							AstAudio.playSound(AstAudio.loseSound);
						} else {
							AstAudio.playSound(AstAudio.winSound);
						}
						GoodJob gj1 = ((Player.mode == 0) && (Player.level == 3)) ?
								world.msg.newObject(Content.GameOver) : world.msg.newObject(Content.Lose);
						if (Player.mode == 1) {
							GoodJob gj2 = world.msg.newObject(Content.Win2);
							gj1.position.y -= 2.533f;
							gj2.position.y += 2.533f;
						}
						break;
					}

					case 2:
						AstAudio.playSound(AstAudio.drawSound);
						GoodJob gj3 = world.msg.newObject(Content.Draw);
						if (Player.mode == 1) {
							GoodJob gj4 = world.msg.newObject(Content.Draw2);
							gj3.position.y -= 2.533f;
							gj4.position.y += 2.533f;
						}
						break;

					default:
						break;
				}
				waitTime += 0.0001f; // if (waitTime == 0.0f) からは1回のみ実行するため。
			}
		}

		// The world animation clock runs only while playing, so it stays at the 0 set on entering
		// Level_end.
		if (scrState == State.Running) {
			world.animeTime += deltaTime;
		}

		waitTime += deltaTime;

		// 画面がタッチされたときの処理。
		int len = touchEvents.size();
		boolean isLevelNext = false;
		for (int i = 0; i < len; i++) {
			TouchEvent event = touchEvents.get(i);
			// Only touch-up and drag are used: a drag records the pointer position in btnList, and
			// a touch-up removes it and then counts as the tap.
			if (event.type != TouchEvent.TOUCH_UP && event.type != TouchEvent.TOUCH_DRAGGED)
				continue;
			touchPoint.set(event.x, event.y);
			guiCam.touchToWorld(touchPoint);

			if (event.type == TouchEvent.TOUCH_DRAGGED) {
				btnList.putPointer(event.pointer, touchPoint);
			} else {
				if (event.type != TouchEvent.TOUCH_UP)
					continue;
				btnList.removePointer(event.pointer);

				// デバッグ用の背景切り替え
				if (Info.isDebugMode) {
					// bgNo is only lowered while above 0 and only raised while below 11, so it
					// stays within 0 to 11; the early return skips the rest of the frame.
					if (world.bgNo > 0 && OverlapTester.pointInRectangle(backButton.bounds, touchPoint)) {
						AstAudio.playSound(AstAudio.clickSound);
						world.bgNo--;
						resume();
						return;
					}
					if (world.bgNo < 11 && OverlapTester.pointInRectangle(nextButton.bounds, touchPoint)) {
						AstAudio.playSound(AstAudio.clickSound);
						world.bgNo++;
						resume();
						return;
					}
				}

				// レベルを進める。
				if ((scrState == State.Level_end) && (waitTime > 0.5f)) {
					// In mode 0 at level 3 a result of 1 ends the run, so the tap leads to the
					// finish path below instead of a new level.
					if (!((Player.mode == 0) && (Player.level == 3) && (world.result == 1))) {
						AstAudio.playSound(AstAudio.clickSound);
						Player.initGame(Player.mode, Player.level);
						// Only a mode 0 win calls Player.nextMan before the next level is
						// generated.
						if ((Player.mode == 0) && (world.result == 0)) {
							Player.nextMan();
						}
						scrState = State.Ready;
						world.generateLevel();
						waitTime = 0.0f;
						break;
					} else {
						isLevelNext = true;
						break;
					}
				}
			}
		}

		// バックキーが押されたときの処理。
		len = keyEvents.size();
		boolean isBackKey = false;
		for (int i = 0; i < len; i++) {
			KeyEvent event = keyEvents.get(i);
			if (event.type != KeyEvent.KEY_UP)
				continue;
			if (event.keyCode == android.view.KeyEvent.KEYCODE_BACK) {
				isBackKey = true;
				break;
			}
		}

		// 最終レベルをクリアーしたときの処理。
		if (scrState == State.Level_end) {
			// Without a tap, the ending run finishes on its own once 5.5 s have passed in
			// Level_end.
			if ((Player.mode == 0) && (Player.level == 3) && (world.result == 1)) {
				if (waitTime > 5.5f) {
					isLevelNext = true;
				}
			}
		}

		// The quit dialog is built inside a Runnable posted to Info.handler, not inside this
		// update. The return right after stops World from updating this frame; the game keeps
		// running until Yes is chosen, and No simply closes the dialog.
		if (isBackKey) {
			AstAudio.playSound(AstAudio.clickSound);
			Info.handler.post(new Runnable() {
				@Override
				public void run() {

					OnClickListener listener = new OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							AstAudio.playSound(AstAudio.clickSound);
							Settings.playGameCount++; // ゲーム回数を+1する。
							Settings.incrementPlayDay();

							Settings.submitAchievements();

							// The ending level submits Player.win and updates the ranking; lower
							// levels unlock the next one only after at least one win and submit
							// the stored record for that level.
							if ((Player.mode == 0) && (Player.level == 3)) {

								// ハイスコア登録
								boolean success = Info.submitScore(Settings.LB[Player.level], Player.win);
								if (success)
									Settings.retrySubmitScore();

								// ランキングの更新
								Player.ranking = Settings.addScore(Player.win, success);

							} else if ((Player.mode == 0) && (Player.level < 3)) {
								if (Player.win > 0) {
									Settings.unlock(Player.level); // 次のレベルを選択可能にする。
								}

								// ハイスコア登録
								boolean success = Info.submitScore(Settings.LB[Player.level], Settings.records2[Player.level].win);
								if (success)
									Settings.retrySubmitScore();
							}

							Settings.rateMsgCount++; // 評価を促すメッセージを表示するためのカウンターを+1する。

							// Counts finished games. On the fifth (count 5 > 4) the rating prompt
							// is flagged if enabled and the count returns to 0, so the prompt
							// repeats every five games.
							if (Player.mode == 0) {
								if (Settings.rateMsgCount > 4) { // 5回目のとき。
									if (Settings.rateMsgEnabled) {
										Player.isEvaluateMsg = true;
									}
									Settings.rateMsgCount = 0;
								}
								setFadeout(new LevelSelectScreen());
							} else {
								setFadeout(new MainMenuScreen());
							}

							AstAudio.selectMusic(AstAudio.FILE_NAME_BGM_OPENING, true);

							Info.ad.showInterstitial(3);
						}
					};

					AlertDialog.Builder builder = new AlertDialog.Builder(Info.activity);
					builder.setPositiveButton(Info.resources.getString(R.string.msg_yes), listener);
					builder.setNegativeButton(Info.resources.getString(R.string.msg_no), null);
					builder.setMessage(Info.resources.getString(R.string.msg_quit));

					builder.show();
				}
			});

			return;
		} else if (isLevelNext) {
			Settings.playGameCount++; // ゲーム回数を+1する。
			Settings.incrementPlayDay();

			Settings.submitAchievements();

			// ハイスコア登録
			boolean success = Info.submitScore(Settings.LB[Player.level], Player.win);
			if (success)
				Settings.retrySubmitScore();

			// ランキングの更新
			Player.ranking = Settings.addScore(Player.win, success);

			Settings.rateMsgCount++; // 評価を促すメッセージを表示するためのカウンターを+1する。

			if (Settings.rateMsgCount > 4) { // 5回目のとき。
				if (Settings.rateMsgEnabled) {
					Player.isEvaluateMsg = true;
				}
				Settings.rateMsgCount = 0;
			}

			setFadeout(new LevelSelectScreen());

			AstAudio.selectMusic(AstAudio.FILE_NAME_BGM_OPENING, true);

			Info.ad.showInterstitial(3);
			return;
		}

		btnList.update_After(deltaTime);

		// Put_Just marks a move just made: World is set back to Running and the screen goes to
		// Ready so the next turn is announced. Level_end resets both clocks so the result setup
		// runs once.
		if (scrState == State.Running) {
			world.update(deltaTime, touchEvents);
			if (world.state == World.State.Put_Just) {
				world.state = World.State.Running;
				scrState = State.Ready;
				waitTime = 0.0f;
			} else if (world.state == World.State.Level_end) {
				scrState = State.Level_end;
				waitTime = 0.0f;
				world.animeTime = 0.0f;
			}
		}

	}

	@Override
	public void present(float deltaTime) {
		// Draw order matters: the world comes first, then guiCam resets the view for the overlay
		// so it lands on top.
		GL10 gl = Info.glGraphics.getGL();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		gl.glEnable(GL10.GL_TEXTURE_2D);

		world.render(scrState);

		// オーバーレイ（画面の最前面にあるように見える）空間の描写を開始する。
		guiCam.setViewportAndMatrices();

		gl.glEnable(GL10.GL_BLEND); // ブレンドを有効にする。
		// GL_ONE with GL_ONE_MINUS_SRC_ALPHA is premultiplied-alpha blending.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA); // ブレンドを設定する。

		batcher.beginBatch(AstCmn.cmn_Tx);

		switch (scrState) {
			case Ready: presentReady(); break;
			case Running: presentRunning(); break;
			case Level_end: presentLevelEnd(); break;
			default: break;
		}

		// pl01marubatsu, pl02marubatsu
		if (world.isYourOrder && (world.result != 2)) {
			pl01marubatsu.a = Math2.getAlpha(1.000f, 1.000f, 0.800f, 0.200f, world.animeTime);
			batcher.drawSpriteObj(pl01marubatsu, world.isYourFirst ? AstCmn.maru_Rg : AstCmn.batsu_Rg);
		} else {
			pl01marubatsu.a = 0.200f;
			batcher.drawSpriteObj(pl01marubatsu, world.isYourFirst ? AstCmn.maru_Rg : AstCmn.batsu_Rg,
					1.000f, 0.200f, 0.200f, 0.200f, 1.000f);
		}

		if (!world.isYourOrder && (world.result != 2)) {
			pl02marubatsu.a = Math2.getAlpha(1.000f, 1.000f, 0.800f, 0.200f, world.animeTime);
			batcher.drawSpriteObj(pl02marubatsu, !world.isYourFirst ? AstCmn.maru_Rg : AstCmn.batsu_Rg);
		} else {
			pl02marubatsu.a = 0.200f;
			batcher.drawSpriteObj(pl02marubatsu, !world.isYourFirst ? AstCmn.maru_Rg : AstCmn.batsu_Rg,
					1.000f, 0.200f, 0.200f, 0.200f, 1.000f);
		}

		// 大きな背景
		for (int i = 0, len = world.msg.goodJobList.size(); i < len; i++) {
			GoodJob gj = world.msg.goodJobList.get(i);

			float a = 0.600f;
			float color;
			TextureRegion texture;

			switch (gj.content) {
				case Win:
				case Win2:
					color = 0.900f;
					texture = AstCmn.bg07_Rg;
					break;
				case Lose:
				case GameOver:
				case Lose2:
					color = 0.900f;
					texture = AstCmn.bg06_Rg;
					break;
				case Point:
					continue;
				default:
					a = 0.400f;
					color = 0.100f;
					texture = AstCmn.bg02_Rg;
					break;
			}

			batcher.drawSprite(gj.position.x, gj.position.y, 8.000f, 1.600f,
					color, color, color, a * gj.a, texture);
		}

		AstCmn.font.drawTextR(batcher, winString, 7.5f, 2.9f, 0.3f, 0.4f);
		AstCmn.font.drawTextR(batcher, loseString, 7.5f, 2.375f, 0.3f, 0.4f);
		AstCmn.font.drawTextR(batcher, drawString, 7.5f, 1.850f, 0.3f, 0.4f);

		// 2人対戦のときは上下逆に表示する。
		if (Player.mode == 1) {
			// For player 2, player 1's losses are wins, so the upside-down win row shows
			// loseString and the lose row shows winString.
			AstCmn.font.drawTextL180(batcher, loseString, 0.5f, 12.000f, 0.3f, 0.4f, 1.0f, 1.0f, 1.0f, 1.0f);
			AstCmn.font.drawTextL180(batcher, winString, 0.5f, 12.525001f, 0.3f, 0.4f, 1.0f, 1.0f, 1.0f, 1.0f);
			AstCmn.font.drawTextL180(batcher, drawString, 0.5f, 13.050f, 0.3f, 0.4f, 1.0f, 1.0f, 1.0f, 1.0f);
		}

		// オーバーレイ（画面の最前面にあるように見える）空間の描写を完了する。
		batcher.endBatch();

		// OverSprite
		for (int i = 0, len = world.msg.goodJobList.size(); i < len; i++) {
			GoodJob gj = world.msg.goodJobList.get(i);

			if (gj.content == Content.Point) {
				continue;
			}

			if (gj.angle == 0.0f) {
				gj.getTS().drawSprite(batcher, gj.position.x, gj.position.y,
						gj.outWidth * gj.outZoom, gj.outHeight * gj.outZoom,
						1.0f, 1.0f, 1.0f, gj.a, Align.Center);
			} else {
				gj.getTS().drawSprite(batcher, gj.position.x, gj.position.y,
						gj.outWidth * gj.outZoom, gj.outHeight * gj.outZoom, 180.0f,
						1.0f, 1.0f, 1.0f, gj.a, Align.Center);
			}
		}

		// Win
		AstLang.lang_win_Ts.drawSprite(batcher, 4.425f, 2.9f, 3.850f, 0.500f,
				1.0f, 1.0f, 1.0f, 1.0f, Align.Left);
		AstLang.lang_lose_Ts.drawSprite(batcher, 4.425f, 2.375f, 3.850f, 0.500f,
				1.0f, 1.0f, 1.0f, 1.0f, Align.Left);
		AstLang.lang_draw_Ts.drawSprite(batcher, 4.425f, 1.850f, 3.850f, 0.500f,
				1.0f, 1.0f, 1.0f, 1.0f, Align.Left);

		if (Player.mode == 1) {
			AstLang.lang_win_Ts.drawSprite(batcher, 3.575f, 12.000f, 3.850f, 0.500f,
					180.0f, 1.0f, 1.0f, 1.0f, 1.0f, Align.Right);
			AstLang.lang_lose_Ts.drawSprite(batcher, 3.575f, 12.525001f, 3.850f, 0.500f,
					180.0f, 1.0f, 1.0f, 1.0f, 1.0f, Align.Right);
			AstLang.lang_draw_Ts.drawSprite(batcher, 3.575f, 13.050f, 3.850f, 0.500f,
					180.0f, 1.0f, 1.0f, 1.0f, 1.0f, Align.Right);
		} else {
			// lang_difficulty_Ts is indexed by Player.level, so level must be a valid index. Level
			// 3 moves the label up and adds the person label 0.6 below it.
			if (Player.level < 3) {
				// Difficulty
				AstLang.lang_difficulty_Ts[Player.level].drawSprite(batcher,
						3.975f, 12.525f, 3.050f, 0.500f, 1.0f, 1.0f, 1.0f, 1.0f,
						Align.Center);
			} else {
				// Difficulty
				AstLang.lang_difficulty_Ts[Player.level].drawSprite(batcher,
						3.975f, 12.825f, 3.050f, 0.500f, 1.0f, 1.0f, 1.0f, 1.0f,
						Align.Center);
				// Person
				AstLang.lang_person_Ts.drawSprite(batcher, 3.975f,
						12.825f - 0.6f, 3.050f, 0.500f, 1.0f, 1.0f, 1.0f, 1.0f,
						Align.Center);
			}
		}

		gl.glDisable(GL10.GL_BLEND);

		// デバックモードのときはfpsをログに出力する。
		if (Info.isDebugMode) {
			fpsCounter.logFrame();
		}
	}

	private void presentReady() {
	}

	private void presentRunning() {

	}

	private void presentLevelEnd() {
		// The hand that prompts a tap to continue appears only in Level_end.
		hand.a = Math2.getAlpha(1.000f, 1.0f, 1.000f, 0.000f, animeTimeLR);
		batcher.drawSpriteObj(hand, AstCmn.yubi_Rg);
	}

	@Override
	public void resume() {

		// The debug background switch calls this straight after changing bgNo.
		AstBg.setBackgroundTexture(AstBg.FILE_NAME_BG_NOTHING);

	}

	@Override
	public void pause() {
		super.pause();
	}

	@Override
	public void dispose() {
	}

	/**
	 * Ready announces a turn, Running passes input to World, and Level_end shows the result and
	 * waits for a tap, a timeout or the back key.
	 */
	public enum State {
		Ready,
		Running,
		Level_end,
	}

	@Override
	protected boolean isOutBannerAd() {
		return true;
	}
}
