/*
 * Keeps a single full-screen background texture, replaced by file name, with one region over it.
 */
package com.dalnenor.pj004.assets;

import com.dalnenor.fw.Info;
import com.dalnenor.fw.gl.region.Texture;
import com.dalnenor.fw.gl.region.TextureRegion;

public class AstBg {
    public final static String FILE_NAME_BG_NOTHING = "bg_nothing.png";
    public final static String FILE_NAME_BG_MAINMENU = "bg_mainmenu.png";
    public final static String FILE_NAME_BG_HELP1 = "bg_help_1.png";
    public final static String FILE_NAME_BG_HELP2 = "bg_help_2.png";
    public final static String FILE_NAME_BG_HELP2_JA = "bg_help_2_jp.png";

    public static Texture bg_Tx;
    public static TextureRegion bg_Rg;


    public static void load() {

        // Wraps the 512 by 512 area at the top-left of whatever bg_Tx holds when load runs.
        bg_Rg = new TextureRegion(bg_Tx, 0, 0, 512, 512);
    }

    /**
     * The old texture is disposed before the new one is created. The gc request then hints that
     * the freed memory can be collected.
     */
    public static void setBackgroundTexture(String name) {
        if (bg_Tx != null) {
            bg_Tx.dispose();
        }
        bg_Tx = new Texture(Info.activity, name);
        System.gc();
    }
}
