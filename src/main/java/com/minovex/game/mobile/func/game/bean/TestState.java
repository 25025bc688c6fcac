/*
 * Static test settings shared process-wide. recordEvent is read from preference SP_IS_DEBUG_RECORD
 * (default false) when the class initialises.
 */
package com.minovex.game.mobile.func.game.bean;

import app.base.PrefsStore;

public class TestState {

    public static int gridWidth = 8;

    public static String picId = "";

    public static boolean recordEvent;

    public static boolean playRecord;

    static {
        recordEvent = PrefsStore.getBoolean("SP_IS_DEBUG_RECORD", false);
    }
}
