/*
 * Runs one game on a three-by-three board: turns, the computer opponent, touch input, line and
 * draw detection, and drawing. update takes the frame's touch events and acts only while state is
 * Running. It takes a move from touch, which is every turn when Player.mode is 1, or from
 * updateCom otherwise. A placement sets state to Put_Just, so updateMatchCheck runs in the same
 * call and either ends the game with Level_end, recording result, counters and score, or hands the
 * turn over. render reads the same areas, matchLine, turn flags and messages, and generateLevel
 * resets all of it for a new game.
 */
package com.dalnenor.pj004.world;

import com.dalnenor.fw.Info;
import com.dalnenor.fw.gl.region.TextureRegion;
import com.dalnenor.fw.gl.render.Camera2D;
import com.dalnenor.fw.gl.render.GLGraphics;
import com.dalnenor.fw.gl.render.SpriteBatcher;
import com.dalnenor.fw.io.input.Input;
import com.dalnenor.fw.math.Math2;
import com.dalnenor.fw.math.Vector2;
import com.dalnenor.fw.util.OverlapTester;
import com.dalnenor.pj004.assets.AstAudio;
import com.dalnenor.pj004.assets.AstCmn;
import com.dalnenor.pj004.item.area.Area;
import com.dalnenor.pj004.item.area.Put;
import com.dalnenor.pj004.item.msg.GoodJob;
import com.dalnenor.pj004.item.msg.Messenger;
import com.dalnenor.pj004.main.Player;
import com.dalnenor.pj004.main.Settings;
import com.dalnenor.pj004.screen.GameScreen;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class World {
    final GLGraphics glGraphics;
    final Camera2D cam;
    final SpriteBatcher batcher;
    final Vector2 touchPoint;

    /**
     * Running accepts moves; a placement switches to Put_Just, which update never leaves by
     * itself, and Level_end marks a finished game until generateLevel sets Running again.
     */
    public enum State {Running, Put_Just, Level_end}

    public State state;
    public float stateTime;
    public float animeTime;
    /**
     * True when the touch side moved first in this game; a placement is Maru exactly when
     * isYourOrder equals this flag, so Maru always belongs to whoever moved first.
     */
    public boolean isYourFirst;
    /**
     * True while it is the touch side's turn; updateMatchCheck flips it after each move that does
     * not end the game.
     */
    public boolean isYourOrder;
    /**
     * -1 during play; 0 when the side with isYourOrder true completed a line, 1 when the other
     * side did, 2 for a full board with no line.
     */
    public int result;
    /**
     * -1 until a line is completed, then 0-2 for rows 2, 1, 0, 3-5 for columns 0-2, 6 for the
     * [0][0]-[2][2] diagonal and 7 for the other; renderBlock uses the same numbering.
     */
    private int matchLine;
    /**
     * Grows by 2 per touch placement and returns to 0 after a win or loss, not after a draw; it is
     * subtracted from every percentage threshold in updateCom, so more placements since the last
     * decisive game make the computer pick a random cell more often.
     */
    public float pressure;
    /**
     * Background index 0-11, or -1 before the first game.
     */
    public int bgNo;
    /**
     * Indexed [row][column], that is areas[y][x].
     */
    final Area[][] areas;
    public final Messenger msg;
    /**
     * Values passed to Area for cell [0][0]; each further column or row adds 2.634.
     */
    private static final float AREA_ZERO_X = 1.366F;
    private static final float AREA_ZERO_Y = 4.816F;
    /**
     * Set only by a touch placement in mode 0 and consumed by updateMatchCheck, so the sound plays
     * only when the move does not end the game.
     */
    private boolean isPutSE;

    public World(GLGraphics glGraphics, SpriteBatcher batcher) {
        this.glGraphics = glGraphics;
        this.cam = new Camera2D(glGraphics, Settings.WORLD_WIDTH, Settings.WORLD_HEIGHT);
        this.batcher = batcher;
        this.touchPoint = new Vector2();

        this.areas = new Area[3][3];
        this.msg = new Messenger();

        // generateLevel flips isYourOrder into isYourFirst, so the first game's starter is random.
        this.isYourOrder = Info.rand.nextInt(2) != 0;
        this.pressure = 0;
        this.bgNo = -1;

        generateLevel();
    }

    public void generateLevel() {
        for (int y = 0; y < 3; y++) {
            for (int x = 0; x < 3; x++) {
                // Example: cell [1][2] gets (1.366 + 2 * 2.634, 4.816 + 2.634) = (6.634, 7.45).
                areas[y][x] = new Area(AREA_ZERO_X + (x * 2.634F), AREA_ZERO_Y + y * 2.634F);
            }
        }
        msg.clear();
        this.state = State.Running;
        this.stateTime = 0;
        this.animeTime = 0.5F;
        // Alternates the starting side each game and gives that side the first turn.
        isYourFirst = isYourOrder = !isYourOrder;
        this.result = -1;
        this.matchLine = -1;
        // Redraws until the value differs from the last game's; with bgNo at -1 the first draw
        // always succeeds.
        int oldBgNo = this.bgNo;
        while (oldBgNo == this.bgNo) {
            bgNo = Info.rand.nextInt(12);
        }
        this.isPutSE = false;
    }

    public void update(float deltaTime, List<Input.TouchEvent> touchEvents) {
        if (state == State.Running) {
            if (isYourOrder || Player.mode == 1) {
                updateEvent(touchEvents);
            } else {
                updateCom();
            }
            // Only a placement changes state to Put_Just, so the line and draw check runs in the
            // same update as the move.
            if (state == State.Put_Just) {
                updateMatchCheck();
            }
        }
    }

    /**
     * Chooses the computer's cell, either at random among Empty cells or from the Put.newThink
     * candidates; percentage rolls based on Player.level, Player.manNo, the move count and
     * pressure decide which.
     */
    private void updateCom() {
        int otherUseCode;
        int putNum;
        // Numeric copy of the board: Maru 1, Batu 4, anything else 0, so a line sum of 2 can only
        // be two Maru and a blank, and 8 only two Batu and a blank.
        int[][] area = new int[3][3];
        ArrayList<Put> againPutList = new ArrayList<>();

        otherUseCode = 0;
        // Starts at 1, so putNum is one more than the number of placed marks.
        putNum = 1;
        for (int y = 0; y < 3; y++) {
            for (int x = 0; x < 3; x++) {
                if (areas[y][x].state == Area.State.Maru) {
                    area[y][x] = 1;
                    putNum++;
                } else if (areas[y][x].state == Area.State.Batu) {
                    area[y][x] = 4;
                    putNum++;
                } else {
                    area[y][x] = 0;
                }
            }
        }
        // An empty board (1) or a single free cell (9) skips the rolls and the cell is picked at
        // random.
        if (putNum == 1 || putNum == 9) otherUseCode = 0;
        else {
            int winFlag;
            // updateCom runs only while isYourOrder is false, so this equality means the computer
            // moved first and plays Maru.
            if (isYourOrder == isYourFirst) winFlag = 2; //1+1
            else winFlag = 8;//4+4
            boolean isWinReach;
            // isWinReach is true when some line holds two of the computer's marks and one blank.
            if (area[2][0] + area[2][1] + area[2][2] == winFlag) isWinReach = true;
            else if (area[1][0] + area[1][1] + area[1][2] == winFlag) isWinReach = true;
            else if (area[0][0] + area[0][1] + area[0][2] == winFlag) isWinReach = true;
            else if (area[0][0] + area[1][0] + area[2][0] == winFlag) isWinReach = true;
            else if (area[0][1] + area[1][1] + area[2][1] == winFlag) isWinReach = true;
            else if (area[2][2] + area[1][2] + area[0][2] == winFlag) isWinReach = true;
            else if (area[0][0] + area[1][1] + area[2][2] == winFlag) isWinReach = true;
            else if (area[2][0] + area[1][1] + area[0][2] == winFlag) isWinReach = true;
            else isWinReach = false;

            if (isWinReach) {
                // Threshold is 65, 80 or 110 for levels 0-2; for level 3 it is 65 + (manNo % 12) *
                // 4 + (manNo / 12) * 16, e.g. manNo 14 gives 65 + 8 + 16 = 89. Add 10 when 4 or 5
                // marks are placed, subtract pressure; a roll below it uses newThink, otherwise a
                // random cell.
                if (!(Info.rand.nextInt(100) < (Player.level == 0 ? 65 : 0) +
                        (Player.level == 1 ? 80 : 0) + (Player.level == 2 ? 110 : 0) +
                        (Player.level == 3 ? (Player.manNo % 12) * 4 + (int) Math.floor(Player.manNo / (float) 12) * 16 + 65 : 0) +
                        (putNum == 5 || putNum == 6 ? 10 : 0) - pressure)) otherUseCode = 0;
                else otherUseCode = 1;
            } else {
                // the opponent's reach value
                if (isYourOrder != isYourFirst) winFlag = 2;
                else winFlag = 8;
                // True when no opponent line has two marks and a blank.
                if (area[2][0] + area[2][1] + area[2][2] != winFlag
                        && area[1][0] + area[1][1] + area[1][2] != winFlag
                        && area[0][0] + area[0][1] + area[0][2] != winFlag
                        && area[0][0] + area[1][0] + area[2][0] != winFlag
                        && area[0][1] + area[1][1] + area[2][1] != winFlag
                        && area[1][2] + area[0][2] + area[2][2] != winFlag
                        && area[0][0] + area[1][1] + area[2][2] != winFlag
                        && area[2][0] + area[1][1] + area[0][2] != winFlag) {
                    // Threshold is 30, 50 or 110, or for level 3 30 + (manNo % 12) * 7 + (manNo /
                    // 12) * 16, minus pressure.
                    if (Info.rand.nextInt(100) < (Player.level == 0 ? 30 : 0) +
                            (Player.level == 1 ? 50 : 0) + (Player.level == 2 ? 110 : 0) +
                            (Player.level == 3 ? (Player.manNo % 12) * 7 + (int) Math.floor(Player.manNo / (float) 12) * 16 + 30 : 0)
                            - pressure) otherUseCode = 1;
                    else otherUseCode = 0;
                } else {
                    // The opponent threatens a line. Threshold is 40, 65 or 110, or for level 3 40
                    // + (manNo % 12) * 6 + (manNo / 12) * 16, plus 15 when 3 or 4 marks are
                    // placed, minus pressure; on success the blank of each threatened line is
                    // collected as a blocking cell.
                    if (Info.rand.nextInt(100) < (Player.level == 0 ? 40 : 0) +
                            (Player.level == 1 ? 65 : 0) + (Player.level == 2 ? 110 : 0) +
                            (Player.level == 3 ? (Player.manNo % 12) * 6 + (int) Math.floor(Player.manNo / (float) 12) * 16 + 40 : 0) +
                            (putNum == 4 || putNum == 5 ? 15 : 0) - pressure) {
                        // The eight calls cover rows 2, 1, 0, columns 0-2 and both diagonals; a
                        // cell that blocks two lines is added twice.
                        getDefenseReachPut(againPutList, 2, 0, 2, 1, 2, 2, area, winFlag);
                        getDefenseReachPut(againPutList, 1, 0, 1, 1, 1, 2, area, winFlag);
                        getDefenseReachPut(againPutList, 0, 0, 0, 1, 0, 2, area, winFlag);
                        getDefenseReachPut(againPutList, 0, 0, 1, 0, 2, 0, area, winFlag);
                        getDefenseReachPut(againPutList, 0, 1, 1, 1, 2, 1, area, winFlag);
                        getDefenseReachPut(againPutList, 0, 2, 1, 2, 2, 2, area, winFlag);
                        getDefenseReachPut(againPutList, 0, 0, 1, 1, 2, 2, area, winFlag);
                        getDefenseReachPut(againPutList, 2, 0, 1, 1, 0, 2, area, winFlag);
                        otherUseCode = 1;
                    } else otherUseCode = 0;
                }
            }
        }
        if (otherUseCode != 0) {
            // Passes whether the computer plays Maru and the numeric board; candidates are then
            // read from the static Put.nextPutListTop.
            Put.newThink(isYourOrder == isYourFirst, area);

            int cnt = Put.nextPutListTop.size();
            // With no candidates, control falls through to the random placement below.
            if (cnt > 0) {
                Put put;
                // when blocking points exist, keep picking until one of them is chosen
                while (true) {
                    // With no blocking cells the first pick is taken; otherwise only a candidate
                    // whose putX and putY equal a blocking cell's ends the loop, so nextPutListTop
                    // must contain at least one of them.
                    put = Put.nextPutListTop.get(Info.rand.nextInt(cnt));
                    if (againPutList.size() <= 0) break;
                    boolean chkAgain = false;
                    for (int k = 0; k < againPutList.size(); k++) {
                        Put putOwn = againPutList.get(k);
                        if (put.putX == putOwn.putX && put.putY == putOwn.putY) {
                            chkAgain = true;
                        }
                    }
                    if (chkAgain) break;
                }
                // putY selects the row and putX the column.
                if (isYourOrder == isYourFirst) areas[put.putY][put.putX].state = Area.State.Maru;
                else areas[put.putY][put.putX].state = Area.State.Batu;
                state = State.Put_Just;
                return;
            }
        }

        // Retries random cells until one is Empty, giving each free cell the same chance.
        while (true) {
            int x = Info.rand.nextInt(3);
            int y = Info.rand.nextInt(3);
            if (areas[y][x].state == Area.State.Empty) {
                if (isYourOrder == isYourFirst) areas[y][x].state = Area.State.Maru;
                else areas[y][x].state = Area.State.Batu;
                state = State.Put_Just;
                return;
            }
        }

    }

    /**
     * Adds the blank cell of one line to againPutList when the line's sum equals goalNum. Each
     * coordinate pair is read as areaNum[first][second], so callers pass the row first, and Put
     * receives the pair as (second, first). With values 0, 1 and 4, a matching sum leaves exactly
     * one 0 in the line.
     */
    private void getDefenseReachPut(ArrayList<Put> againPutList, int x0, int y0, int x1, int y1, int x2, int y2, int[][] areaNum, int goalNum) {

        int n1 = areaNum[x0][y0];
        int n2 = areaNum[x1][y1];
        int n3 = areaNum[x2][y2];
        if ((n1 + n2 + n3) == goalNum) {
            if (n1 == 0) againPutList.add(new Put(y0, x0));
            else if (n2 == 0) againPutList.add(new Put(y1, x1));
            else if (n3 == 0) againPutList.add(new Put(y2, x2));
        }
    }

    /**
     * Handles one frame's touch events; the first release over a placeable cell places the mark
     * and returns, so any later events in the list are not handled.
     */
    private void updateEvent(List<Input.TouchEvent> touchEvents) {
        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            Input.TouchEvent event = touchEvents.get(i);
            touchPoint.set(event.x, event.y);
            // Converts screen coordinates in place into world units, the space of the area bounds.
            cam.touchToWorld(touchPoint);

            // dragging: provisional mark
            if (event.type == Input.TouchEvent.TOUCH_DRAGGED) {
                // Only cells whose isCanPut() holds are changed, so a provisional mark follows the
                // finger and is cleared from cells it leaves.
                for (int y = 0; y < 3; y++) {
                    for (int x = 0; x < 3; x++) {
                        if (areas[y][x].isCanPut()) {
                            if (OverlapTester.pointInRectangle(areas[y][x].bounds, touchPoint)) {
                                if (isYourOrder == isYourFirst) areas[y][x].state = Area.State.Maru_karioki;
                                else areas[y][x].state = Area.State.Batu_karioki;
                            } else areas[y][x].state = Area.State.Empty;
                        }
                    }
                }
            }

            // release: place the mark
            if (event.type == Input.TouchEvent.TOUCH_UP) {
                for (int y = 0; y < 3; y++) {
                    for (int x = 0; x < 3; x++) {
                        if (areas[y][x].isCanPut()) {
                            if (OverlapTester.pointInRectangle(areas[y][x].bounds, touchPoint)) {
                                if (isYourOrder == isYourFirst) {
                                    if (Player.mode == 0) isPutSE = true;
                                    areas[y][x].state = Area.State.Maru;
                                } else {
                                    if (Player.mode == 0) isPutSE = true;
                                    areas[y][x].state = Area.State.Batu;
                                }

                                // Clears every provisional mark, including those on other cells;
                                // the draw check treats only Empty as free, so a leftover
                                // provisional mark would count as filled.
                                for (int y1 = 0; y1 < 3; y1++) {
                                    for (int x1 = 0; x1 < 3; x1++) {
                                        if (areas[y1][x1].state == Area.State.Maru_karioki || areas[y1][x1].state == Area.State.Batu_karioki) {
                                            areas[y1][x1].state = Area.State.Empty;
                                        }
                                    }
                                }
                                // Counts each touch placement, in both modes.
                                pressure += 2;
                                state = State.Put_Just;
                                return;
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Runs after each placement: records the first completed line and ends the game as a win, loss
     * or draw, or else passes the turn.
     */
    private void updateMatchCheck() {
        boolean cmpFlag;

        // checkMatch takes (x, y) pairs, the reverse of the areas[y][x] order; e.g. (0,2, 1,2,
        // 2,2) is row 2.
        if (checkMatch(0, 2, 1, 2, 2, 2)) matchLine = 0;
        else if (checkMatch(0, 1, 1, 1, 2, 1)) matchLine = 1;
        else if (checkMatch(0, 0, 1, 0, 2, 0)) matchLine = 2;
        else if (checkMatch(0, 0, 0, 1, 0, 2)) matchLine = 3;
        else if (checkMatch(1, 0, 1, 1, 1, 2)) matchLine = 4;
        else if (checkMatch(2, 0, 2, 1, 2, 2)) matchLine = 5;
        else if (checkMatch(0, 0, 1, 1, 2, 2)) matchLine = 6;
        else if (checkMatch(0, 2, 1, 1, 2, 0)) matchLine = 7;

        if (matchLine >= 0) {
            state = State.Level_end;
            // isYourOrder still names the side that just moved, so that side completed the line:
            // code 0 and a win when it is the touch side, code 1 and a loss otherwise.
            Settings.addScore2(Player.level, isYourOrder ? 0 : 1);
            if (isYourOrder) Player.win++;
            else Player.lose++;
            pressure = 0;
            result = !isYourOrder ? 1 : 0;
            return;
        } else {
            // Once an Empty cell is seen, cmpFlag stays true, so after the loops it is true
            // exactly when some cell is still Empty; a full board with no line is a draw.
            cmpFlag = false;
            for (int y = 0; y < 3; ++y) {
                for (int x = 0; x < 3; ++x) {
                    if (cmpFlag || areas[y][x].state == Area.State.Empty) {
                        cmpFlag = true;
                        continue;
                    }
                    cmpFlag = false;
                }
            }
            if (!cmpFlag) {
                state = State.Level_end;
                Settings.addScore2(Player.level, 2);
                Player.draw++;
                result = 2;
                return;
            }
        }

        // Reached only when the game goes on.
        if (isPutSE) {
            AstAudio.playSound(AstAudio.putSound);
            isPutSE = false;
        }
        isYourOrder = !isYourOrder;
        // Restarts the timing value that renderOthers passes to Math2.getAlpha for the turn
        // indicator.
        animeTime = 0.5F;
    }

    /**
     * Each pair is (x, y); true only when the first cell holds a final Maru or Batu and the other
     * two hold the same state, so empty or provisional cells never form a line.
     */
    private boolean checkMatch(int x0, int y0, int x1, int y1, int x2, int y2) {
        return areas[y0][x0].state == Area.State.Maru || areas[y0][x0].state == Area.State.Batu ?
                (areas[y0][x0].state == areas[y1][x1].state) && (areas[y0][x0].state == areas[y2][x2].state) : false;
    }

    /**
     * Draws the background in its own batch, then the board and side panels in a second batch with
     * blending enabled, and disables blending at the end.
     */
    public void render(GameScreen.State state) {
        //---- BG
        cam.setViewportAndMatrices();
        batcher.beginBatch(AstCmn.cmn_Tx);
        // bgNo 0-10 picks bg21-bg31; 11 falls to the default case.
        switch (bgNo) {
            case 0:
                batcher.drawSprite(4, 6.8F, 8.0F, 13.6F, AstCmn.bg21_Rg);
                break;
            case 1:
                batcher.drawSprite(4, 6.8F, 8.0F, 13.6F, AstCmn.bg22_Rg);
                break;
            case 2:
                batcher.drawSprite(4, 6.8F, 8.0F, 13.6F, AstCmn.bg23_Rg);
                break;
            case 3:
                batcher.drawSprite(4, 6.8F, 8.0F, 13.6F, AstCmn.bg24_Rg);
                break;
            case 4:
                batcher.drawSprite(4, 6.8F, 8.0F, 13.6F, AstCmn.bg25_Rg);
                break;
            case 5:
                batcher.drawSprite(4, 6.8F, 8.0F, 13.6F, AstCmn.bg26_Rg);
                break;
            case 6:
                batcher.drawSprite(4, 6.8F, 8.0F, 13.6F, AstCmn.bg27_Rg);
                break;
            case 7:
                batcher.drawSprite(4, 6.8F, 8.0F, 13.6F, AstCmn.bg28_Rg);
                break;
            case 8:
                batcher.drawSprite(4, 6.8F, 8.0F, 13.6F, AstCmn.bg29_Rg);
                break;
            case 9:
                batcher.drawSprite(4, 6.8F, 8.0F, 13.6F, AstCmn.bg30_Rg);
                break;
            case 10:
                batcher.drawSprite(4, 6.8F, 8.0F, 13.6F, AstCmn.bg31_Rg);
                break;
            default:
                batcher.drawSprite(4, 6.8F, 8.0F, 13.6F, AstCmn.bg32_Rg);
                break;
        }
        batcher.endBatch();

        GL10 gl = glGraphics.getGL();
        gl.glEnable(GL10.GL_BLEND);
        // GL_ONE for the source with one minus source alpha for the destination is the blend for
        // premultiplied-alpha colours.
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

        cam.setViewportAndMatrices();
        batcher.beginBatch(AstCmn.cmn_Tx);
        renderBlock(state);
        renderOthers(state);
        batcher.endBatch();
        gl.glDisable(GL10.GL_BLEND);
    }

    private void renderBlock(GameScreen.State state) {
        // Once a line exists, every cell is dimmed to 0.2 and the three line cells are reset to 1;
        // generateLevel replaces all Area objects, so this lasts only for the finished game.
        if (matchLine >= 0) for (int y = 0; y < 3; y++) {
            for (int x = 0; x < 3; x++) {
                areas[y][x].a2 = 0.2F;
            }
        }

        switch (matchLine) {
            case 0:
                areas[2][0].a2 = 1;
                areas[2][1].a2 = 1;
                areas[2][2].a2 = 1;
                break;
            case 1:
                areas[1][0].a2 = 1;
                areas[1][1].a2 = 1;
                areas[1][2].a2 = 1;
                break;
            case 2:
                areas[0][0].a2 = 1;
                areas[0][1].a2 = 1;
                areas[0][2].a2 = 1;
                break;
            case 3:
                areas[0][0].a2 = 1;
                areas[1][0].a2 = 1;
                areas[2][0].a2 = 1;
                break;
            case 4:
                areas[0][1].a2 = 1;
                areas[1][1].a2 = 1;
                areas[2][1].a2 = 1;
                break;
            case 5:
                areas[0][2].a2 = 1;
                areas[1][2].a2 = 1;
                areas[2][2].a2 = 1;
                break;
            case 6:
                areas[0][0].a2 = 1;
                areas[1][1].a2 = 1;
                areas[2][2].a2 = 1;
                break;
            case 7:
                areas[2][0].a2 = 1;
                areas[1][1].a2 = 1;
                areas[0][2].a2 = 1;
                break;
            default:
                break;
        }
        // Four dividers, horizontal at y 6.134 and 8.766 and vertical (angle 90) at x 2.684 and
        // 5.316, each about 1.317 from the neighbouring Area values, halfway between them, e.g.
        // 1.366 + 1.317 = 2.683.
        batcher.drawSpriteR(4, 8.766F, 7.8F, 0.2F, 0, 0.1F, 0.1F, 0.1F, 0.8F, AstCmn.bg02_Rg);
        batcher.drawSpriteR(4, 6.134F, 7.8F, 0.2F, 0, 0.1F, 0.1F, 0.1F, 0.8F, AstCmn.bg02_Rg);
        batcher.drawSpriteR(5.316F, 7.45F, 7.8F, 0.2F, 90, 0.1F, 0.1F, 0.1F, 0.8F, AstCmn.bg02_Rg);
        batcher.drawSpriteR(2.684F, 7.45F, 7.8F, 0.2F, 90, 0.1F, 0.1F, 0.1F, 0.8F, AstCmn.bg02_Rg);
        for (int y = 0; y < 3; y++) {
            for (int x = 0; x < 3; x++) {
                if (areas[y][x].state == Area.State.Empty) {
                } else {
                    // Marks are drawn at 0.8 alpha scaled by a2, so dimmed cells show at 0.16.
                    batcher.drawSpriteObj(areas[y][x], areas[y][x].getTR(), 0.8F, 0.1F, 0.1F, 0.1F, 0.8F*areas[y][x].a2);
                }
            }
        }
        float fixA = 0.5F;
        // The highlight bar over matchLine uses angle 0 for rows, 90 for columns and ±45 for the
        // diagonals.
        switch (matchLine) {
            case 0:
                batcher.drawSpriteR(4, 10.115999F, 7.8F, 0.4F, 0, 0.92F, 0.4F, 0.2F, fixA, AstCmn.bg02_Rg);
                break;
            case 1:
                batcher.drawSpriteR(4, 7.45F, 7.8F, 0.4F, 0, 0.92F, 0.4F, 0.2F, fixA, AstCmn.bg02_Rg);
                break;
            case 2:
                batcher.drawSpriteR(4, 4.784F, 7.8F, 0.4F, 0, 0.92F, 0.4F, 0.2F, fixA, AstCmn.bg02_Rg);
                break;
            case 3:
                batcher.drawSpriteR(1.3340001F, 7.45F, 7.8F, 0.4F, 90, 0.92F, 0.4F, 0.2F, fixA, AstCmn.bg02_Rg);
                break;
            case 4:
                batcher.drawSpriteR(4, 7.45F, 7.8F, 0.4F, 90, 0.92F, 0.4F, 0.2F, fixA, AstCmn.bg02_Rg);
                break;
            case 5:
                batcher.drawSpriteR(6.666F, 7.45F, 7.8F, 0.4F, 90, 0.92F, 0.4F, 0.2F, fixA, AstCmn.bg02_Rg);
                break;
            case 6:
                batcher.drawSpriteR(4, 7.45F, 10.14F, 0.4F, 45, 0.92F, 0.4F, 0.2F, fixA, AstCmn.bg02_Rg);
                break;
            case 7:
                batcher.drawSpriteR(4, 7.45F, 10.14F, 0.4F, -45, 0.92F, 0.4F, 0.2F, fixA, AstCmn.bg02_Rg);
                break;
            default:
                break;
        }
    }

    /**
     * Draws the two side panels at y 2.375 and 12.525 and, in mode 0, the men_Rg image for
     * Player.manNo.
     */
    private void renderOthers(GameScreen.State state) {
        TextureRegion rg1 = AstCmn.bg02_Rg, rg2 = AstCmn.bg02_Rg;
        float a1 = 0.4F, a2 = 0.4F;
        // The first panel pulses while isYourOrder holds; the second pulses only in mode 1 on the
        // other side's turn; otherwise both stay at 0.4.
        if (isYourOrder) a1 = Math2.getAlpha(1, 1, 0.25F, 0.15F, animeTime);
        else if (Player.mode == 1) a2 = Math2.getAlpha(1, 1, 0.2F, 0.2F, animeTime);

        int msgCnt = msg.goodJobList.size();
        float msgRgb1 = 0.1F;
        float msgRgb2 = 0.1F;
        // A Win or Lose message swaps the panels to bg07/bg06 or bg06/bg07, brightens them to 0.9
        // and sets alpha to 0.6; the last such message in the list decides, and other contents
        // change nothing.
        for (int i = 0; i < msgCnt; i++) {
            GoodJob goodJob = msg.goodJobList.get(i);
            switch (goodJob.content) {
                case Win:
                    rg1 = AstCmn.bg07_Rg;
                    rg2 = AstCmn.bg06_Rg;
                    msgRgb1 = 0.9F;
                    msgRgb2 = 0.9F;
                    a1 = 0.6F;
                    a2 = 0.6F;
                    break;
                case Lose:
                    rg1 = AstCmn.bg06_Rg;
                    rg2 = AstCmn.bg07_Rg;
                    msgRgb1 = 0.9F;
                    msgRgb2 = 0.9F;
                    a1 = 0.6F;
                    a2 = 0.6F;
                    break;
            }
        }
        batcher.drawSprite(5.0F, 2.375F, 5.6F, 1.95F, msgRgb1, msgRgb1, msgRgb1, a1, rg1);
        batcher.drawSprite(3.0F, 12.525F, 5.6F, 1.95F, msgRgb2, msgRgb2, msgRgb2, a2, rg2);

        if (Player.mode == 0) {
            // Player.manNo must be a valid index into men_Rg.
            batcher.drawSprite(1.175F, 12.525F, 1.95F, 1.95F, AstCmn.men_Rg[Player.manNo]);
        }
    }
}
