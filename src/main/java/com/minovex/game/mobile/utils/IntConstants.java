/*
 * Holds one shared static table of five int values.
 */
package com.minovex.game.mobile.utils;

public class IntConstants {

    public static final int[] VALUES = new int[]{8, 57, 102, 84, 127} ;
}
