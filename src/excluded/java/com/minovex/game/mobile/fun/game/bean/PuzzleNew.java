/*
 * Plain data holder for a puzzle layout: overall width and height, a large source rectangle, and
 * lists of piece sizes, mask and split component rectangles and piece cut items, plus a
 * three-level float array.
 */
package com.minovex.game.mobile.fun.game.bean;

import java.util.ArrayList;
import java.util.List;

import puzzle.PuzzleInfo;

public class PuzzleNew {
    public int width;
    public int height;

    /**
     * 大矩形的起始点，宽度
     */
    public RectSize largeSourceRect;
    public List<PieceSize> sourceSizeList;
    public List<TemplateComponentRect> maskComponentRectList;
    public List<TemplateComponentRect> splitComponentRectList;
    public List<PieceCutItem> pieceCutItemList;
    public float[][][] hotRectArray;

    /**
     * Every list starts empty and the float array starts with zero outer entries, so no field is
     * null after construction.
     */
    public PuzzleNew() {
        this.largeSourceRect = new RectSize();
        this.sourceSizeList = new ArrayList();
        this.maskComponentRectList = new ArrayList();
        this.splitComponentRectList = new ArrayList();
        this.pieceCutItemList = new ArrayList();
        this.hotRectArray = new float[0][][];
    }

    public void copyPuzzleInfo(PuzzleInfo puzzleInfo) {
        throw null;
    }
}
