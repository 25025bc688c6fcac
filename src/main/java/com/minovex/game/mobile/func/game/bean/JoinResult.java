/*
 * Mutable result of one piece-joining step: the moved piece and the pivot piece, connection flags,
 * three index sets that start empty, and a merged-area count.
 */
package com.minovex.game.mobile.func.game.bean;

import java.util.HashSet;

import app.game.JigsawPieceView;

public class JoinResult {

    public JigsawPieceView operatePiece;
    public JigsawPieceView pivotPiece;

    public boolean hasPieceConnected = false;
    public boolean isConnectToSolid = false;

    public HashSet<Integer> indexSet = new HashSet<>();
    public HashSet<Integer> pivotSet = new HashSet<>();
    public HashSet<Integer> tempPivotSet = new HashSet<>();

    public int mergeAreaCount = 0;

}
