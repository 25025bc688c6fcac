/*
 * Serializable per-piece record that GameContent builds from live pieces. It copies the grid
 * position, movement and rotation flags, direction, layers and element count, and stores the view
 * translation as an integer start offset.
 */
package com.minovex.game.mobile.fun.game.bean;

import com.minovex.game.mobile.fun.game.PuzzlePiece;
import com.minovex.game.mobile.fun.game.ShadowPuzzlePiece;

import java.io.Serializable;

public class PieceInfo implements Serializable {
    public int xIndex;
    public int yIndex;
    public boolean canMove;
    public boolean canRotate;
    public int direction;
    public int leftStart;
    public int topStart;
    public boolean isOutAdapter;
    public int layerIndex;
    public int groupLayer;

    public int elementCount = 0;

    public boolean isSpeedUp = false;


    public PieceInfo() {
        canMove = true;
        canRotate = false;
        direction = 0;
        layerIndex = 0;
        groupLayer = -1;
        elementCount = 0;
        isSpeedUp = false;
    }

    public PieceInfo(PuzzlePiece piece, int topMarginFix) {
        // Runs the defaults first, so any field not copied below keeps its default value.
        this();
        xIndex = piece.xIndex;
        yIndex = piece.yIndex;

        direction = piece.getDirection();
        canMove = piece.canMove;
        canRotate = piece.canRotate;
        isOutAdapter = piece.isOutAdapter();
        layerIndex = piece.layerIndex;
        groupLayer = piece.groupLayer;
        leftStart = (int) piece.getTranslationX();
        // The translations are truncated to int. topMarginFix is subtracted from the vertical one,
        // so a translationY of 350.7 with a fix of 50 stores 300.
        topStart = (int) piece.getTranslationY() - topMarginFix;
        elementCount = piece.elementCount;
        // Only shadow pieces report a speed-up state; all other pieces keep the default false.
        if(piece instanceof ShadowPuzzlePiece){
            isSpeedUp = ((ShadowPuzzlePiece) piece).isSpeedUp();
        }
    }

}
