/*
 * Mutable record of one piece's rectangle plus its xIndex and yIndex.
 */
package com.minovex.game.mobile.fun.game.bean;

public class PieceSize {
    public int x;
    public int y;
    public int w;
    public int h;
    public int xIndex;
    public int yIndex;

    public PieceSize() {
    }
}
