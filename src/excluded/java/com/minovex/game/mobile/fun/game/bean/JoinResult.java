/*
 * Mutable result holder for a piece join. It has two pieces, two flags, three index sets and a
 * merge-area count, starting empty, false or zero.
 */
package com.minovex.game.mobile.fun.game.bean;

import com.minovex.game.mobile.fun.game.PuzzlePiece;

import java.util.HashSet;

public class JoinResult {
    public PuzzlePiece pivotPiece;
    public PuzzlePiece operatePiece;
    public boolean hasPieceConnected = false;
    public boolean isConnectToSolid = false;
    public HashSet<Integer> indexSet = new HashSet<>();
    public HashSet<Integer> pivotSet = new HashSet<>();
    public HashSet<Integer> tempPivotSet = new HashSet<>();
    public int mergeAreaCount = 0;
}
