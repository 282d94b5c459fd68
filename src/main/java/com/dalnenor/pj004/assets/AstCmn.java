/*
 * Builds a bitmap font and many fixed regions, all cut from one shared sprite sheet at hard-coded
 * pixel rectangles. Most rectangles sit on an 82-pixel grid: an 80-pixel cell plus a 2-pixel gap.
 * Larger pieces span two cells, for example 162 = 80 + 2 + 80. Each region and the font refer to
 * cmn_Tx. Moving any sprite in the image therefore means changing its coordinates here, and load
 * must run before any of these fields are read.
 */
package com.dalnenor.pj004.assets;

import com.dalnenor.fw.Info;
import com.dalnenor.fw.gl.region.Font;
import com.dalnenor.fw.gl.region.Texture;
import com.dalnenor.fw.gl.region.TextureRegion;

public class AstCmn {
    public final static String FILE_NAME_CMN = "cmn.png";

    public static Texture cmn_Tx;
    public static Font font;
    public static TextureRegion btn_waku_sml;
    public static TextureRegion btn_waku_sml2;
    public static TextureRegion btn_waku_big;
    public static TextureRegion btn_menu;
    public static TextureRegion btn_Sel_Rg;
    public static TextureRegion backB_Rg;
    public static TextureRegion help_Rg;
    public static TextureRegion options_Rg;
    public static TextureRegion share_Rg;
    public static TextureRegion mail_Rg;
    public static TextureRegion googleRanking_Rg;
    public static TextureRegion googleMedal_Rg;
    public static TextureRegion bgm_Rg;
    public static TextureRegion se_Rg;
    public static TextureRegion reset_Rg;
    public static TextureRegion replay_Rg;
    public static TextureRegion close_Rg;
    public static TextureRegion off_Rg;
    public static TextureRegion play_Rg;
    public static TextureRegion rate_Rg;
    public static TextureRegion moregames_Rg;
    public static TextureRegion exit_Rg;
    public static TextureRegion info_Rg;
    public static TextureRegion two_Rg;
    public static TextureRegion yubi_Rg;
    public static TextureRegion lock_Rg;
    public static TextureRegion icon_Rg;
    public static TextureRegion notification_Rg;
    public static TextureRegion maru_Rg;
    public static TextureRegion batsu_Rg;
    public static TextureRegion[] men_Rg;
    public static TextureRegion logo_Rg;
    public static TextureRegion mask_Rg;
    public static TextureRegion bg01_Rg;
    public static TextureRegion bg02_Rg;
    public static TextureRegion bg03_Rg;
    public static TextureRegion bg04_Rg;
    public static TextureRegion bg05_Rg;
    public static TextureRegion bg06_Rg;
    public static TextureRegion bg07_Rg;
    public static TextureRegion bg08_Rg;
    public static TextureRegion bg09_Rg;
    public static TextureRegion bg10_Rg;
    public static TextureRegion bg11_Rg;
    public static TextureRegion bg21_Rg;
    public static TextureRegion bg22_Rg;
    public static TextureRegion bg23_Rg;
    public static TextureRegion bg24_Rg;
    public static TextureRegion bg25_Rg;
    public static TextureRegion bg26_Rg;
    public static TextureRegion bg27_Rg;
    public static TextureRegion bg28_Rg;
    public static TextureRegion bg29_Rg;
    public static TextureRegion bg30_Rg;
    public static TextureRegion bg31_Rg;
    public static TextureRegion bg32_Rg;

    public static void load() {
        cmn_Tx = new Texture(Info.activity, FILE_NAME_CMN);

        // The anonymous subclass overrides two per-character hooks of Font; the constructor
        // arguments are passed through unchanged.
        font = new Font(cmn_Tx, 0, 860, 16, 2, 62, 80, ' ', 2) {
            @Override
            protected float getGlyphsW(int key) {
                // Returns a width factor per character. Space gets 0.4, the punctuation ':', ',',
                // '.', '-' and '/' get 0.6, parentheses get 0.8, and every other key gets 1.
                switch (key) {
                    case ' ':
                        return 0.4f;

                    case ':':
                    case ',':
                    case '.':
                    case '-':
                    case '/':
                        return 0.6f;

                    case '(':
                    case ')':
                        return 0.8f;

                    default:
                        return 1;
                }
            }

            @Override
            protected int replaceGlyph(int key) {
                // Returns '"' for 'v' and every other key unchanged.
                switch (key) {
                    case 'v':
                        return '"';
                }
                return key;
            }
        };


        // Each rectangle reads as x, y, width, height on the sheet. Here the button frames, menu
        // bar and selection frame sit in the rows starting at y 164 and 328.
        btn_waku_sml = new TextureRegion(cmn_Tx, 164, 246, 162, 80);
        btn_waku_sml2 = new TextureRegion(cmn_Tx, 164, 164, 226, 80);
        btn_waku_big = new TextureRegion(cmn_Tx, 0, 164, 162, 162);
        btn_menu = new TextureRegion(cmn_Tx, 0, 328, 326, 80);
        btn_Sel_Rg = new TextureRegion(cmn_Tx, 328, 328, 162, 80);
        backB_Rg = new TextureRegion(cmn_Tx, 738, 164, 80, 162);
        // The first icon row, at y 0, holds twelve 80-pixel icons at x = 82 × k, from 0 to 902.
        // The second row, at y 82, repeats the same pattern.
        help_Rg = new TextureRegion(cmn_Tx, 0, 0, 80, 80);
        options_Rg = new TextureRegion(cmn_Tx, 82, 0, 80, 80);
        share_Rg = new TextureRegion(cmn_Tx, 164, 0, 80, 80);
        mail_Rg = new TextureRegion(cmn_Tx, 246, 0, 80, 80);
        googleRanking_Rg = new TextureRegion(cmn_Tx, 328, 0, 80, 80);
        googleMedal_Rg = new TextureRegion(cmn_Tx, 410, 0, 80, 80);
        bgm_Rg = new TextureRegion(cmn_Tx, 492, 0, 80, 80);
        se_Rg = new TextureRegion(cmn_Tx, 574, 0, 80, 80);
        reset_Rg = new TextureRegion(cmn_Tx, 656, 0, 80, 80);
        replay_Rg = new TextureRegion(cmn_Tx, 738, 0, 80, 80);
        close_Rg = new TextureRegion(cmn_Tx, 820, 0, 80, 80);
        off_Rg = new TextureRegion(cmn_Tx, 902, 0, 80, 80);
        play_Rg = new TextureRegion(cmn_Tx, 0, 82, 80, 80);
        rate_Rg = new TextureRegion(cmn_Tx, 82, 82, 80, 80);
        moregames_Rg = new TextureRegion(cmn_Tx, 164, 82, 80, 80);
        exit_Rg = new TextureRegion(cmn_Tx, 246, 82, 80, 80);
        info_Rg = new TextureRegion(cmn_Tx, 328, 82, 80, 80);
        two_Rg = new TextureRegion(cmn_Tx, 410, 82, 80, 80);
        yubi_Rg = new TextureRegion(cmn_Tx, 492, 82, 80, 80);
        lock_Rg = new TextureRegion(cmn_Tx, 574, 82, 80, 80);
        icon_Rg = new TextureRegion(cmn_Tx, 656, 82, 80, 80);
        // The notification icon and the two 162-pixel marks share the y 164 band with the larger
        // buttons.
        notification_Rg = new TextureRegion(cmn_Tx, 820, 164, 80, 80);
        maru_Rg = new TextureRegion(cmn_Tx, 410, 164, 162, 162);
        batsu_Rg = new TextureRegion(cmn_Tx, 574, 164, 162, 162);

        // Twelve 162-pixel tiles, split across rows y 492 and 656. The index order does not follow
        // the layout. Indexes 0 and 1 are at (0,656) and (164,656), while 2 and 3 come back to
        // (164,492) and (0,492). Each following pair of indexes covers the next two-column block
        // in a similar order, so a new tile's index must be matched by hand.
        men_Rg = new TextureRegion[12];
        men_Rg[0] = new TextureRegion(cmn_Tx, 0, 656, 162, 162);
        men_Rg[1] = new TextureRegion(cmn_Tx, 164, 656, 162, 162);
        men_Rg[2] = new TextureRegion(cmn_Tx, 164, 492, 162, 162);
        men_Rg[3] = new TextureRegion(cmn_Tx, 0, 492, 162, 162);
        men_Rg[4] = new TextureRegion(cmn_Tx, 492, 656, 162, 162);
        men_Rg[5] = new TextureRegion(cmn_Tx, 328, 656, 162, 162);
        men_Rg[6] = new TextureRegion(cmn_Tx, 492, 492, 162, 162);
        men_Rg[7] = new TextureRegion(cmn_Tx, 328, 492, 162, 162);
        men_Rg[8] = new TextureRegion(cmn_Tx, 820, 492, 162, 162);
        men_Rg[9] = new TextureRegion(cmn_Tx, 656, 492, 162, 162);
        men_Rg[10] = new TextureRegion(cmn_Tx, 820, 656, 162, 162);
        men_Rg[11] = new TextureRegion(cmn_Tx, 656, 656, 162, 162);
        // The 244-pixel logo spans three cells, 3 × 80 + 2 × 2, at the right end of the second
        // row.
        logo_Rg = new TextureRegion(cmn_Tx, 738, 82, 244, 80);

        // Twelve 76 by 34 strips along y 822, at x = 2 + 82 × k. Each sits 2 pixels inside its
        // cell.
        mask_Rg = new TextureRegion(cmn_Tx, 2, 822, 76, 34);
        bg01_Rg = new TextureRegion(cmn_Tx, 84, 822, 76, 34);
        bg02_Rg = new TextureRegion(cmn_Tx, 166, 822, 76, 34);
        bg03_Rg = new TextureRegion(cmn_Tx, 248, 822, 76, 34);
        bg04_Rg = new TextureRegion(cmn_Tx, 330, 822, 76, 34);
        bg05_Rg = new TextureRegion(cmn_Tx, 412, 822, 76, 34);
        bg06_Rg = new TextureRegion(cmn_Tx, 494, 822, 76, 34);
        bg07_Rg = new TextureRegion(cmn_Tx, 576, 822, 76, 34);
        bg08_Rg = new TextureRegion(cmn_Tx, 658, 822, 76, 34);
        bg09_Rg = new TextureRegion(cmn_Tx, 740, 822, 76, 34);
        bg10_Rg = new TextureRegion(cmn_Tx, 822, 822, 76, 34);
        bg11_Rg = new TextureRegion(cmn_Tx, 904, 822, 76, 34);

        // Vertical 34 by 76 strips in the column at x 986, at y = 2 + 82 × k for k from 0 to 9.
        bg21_Rg = new TextureRegion(cmn_Tx, 986, 2, 34, 76);
        bg22_Rg = new TextureRegion(cmn_Tx, 986, 84, 34, 76);
        bg23_Rg = new TextureRegion(cmn_Tx, 986, 166, 34, 76);
        bg24_Rg = new TextureRegion(cmn_Tx, 986, 248, 34, 76);
        bg25_Rg = new TextureRegion(cmn_Tx, 986, 330, 34, 76);
        bg26_Rg = new TextureRegion(cmn_Tx, 986, 412, 34, 76);
        bg27_Rg = new TextureRegion(cmn_Tx, 986, 494, 34, 76);
        bg28_Rg = new TextureRegion(cmn_Tx, 986, 576, 34, 76);
        bg29_Rg = new TextureRegion(cmn_Tx, 986, 658, 34, 76);
        bg30_Rg = new TextureRegion(cmn_Tx, 986, 740, 34, 76);
        // The last two vertical strips break the column pattern and sit side by side at y 166.
        bg31_Rg = new TextureRegion(cmn_Tx, 904, 166, 34, 76);
        bg32_Rg = new TextureRegion(cmn_Tx, 946, 166, 34, 76);
    }
}
