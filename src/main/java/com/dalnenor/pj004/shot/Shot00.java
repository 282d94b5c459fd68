/*
 * Composes one still menu screen in four camera passes: background bands over the whole screen, a
 * tilted background image inside a smaller viewport, then the icon, logo, buttons and their
 * labels, and last a tilted caption strip. present creates new StaticObjects on each call and
 * keeps no state between calls. It reads textures and text only from the asset holders. Each
 * sprite group sits between beginBatch and endBatch on one texture, and the TextureString labels
 * are drawn after that batch ends. The camera is set again before each group, because the second
 * group changes the viewport.
 */
package com.dalnenor.pj004.shot;

import com.dalnenor.fw.gl.region.TextureString;
import com.dalnenor.fw.gl.render.Camera2D;
import com.dalnenor.fw.gl.render.SpriteBatcher;
import com.dalnenor.fw.math.Math2;
import com.dalnenor.fw.obj.StaticObject;
import com.dalnenor.pj004.assets.AstBg;
import com.dalnenor.pj004.assets.AstCmn;
import com.dalnenor.pj004.assets.AstLang;

public class Shot00 {
    public void present(Camera2D camera, SpriteBatcher batcher) {
        StaticObject iconObj = new StaticObject(0.6f, 13.0f, 0.9f, 0.9f);
        StaticObject logoObj = new StaticObject(4, 2, 3, 1);
        StaticObject helpObj = new StaticObject(6.45f, 13.13f, 1, 1.5f);

        helpObj.outHeight = 1;
        StaticObject settingsObj = new StaticObject(7.5f, 13.13f, 1, 1.5f);
        settingsObj.outHeight = 1;
        StaticObject leaderboardsObj = new StaticObject(1.25f, 11.31f, 1.5f, 1.5f);
        StaticObject achievementsObj = new StaticObject(2.9f, 11.31f, 1.5f, 1.5f);
        StaticObject moregamesObj = new StaticObject(6.75f, 11.31f, 1.5f, 1.5f);
        StaticObject playObj = new StaticObject(4, 7.75f, 6, 1.5f);
        StaticObject playObj2 = new StaticObject(4, 6, 6, 1.5f);

        camera.setViewportAndMatrices();
        {
            // 背景::背景
            batcher.beginBatch(AstCmn.cmn_Tx);
            // The four bands stack without gaps across the 8-wide screen. bg01 covers y 12.4 to
            // 13.6, bg08 covers 9.9 to 12.4, bg09 covers 1.3 to 9.9 and bg10 covers 0 to 1.3.
            batcher.drawSprite(4.0f, 13.0f, 8.0f, 1.2f, AstCmn.bg01_Rg);
            batcher.drawSprite(4.0f, 11.15f, 8.0f, 2.5f, AstCmn.bg08_Rg);
            batcher.drawSprite(4.0f, 5.6f, 8.0f, 8.6f, AstCmn.bg09_Rg);
            batcher.drawSprite(4.0f, 0.65f, 8.0f, 1.3f, AstCmn.bg10_Rg);
            batcher.endBatch();
        }

        // These four numbers equal the left edge, bottom, width and height of the bg09 band above
        // (x 0 to 8, y 1.3 to 9.9).
        camera.setViewportAndMatrices(0.0f, 1.3f, 8.0f, 8.6f);
        {
            // 背景 (固定の角度で描画)
            batcher.beginBatch(AstBg.bg_Tx);
            // t is in radians, as Math.cos and Math.sin expect. cos t ≈ 0.930 and sin t ≈ -0.368,
            // so the sprite's centre moves 0.5 units from (4, 5.6) to about (4.46, 5.42). The
            // 10×10 sprite is larger than the 8×8.6 band it is drawn in.
            double t = -0.37699112f;
            batcher.drawSpriteR(4.0f + (0.5f * (float) Math.cos(t)), 5.6f + (0.5f * (float) Math.sin(t)), 10, 10, -12.0f, 1.0f, 1.0f, 1.0f, 1.0f, AstBg.bg_Rg);
            batcher.endBatch();
        }

        // Going back to the no-argument viewport makes the icon, buttons and labels use
        // whole-screen coordinates again instead of the bg09 area.
        camera.setViewportAndMatrices();
        {
            batcher.beginBatch(AstCmn.cmn_Tx);
            batcher.drawSpriteObj(iconObj, AstCmn.icon_Rg);
            // Whatever Math2.getAlpha returns, the next line raises any value under 1 to 1. For
            // example, 0.6 becomes 1 while 1.3 is kept.
            logoObj.outZoom = Math2.getAlpha(0.0f, 2.0f, 1.0f, 0.05f, 0.0f);
            logoObj.outZoom = logoObj.outZoom < 1 ? 1 : logoObj.outZoom;
            batcher.drawSpriteObj(logoObj, AstCmn.logo_Rg);
            batcher.drawSpriteObj(helpObj, AstCmn.help_Rg, 0.75f, 1, 1, 1, 1);
            batcher.drawSpriteObj(settingsObj, AstCmn.options_Rg, 0.75f, 1, 1, 1, 1);
            // Each round button is drawn twice on the same object: first the btn_waku_big frame
            // with 1, then its icon with 0.75.
            batcher.drawSpriteObj(leaderboardsObj, AstCmn.btn_waku_big, 1, 1, 1, 1, 1);
            batcher.drawSpriteObj(leaderboardsObj, AstCmn.googleRanking_Rg, 0.75f, 1, 1, 1, 1);
            batcher.drawSpriteObj(achievementsObj, AstCmn.btn_waku_big, 1, 1, 1, 1, 1);
            batcher.drawSpriteObj(achievementsObj, AstCmn.googleMedal_Rg, 0.75f, 1, 1, 1, 1);
            batcher.drawSpriteObj(moregamesObj, AstCmn.btn_waku_big, 1, 1, 1, 1, 1);
            batcher.drawSpriteObj(moregamesObj, AstCmn.moregames_Rg, 0.75f, 1, 1, 1, 1);
            batcher.drawSpriteObj(playObj, AstCmn.btn_menu, 1, 0.2f, 0.2f, 0.2f, 1);
            // playObj is 6 wide around x 4, so its left end is at 1. Centre 1 + 0.75 = 1.75 keeps
            // the 0.75-wide icon inside that end; playObj2 uses the same offset.
            batcher.drawSprite(playObj.position.x - 3 + 0.75f, playObj.position.y, 0.75f, 0.75f, 0.2f, 0.2f, 0.2f, 1, AstCmn.play_Rg);
            batcher.drawSpriteObj(playObj2, AstCmn.btn_menu, 1, 0.2f, 0.2f, 0.2f, 1);
            batcher.drawSprite(playObj2.position.x - 3 + 0.75f, playObj2.position.y, 0.75f, 0.75f, 0.2f, 0.2f, 0.2f, 1, AstCmn.two_Rg);
            batcher.endBatch();

            AstLang.app_name_Ts.drawSprite(batcher, 3.5f, 13.0f, 4.6f, 0.6f, 1, 1, 1, 1, TextureString.Align.Left);
            AstLang.lang_help_Ts.drawSprite(batcher, helpObj, false, 1, 1, 1, 1, TextureString.Align.Center);
            AstLang.lang_settings_Ts.drawSprite(batcher, settingsObj, false, 1, 1, 1, 1, TextureString.Align.Center);
            AstLang.lang_leaderboards_Ts.drawSprite(batcher, leaderboardsObj, true, 1, 1, 1, 1, TextureString.Align.Center);
            AstLang.lang_achievements_Ts.drawSprite(batcher, achievementsObj, true, 1, 1, 1, 1, TextureString.Align.Center);
            AstLang.lang_hiza_games_Ts.drawSprite(batcher, moregamesObj, true, 1, 1, 1, 1, TextureString.Align.Center);
            // The label's centre is 0.625 right of the button's centre. At x 4.625 with width 4.25
            // it spans 2.5 to 6.75, clear of the play icon at 1.375 to 2.125 and inside the
            // button's right end at 7.
            AstLang.lang_play_Ts.drawSprite(batcher, playObj.position.x + 0.625f, playObj.position.y, 4.25f, 0.5f, 0.2f, 0.2f, 0.2f, 1, TextureString.Align.Center);
            AstLang.lang_play2_Ts.drawSprite(batcher, playObj2.position.x + 0.625f, playObj2.position.y, 4.25f, 0.5f, 0.2f, 0.2f, 0.2f, 1, TextureString.Align.Center);
        }

        camera.setViewportAndMatrices();
        {
            // 特徴の説明
        	batcher.beginBatch(AstCmn.cmn_Tx);
        	// The strip and the caption text share the centre (4, 0.85) and the value 2 in the
        	// slot where the board scenes pass 90 to stand grid lines upright, so both tilt alike.
        	// The 10-wide strip overhangs the 8-wide screen.
        	batcher.drawSpriteR(4, 0.84999996f, 10, 1.3f, 2, AstCmn.bg11_Rg);
            batcher.endBatch();
            AstLang.detail_features_00_Ts.drawSprite(batcher, 4, 0.84999996f, 7.2f, 0.6f, 2, 1, 1, 1, 1, TextureString.Align.Center);
        }
    }
}
