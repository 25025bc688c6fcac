/*
 * Mutable pair of integer width w and height h.
 */
package com.minovex.game.mobile.func.game.bean;

public class RectSize {
    public int w;
    public int h;
}
