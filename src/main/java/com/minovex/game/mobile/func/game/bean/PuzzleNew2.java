/*
 * Holds the grid width and height plus four ints for each piece.
 */
package com.minovex.game.mobile.func.game.bean;

public class PuzzleNew2 {

    public int width;
    public int height;

    public int[][] pieceShapes;

    public PuzzleNew2(int w, int h) {
        width = w;
        height = h;
        // Allocates one row per grid cell: a 3 by 4 puzzle gets 12 rows of four zeros.
        pieceShapes = new int[w*h][4];
    }

    public PuzzleNew2(){

    }
}
