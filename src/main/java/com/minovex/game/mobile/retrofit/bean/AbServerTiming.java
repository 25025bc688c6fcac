package com.minovex.game.mobile.retrofit.bean;

/**
 * Timing and position of one tag in ab_tags.
 */
public class AbServerTiming {
    public String timing;
    public int position;
}
