/*
 * Loads, refreshes and frees the game's assets in one place. Load order is backgrounds, shared
 * sheet, language strings, then audio. Dispose frees both textures, nulls their fields, then
 * disposes the language strings.
 */
package com.dalnenor.pj004.assets;

public class Assets {

    public static void load() {
        AstBg.load();
        AstCmn.load();
        AstLang.load();
        AstAudio.load();
    }

    public static void reload() {
        AstBg.bg_Tx.reload();
        AstCmn.cmn_Tx.reload();
        AstLang.reload();
    }

    public static void dispose() {
        if (AstBg.bg_Tx != null) {
            AstBg.bg_Tx.dispose();
            AstBg.bg_Tx = null;
        }
        if (AstCmn.cmn_Tx != null) {
            AstCmn.cmn_Tx.dispose();
            AstCmn.cmn_Tx = null;
        }
        AstLang.dispose();
    }
}
