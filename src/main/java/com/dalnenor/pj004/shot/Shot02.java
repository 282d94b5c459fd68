/*
 * Draws a second still board screen with the same grid, panels, tally and caption layout as
 * Shot01. It differs in its marks, has no highlighted row and swaps the players' symbols. Area
 * cells get their state here and are then drawn in one loop. a2 is never set here, so each mark's
 * opacity comes from a2 as the Area constructor leaves it. Player.mode decides whether men_Rg[6]
 * appears in the top panel, and the two text lines there are stacked.
 */
package com.dalnenor.pj004.shot;

import com.dalnenor.fw.gl.region.TextureString;
import com.dalnenor.fw.gl.render.Camera2D;
import com.dalnenor.fw.gl.render.SpriteBatcher;
import com.dalnenor.fw.math.Math2;
import com.dalnenor.fw.obj.StaticObject;
import com.dalnenor.pj004.assets.AstCmn;
import com.dalnenor.pj004.assets.AstLang;
import com.dalnenor.pj004.item.area.Area;
import com.dalnenor.pj004.main.Player;

public class Shot02 {
    public void present(Camera2D camera, SpriteBatcher batcher) {
        Area[][] area = new Area[3][3];
        for (int y = 0; y < 3; y++) {
            for (int x = 0; x < 3; x++) {
                // The centres step by 2.634 from (1.366, 4.816), which puts area[1][1] at (4,
                // 7.45), the point the grid lines are placed around.
                area[y][x] = new Area(1.366f + x * 2.634f, 4.816f + y * 2.634f);
            }
        }

        camera.setViewportAndMatrices();
        {
            // 背景::背景
            batcher.beginBatch(AstCmn.cmn_Tx);
            batcher.drawSprite(4.0f, 6.8f, 8.0f, 13.6f, AstCmn.bg28_Rg);
            batcher.endBatch();
        }

        camera.setViewportAndMatrices();
        {
            // マルバツ戦
            batcher.beginBatch(AstCmn.cmn_Tx);

            // 設定::設定
            area[2][0].state = Area.State.Maru;
            area[2][1].state = Area.State.Batu;
            area[2][2].state = Area.State.Maru;
            area[1][1].state = Area.State.Batu;
            area[1][2].state = Area.State.Maru;
            area[0][1].state = Area.State.Maru;
            // Four Maru and three Batu marks are set. [0][0] and [1][0] are not assigned here.
            area[0][2].state = Area.State.Batu;

            // マルバツ戦::マルバツ戦::枠
            batcher.drawSpriteR(4.0f, 8.766f, 7.8f, 0.2f, 0.0f, 0.1f, 0.1f, 0.1f, 0.8f, AstCmn.bg02_Rg);
            batcher.drawSpriteR(4.0f, 6.134f, 7.8f, 0.2f, 0.0f, 0.1f, 0.1f, 0.1f, 0.8f, AstCmn.bg02_Rg);
            batcher.drawSpriteR(5.316f, 7.45f, 7.8f, 0.2f, 90.0f, 0.1f, 0.1f, 0.1f, 0.8f, AstCmn.bg02_Rg);
            batcher.drawSpriteR(2.684f, 7.45f, 7.8f, 0.2f, 90.0f, 0.1f, 0.1f, 0.1f, 0.8f, AstCmn.bg02_Rg);

            // マルバツ戦::マルバツ戦::マルバツ
            for (int y = 0; y < 3; y++) {
                for (int x = 0; x < 3; x++) {
                    if (area[y][x].state != Area.State.Empty) {
                        // Opacity is a2 × 0.8. Cells whose state is Empty are not drawn.
                        batcher.drawSpriteObj(area[y][x], area[y][x].getTR(), 0.8f, 0.1f, 0.1f, 0.1f, area[y][x].a2 * 0.8f);
                    }
                }
            }

            // マルバツ戦::マルバツ戦::枠
            batcher.drawSprite(5.0f, 2.375f, 5.6f, 1.95f, 0.1f, 0.1f, 0.1f, 0.4f, AstCmn.bg02_Rg);
            // Both panels use bg02 at 0.1 tint and 0.4 alpha. They span x 2.2 to 7.8 at the bottom
            // and 0.2 to 5.8 at the top.
            batcher.drawSprite(3.0f, 12.525f, 5.6f, 1.95f, 0.1f, 0.1f, 0.1f, 0.4f, AstCmn.bg02_Rg);

            if (Player.mode == 0) {
                batcher.drawSprite(1.175f, 12.525f, 1.95f, 1.95f, AstCmn.men_Rg[6]);
            }

            batcher.endBatch();
        }

        {
            batcher.beginBatch(AstCmn.cmn_Tx);
            StaticObject pl01Obj = new StaticObject(1.1f, 2.375f, 1.75f, 1.75f);
            StaticObject pl02Obj = new StaticObject(6.9f, 12.525f, 1.75f, 1.75f);
            pl01Obj.a = Math2.getAlpha(1, 1, 0.8f, 0.2f, 0);
            // The symbols are swapped compared with Shot01: batsu goes to the bottom player at
            // (1.1, 2.375) and maru to the top one at (6.9, 12.525).
            batcher.drawSpriteObj(pl01Obj, AstCmn.batsu_Rg);

            pl02Obj.a = 0.2f;
            batcher.drawSpriteObj(pl02Obj, AstCmn.maru_Rg, 1, 0.2f, 0.2f, 0.2f, 1);
            // The counts sit at x 7.5 on the rows of the win, lose and draw labels: y 2.9, 2.375
            // and 1.85.
            AstCmn.font.drawTextR(batcher, "6", 7.5f, 2.9f, 0.30f, 0.4f);
            AstCmn.font.drawTextR(batcher, "0", 7.5f, 2.375f, 0.30f, 0.4f);
            AstCmn.font.drawTextR(batcher, "4", 7.5f, 1.85f, 0.30f, 0.4f);
            batcher.endBatch();

            AstLang.lang_win_Ts.drawSprite(batcher, 4.425f, 2.9f, 3.85f, 0.5f, 1, 1, 1, 1, TextureString.Align.Left);
            AstLang.lang_lose_Ts.drawSprite(batcher, 4.425f, 2.375f, 3.85f, 0.5f, 1, 1, 1, 1, TextureString.Align.Left);
            AstLang.lang_draw_Ts.drawSprite(batcher, 4.425f, 1.85f, 3.85f, 0.5f, 1, 1, 1, 1, TextureString.Align.Left);
            // Two 0.5-high lines share the top panel. 12.825 and 12.225 are 0.3 above and below
            // its centre 12.525, so the lines do not overlap.
            AstLang.lang_difficulty_Ts[3].drawSprite(batcher, 3.975f, 12.825f, 3.05f, 0.5f, 1, 1, 1, 1, TextureString.Align.Center);
            AstLang.lang_person_Ts.drawSprite(batcher, 3.975f, 12.224999f, 3.05f, 0.5f, 1, 1, 1, 1, TextureString.Align.Center);
        }

        camera.setViewportAndMatrices();
        {
            // 特徴の説明
        	batcher.beginBatch(AstCmn.cmn_Tx);
        	// The strip and the caption text share the centre (4, 0.85) and the tilt value 2, so
        	// the text stays on the strip.
        	batcher.drawSpriteR(4, 0.84999996f, 10, 1.3f, 2, AstCmn.bg11_Rg);
            batcher.endBatch();

            AstLang.detail_features_02_Ts.drawSprite(batcher, 4, 0.84999996f, 7.2f, 0.6f, 2, 1, 1, 1, 1, TextureString.Align.Center);
        }
    }
}
