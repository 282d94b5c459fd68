/*
 * Draws one fixed frame of the setup screen from fixed positions and fixed win, lose and draw
 * numbers. Every object is built locally on each call, so no state is kept between frames. Drawing
 * runs in five passes, in order: opaque background strips, then a rotated background limited to
 * the middle panel, then buttons and icons in one batch, then localized labels, then a tilted
 * footer band with its caption. Camera matrices are reset before each batch, and blending stays
 * enabled through the later passes because nothing below turns it off.
 */
package com.dalnenor.pj004.shot;

import com.dalnenor.fw.Info;
import com.dalnenor.fw.gl.region.TextureString.Align;
import com.dalnenor.fw.gl.render.Camera2D;
import com.dalnenor.fw.gl.render.SpriteBatcher;
import com.dalnenor.fw.math.Math2;
import com.dalnenor.fw.obj.Button;
import com.dalnenor.fw.obj.StaticObject;
import com.dalnenor.pj004.assets.AstBg;
import com.dalnenor.pj004.assets.AstCmn;
import com.dalnenor.pj004.assets.AstLang;
import com.dalnenor.pj004.main.Settings;

import javax.microedition.khronos.opengles.GL10;

/**
 * セットアップ画面
 * 
 * 広報・開発用
 */
public class Shot03 {
	public void present(Camera2D camera, SpriteBatcher batcher) {
		StaticObject iconObj = new StaticObject(0.6f, 13, 0.9f, 0.9f);
		
		StaticObject closeObj = new StaticObject(7.5f, 13.13f, 1, 1.5f);
		closeObj.outHeight = 1;
		
		// Four 2-wide buttons centred at x = 1, 3, 5 and 7 tile the span 0 to 8 edge to edge, on
		// the same row (y 9.4, height 1) as the strip drawn with bg03_Rg.
		StaticObject difficultyObj[] = {
				new Button(1, 9.4f, 2, 1),
				new Button(3, 9.4f, 2, 1),
				new Button(5, 9.4f, 2, 1),
				new Button(7, 9.4f, 2, 1)
		};
		
		StaticObject playObj = new StaticObject(4, 3.6f, 2, 2);
		
		// The three round buttons sit at y 11.31, inside the strip drawn with bg08_Rg, which spans
		// 9.9 to 12.4.
		StaticObject leaderboardsObj = new StaticObject(1.25f, 11.31f, 1.5f, 1.5f);
		StaticObject reviewObj = new StaticObject(5.1f, 11.31f, 1.5f, 1.5f);
		StaticObject shareObj = new StaticObject(6.75f, 11.31f, 1.5f, 1.5f);
		
		// %1$6d left-pads each count to six characters, so 15 becomes four spaces followed by 15
		// and the three values share one width; their order (win, lose, draw) must match the
		// labels drawn at y 7.75, 6.75 and 5.75.
		String winStr = String.format("%1$6d", 15);
		String loseStr = String.format("%1$6d", 8);
		String drawStr = String.format("%1$6d", 24);
		String str[] = {winStr, loseStr, drawStr};
		
		GL10 gl = Info.glGraphics.getGL();
		// Only the colour buffer is cleared; the later passes paint over it in order, so these
		// first strips need no blending.
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		
		// i. bg color
		// No blend (all)
		camera.setViewportAndMatrices();
		
		// Texturing is enabled once here and left on for every following batch.
		gl.glEnable(GL10.GL_TEXTURE_2D);
		batcher.beginBatch(AstCmn.cmn_Tx);
		{
			// The five strips stack without gaps from y 0 to 13.6 (12.4 to 13.6, 9.9 to 12.4, 8.9
			// to 9.9, 1.3 to 8.9, 0 to 1.3), each 8 wide and centred at x 4.
			batcher.drawSprite(4, 13, 8, 1.2f, AstCmn.bg01_Rg);
			
			batcher.drawSprite(4, 11.15f, 8, 2.5f, AstCmn.bg08_Rg);
			
			batcher.drawSprite(4, 9.4f, 8, 1, AstCmn.bg03_Rg);
			
			batcher.drawSprite(4, 5.1f, 8, 7.6f, AstCmn.bg09_Rg);
			
			batcher.drawSprite(4, 0.65f, 8, 1.3f, AstCmn.bg10_Rg);
		}
		batcher.endBatch();
		
		// ii. bg
		// Blend (region:backgrund)
		gl.glEnable(GL10.GL_BLEND);
		// GL_ONE with GL_ONE_MINUS_SRC_ALPHA is the blend for colours already multiplied by their
		// alpha, and the same blend applies to every pass after this one.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		{
			// setCliping
			camera.setViewportAndMatrices(0, 1.3f, 8, 7.6f);
			// The rectangle given above, from y 1.3 with height 7.6, matches exactly the strip
			// drawn with bg09_Rg, which the 10 by 10 background sprite overflows.
			batcher.beginBatch(AstBg.bg_Tx);
			{
				// r is -140.4 degrees in radians; a 0.5 step along it gives xx ≈ -0.385 and yy ≈
				// -0.319, so the sprite centre lands near (3.615, 4.781), below and left of the
				// panel centre (4, 5.1), and the sprite is then turned by -78.
				float r = -(float)Math.PI * 140.4f / 180.0f;
				
				float xx = (float)Math.cos(r) * 0.5f;
				float yy = (float)Math.sin(r) * 0.5f;
				float x = 4 + xx;
				float y = 5.1f + yy;
				
				batcher.drawSpriteR(x, y, 10, 10, -78, 1, 1, 1, 1, AstBg.bg_Rg);
			}
			batcher.endBatch();
		}
		
		// iii. components
		// Blend (font, obj, icon, etc...)
		camera.setViewportAndMatrices();
		
		batcher.beginBatch(AstCmn.cmn_Tx);
		batcher.drawSpriteObj(iconObj, AstCmn.icon_Rg);
		batcher.drawSpriteObj(closeObj, AstCmn.close_Rg, 0.75f, 1, 1, 1, 1);
		
		// Index 1 is always drawn as the selected difficulty, with a tint and a selection mark.
		// Any other difficulty whose record has zero wins, losses and draws gets a bg04_Rg
		// overlay, and the rest get nothing, so Settings.records2 must hold at least four entries.
		for (int i = 0; i < 4; ++i) {
			if (i == 1) {
				batcher.drawSprite(difficultyObj[i].position.x, difficultyObj[i].position.y, 2, 1, 1, 1, 1, 0.8f, AstCmn.bg05_Rg);
				batcher.drawSprite(difficultyObj[i].position.x, difficultyObj[i].position.y, 2, 1, 0.2f, 0.2f, 0.2f, 1, AstCmn.btn_Sel_Rg);
			} else if (Settings.records2[i].win == 0 && Settings.records2[i].lose == 0 && Settings.records2[i].draw == 0) {
				float alpha = Math2.getAlpha(0, 1, 0.5f, 0, 0);
				batcher.drawSprite(difficultyObj[i].position.x, difficultyObj[i].position.y, 2, 1, 1, 1, 1, alpha, AstCmn.bg04_Rg);
			}
		}
		
		// win lose draw string
		for (int i = 0; i < 3; ++i) {
			AstCmn.font.drawTextR(batcher, str[i], 7, 7.75f - i, 0.27f, 0.41f, 0.2f, 0.2f, 0.2f, 1f);
		}

		// play button (waku)
		float alpha = Math2.getAlpha(0, 2, 1, 0.05f, 0);
		// The third argument is clamped so it never drops below 1, the value the other frames
		// pass; for example, an alpha of 0.6 gives the frame 1.
		batcher.drawSpriteObj(playObj, AstCmn.btn_waku_big, alpha < 1 ? 1 : alpha, 0.2f, 0.2f, 0.2f, 1);

		// play button
		alpha = alpha < 1 ? 1 : alpha;
		batcher.drawSpriteObj(playObj, AstCmn.play_Rg, 0.75f * alpha, 0.2f, 0.2f, 0.2f, 1);

		// rate button (waku)
		batcher.drawSpriteObj(reviewObj, AstCmn.btn_waku_big, 1, 1, 1, 1, 1);
		
		// rate button
		batcher.drawSpriteObj(reviewObj, AstCmn.rate_Rg, 0.75f, 1, 1, 1, 1);

		// leaderboards button (waku)
		batcher.drawSpriteObj(leaderboardsObj, AstCmn.btn_waku_big, 1, 1, 1, 1, 1);
		
		// leaderboards button
		batcher.drawSpriteObj(leaderboardsObj, AstCmn.googleRanking_Rg, 0.75f, 1, 1, 1, 1);

		// share button (waku)
		batcher.drawSpriteObj(shareObj, AstCmn.btn_waku_big, 1, 1, 1, 1, 1);
		
		// share button
		batcher.drawSpriteObj(shareObj, AstCmn.share_Rg, 0.75f, 1, 1, 1, 1);

		batcher.endBatch();
		
		// iv. strings
		AstLang.app_name_Ts.drawSprite(batcher, 3.5f, 13, 4.6f, 0.6f, 1, 1, 1, 1, Align.Left);

		AstLang.lang_close_Ts.drawSprite(batcher, closeObj, false, 1, 1, 1, 1, Align.Center);

		AstLang.lang_leaderboards_Ts.drawSprite(batcher, leaderboardsObj, true, 1, 1, 1, 1, Align.Center);
		
		AstLang.lang_review_Ts.drawSprite(batcher, reviewObj, true, 1, 1, 1, 1, Align.Center);
		
		AstLang.lang_share_Ts.drawSprite(batcher, shareObj, true, 1, 1, 1, 1, Align.Center);

		for (int i = 0; i < 4; ++i) {
			AstLang.lang_difficulty_Ts[i].drawSprite(batcher, difficultyObj[i].position.x, difficultyObj[i].position.y, 1.6f, 0.45f, 0.2f, 0.2f, 0.2f, 1, Align.Center);
		}
		
		AstLang.lang_win_Ts.drawSprite(batcher, 3, 7.75f, 4, 0.6f, 0.2f, 0.2f, 0.2f, 1, Align.Left);
		AstLang.lang_lose_Ts.drawSprite(batcher, 3, 6.75f, 4, 0.6f, 0.2f, 0.2f, 0.2f, 1, Align.Left);
		AstLang.lang_draw_Ts.drawSprite(batcher, 3, 5.75f, 4, 0.6f, 0.2f, 0.2f, 0.2f, 1, Align.Left);
		
		// The play label sits 1.28 below the play button centre, at 1.2 times 1.6 by 0.48, which
		// is 1.92 by 0.576.
		AstLang.lang_play_Ts.drawSprite(batcher, playObj.position.x, playObj.position.y - 1.28f, 1.6f * 1.2f, 0.48f * 1.2f, 0.2f, 0.2f, 0.2f, 1, Align.Center);
		
		// v. detail features
		// Blend
		camera.setViewportAndMatrices();
		batcher.beginBatch(AstCmn.cmn_Tx);
		
		// The 10-wide band is wider than the 8-wide strips, so its ends still reach past x 0 and 8
		// when tilted by 2.
		batcher.drawSpriteR(4, 0.84999996f, 10, 1.3f, 2, AstCmn.bg11_Rg);

		batcher.endBatch();
		
		// The caption shares the band's centre and tilt of 2 so it lines up with it, and its size
		// is 6 by 0.5 scaled by 1.2.
		AstLang.detail_features_03_Ts.drawSprite(batcher, 4, 0.84999996f, 6 * 1.2f, 0.5f * 1.2f, 2, 1, 1, 1, 1, Align.Center);
	}
}
