package com.dalnenor.pj004.main;

import com.dalnenor.fw.Info;
import com.dalnenor.pj004.assets.AstLang;

/**
 * Holds the static state of a play session: mode, level, the current opponent index manNo and the
 * result tallies. initPlay starts a fresh session, and initGame changes only mode and level,
 * keeping the tallies.
 */
public class Player {
    public static int   mode;
    public static int   level;
    public static int   manNo;
    public static int   win;
    public static int   lose;
    public static int   draw;
    public static int   ranking;

    public static boolean   isEvaluateMsg;

    static {
        initPlay(0, 1);
    }

    public static void initPlay(int mode, int level) {
        Player.mode = mode;
        Player.level = level;
        win = 0;
        lose = 0;
        draw = 0;
        ranking = 5;
        // -1 matches no draw, so the first nextMan accepts its first pick.
        manNo = -1;
        nextMan();
        isEvaluateMsg = false;
    }

    public static void initGame(int mode, int level) {
        Player.mode = mode;
        Player.level = level;

    }

    /**
     * Below level 3 it draws from the block of four that starts at level*4, for example 4 to 7 at
     * level 1, and repeats the draw until it differs from the current manNo. From level 3 up it
     * cycles through 0 to 11 and rebuilds the person text from win+1.
     */
    public static void nextMan() {
        if (level < 3) {
            int n;
            do {
                n = Info.rand.nextInt(4) + (level * 4);
            } while (manNo == n);
            manNo = n;
        } else {
            manNo++;
            if (manNo >= 12) {
                manNo = 0;
            }

            AstLang.removeList(AstLang.lang_person_Ts);
            AstLang.lang_person_Ts = AstLang.addList(AstLang.getString(R.string.lang_person, new String[]{String.valueOf(win + 1)}), 40);
        }

    }
}
