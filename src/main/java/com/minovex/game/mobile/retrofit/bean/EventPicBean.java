/*
 * Extends PuzzlePreviewBean with an int pieces count and an int sort value, both 0 until set.
 */
package com.minovex.game.mobile.retrofit.bean;

public class EventPicBean extends PuzzlePreviewBean {

    private int pieces;
    private int sort;

    public int getPieces() {
        return pieces;
    }

    public void setPieces(int pieces) {
        this.pieces = pieces;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
