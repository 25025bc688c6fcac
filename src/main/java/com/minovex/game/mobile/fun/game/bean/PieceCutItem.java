/*
 * Holds a centre point and four corner strings for one piece.
 */
package com.minovex.game.mobile.fun.game.bean;

public class PieceCutItem {
    public int xCenter;
    public int yCenter;
    public String lt;
    public String rt;
    public String lb;
    public String rb;

}
