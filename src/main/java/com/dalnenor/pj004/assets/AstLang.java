/*
 * Turns localized strings, read by resource id, into rendered text objects. Every text built
 * through addList is kept in one private list. That lets reload and dispose reach each one without
 * knowing the public fields. Load fixes a size per string and uses the two-line variant with width
 * and height factors where wrapping is needed. getString fills "[]" placeholders with caller
 * values.
 */
package com.dalnenor.pj004.assets;

import com.dalnenor.fw.Info;
import com.dalnenor.fw.gl.region.TextureString;
import com.dalnenor.fw.gl.region.TextureStringTwoline;
import com.dalnenor.pj004.main.R;

import java.util.ArrayList;
import java.util.regex.Matcher;

public class AstLang {
    public static TextureString app_name_Ts;
    public static TextureString help_0002_Ts;
    public static TextureString lang_help_Ts;
    public static TextureString lang_credits_Ts;
    public static TextureString lang_settings_Ts;
    public static TextureString[] lang_difficulty_Ts;
    public static TextureString lang_completed_Ts;
    public static TextureString lang_pause_Ts;
    public static TextureString lang_share_Ts;
    public static TextureString lang_leaderboards_Ts;
    public static TextureString lang_achievements_Ts;
    public static TextureString lang_music_Ts;
    public static TextureString lang_sound_Ts;
    public static TextureString lang_retry_Ts;
    public static TextureString lang_quit_Ts;
    public static TextureString lang_play_Ts;
    public static TextureString lang_play2_Ts;
    public static TextureString lang_close_Ts;
    public static TextureString lang_reset_Ts;
    public static TextureString lang_review_Ts;
    public static TextureString lang_hiza_games_Ts;
    public static TextureString lang_format_Ts;
    public static TextureString lang_win_Ts;
    public static TextureString lang_lose_Ts;
    public static TextureString lang_draw_Ts;
    public static TextureString lang_gameover_Ts;
    public static TextureString lang_tournament_Ts;
    public static TextureString lang_your_turn_Ts;
    public static TextureString lang_notification_Ts;
    public static TextureString lang_agree_Ts;
    public static TextureString lang_person_Ts;
    public static TextureString detail_features_00_Ts;
    public static TextureString detail_features_01_Ts;
    public static TextureString detail_features_02_Ts;
    public static TextureString detail_features_03_Ts;
    public static TextureString detail_features_04_Ts;

    /**
     * Registry shared by addList, removeList, reload and dispose; an object added here is disposed
     * by dispose() unless removeList took it out first.
     */
    private static ArrayList<TextureString> list = new ArrayList<TextureString>();

    public static void load() {
        app_name_Ts = addList(R.string.app_name, 45);

        // Wrapped text: 6 and 0.5 are passed as the width and height arguments of the two-line
        // variant.
        help_0002_Ts = addList(R.string.help_0002, 40, true, 6, 0.5f);

        lang_help_Ts = addList(R.string.lang_help, 45);
        lang_credits_Ts = addList(R.string.lang_credits, 45);
        lang_settings_Ts = addList(R.string.lang_settings, 45);

        // Four entries, filled in the order easy, normal, hard, tournament. The tournament string
        // is also built separately below as a second registered object.
        lang_difficulty_Ts = new TextureString[4];
        lang_difficulty_Ts[0] = addList(R.string.lang_easy, 40);
        lang_difficulty_Ts[1] = addList(R.string.lang_normal, 40);
        lang_difficulty_Ts[2] = addList(R.string.lang_hard, 40);
        lang_difficulty_Ts[3] = addList(R.string.lang_tournament, 40);

        lang_completed_Ts = addList(R.string.lang_completed, 40);
        lang_pause_Ts = addList(R.string.lang_pause, 40);
        lang_share_Ts = addList(R.string.lang_share, 35);
        lang_leaderboards_Ts = addList(R.string.lang_leaderboards, 35);
        lang_achievements_Ts = addList(R.string.lang_achievements, 35);
        lang_retry_Ts = addList(R.string.lang_retry, 35);

        lang_music_Ts = addList(R.string.lang_music, 35);
        lang_sound_Ts = addList(R.string.lang_sound, 35);
        lang_quit_Ts = addList(R.string.lang_quit, 35);
        lang_play_Ts = addList(R.string.lang_play, 35);
        lang_play2_Ts = addList(R.string.lang_two_play, 35);
        lang_close_Ts = addList(R.string.lang_close, 35);
        lang_reset_Ts = addList(R.string.lang_reset, 35);
        lang_review_Ts = addList(R.string.lang_review, 35);
        lang_hiza_games_Ts = addList(R.string.lang_hiza_games, 35);
        lang_format_Ts = addList(R.string.lang_format, 35);
        lang_win_Ts = addList(R.string.lang_win, 45);
        lang_lose_Ts = addList(R.string.lang_lose, 45);
        lang_draw_Ts = addList(R.string.lang_draw, 45);
        lang_gameover_Ts = addList(R.string.lang_gameover, 45);
        lang_tournament_Ts = addList(R.string.lang_tournament, 40);
        lang_your_turn_Ts = addList(R.string.lang_your_turn, 45);
        lang_notification_Ts = addList(R.string.lang_notification, 35);
        lang_agree_Ts = addList(R.string.lang_agree, 35);

        // These five texts are built only when Info.isScreenShot is set; otherwise the fields keep
        // their previous value. Resource ids map out of order: field 00 uses features_03, 01 uses
        // 08, 02 uses 06, 03 uses 02 and 04 uses 01.
        if (Info.isScreenShot) {
            detail_features_00_Ts = addList(R.string.detail_features_03, 40, true, 7.2f, 0.6f);
            detail_features_01_Ts = addList(R.string.detail_features_08, 40, true, 7.2f, 0.6f);
            detail_features_02_Ts = addList(R.string.detail_features_06, 40, true, 7.2f, 0.6f);
            detail_features_03_Ts = addList(R.string.detail_features_02, 40, true, 7.2f, 0.6f);
            detail_features_04_Ts = addList(R.string.detail_features_01, 40, true, 7.2f, 0.6f);
        }
    }

    /**
     * When wrap is true it builds a TextureStringTwoline with w and h. Otherwise it builds a
     * single-line TextureString and ignores w and h. Either way the result is registered before it
     * is returned.
     */
    public static TextureString addList(String str, int size, boolean wrap, float w, float h) {
        TextureString ts = null;
        if (wrap) {
            ts = new TextureStringTwoline(Info.activity, str, size, w, h);
        } else {
            ts = new TextureString(Info.activity, str, size);
        }

        list.add(ts);
        return ts;
    }

    /**
     * Single-line shortcut; the zero width and height are never used because wrap is false.
     */
    public static TextureString addList(String str, int size) {
        return addList(str, size, false, 0, 0);
    }

    /**
     * The id overloads look up the text through Info.resources.getString, then delegate to the
     * String versions.
     */
    public static TextureString addList(int id, int size, boolean wrap, float w, float h) {
        return addList(Info.resources.getString(id), size, wrap, w, h);
    }

    public static TextureString addList(int id, int size) {
        return addList(Info.resources.getString(id), size, false, 0, 0);
    }

    /**
     * A null argument is ignored. Otherwise the object leaves the registry before disposal, so a
     * later reload or dispose skips it.
     */
    public static void removeList(TextureString ts) {
        if (ts != null) {
            list.remove(ts);
            ts.dispose();
        }
    }

    // 文字列に含まれる [] をstr配列で置き換える。最大strの個数まで
    public static String getString(String base, String[] str) {
        // A null array returns base unchanged. Placeholders are filled left to right, and any []
        // left over stays in the result. For example, "A [] vs []" with {"1","2"} gives "A 1 vs
        // 2". Each str[i] is copied literally, '$' and '\' included.
        if (str != null) {
            // The loop ends when the entries run out or no "[]" remains. Surplus entries are
            // ignored, so "x []" with {"a","b"} gives "x a".
            for (int i = 0; i < str.length && base.lastIndexOf("[]") >= 0; i++) {
                // replaceFirst treats its pattern as a regex, so the brackets are escaped.
                base = base.replaceFirst("\\[\\]", Matcher.quoteReplacement(str[i]));
            }
        }
        return base;
    }

    /**
     * Resolves the resource id to its text, then fills placeholders as above.
     */
    public static String getString(int id, String[] str) {
        return AstLang.getString(Info.resources.getString(id), str);
    }

    /**
     * Calls reload on each registered text in the order it was added.
     */
    public static void reload() {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            list.get(i).reload();
        }
    }

    /**
     * Disposes each registered text, then empties the list, so a later load starts from an empty
     * registry.
     */
    public static void dispose() {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            list.get(i).dispose();
        }
        list.clear();
    }
}
