/*
 * Keeps the mark state of one board cell and turns it into the texture region and alpha used to
 * draw it. The tentative states draw the same region as the final ones at half alpha, and they
 * still count as free for a placement.
 */
package com.dalnenor.pj004.item.area;

import com.dalnenor.fw.gl.region.TextureRegion;
import com.dalnenor.fw.obj.StaticObject;
import com.dalnenor.pj004.assets.AstCmn;

public class Area extends StaticObject {
    public static final float MARK_HEIGHT = 2.533f;
    public static final float MARK_WIDTH  = 2.533f;

    public enum State {
        Empty,
        Maru,
        Batu,
        Maru_karioki,
        Batu_karioki,
    }

    public State state;
    public float  a2;

    public Area(float x, float y) {
        super(x, y, MARK_HEIGHT, MARK_WIDTH);
        state = State.Empty;
        a2 = 1.0f;
    }

    /**
     * Sets the inherited alpha a as a side effect, so call it before drawing with a. Maru_karioki
     * gives maru_Rg at 0.5, while Empty gives null at 1.0.
     */
    public TextureRegion getTR() {
        switch (state) {
            case Maru:
                a = 1.0f;
                return AstCmn.maru_Rg;
            case Maru_karioki:
                a = 0.5f;
                return AstCmn.maru_Rg;
            case Batu:
                a = 1.0f;
                return AstCmn.batsu_Rg;
            case Batu_karioki:
                a = 0.5f;
                return AstCmn.batsu_Rg;
            default:
                a = 1.0f;
                return null;
        }
    }

    /**
     * A cell takes a mark when it is Empty or holds only a tentative mark, so Maru and Batu are
     * final.
     */
    public boolean isCanPut() {
        switch (state) {
            case Empty:
            case Maru_karioki:
            case Batu_karioki:
                return true;

            default:
                return false;
        }
    }
}
