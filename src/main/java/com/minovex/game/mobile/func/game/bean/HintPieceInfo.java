/*
 * Pairs one piece view with a start point and an end point.
 */
package com.minovex.game.mobile.func.game.bean;

import android.graphics.Point;

import app.game.JigsawPieceView;

public class HintPieceInfo {

    public JigsawPieceView puzzlePiece;
    public Point fromPoint;
    public Point toPoint;

}
