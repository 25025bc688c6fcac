/*
 * Holds a puzzle piece together with two points named from and to.
 */
package com.minovex.game.mobile.fun.game.bean;

import android.graphics.Point;

import com.minovex.game.mobile.fun.game.PuzzlePiece;

public class HintPieceInfo {
    public PuzzlePiece puzzlePiece;
    public Point fromPoint;
    public Point toPoint;
}
