/*
 * Serializable snapshot of one puzzle piece view: its position, rotation, movement and layering
 * state, plus its tile data. The first constructor copies these values from the view, and the
 * no-argument constructor keeps the field defaults.
 */
package com.minovex.game.mobile.func.game.bean;

import java.io.Serializable;

import app.game.JigsawPieceView;
import app.game.StarShadowView;

import log.Logger2;

public class PieceInfo implements Serializable {

    public int xIndex;
    public int yIndex;
    public int direction;
    public boolean canMove = true;
    public boolean canRotate = false;
    public boolean isOutAdapter = false;
    public int layerIndex = 0;
    public int groupLayer = -1;
    public int elementCount = 0;
    public boolean isSpeedUp = false;

    public String tileType;

    public int leftStart = 0;
    public int topStart = 0;

    public boolean isTileMerged = false;

    public PieceInfo(JigsawPieceView pieceView, int offset) {
        xIndex = pieceView.column;
        yIndex = pieceView.row;
        direction = pieceView.getDirection();
        canMove = pieceView.isFree;
        canRotate = pieceView.isEnabled();
        isOutAdapter = pieceView.isOutAdapter();
        layerIndex = pieceView.mergeCount;
        groupLayer = pieceView.getLayer();
        // Translations are cut to int before the offset is subtracted; for example, translationY
        // 250.7 with offset 50 stores 200.
        leftStart = (int) pieceView.getTranslationX();
        topStart = (int) pieceView.getTranslationY() - offset;

        elementCount = pieceView.anchorIndex;
        // Only StarShadowView instances can set isSpeedUp; every other piece keeps false.
        if(pieceView instanceof StarShadowView) {
            isSpeedUp = ((StarShadowView) pieceView).isSpeedUp();
        }
        tileType = pieceView.getTileType();
        isTileMerged = pieceView.isTileMerged();
        Logger2.e("pieceTile:", pieceView.getTileType());
    }

    /**
     * Keeps the field defaults, such as canMove true, canRotate false and groupLayer -1.
     */
    public PieceInfo() {

    }

}
