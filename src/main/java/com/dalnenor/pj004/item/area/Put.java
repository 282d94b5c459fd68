/*
 * Searches the full game tree of a 3x3 board and records which next moves win, lose or draw with
 * best play on both sides. newThink starts think at a root node and then filters the root's
 * children. The caller reads those children from the static nextPutListTop. Cells hold 0 for
 * empty, 1 for side A and 4 for the other side.
 */
package com.dalnenor.pj004.item.area;

import java.util.ArrayList;

public class Put {
    boolean     isPutA;
    public int  putX;
    public int  putY;
    /**
     * True when the side making this move can force a win, either because the move completes a
     * line or because every reply to it is lost.
     */
    boolean     isWin;
    /**
     * True when some reply to this move is a win for the opponent.
     */
    boolean     isLost;
    ArrayList<Put> nextPutList;

    /**
     * Counts every node created during the last newThink, not counting the root.
     */
    public static int          cnt;
    public static ArrayList<Put> nextPutListTop;

    public Put() {
        isWin = false;
        isLost = false;
        nextPutList = new ArrayList<Put>();
    }

    public Put(int putX, int putY) {
        this();
        this.putX = putX;
        this.putY = putY;
    }

    /**
     * The root's children are left unpruned, so after filtering only the winning moves remain if
     * any exist. Otherwise only the non-losing moves remain, and if every move loses, all of them
     * are kept.
     */
    public static void newThink(boolean isPutA, int[][] ct) {
        boolean hasWinPut = false;
        boolean hasNotLostPut = false;
        cnt = 0;

        Put top = new Put();

        // The root stands for the opponent's last move, with no cell placed (-1), so its children
        // are isPutA's candidate moves at lv 2.
        think(top, !isPutA, -1, -1, ct, 1);

        nextPutListTop = top.nextPutList;
        int nextSize = nextPutListTop.size();
        // Breaking on the first win can leave hasNotLostPut unset, but that flag is ignored once
        // hasWinPut is true.
        for (int i = 0;i < nextSize;i++) {
            Put put = nextPutListTop.get(i);
            if (put.isWin) {
                hasWinPut = true;
                break;
            }
            if (!put.isLost) {
                hasNotLostPut = true;
            }
        }
        // Walks backwards so that remove(i) does not shift the entries still to be visited.
        for (int i = nextSize - 1;i >= 0;i--) {
            Put put = nextPutListTop.get(i);
            if (hasWinPut) {
                if (!put.isWin) {
                    nextPutListTop.remove(i);
                }
            } else {
                if (hasNotLostPut) {
                    if (put.isLost) {
                        nextPutListTop.remove(i);
                    }
                }
            }
        }
    }

    /**
     * Evaluates the node recursively, in minimax fashion, and leaves the verdict in isWin and
     * isLost. A node with neither flag set is a draw, for example a full board with no line.
     */
    public static void think(Put put, boolean isPutA, int putX, int putY, int[][] ct, int lv) {
        put.isPutA = isPutA;
        put.putX = putX;
        put.putY = putY;

        // Works on a private copy, because every child receives this board. Writing into ct would
        // leave one sibling's mark in place for the next sibling.
        int[][] board = new int[3][3];
        int[] row;

        for (int i = 0;i < 3;i++) {
            for (int ii = 0;ii < 3;ii++) {
                board[ii][i] = ct[ii][i];
            }
        }
        if (put.putX != -1 && put.putY != -1) {
            board[putY][putX] = (put.isPutA) ? 1 : 4;
        }

        // Only three marks of one side can reach these sums: 1+1+1=3 and 4+4+4=12. A mixed line
        // such as 1+1+4=6 matches neither.
        int check;
        if (put.isPutA) {
            check = 3;
        } else {
            check = 12;
        }

        // Checks the three rows, then the three columns, then both diagonals. Only the side that
        // just moved can have completed a line.
        row = board[2];
        if ((row[0] + row[1] + row[2]) == check) {
            put.isWin = true;
            return;
        }
        row = board[1];
        if ((row[0] + row[1] + row[2]) == check) {
            put.isWin = true;
            return;
        }
        row = board[0];
        if ((row[0] + row[1] + row[2]) == check) {
            put.isWin = true;
            return;
        }

        row = board[1];
        if ((board[0][0] + row[0] + board[2][0]) == check) {
            put.isWin = true;
            return;
        }
        if ((board[0][1] + row[1] + board[2][1]) == check) {
            put.isWin = true;
            return;
        }
        if ((board[0][2] + row[2] + board[2][2]) == check) {
            put.isWin = true;
            return;
        }
        if ((board[0][0] + row[1] + board[2][2]) == check) {
            put.isWin = true;
            return;
        }
        if ((board[2][0] + board[1][1] + board[0][2]) == check) {
            put.isWin = true;
            return;
        }

        // ii is the column and i is the row, matching board[putY][putX].
        for (int ii = 0;ii < 3;ii++) {
            for (int i = 0;i < 3;i++) {
                if (board[i][ii] == 0) {
                    Put nextPut = new Put();
                    cnt++;
                    think(nextPut, !put.isPutA, ii, i, board, lv + 1);
                    // Below the root, a single winning reply is enough to mark this move lost, so
                    // the remaining replies are skipped and the children are dropped.
                    if (lv > 1 && nextPut.isWin) {
                        put.isLost = true;
                        put.nextPutList.clear();
                        return;
                    }
                    put.nextPutList.add(nextPut);
                }
            }
        }

        // The move is a forced win only if every reply is lost. With no replies the loop does not
        // run, so the node stays a draw.
        if (lv > 1) {
            int size = put.nextPutList.size();
            int ii;
            for (ii = 0;ii < size;ii++) {
                Put nextPut = put.nextPutList.get(ii);
                if (!nextPut.isLost) {
                    break;
                } else {
                    if (ii == size - 1) {
                        put.isWin = true;
                        put.nextPutList.clear();
                        return;
                    }
                }
            }
        }
    }
}
