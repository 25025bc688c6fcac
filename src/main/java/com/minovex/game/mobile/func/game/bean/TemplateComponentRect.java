/*
 * Plain holder for a named rectangle with position x, y and size w, h. It has no logic.
 */
package com.minovex.game.mobile.func.game.bean;

public class TemplateComponentRect {

    /**
     * x
     */
    public int x;

    /**
     * y
     */
    public int y;

    /**
     * width
     */
    public int w;

    /**
     * height
     */
    public int h;

    /**
     * name
     */
    public String name;

}
