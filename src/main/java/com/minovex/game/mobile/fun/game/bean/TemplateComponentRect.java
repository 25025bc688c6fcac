/*
 * Plain mutable record of a named rectangle's position and size.
 */
package com.minovex.game.mobile.fun.game.bean;

public class TemplateComponentRect {
    public int x;
    public int y;
    public int w;
    public int h;
    public String name;
}
