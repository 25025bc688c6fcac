/*
 * Plain mutable holder for a width and a height.
 */
package com.minovex.game.mobile.fun.game.bean;

public class RectSize {
    public int w;
    public int h;
}
