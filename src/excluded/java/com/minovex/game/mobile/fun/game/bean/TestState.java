/*
 * Holds static test flags and values; recordEvent is read from preferences once, when the class
 * loads.
 */
package com.minovex.game.mobile.fun.game.bean;

import prefs.PreferenceUtils;

public class TestState {


    public static String picId = "";

    public static boolean recordEvent = PreferenceUtils.getBoolean("SP_IS_DEBUG_RECORD", false);

    public static boolean playRecord = false;
    public static int gridWidth = 8;
}
