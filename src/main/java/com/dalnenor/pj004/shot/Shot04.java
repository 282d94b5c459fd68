/*
 * Draws one fixed frame of a 3 by 3 board with preset marks, a result panel at each end of the
 * screen, and a tilted footer caption. The board is rebuilt from new Area objects on every call,
 * so nothing carries over between frames. The upper panel's numbers and labels are drawn rotated
 * 180 degrees so they read from the opposite edge, and its counts are the lower panel's with win
 * and lose swapped.
 */
package com.dalnenor.pj004.shot;

import com.dalnenor.fw.gl.region.TextureString.Align;
import com.dalnenor.fw.gl.render.Camera2D;
import com.dalnenor.fw.gl.render.SpriteBatcher;
import com.dalnenor.fw.math.Math2;
import com.dalnenor.fw.obj.StaticObject;
import com.dalnenor.pj004.assets.AstCmn;
import com.dalnenor.pj004.assets.AstLang;
import com.dalnenor.pj004.item.area.Area;
import com.dalnenor.pj004.item.area.Area.State;

/**
 * 広報・開発用
 */
public class Shot04 {
	public void present(Camera2D camera, SpriteBatcher batcher) {
		Area allArea[][] = new Area[3][3];
		
		for (int x = 0; x < 3; ++x) {
			for (int y = 0; y < 3; ++y) {
				// The first index picks the row and the second the column: allArea[x][y] is
				// centred at (1.366 + 2.634·y, 4.816 + 2.634·x), so allArea[2][0] lands at (1.366,
				// 10.084), the top-left cell.
				allArea[x][y] = new Area(y * 2.634f + 1.366f, x * 2.634f + 4.816f);
			}
		}
		
		camera.setViewportAndMatrices();
		batcher.beginBatch(AstCmn.cmn_Tx);
		{
			// background
			batcher.drawSprite(4, 6.8f, 8, 13.6f, AstCmn.bg30_Rg);
		}
		batcher.endBatch();
		
		camera.setViewportAndMatrices();
		batcher.beginBatch(AstCmn.cmn_Tx);
		{
			// The top row gets only a Batu on the left, the middle row gets Maru, Batu, Batu and
			// the bottom row gets Batu, Maru, Maru; the other two top cells are left untouched.
			allArea[2][0].state = State.Batu;
			
			allArea[1][0].state = State.Maru;
			allArea[1][1].state = State.Batu;
			allArea[1][2].state = State.Batu;
			
			allArea[0][0].state = State.Batu;
			allArea[0][1].state = State.Maru;
			allArea[0][2].state = State.Maru;
			
			// grid (color:black)
			// top
			batcher.drawSpriteR(4, 8.766f, 7.8f, 0.2f, 0, 0.1f, 0.1f, 0.1f, 0.8f, AstCmn.bg02_Rg);
			
			// bottom
			batcher.drawSpriteR(4, 6.134f, 7.8f, 0.2f, 0, 0.1f, 0.1f, 0.1f, 0.8f, AstCmn.bg02_Rg);
			
			// right
			batcher.drawSpriteR(5.316f, 7.45f, 7.8f, 0.2f, 90, 0.1f, 0.1f, 0.1f, 0.8f, AstCmn.bg02_Rg);
			
			// left
			batcher.drawSpriteR(2.684f, 7.45f, 7.8f, 0.2f, 90, 0.1f, 0.1f, 0.1f, 0.8f, AstCmn.bg02_Rg);
			
			// marks (color:black)
			for (int x = 0; x < 3; ++x) {
				// The grid lines above sit halfway between cell centres; for example, (4.816 +
				// 7.45) / 2 ≈ 6.134 for the lower line. Only non-Empty cells are drawn, in grey at
				// 0.8 alpha scaled by the cell's a2.
				for (int y = 0; y < 3; ++y) {
					if (allArea[x][y].state != State.Empty) {
						Area obj = allArea[x][y];
						batcher.drawSpriteObj(obj, obj.getTR(), 0.8f, 0.1f, 0.1f, 0.1f, 0.8f * allArea[x][y].a2);
					}
				}
			}

			// top layer
			// bar (bottom) (color:black)
			batcher.drawSprite(5, 2.375f, 5.6f, 1.95f, 0.1f, 0.1f, 0.1f, 0.4f, AstCmn.bg02_Rg);
			
			// bar (top) (color:black)
			batcher.drawSprite(3, 12.525f, 5.6f, 1.95f, 0.1f, 0.1f, 0.1f, 0.4f, AstCmn.bg02_Rg);
		}
		batcher.endBatch();
		
		// maru batu (color:original)
		batcher.beginBatch(AstCmn.cmn_Tx);
		{
			// Each icon sits at the outer end of its bar: maru at x 1.1, left of the lower bar
			// spanning 2.2 to 7.8, and batu at x 6.9, right of the upper bar spanning 0.2 to 5.8.
			StaticObject maruObj = new StaticObject(1.1f, 2.375f, 1.75f, 1.75f);
			StaticObject batuObj = new StaticObject(6.9f, 12.525f, 1.75f, 1.75f);
			
			maruObj.a = 0.2f;
			batcher.drawSpriteObj(maruObj, AstCmn.maru_Rg, 1, 0.2f, 0.2f, 0.2f, 1);
			
			batuObj.a = Math2.getAlpha(1, 1, 0.8f, 0.2f, 0);
			batcher.drawSpriteObj(batuObj, AstCmn.batsu_Rg);
			
			// win lose draw number
			AstCmn.font.drawTextR(batcher, "7", 7.5f, 2.9f, 0.3f, 0.4f);
			
			// The lower counts at y 2.9, 2.375 and 1.85 are 0.525 apart and line up with the win,
			// lose and draw labels drawn later at the same heights.
			AstCmn.font.drawTextR(batcher, "5", 7.5f, 2.375f, 0.3f, 0.4f);
			
			AstCmn.font.drawTextR(batcher, "2", 7.5f, 1.85f, 0.3f, 0.4f);
			
			// The upper counts use the 180-degree variant. At y 12, 12.525 and 13.05 they read win
			// 5, lose 7, draw 2, which is the lower panel's values with 7 and 5 swapped.
			AstCmn.font.drawTextL180(batcher, "5", 0.5f, 12, 0.3f, 0.4f, 1, 1, 1, 1f);
			
			AstCmn.font.drawTextL180(batcher, "7", 0.5f, 12.525001f, 0.3f, 0.4f, 1, 1, 1, 1f);
			
			AstCmn.font.drawTextL180(batcher, "2", 0.5f, 13.05f, 0.3f, 0.4f, 1, 1, 1, 1f);
		}
		batcher.endBatch();
		
		// win lose draw statement (color:white)
		AstLang.lang_win_Ts.drawSprite(batcher, 4.425f, 2.90f, 3.85f, 0.5f, 1, 1, 1, 1, Align.Left);
		
		AstLang.lang_lose_Ts.drawSprite(batcher, 4.425f, 2.375f, 3.85f, 0.5f, 1, 1, 1, 1, Align.Left);
		
		AstLang.lang_draw_Ts.drawSprite(batcher, 4.425f, 1.85f, 3.85f, 0.5f, 1, 1, 1, 1, Align.Left);
		
		// Rotated 180 and aligned Right, these labels read the right way from the opposite edge,
		// at the same heights as the upper counts.
		AstLang.lang_win_Ts.drawSprite(batcher, 3.575f, 12.00f, 3.85f, 0.5f, 180, 1, 1, 1, 1, Align.Right);
		
		AstLang.lang_lose_Ts.drawSprite(batcher, 3.575f, 12.525001f, 3.85f, 0.5f, 180, 1, 1, 1, 1, Align.Right);
		
		AstLang.lang_draw_Ts.drawSprite(batcher, 3.575f, 13.05f, 3.85f, 0.5f, 180, 1, 1, 1, 1, Align.Right);

		// detail features
		camera.setViewportAndMatrices();
		batcher.beginBatch(AstCmn.cmn_Tx);
		
		batcher.drawSpriteR(4, 0.84999996f, 10, 1.3f, 2, AstCmn.bg11_Rg);

		batcher.endBatch();
		
		// This is the same footer band and caption layout as the setup screen's frame, drawn with
		// this frame's text.
		AstLang.detail_features_04_Ts.drawSprite(batcher, 4, 0.84999996f, 6 * 1.2f, 0.5f * 1.2f, 2, 1, 1, 1, 1, Align.Center);
	}
}
