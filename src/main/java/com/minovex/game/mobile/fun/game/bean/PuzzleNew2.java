/*
 * Holds a grid with four integers per cell; a 3 by 2 grid allocates six rows.
 */
package com.minovex.game.mobile.fun.game.bean;

public class PuzzleNew2 {

    public int height;
    public int width;
    public int[][] pieceShapes;

    public PuzzleNew2(){

    }

    public PuzzleNew2(int w, int h){
        width = w;
        height = h;
        pieceShapes = new int[width * height][4];
    }
}
