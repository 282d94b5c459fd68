/*
 * Drives one timed on-screen message: turn notices, game results and floating score points. init
 * sets its layout and lifetime from the Content, and update counts the lifetime down while moving,
 * fading and zooming it. At the end it switches to Nothing so that its owner can recycle it. getTS
 * supplies the text for every content except Point, which draws contentString instead.
 */
package com.dalnenor.pj004.item.msg;

import com.dalnenor.fw.gl.region.TextureString;
import com.dalnenor.fw.math.Math2;
import com.dalnenor.fw.obj.DynamicObject;
import com.dalnenor.pj004.assets.AstLang;

public class GoodJob extends DynamicObject {
    public enum Content {
        Player1,
        Player2,
        Win,
        Lose,
        Draw,
        Win2,
        Lose2,
        Draw2,
        GameOver,
        Point,
    }

    public enum State {
        Displaying,
        Nothing
    }

    /**
     * Selects the duration, size, rotation and fade curve in both init and update.
     */
    public Content content;
    public State   state;
    /**
     * Seconds of display left. It is counted down in update, and the message ends once it drops
     * below zero.
     */
    public float   stateTime;
    public String contentString;

    public GoodJob() {
        super(0f, 0f, 0f, 0f);
        velocity.set(0, 0);
        state = State.Nothing;
    }

    /**
     * Resets every display field, because pooled instances are reused. Point is the only content
     * that moves, rising at 0.2 units per second for 1.4 seconds.
     */
    public void init(Content content) {
        state = State.Displaying;
        position.set(4f, 7.45f);
        outHeight = 0.8f;
        velocity.set(0f, 0f);
        stateTime = 1.0f;
        angle = 0f;

        this.content = content;
        switch (content) {
            case Player1:
                outWidth = 7.8f;
                break;
            case Player2:
                outWidth = 7.8f;
                // Player2 and the variants ending in 2 are rotated by 180 degrees.
                angle = 180f;
                break;
            case Win:
            case Lose:
            case Draw:
            case GameOver:
                outWidth = 7.8f;
                stateTime = 5.0f;
                break;
            case Win2:
            case Lose2:
            case Draw2:
                outWidth = 7.8f;
                stateTime = 5.0f;
                angle = 180f;
                break;
            case Point:
                outHeight = 0.3f;
                outWidth = 0f;
                velocity.set(0f, 0.2f);
                stateTime = 1.4f;
                break;
        }
        outZoom = 1.0f;
        a = 1.0f;
        // Because init clears the string and resets the position, initPoint has to be called after
        // init.
        contentString = null;
    }

    /**
     * Supplies the start position and text of a Point message. It must follow init(Content.Point).
     */
    public void initPoint(float x, float y, int point) {
        position.set(x, y);
        contentString = String.valueOf(point);
    }

    /**
     * Only ends the display here. Messenger releases the object on its next update.
     */
    public void clear() {
        if (state == State.Displaying) {
            state = State.Nothing;
        }
    }

    public void update(float fixedDeltaTime) {
        switch (state) {
            case Displaying:
                stateTime -= fixedDeltaTime;
                position.add(velocity.x * fixedDeltaTime, velocity.y * fixedDeltaTime);
                switch (content) {
                    case Win:
                    case Lose:
                    case Draw:
                    case GameOver:
                    case Win2:
                    case Lose2:
                    case Draw2:
                        // The alpha comes from Math2.getAlpha and is capped at 1. In the last 0.5
                        // seconds outZoom also grows by 1.6 per second.
                        a = Math2.getAlpha(0.0f, 5.0f, 9.0f, 0.0f, stateTime);
                        a = (a > 1.0f) ? 1.0f : a;
                        if (stateTime < 0.5f) {
                            outZoom += fixedDeltaTime * 1.6;
                        }
                        break;
                    case Point:
                        // Point fades linearly over its last 0.4 seconds. At stateTime 0.2, for
                        // example, a becomes 0.2 × 2.5 = 0.5.
                        if (stateTime < 0.4f) {
                            a = stateTime * 2.5f;
                            a = (a > 1.0f) ? 1.0f : a;
                            break;
                        }
                        break;
                    default:
                        // Player1 and Player2 use the shorter fade, with zoom growth only in the
                        // last 0.3 seconds.
                        a = Math2.getAlpha(0.0f, 1.0f, 1.8f, 0.0f, stateTime);
                        a = (a > 1.0f) ? 1.0f : a;
                        if (stateTime < 0.3f) {
                            outZoom += fixedDeltaTime * 1.6;
                        }
                        break;
                }
                if (stateTime < 0.0f) {
                    state = State.Nothing;
                }
                break;
        }
    }

    public TextureString getTS() {
        switch (content) {
            case Player1:
            case Player2:
                return AstLang.lang_your_turn_Ts;
            case Win:
            case Win2:
                return AstLang.lang_win_Ts;
            case Lose:
            case Lose2:
                return AstLang.lang_lose_Ts;
            case Draw:
            case Draw2:
                return AstLang.lang_draw_Ts;
            case GameOver:
                return AstLang.lang_gameover_Ts;
        }

        // Point is the only content that reaches this line and gets null.
        return null;

    }
}
