/*
 * Draws a still game screen: a finished 3×3 board with one row of three marked, a panel for each
 * player, a win/lose/draw tally and a tilted caption. Board cells are Area objects whose state and
 * a2 fields are set here and then read by the drawing loop, so the setup has to come before that
 * loop. The shared static Player.mode decides whether a face image appears in the top panel.
 * Labels are drawn only after the batch that holds their sprites has ended.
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

public class Shot01 {
    public void present(Camera2D camera, SpriteBatcher batcher) {
        Area[][] area = new Area[3][3];
        for (int y = 0; y < 3; y++) {
            for (int x = 0; x < 3; x++) {
                // Cell centres are 2.634 apart: x is 1.366, 4.0 or 6.634 and y is 4.816, 7.45 or
                // 10.084, so area[1][1] sits at (4, 7.45). The first index picks the y value.
                area[y][x] = new Area(1.366f + x * 2.634f, 4.816f + y * 2.634f);
            }
        }

        camera.setViewportAndMatrices();
        {
            // 背景::背景
            batcher.beginBatch(AstCmn.cmn_Tx);
            batcher.drawSprite(4.0f, 6.8f, 8.0f, 13.6f, AstCmn.bg21_Rg);
            batcher.endBatch();
        }

        camera.setViewportAndMatrices();
        {
            // マルバツ戦
            batcher.beginBatch(AstCmn.cmn_Tx);

            // 設定::設定
            area[2][0].state = Area.State.Maru;
            // The three Maru cells [2][0], [1][1] and [0][2] run corner to corner through the
            // centre cell. [0][1] and [1][2] are not assigned here.
            area[2][1].state = Area.State.Batu;
            area[2][2].state = Area.State.Batu;
            area[1][0].state = Area.State.Batu;
            area[1][1].state = Area.State.Maru;
            area[0][0].state = Area.State.Maru;
            area[0][2].state = Area.State.Maru;

            for (int y = 0; y < 3; y++) {
                for (int x = 0; x < 3; x++) {
                    area[y][x].a2 = 0.2f;
                }
            }

            // Only the three diagonal cells are raised to 1. This works because the loop above
            // first set 0.2 on every cell, so swapping the two steps would dim them again.
            area[2][0].a2 = 1;
            area[1][1].a2 = 1;
            area[0][2].a2 = 1;

            // マルバツ戦::マルバツ戦::枠
            batcher.drawSpriteR(4.0f, 8.766f, 7.8f, 0.2f, 0.0f, 0.1f, 0.1f, 0.1f, 0.8f, AstCmn.bg02_Rg);
            // The grid lines sit halfway between cell centres: the flat ones at 7.45 ± 1.316 and
            // the two turned by 90 at 4 ± 1.316.
            batcher.drawSpriteR(4.0f, 6.134f, 7.8f, 0.2f, 0.0f, 0.1f, 0.1f, 0.1f, 0.8f, AstCmn.bg02_Rg);
            batcher.drawSpriteR(5.316f, 7.45f, 7.8f, 0.2f, 90.0f, 0.1f, 0.1f, 0.1f, 0.8f, AstCmn.bg02_Rg);
            batcher.drawSpriteR(2.684f, 7.45f, 7.8f, 0.2f, 90.0f, 0.1f, 0.1f, 0.1f, 0.8f, AstCmn.bg02_Rg);

            // マルバツ戦::マルバツ戦::マルバツ
            for (int y = 0; y < 3; y++) {
                for (int x = 0; x < 3; x++) {
                    if (area[y][x].state != Area.State.Empty) {
                        // Opacity is a2 × 0.8, which gives 0.8 for the diagonal marks and 0.16 for
                        // the others. Empty cells are skipped.
                        batcher.drawSpriteObj(area[y][x], area[y][x].getTR(), 0.8f, 0.1f, 0.1f, 0.1f, area[y][x].a2 * 0.8f);
                    }
                }
            }

            // マルバツ戦::マルバツ戦::一文字揃え
            batcher.drawSpriteR(4.0f, 7.45f, 10.14f, 0.4f, -45.0f, 0.92f, 0.4f, 0.2f, 0.5f, AstCmn.bg02_Rg);

            // マルバツ戦::マルバツ戦::枠
            batcher.drawSprite(5.0f, 2.375f, 5.6f, 1.95f, 0.9f, 0.9f, 0.9f, 0.60f, AstCmn.bg07_Rg);
            // The bottom panel, centred at (5, 2.375), spans x 2.2 to 7.8. The top panel, centred
            // at (3, 12.525), spans 0.2 to 5.8.
            batcher.drawSprite(3.0f, 12.525f, 5.6f, 1.95f, 0.9f, 0.9f, 0.9f, 0.60f, AstCmn.bg06_Rg);

            if (Player.mode == 0) {
                // The face fills the left 1.95 of the top panel, from x 0.2 to 2.15.
                batcher.drawSprite(1.175f, 12.525f, 1.95f, 1.95f, AstCmn.men_Rg[7]);
            }

            batcher.endBatch();
        }

        {
            batcher.beginBatch(AstCmn.cmn_Tx);
            StaticObject pl01Obj = new StaticObject(1.1f, 2.375f, 1.75f, 1.75f);
            StaticObject pl02Obj = new StaticObject(6.9f, 12.525f, 1.75f, 1.75f);
            // Only pl01Obj's a comes from Math2.getAlpha. pl02Obj's a is fixed at 0.2.
            pl01Obj.a = Math2.getAlpha(1, 1, 0.8f, 0.2f, 0);
            batcher.drawSpriteObj(pl01Obj, AstCmn.maru_Rg);
            pl02Obj.a = 0.2f;
            batcher.drawSpriteObj(pl02Obj, AstCmn.batsu_Rg, 1, 0.2f, 0.2f, 0.2f, 1);

            // マルバツ戦::マルバツ戦::枠
            batcher.drawSprite(4.0f, 7.45f, 8.0f, 1.6f, 0.9f, 0.9f, 0.9f, 0.60f, AstCmn.bg07_Rg);
            // The counts share the rows of the win, lose and draw labels below: y 2.9, 2.375 and
            // 1.85, which are 0.525 apart around the panel centre.
            AstCmn.font.drawTextR(batcher, "5", 7.5f, 2.9f, 0.30f, 0.4f);
            AstCmn.font.drawTextR(batcher, "2", 7.5f, 2.375f, 0.30f, 0.4f);
            AstCmn.font.drawTextR(batcher, "3", 7.5f, 1.85f, 0.30f, 0.4f);

            batcher.endBatch();
            // lang_win_Ts is drawn twice: large across the band at the board centre, then small as
            // the tally label.
            AstLang.lang_win_Ts.drawSprite(batcher, 4.0f, 7.45f, 7.8f, 0.8f, 1, 1, 1, 1, TextureString.Align.Center);
            AstLang.lang_win_Ts.drawSprite(batcher, 4.425f, 2.9f, 3.85f, 0.5f, 1, 1, 1, 1, TextureString.Align.Left);
            AstLang.lang_lose_Ts.drawSprite(batcher, 4.425f, 2.375f, 3.85f, 0.5f, 1, 1, 1, 1, TextureString.Align.Left);
            AstLang.lang_draw_Ts.drawSprite(batcher, 4.425f, 1.85f, 3.85f, 0.5f, 1, 1, 1, 1, TextureString.Align.Left);
            // The text spans x 2.45 to 5.5, right of the face area and inside the panel's edge at
            // 5.8.
            AstLang.lang_difficulty_Ts[1].drawSprite(batcher, 3.975f, 12.525f, 3.05f, 0.5f, 1, 1, 1, 1, TextureString.Align.Center);
        }

        camera.setViewportAndMatrices();
        {
            // 特徴の説明
        	batcher.beginBatch(AstCmn.cmn_Tx);
        	batcher.drawSpriteR(4, 0.84999996f, 10, 1.3f, 2, AstCmn.bg11_Rg);
            batcher.endBatch();
            AstLang.detail_features_01_Ts.drawSprite(batcher, 4, 0.84999996f, 7.2f, 0.6f, 2, 1, 1, 1, 1, TextureString.Align.Center);
        }
    }
}
