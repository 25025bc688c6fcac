/*
 * Plain holder of a center coordinate pair and four string fields.
 */
package com.minovex.game.mobile.func.game.bean;

public class PieceCutItem {

    public int xCenter;
    public int yCenter;

    public String lt;
    public String rt;
    public String lb;
    public String rb;
}
